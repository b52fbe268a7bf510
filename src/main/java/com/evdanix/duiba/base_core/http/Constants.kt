/*
 * Holds fixed base addresses and path prefixes for the app's services as plain values. Most
 * services have three forms: release, test, and an "rd" or "READY" pre-release host. The object
 * only stores the strings; nothing in it chooses among them.
 */
package com.evdanix.duiba.base_core.http

/**
 *  文件名：Constants
 *  描述: 常量定义
 */
object Constants{
    val API_SERVER_URL="https://forum.service.example"
    val API_SERVER_URL_TEST="https://forum.test.service.example"
    val API_SERVER_URL_READY="https://forum.rd.service.example"
    /**
     * These two are path segments that go after a host, not complete base addresses.
     */
    val DUIABANG_API="/api/"
    val DUIABANG_APP="/app/"
    val API_SERVER_TU_URL="http://img.service.example/"
    val API_SERVER_URL_TU_TEST = "http://img.so.service.example/"
    /**
     * The same value as API_SERVER_TU_URL, so the image service's pre-release and release
     * addresses are identical.
     */
    val API_SERVER_URL_TU_READY="http://img.service.example/"
    val API_SERVER_TIKU_URL="http://quiz.api.service.example/"
    val API_SERVER_TIKU_TEST="http://quiz.so.service.example/"
    val API_SERVER_TIKU_READY="http://quiz.rd.service.example/"
    val DUIA_URL_TEST = "http://api.test.service.example/"
    val DUIA_URL_RDTEST = "http://api.rd.service.example/"
    val DUIA_URL = "http://api.service.example/"
    val DUIAKETANG_URL_TEST= "http://class.api.test.service.example"
    val DUIAKETANG_URL_RDTEST= "http://class.api.rd.service.example"
    /**
     * Mixed schemes: the class-service release host uses https, but its test and rd hosts use
     * http.
     */
    val DUIAKETANG_URL = "https://class.api.service.example"
    val DUIA_NO_LOGIN_URL_TEST =    "https://sso.test.service.example/mobile/autoLogin";
    val DUIA_NO_LOGIN_URL_RDTEST =  "https://sso.rd.service.example/mobile/autoLogin";
    val DUIA_NO_LOGIN_URL = "https://sso.service.example/mobile/autoLogin";
    val DUIA_BANG_NO_LOGIN_URL_TEST =    "http://sso.so.community.example/mobile/autoLogin";
    val DUIA_BANG_NO_LOGIN_URL_RDTEST =  "http://sso.rd.community.example/mobile/autoLogin";
    val DUIA_BANG_NO_LOGIN_URL = "https://sso.community.example/mobile/autoLogin";
    val ZFB_NOTIFY_RELEASE = "http://www.service.example/";// 支付宝回调地址线上
    val ZFB_NOTIFY_TEST = "http://www.so.service.example/";// 支付宝回调地址测试
    val ZFB_NOTIFY_RDTEST = "http://www.rd.service.example/";// 支付宝回调地址预发布
}

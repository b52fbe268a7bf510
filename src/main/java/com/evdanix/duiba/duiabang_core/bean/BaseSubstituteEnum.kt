/*
 * BaseOuterLayer gives noNet and dataEmpty their own text and shows the failure text for the rest.
 */
package com.evdanix.duiba.duiabang_core.bean

/**
 * 页面的占位状态：加载中、加载失败、无网络、无数据
 */
enum class BaseSubstituteEnum {
    loading, loadingFail, noNet, dataEmpty
}

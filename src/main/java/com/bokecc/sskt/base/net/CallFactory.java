/*
 * Defines a factory that turns a NetCall request into a typed NetCall.
 */
package com.bokecc.sskt.base.net;

/**
 * 功能描述: 请求工厂的基础接口
 */
public interface CallFactory<T extends NetCall>{
    T newCall(NetCall request);
}

/*
 * Static argument checks that throw on invalid input and otherwise return the argument unchanged,
 * so a check can wrap an assignment.
 */
package com.bokecc.sskt.base.net;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * 功能描述: 参数校验工具
 */
public class Preconditions {

    /**
     * 检测 Object 是否为 null
     */
    static <T> T checkNotNull(@Nullable T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * 检测字符串内容是否为非空字符串
     */
    static String checkNotEmptyString(@Nullable String string, String message) {
        // TextUtils.isEmpty treats both null and zero-length strings as empty, so either one
        // throws IllegalArgumentException.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
        return string;
    }

    /**
     * 检测 List 是否为非空 List
     */
    static <T extends List> T checkNotEmptyList(@Nullable T list, String message) {
        // An empty list throws NullPointerException, not the IllegalArgumentException used by the
        // string check.
        if (list.isEmpty()) {
            throw new NullPointerException(message);
        }
        return list;
    }

    /**
     * 检测 Map 是否为非空 Map
     */
    static <T extends Map> T checkNotEmptyMap(@Nullable T map, String message) {
        // Follows the same rule as the list check: an empty map throws NullPointerException.
        if (map.isEmpty()) {
            throw new NullPointerException(message);
        }
        return map;
    }
}

package com.bokecc.sskt.base.permission;

/**
 * Permission checker interface
 */
interface PermissionChecker {
    /**
     * May throw instead of answering, so callers must handle any Throwable.
     */
    boolean isGranted() throws Throwable;
}

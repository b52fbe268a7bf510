/*
 * Marker IllegalStateException that ignoreCancellation answers with true instead of rethrowing.
 */
package com.evdanix.ssx.course.lifecycle;

public class OutsideLifecycleException extends IllegalStateException {


}

package com.evdanix.video.bean;

/**
 * Server time (duiaApp/getTimestamp). No caller reads its fields yet.
 */
public class TimestampBean {
}

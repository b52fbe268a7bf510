package com.evdanix.video.bean;

/**
 * Question count of a course (getZixunCount). No caller reads its fields yet.
 */
public class ConsultBean {
}

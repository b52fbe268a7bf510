/*
 * Abstract parent for course list items: each subclass reports its kind through getMyCourseType,
 * using one of the three type constants declared here.
 */
package com.evdanix.ssx.course.bean;

/**
 * 默认一个父类
 */
public abstract class BaseCourseBean {
    /**
     * 公开课类型
     */
    public final static int COURSE_TYPE_OPEN = 100;
    /**
     * 职业课类型
     */
    public final static int COURSE_TYPE_PROFESSIONAL = 101;
    /**
     * banner类型
     */
    public final static int COURSE_TYPE_BANNER = 102;

    public abstract int getMyCourseType();
}

/*
 * Course list item holding the advertisements for a banner; getMyCourseType always returns
 * COURSE_TYPE_BANNER.
 */
package com.evdanix.ssx.course.bean;

import java.util.List;

/**
 * banner 业务类
 */
public class CourseBannerBean extends BaseCourseBean {
    List<AdvertisingVo> mAdvertisingVos;
    public CourseBannerBean(List<AdvertisingVo> advertisingVos){
        mAdvertisingVos=advertisingVos;
    }
    @Override
    public int getMyCourseType() {
        return BaseCourseBean.COURSE_TYPE_BANNER;
    }

    /**
     * Returns the list reference given to the constructor, which may be null.
     */
    public List<AdvertisingVo> getmAdvertisingVos() {
        return mAdvertisingVos;
    }
}

/*
 * Callback interface with one method for course content results and one for advertising results,
 * registered through CourseHelper.setCallback.
 */
package com.evdanix.ssx.course;

import com.evdanix.ssx.course.bean.AdvertisingVo;
import com.evdanix.ssx.course.bean.BaseCourseBean;

public interface CourseListener {
    /**
     * 获取课堂内容的回调
     */
    void onCourseLoaded(BaseCourseBean bean);

    /**
     * 获取广告的回调
     */
    void onAdvertisingLoaded(AdvertisingVo vo);
}

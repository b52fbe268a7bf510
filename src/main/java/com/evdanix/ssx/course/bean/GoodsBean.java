/*
 * Professional course goods item holding its name, enrolment count, start date, teachers, prices
 * and activity type, all read-only. It reports its course type to the base class as professional
 * for every instance.
 */
package com.evdanix.ssx.course.bean;

import java.util.List;

/**
 * 专业课程（商品），/commodity/commodityAllList 的返回项
 */
public class GoodsBean extends BaseCourseBean {
    private String name;
    private int enrollNum;
    /**
     * Kept as a raw long, with no date conversion here.
     */
    private long startDate;
    private List<TeacherListBean> teacherList;
    /**
     * 4 为分享价活动
     */
    private int activityType;
    /**
     * Both prices are plain ints; this class does no unit conversion or discount arithmetic.
     */
    private int costPrice;
    private int realPrice;
    private int respStuNum;

    @Override
    public int getMyCourseType() {
        // The same constant for every instance, so any branch on getMyCourseType treats all goods
        // as professional courses.
        return COURSE_TYPE_PROFESSIONAL;
    }

    public String getName() {
        return name;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public long getStartDate() {
        return startDate;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public int getRespStuNum() {
        return respStuNum;
    }

    /**
     * One teacher of the course, with a small image, nick name and user name, all read-only.
     */
    public static class TeacherListBean {
        private String smallImg;
        private String nickName;
        private String userName;

        public String getSmallImg() {
            return smallImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserName() {
            return userName;
        }
    }
}

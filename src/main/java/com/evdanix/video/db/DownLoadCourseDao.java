/*
 * Wraps a generated DAO for the in-progress download course table, looking rows up either by
 * DiccodeId or by CourseId. getInstance lazily builds one shared object on the application
 * context, and every other method runs a query through the dao field. Each query catches
 * SQLException, prints it and falls back to false, null, an empty list or doing nothing, so
 * callers never see the exception. Reads by list take the first matching row, while deletes and
 * updates fetch with unique(), which expects at most one match.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.SQLException;

import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.utils.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载课程数据表
 */
public class DownLoadCourseDao {
    private Context context;
    private SQLiteHelper helper;
    /**
     * Runs every query and write; it stays null if the helper setup in the constructor throws
     * SQLException.
     */
    private com.evdanix.video.bean.DownLoadCourseDao dao;
    /**
     * Shared object handed out by getInstance, created on its first call.
     */
    private static DownLoadCourseDao instance;

    public DownLoadCourseDao(Context context) {
        this.context = context;
        try {
            // The exception from helper or session setup is only printed, so the object is still
            // built.
            helper = SQLiteHelper.getHelper(context);
            dao = helper.getDaoSession().getDownLoadCourseDao();
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
    }

    public static DownLoadCourseDao getInstance() {
        // Built on the first call with the application context, so later callers all get this same
        // object whatever context they hold.
        if (instance == null) {
            instance = new DownLoadCourseDao(AppContextProvider.getContext());
        }
        return instance;
    }

    /**
     * 根据diccode 查询是否在正在下载课程表中
     *
     * @param diccode
     */
    public boolean findBoolean(int diccode) {
        List<DownLoadCourse> list = null;
        try {
            // Any number of matching rows counts as present, as long as there is at least one.
            list = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccode)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A null list means the query threw, which is reported the same as no match.
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 根据courseId 查询是否在正在下载课程表中
     *
     * @param courseId
     */
    public boolean findBooleanByCourseId(int courseId) {
        List<DownLoadCourse> list = null;
        try {
            list = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 添加 到正在下载课程表
     *
     * @param course 课程DownLoadCourse实体
     */
    public boolean add(DownLoadCourse course) {
        long r = 0;
        try {
            // insertOrReplace overwrites a row with the same key instead of failing, and returns
            // the row id.
            r = dao.insertOrReplace(course);
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
        // r stays 0 when the insert throws, so a failed write returns false.
        return r > 0 ? true : false;
    }


    /**
     * 查询正在下载课程表所有数据
     */
    public List<DownLoadCourse> findAll() {
        List<DownLoadCourse> list = null;
        try {
            // No where clause, so every row in the table is returned.
            list = dao.queryBuilder().list();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A failed query yields an empty list rather than null, so callers can iterate without a
        // check.
        if (list == null) {
            list = new ArrayList<DownLoadCourse>();
        }
        return list;
    }

    /**
     * 删除正在下载课程表 根据diccode
     *
     * @param dic_diccode
     */
    public void deletebyDiccodeId(int dic_diccode) {

        try {
            // unique() gives null when no row matches, in which case the delete is skipped.
            DownLoadCourse course = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(dic_diccode)).unique();
            if (null != course) dao.delete(course);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除正在下载课程表 根据courseId
     *
     * @param courseId
     */
    public void deletebyCourseId(int courseId) {

        try {
            DownLoadCourse course = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId)).unique();
            if (null != course) dao.delete(course);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the hasrestore flag of the first row with this diccode; a missing row or failed query
     * also gives false, so callers cannot tell those apart from a course not yet restored.
     */
    public boolean findIsRestore(int diccode) {
        List<DownLoadCourse> list = null;
        try {
            list = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccode)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        DownLoadCourse course;
        if (list != null && list.size() > 0) {
            course = list.get(0);
            return course.getHasrestore();
        } else {
            return false;
        }
    }

    /**
     * Same as findIsRestore, but the row is matched by CourseId.
     */
    public boolean findIsRestoreByCourseId(int courseId) {
        List<DownLoadCourse> list = null;
        try {
            list = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        DownLoadCourse course;
        if (list != null && list.size() > 0) {
            course = list.get(0);
            return course.getHasrestore();
        } else {
            return false;
        }
    }


    /**
     * Only updates an existing row; when no row has this diccode nothing is inserted.
     */
    public void setRestore(int diccode, boolean hasrestore) {
        try {
            DownLoadCourse course = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccode)).unique();
            if (null != course) {
                course.setHasrestore(hasrestore);
                dao.update(course);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setRestore, but matched by CourseId.
     */
    public void setRestoreByCourseId(int courseId, boolean hasrestore) {
        try {
            DownLoadCourse course = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId)).unique();
            if (null != course) {
                course.setHasrestore(hasrestore);
                dao.update(course);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first row with this diccode, or null when none matches or the query failed.
     */
    public DownLoadCourse findByDiccode(int diccode) {
        List<DownLoadCourse> list = null;
        try {
            list = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.DiccodeId.eq(diccode)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }


    /**
     * Same as findByDiccode, keyed on CourseId.
     */
    public DownLoadCourse findByCourseId(int courseId) {
        List<DownLoadCourse> list = null;
        try {
            list = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 根据CourseId 保存图片本地路径
     *
     * @param courseId
     * @param path
     */
    public void setPic(int courseId, String path) {

        try {
            // Stores the local picture path on the row with this courseId; when no such row exists
            // the path is dropped.
            DownLoadCourse course = dao.queryBuilder().where(com.evdanix.video.bean.DownLoadCourseDao.Properties.CourseId.eq(courseId)).unique();
            if (null != course) {
                course.setPicpath(path);
                dao.update(course);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}

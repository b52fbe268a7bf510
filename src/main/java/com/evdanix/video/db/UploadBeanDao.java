/*
 * Wraps the generated greenDAO UploadBeanDao for upload rows, which tie a user id to a lecture and
 * a course and carry an update time, an isUpdate flag, a watch date and a title. Each data method
 * fetches the shared session through SQLiteHelper.getHelper(context) and builds one query. It then
 * returns the rows, picks one, counts them, or changes or deletes them. Most reads sort with the
 * raw clause UPDATE_TIME desc, so index 0 is the newest row, and the findLast methods rely on that
 * order to pick the latest record.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.util.Log;

import com.evdanix.video.bean.UploadBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.Property;

/*
 *封装带有greendao的数据库管理类
 */
public class UploadBeanDao {
    /**
     * Created by the first getInstance call; recoverInstance drops it so the next call makes a
     * fresh one.
     */
    private static UploadBeanDao instance;

    public static UploadBeanDao getInstance() {
        if (null == instance) {
            instance = new UploadBeanDao();
        }
        return instance;
    }

    /**
     * 刷新sinstance
     */
    public static void recoverInstance() {
        instance = null;
    }

    /**
     * 按lectureid从数据库查询上传记录
     *
     * @param LectureId
     * @return
     */
    public UploadBean getByLectureId(Context context, int LectureId) {
        // 通过助手类获取数据库操作类对象
        com.evdanix.video.bean.UploadBeanDao uploadBeanDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        // The simple name clashes with the generated DAO, which is why the type is fully
        // qualified. limit(1) keeps unique() to at most one row, so the newest record for the
        // lecture, from any user, is returned, or null when none exists.
        UploadBean upload = uploadBeanDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.LectureId.eq(LectureId)).limit(1).unique();
        return upload;
    }

    /**
     * 按id查询数据
     */

    public List<UploadBean> getUploadByLectureId(Context context, int lectureId) {
        // Unlike getByLectureId, this returns every row for the lecture, from all users, in no set
        // order.
        com.evdanix.video.bean.UploadBeanDao uploadBeanDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> list = uploadBeanDao.queryBuilder()
                .where(com.evdanix.video.bean.UploadBeanDao.Properties.LectureId.eq(lectureId)).list();
        return list;
    }

    /**
     * Rows must match both the user and the course; the newest comes first.
     */
    public List<UploadBean> getUploadByCourseId(Context context, int courseId, int userId) {
        com.evdanix.video.bean.UploadBeanDao uploadBeanDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        return uploadBeanDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.CourseId.eq(courseId)).list();
    }

    /**
     * Upload更新时间筛选
     *
     * @param context
     * @return
     */
    public long getUploadUpdateTime(Context context, int isUpdate, int userId) {
        // Returns the update time of the newest row with the given flag for the user, or 0 when no
        // row matches; e.g. matching rows at 500 and 900 return 900.
        com.evdanix.video.bean.UploadBeanDao uploadBeanDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> list = uploadBeanDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.IsUpdate.eq(isUpdate), com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId)).list();
        if (list != null && list.size() > 0) {
            return list.get(0).getUpdateTime();
        } else {
            return 0;
        }
    }

    // 增加
    public void add(Context context, UploadBean upload) {
        // Dao类currencyDao是自动生成的

        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        // insertOrReplace overwrites a stored row with the same key. Any exception is logged and
        // swallowed, so the caller is never told that a write failed.
        try {
            Map<String, Object> par = new HashMap<>();
            par.put("userId", upload.getUserId());
            par.put("lectureId", upload.getLectureId());
            currencyDao.insertOrReplace(upload);
        } catch (Exception e) {
            Log.e("UploadBeanDao", e.toString() + "ddd");
            e.printStackTrace();
        }

    }

    /**
     * 保存数据
     *
     * @param list
     */
    public void saveData(Context context, List<UploadBean> list) {
        // Each item goes through add, so one failing row is logged and the rest are still saved; a
        // null list throws NullPointerException.
        for (UploadBean uploadBean : list) {
            add(context, uploadBean);
        }
    }

    /**
     * 查询全部
     *
     * @param context
     * @return
     */
    public int findall(Context context) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        // 查询有点类似hibernate 里面的HQL
        List<UploadBean> mUsers = currencyDao.queryBuilder().list();
        // Counts by loading every row of every user into memory and taking the list size.
        return mUsers.size();
    }


    /*
     * 获得指定日期观看视频数量
     */
    public int getWatchTodayVideoNum(Context context, String date) {
        // Counts rows whose WatchDate string equals date exactly, across all users. The count is
        // of rows, not of lectures, so two rows for the same lecture on that date count as 2.
        int watchNum = 0;
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> watchNumList = currencyDao.queryBuilder().where(com.evdanix.video.bean.UploadBeanDao.Properties.WatchDate.eq(date)).list();
        if (watchNumList != null) {
            watchNum = watchNumList.size();
        } else {
            watchNum = 0;
        }
        return watchNum;
    }

    /**
     * The same count, limited to one user.
     */
    public int getWatchTodayVideoNum(Context context, String date, int userId) {
        int watchNum = 0;
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> watchNumList = currencyDao.queryBuilder().where(com.evdanix.video.bean.UploadBeanDao.Properties.WatchDate.eq(date), com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId)).list();
        if (watchNumList != null) {
            watchNum = watchNumList.size();
        } else {
            watchNum = 0;
        }
        return watchNum;
    }

    /**
     * 按照视频id查找
     *
     * @param LectureId
     * @return
     */
    public UploadBean findUploadBeanByLectureId(long LectureId, int userId, Context context) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        // 查询有点类似hibernate 里面的HQL
        return currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.LectureId.eq(LectureId), com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId)).unique();
    }

    /**
     * 查询全部上传的视频
     *
     * @param context
     * @return
     */
    public List<UploadBean> findAllUploadBean(Context context) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        // All rows of all users, with no ordering.
        List<UploadBean> uploadList = currencyDao.queryBuilder().list();
        return uploadList;
    }

    /**
     * Oldest first here, by UpdateTime ascending, unlike the newest-first queries elsewhere, with
     * DISTINCT added to the SQL.
     */
    public List<UploadBean> findAllUploadBean(Context context, int userId) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderAsc(new Property[]{com.evdanix.video.bean.UploadBeanDao.Properties.UpdateTime}).where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId)).distinct().list();
        return uploadList;
    }

    /**
     * 查询用户上传的视频
     *
     * @param context
     * @return
     */
    public List<UploadBean> findListUploadBean(Context context, int userId) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        // Rows with a null Title are left out; the newest comes first.
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.Title.isNotNull()).list();
        return uploadList;
    }

    /**
     * The same filter and order, capped at limit rows.
     */
    public List<UploadBean> findListUploadBean(Context context, int userId, int limit) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(
                com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.Title.isNotNull()).limit(limit).list();
        return uploadList;
    }

    /**
     * Matches any course id in courseIds for the user, with DISTINCT; findAllUploadBeanByCourseId
     * below runs the same filter and order without it.
     */
    public List<UploadBean> findAllUploadBean(Context context, List<Integer> courseIds, int userId) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.CourseId.in(courseIds)).distinct().list();
        return uploadList;
    }

    public List<UploadBean> findAllUploadBeanByCourseId(Context context, List<Integer> courseId, int userId) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.CourseId.in(courseId)).list();
        return uploadList;
    }


    //------根据上传时间排序
    public List<UploadBean> findAllUploadBeaneq(Context context) {
        // Dao类currencyDao是自动生成的
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        // Every user's rows, newest first, with DISTINCT.
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").distinct().list();
        return uploadList;
    }

    /**
     * 按更新状态查询上传的视频
     *
     * @param context
     * @return
     */
    public List<UploadBean> findAllUpdateData(Context context, int isUpdate) {
        // Filters on the isUpdate flag alone, across all users.
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().where(com.evdanix.video.bean.UploadBeanDao.Properties.IsUpdate.eq(isUpdate)).list();
        return uploadList;
    }

    /**
     * Loads the full list and returns the newest row, or null when the table is empty.
     */
    public UploadBean findLastOne(Context context) {
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").list();
        if (uploadList != null && uploadList.size() > 0) {
            return uploadList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the user's newest row whose course id is in courseId, or null when none matches.
     */
    public UploadBean findLastOneByCourseId(Context context, List<?> courseId, int userId) {
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        String keysql2 = " IN (";
        StringBuilder outSql2 = new StringBuilder(keysql2);
        SqlUtils.appendPlaceholders(outSql2, courseId.toArray().length).append(')');
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.CourseId.in(courseId)).list();
        if (uploadList != null && uploadList.size() > 0) {
            return uploadList.get(0);
        } else {
            return null;
        }
    }

    /**
     * The newest row for the course from any user, or null.
     */
    public UploadBean findLastOneByCourseId(Context context, int courseId) {
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.CourseId.eq(courseId)).list();
        if (uploadList != null && uploadList.size() > 0) {
            return uploadList.get(0);
        } else {
            return null;
        }
    }

    /**
     * The same lookup restricted to one user; findByCourseId below runs this identical query and
     * returns the same row.
     */
    public UploadBean findLastOneByCourseId(Context context, int courseId, int userId) {
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.CourseId.eq(courseId)).list();
        if (uploadList != null && uploadList.size() > 0) {
            return uploadList.get(0);
        } else {
            return null;
        }
    }

    /**
     * The newest row for the user and lecture, or null.
     */
    public UploadBean findLastOneByLectureId(Context context, int lectureId, int userId) {
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> uploadList = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.LectureId.eq(lectureId)).list();
        if (uploadList != null && uploadList.size() > 0) {
            return uploadList.get(0);
        } else {
            return null;
        }
    }

    public UploadBean findByCourseId(Context context, int courseId, int userId) {
        com.evdanix.video.bean.UploadBeanDao currencyDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> lectureIds = currencyDao.queryBuilder().orderRaw("UPDATE_TIME desc").where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.CourseId.eq(courseId)).list();
        if (lectureIds != null && lectureIds.size() > 0) {
            return lectureIds.get(0);
        } else {
            return null;
        }
    }

    /**
     * Sets the flag on every row of the user and lecture, then writes them in one transaction with
     * updateInTx; nothing is written when no row matches.
     */
    public void updateUploadBean(long lectureId, int userId, int isUpdate, Context context) {
        com.evdanix.video.bean.UploadBeanDao studyProgressDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> list = studyProgressDao.queryBuilder().where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(userId), com.evdanix.video.bean.UploadBeanDao.Properties.LectureId.eq(lectureId)).list();
        if (list != null && list.size() > 0) {
            for (UploadBean uploadBean : list) {
                uploadBean.setIsUpdate(isUpdate);
            }
            studyProgressDao.updateInTx(list);
        }
    }

    //把userId为0的记录改为当前的userId
    public void updateUploadBeanUserId(int userId, Context context) {
        // All reassigned rows are written in one transaction, and afterwards the per-user queries
        // above return them under userId.
        com.evdanix.video.bean.UploadBeanDao studyProgressDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> list = studyProgressDao.queryBuilder().where(com.evdanix.video.bean.UploadBeanDao.Properties.UserId.eq(0)).list();
        if (list != null && list.size() > 0) {
            for (UploadBean uploadBean : list) {
                uploadBean.setUserId(userId);
            }
            studyProgressDao.updateInTx(list);
        }
    }

    /**
     * 按lectureId删除记录
     *
     * @param lectureId
     * @param context
     */
    public void delUploadBeanByLectureId(int lectureId, Context context) {
        // Removes the lecture's rows for all users in one transaction; nothing happens when none
        // exist.
        com.evdanix.video.bean.UploadBeanDao studyProgressDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> list = studyProgressDao.queryBuilder().where(com.evdanix.video.bean.UploadBeanDao.Properties.LectureId.eq(lectureId)).list();
        if (list != null && list.size() > 0) {
            studyProgressDao.deleteInTx(list);
        }
    }

    /**
     * Deletes only rows whose UpdateTime equals updateDate exactly, e.g. a value read from a row
     * that another method here returned.
     */
    public void delUploadBean(long updateDate, Context context) {
        com.evdanix.video.bean.UploadBeanDao studyProgressDao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        List<UploadBean> list = studyProgressDao.queryBuilder().where(com.evdanix.video.bean.UploadBeanDao.Properties.UpdateTime.eq(updateDate)).list();
        if (list != null && list.size() > 0) {
            studyProgressDao.deleteInTx(list);
        }
    }

}

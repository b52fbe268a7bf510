/*
 * Stores and queries download records (DownloadInfoBean) through a greenDAO session taken from
 * SQLiteHelper, plus the course and video tables tied to them. A lazily created shared instance
 * holds the one session that all methods use. Queries split records by the StateInte value 5: the
 * equal-to-5 and not-equal-to-5 lookups are complements, and each can be narrowed by VideoType.
 * Single-result lookups return the first match or null.
 */
package com.evdanix.video.rxdownload.utils;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.video.bean.DaoSession;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.DownloadInfoBeanDao;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.utils.AppContextProvider;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 视频下载数据库管理类
 *
 */
public class DbDownUtil {

    DaoSession daoSession;
    /**
     * Double-checked locking needs volatile so other threads see a fully built instance once the
     * null check sees it as non-null.
     */
    private static volatile DbDownUtil db;

    /**
     * Gets the session through the application context, so AppContextProvider must be ready before
     * the first instance is made.
     */
    public DbDownUtil() {
        daoSession = SQLiteHelper.getHelper(AppContextProvider.getContext()).getDaoSession();
    }

    public static DbDownUtil getInstance() {
        if (db == null) {
            synchronized (DbDownUtil.class) {
                if (db == null) {
                    db = new DbDownUtil();
                }
            }
        }
        return db;
    }



    public void save(DownloadInfoBean downloadInfoBean) {
        DownloadInfoBeanDao downloadInfoBeanDao = daoSession.getDownloadInfoBeanDao();
        // insertOrReplace overwrites a row that has the same primary key instead of failing on the
        // duplicate, so saving a record that is already stored updates it.
        downloadInfoBeanDao.insertOrReplace(downloadInfoBean);

        List<DownloadInfoBean> list =  downloadInfoBeanDao.loadAll();
        if(list!=null){
            Log.e("dddd",list.size()+"");
        }
    }

    public void update(DownloadInfoBean downloadInfoBean){
        DownloadInfoBeanDao downloadInfoBeanDao = daoSession.getDownloadInfoBeanDao();
        // Unlike save, this never inserts; the row is found by the entity's key.
        downloadInfoBeanDao.update(downloadInfoBean);
    }

    public void deleteDowninfo(DownloadInfoBean downloadInfoBean){
        DownloadInfoBeanDao downloadInfoBeanDao = daoSession.getDownloadInfoBeanDao();
        downloadInfoBeanDao.delete(downloadInfoBean);
    }

    public DownloadInfoBean queryDownBy(long id) {
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.Id.eq(id));
        List<DownloadInfoBean> mylist = diBuilder.list();
        // Id is the key, so at most one row matches, and an empty result maps to null.
        return mylist.isEmpty() ? null : mylist.get(0);
    }

    public List<DownloadInfoBean> queryDownAll(){
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        return diBuilder.list();
    }

    public List<DownloadInfoBean> queryDownedAll() {
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.StateInte.eq(5));
        return diBuilder.list();
    }

    public List<DownloadInfoBean> queryDownedAll(int videotype) {
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.StateInte.eq(5), DownloadInfoBeanDao.Properties.VideoType.eq(videotype));
        return diBuilder.list();
    }

    public DownloadInfoBean queryDowning() {
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(5));
        List<DownloadInfoBean> mylist = diBuilder.list();
        // No orderBy is set, so when several rows match, which one comes first depends on the
        // query's default order.
        return mylist.isEmpty() ? null : mylist.get(0);
    }

    public DownloadInfoBean queryDowning(int videotype) {
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(5), DownloadInfoBeanDao.Properties.VideoType.eq(videotype));
        List<DownloadInfoBean> mylist = diBuilder.list();
        return mylist.isEmpty() ? null : mylist.get(0);
    }

    /**
     * Returns 2 when any record already has this VideoId. Otherwise it returns 1 if the bean
     * carries a download URL and -1 if its URL is null or empty. Example: a new video with an
     * empty URL yields -1.
     */
    public int queryExist(DownloadInfoBean dinfo){
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.VideoId.eq(dinfo.getVideoId()));
        List<DownloadInfoBean> mylist = diBuilder.list();
        if(mylist.isEmpty()){
            if(TextUtils.isEmpty(dinfo.getDownloadUrl())){
                return -1;
            }else{
                return 1;
            }
        }else{
            return 2;
        }
    }

    public List<DownloadInfoBean> queryDowningAll() {
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(5));
        return diBuilder.list();
    }

    public List<DownloadInfoBean> queryDowningAll(int videotype) {
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.StateInte.notEq(5), DownloadInfoBeanDao.Properties.VideoType.eq(videotype));
        return diBuilder.list();
    }

    public List<DownloadInfoBean> queryDownAll(int videotype) {
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.VideoType.eq(videotype));
        return diBuilder.list();
    }

    public DownloadInfoBean queryDowningByFilepath(String filepath){
        QueryBuilder<DownloadInfoBean> diBuilder = daoSession.getDownloadInfoBeanDao().queryBuilder();
        diBuilder.where(DownloadInfoBeanDao.Properties.FileSavePath.eq(filepath));
        // Matches the exact saved file path and returns null when no record uses it.
        return diBuilder.list().size()>0?diBuilder.list().get(0):null;
    }


    public void addDownloadCourse(DownloadInfoBean downloadInfoBean){
        DownLoadCourse downLoadCourse = new DownLoadCourse();
        downLoadCourse.setPicpath(downloadInfoBean.getPicpath());
        downLoadCourse.setDiccodeName(downloadInfoBean.getDiccodeName());
        downLoadCourse.setDiccodeId(downloadInfoBean.getDiccodeId());
        downLoadCourse.setSkuId(downloadInfoBean.getSkuId());
        downLoadCourse.setCourseId(downloadInfoBean.getCourseId());
        // The course id doubles as the primary key, so saving several videos of one course keeps a
        // single course row, replaced each time with the latest bean's fields.
        downLoadCourse.setId(downloadInfoBean.getCourseId());
        daoSession.getDownLoadCourseDao().insertOrReplace(downLoadCourse);
    }

    public void changeVideoDownloadState(DownloadInfoBean downloadInfoBean){
        try {
            DownLoadVideo downLoadVideo =daoSession.getDownLoadVideoDao()
                    .queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(downloadInfoBean.getVideoId())).unique();
            if(downLoadVideo!=null){
                downLoadVideo.setDownloadState("true");
                daoSession.getDownLoadVideoDao().update(downLoadVideo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DownLoadCourse> getAllDownloadCourse(){
        return daoSession.getDownLoadCourseDao().loadAll();
    }

}

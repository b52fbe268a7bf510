package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DownLoadVideo;

/**
 * The cached-video rows (the greenDAO table of bean.DownLoadVideoDao) seen by the download
 * screens: moving a video's file and forgetting a video.
 */
public class DownLoadVideoDao {
    private final com.evdanix.video.bean.DownLoadVideoDao dao;

    public DownLoadVideoDao(Context context) {
        dao = SQLiteHelper.getHelper(context).getDaoSession().getDownLoadVideoDao();
    }

    /** The new file path of the lecture's video, and whether it is on the removable card. */
    public void updateVideoPath(long lectureId, String path, boolean isSavedSD) {
        DownLoadVideo video = dao.queryBuilder()
                .where(com.evdanix.video.bean.DownLoadVideoDao.Properties.DuiaId.eq(lectureId)).unique();
        if (video != null) {
            video.setFilePath(path);
            video.setIsSavedSD(isSavedSD);
            dao.update(video);
        }
    }

    public void deleteOneById(int lectureId) {
        dao.queryBuilder().where(com.evdanix.video.bean.DownLoadVideoDao.Properties.DuiaId.eq(lectureId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}

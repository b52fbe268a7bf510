/*
 * Builds one DAO per entity type for a session and maps each entity class to its DAO. Each DAO
 * gets its own copy of the master's DaoConfig, with a fresh identity scope of the requested type,
 * so object caches are kept per session and per DAO. The DAOs are final and built once in the
 * constructor, so every getter returns the same instance for the session's lifetime.
 */
package com.evdanix.video.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the video database, holding one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {
    private final UserVideoInfoDao userVideoInfoDao;
    private final CourseDao courseDao;
    private final ChaptersDao chaptersDao;
    private final LectureDao lectureDao;
    private final UploadBeanDao uploadBeanDao;
    private final PlayStateLectureByUserDao playStateLectureByUserDao;
    private final PlayStateChapterByUserDao playStateChapterByUserDao;
    private final DownLoadVideoDao downLoadVideoDao;
    private final DownLoadCourseDao downLoadCourseDao;
    private final DownloadInfoBeanDao downloadInfoBeanDao;

    /**
     * daoConfigMap must hold a config for each of the ten DAO classes. A missing one makes config
     * throw a NullPointerException, and no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        userVideoInfoDao = new UserVideoInfoDao(config(daoConfigMap, UserVideoInfoDao.class, type), this);
        courseDao = new CourseDao(config(daoConfigMap, CourseDao.class, type), this);
        chaptersDao = new ChaptersDao(config(daoConfigMap, ChaptersDao.class, type), this);
        lectureDao = new LectureDao(config(daoConfigMap, LectureDao.class, type), this);
        uploadBeanDao = new UploadBeanDao(config(daoConfigMap, UploadBeanDao.class, type), this);
        // registerDao links each entity class to its DAO, which lets the session's generic entity
        // methods find the right DAO.
        registerDao(UserVideoInfo.class, userVideoInfoDao);
        registerDao(Course.class, courseDao);
        registerDao(Chapters.class, chaptersDao);
        registerDao(Lecture.class, lectureDao);
        registerDao(UploadBean.class, uploadBeanDao);
        playStateLectureByUserDao = new PlayStateLectureByUserDao(config(daoConfigMap, PlayStateLectureByUserDao.class, type), this);
        playStateChapterByUserDao = new PlayStateChapterByUserDao(config(daoConfigMap, PlayStateChapterByUserDao.class, type), this);
        registerDao(PlayStateLectureByUser.class, playStateLectureByUserDao);
        registerDao(PlayStateChapterByUser.class, playStateChapterByUserDao);
        downLoadVideoDao = new DownLoadVideoDao(config(daoConfigMap, DownLoadVideoDao.class, type), this);
        registerDao(DownLoadVideo.class, downLoadVideoDao);
        downLoadCourseDao = new DownLoadCourseDao(config(daoConfigMap, DownLoadCourseDao.class, type), this);
        registerDao(DownLoadCourse.class, downLoadCourseDao);
        downloadInfoBeanDao = new DownloadInfoBeanDao(config(daoConfigMap, DownloadInfoBeanDao.class, type), this);
        registerDao(DownloadInfoBean.class, downloadInfoBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // Clones the config so that the identity scope set next belongs to this session only.
        // Initialising the shared config instead would let sessions share cached entities.
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    public UserVideoInfoDao getUserVideoInfoDao() {
        return userVideoInfoDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public ChaptersDao getChaptersDao() {
        return chaptersDao;
    }

    public LectureDao getLectureDao() {
        return lectureDao;
    }

    public UploadBeanDao getUploadBeanDao() {
        return uploadBeanDao;
    }

    public PlayStateLectureByUserDao getPlayStateLectureByUserDao() {
        return playStateLectureByUserDao;
    }

    public PlayStateChapterByUserDao getPlayStateChapterByUserDao() {
        return playStateChapterByUserDao;
    }

    public DownLoadVideoDao getDownLoadVideoDao() {
        return downLoadVideoDao;
    }

    public DownLoadCourseDao getDownLoadCourseDao() {
        return downLoadCourseDao;
    }

    public DownloadInfoBeanDao getDownloadInfoBeanDao() {
        return downloadInfoBeanDao;
    }
}

/*
 * Registers the ten DAO classes of the video schema at version 1 and opens sessions over one
 * database; createAllTables builds the ten tables. Each class registered here gets a DaoConfig in
 * daoConfigMap, which DaoSession looks up for each DAO. A new DAO must therefore be added both
 * here and to createAllTables.
 */
package com.evdanix.video.bean;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the video module's greenDAO schema: knows every DAO class and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are left as they are, so the call can
        // run on an existing database. With false, it fails at the first table that already
        // exists.
        UserVideoInfoDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        ChaptersDao.createTable(db, ifNotExists);
        LectureDao.createTable(db, ifNotExists);
        UploadBeanDao.createTable(db, ifNotExists);
        PlayStateLectureByUserDao.createTable(db, ifNotExists);
        PlayStateChapterByUserDao.createTable(db, ifNotExists);
        DownLoadVideoDao.createTable(db, ifNotExists);
        DownLoadCourseDao.createTable(db, ifNotExists);
        DownloadInfoBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserVideoInfoDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(ChaptersDao.class);
        registerDaoClass(LectureDao.class);
        registerDaoClass(UploadBeanDao.class);
        registerDaoClass(PlayStateLectureByUserDao.class);
        registerDaoClass(PlayStateChapterByUserDao.class);
        registerDaoClass(DownLoadVideoDao.class);
        registerDaoClass(DownLoadCourseDao.class);
        registerDaoClass(DownloadInfoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Default sessions use a session-wide identity scope, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

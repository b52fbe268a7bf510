/*
 * Creates and opens a separate SQLite database, videosendques.db at version 1. It holds a single
 * table, videosendques, keyed by an autoincrement id, whose text columns store per-user video
 * records: userId, videoId, vId, videoName, videoSKU and an isSendQues flag.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 类描述： 本地存储的记录，主要信息为userId＋videoId；
 */
public class VideoSendQuesHelper extends SQLiteOpenHelper {
  /**
   * 数据库名
   */
  public static final String NAME = "videosendques.db";
  /**
   * 数据库版本
   */
  public static final int VERSION = 1;

  public VideoSendQuesHelper(Context context) {
    super(context, NAME, null, VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    //主要存，userId、videoId、vId、videoName即可
    String sql = "create table videosendques (id integer primary key autoincrement," +
            "userId varchar(40)," +
            "videoId varchar(40)," +
            "vId varchar(20)," +
            "videoName varchar(40),"+
            "videoSKU varchar(20),"+
            "isSendQues varchar(20))";
    // Every non-null value of this parameter is a SQLiteDatabase, so the create statement runs
    // through NBSSQLiteInstrumentation.execSQL.
    if (!(db instanceof SQLiteDatabase)) {
      db.execSQL(sql);
    } else {
      NBSSQLiteInstrumentation.execSQL(db, sql);
    }
  }

  /**
   * Left empty, so raising VERSION keeps the existing table unchanged.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}

/*
 * Reads and writes the stored UserVideoInfo record that PlayStateDao consults before each of its
 * lookups.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

import java.util.ArrayList;

public class UserVideoInfoDao {
	/**
	 * Created by the first getInstence call; recoverInstence clears it.
	 */
	private static UserVideoInfoDao instence;
	
	public static UserVideoInfoDao getInstence() {
		if (null == instence) {
			instence = new UserVideoInfoDao();
		}
		return instence;
	}
	
	public static void recoverInstence() {
		instence = null;
	}
	
	/**
	 * 获取下载相关用户信息
	 * @param context
	 * @return
	 */
	public UserVideoInfo getUser(Context context) {
		UserVideoInfo user = null;
		// Takes the first row of an unordered query, so when several rows are stored, which one is
		// returned is not fixed; the result is null when the table is empty.
		ArrayList<UserVideoInfo> list = (ArrayList<UserVideoInfo>) SQLiteHelper.getHelper(context).getDaoSession().getUserVideoInfoDao().queryBuilder().list();
		if (list != null && list.size() >0 ) {
			user = list.get(0);
		}
		return user;
	}
	
	/**
	 * 存放用户下载相关信息
	 * @param user
	 */
	public void setUser(Context context, UserVideoInfo user) {
		com.evdanix.video.bean.UserVideoInfoDao userVideoInfoDao =  SQLiteHelper.getHelper(context).getDaoSession().getUserVideoInfoDao();
		// insertOrReplace overwrites a stored row with the same key instead of adding a second
		// one.
		userVideoInfoDao.insertOrReplace(user);
	}
}

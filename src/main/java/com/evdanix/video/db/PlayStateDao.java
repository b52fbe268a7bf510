/*
 * Records, per user, which lectures have been watched to the end, and rolls that up into chapter
 * completion through the greenDAO session from SQLiteHelper. saveData writes one lecture row and
 * then calls resetStateBySkuId. That method reads back every row of the same chapter for the user
 * and marks the chapter finished once at least one row is finished and none is unfinished. The
 * lookup methods first require a stored UserVideoInfo. All except the id-only overload then narrow
 * rows by its dicCodeId, or by its courseId when dicCodeId is -1.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.PlayStateChapterByUser;
import com.evdanix.video.bean.PlayStateChapterByUserDao;
import com.evdanix.video.bean.PlayStateLectureByUser;
import com.evdanix.video.bean.PlayStateLectureByUserDao;
import com.evdanix.video.bean.UserVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayStateDao {
	/**
	 * Created by the first getInstence call; recoverInstence clears it so the next call builds a
	 * new object.
	 */
	private static PlayStateDao instence;
	private ArrayList<Lecture> lectureList;
	
	public static PlayStateDao getInstence() {
		if (null == instence) {
			instence = new PlayStateDao();
		}
		return instence;
	}
	
	public static void recoverInstence() {
		instence = null;
	}
	
	/**
	 * 更新状态
	 */
	public void saveData(Context context, Lecture lecture, int userId) {
		if (null == lecture) {
			return;
		}
		
		// A new row is always built from the lecture's ids instead of being loaded, so
		// insertOrReplace below overwrites any stored row with the same key, finish flag included.
		PlayStateLectureByUser lectureByUser = null;
		if (null == lectureByUser) {
			lectureByUser = new PlayStateLectureByUser();
			lectureByUser.setUserId(userId);
			
			lectureByUser.setDicCodeId(lecture.getDicCodeId());
			lectureByUser.setChapterId(lecture.getChapterId());
			lectureByUser.setId(lecture.getId());
			lectureByUser.setCourseId(lecture.getCourseId());
		}
		// Finished needs both a progress of 100 or more and a positive user id; e.g. progress 100
		// with userId 0 stores 0, so a row for user 0 never counts as finished.
		if (lecture.getProgress() >= 100 && userId > 0) {
			lectureByUser.setIsSeeFinish(1);
		} else {
			lectureByUser.setIsSeeFinish(0);
		}
		
		SQLiteHelper.getHelper(context).getDaoSession().getPlayStateLectureByUserDao()
				.insertOrReplace(lectureByUser);
		
		// Must run after the insert, because the chapter roll-up re-queries the table and has to
		// see this lecture's new flag.
		resetStateBySkuId(context, lecture.dicCodeId, lecture, userId);
	}
	
	/**
	 * 查询用户该章下所有视频
	 * 更新章状态
	 * @param context
	 * @param skuId
	 */
	public void resetStateBySkuId(Context context, int skuId, Lecture lecture, int userId) {
		// skuId is only copied into a newly created chapter row as its dicCodeId; rows are matched
		// on the lecture's chapterId and the user id.
		if (null == lecture) {
			return;
		}
		List<PlayStateLectureByUser>  listLectures = SQLiteHelper.getHelper(context).getDaoSession()
				.getPlayStateLectureByUserDao()
				.queryBuilder()
				.where(PlayStateLectureByUserDao.Properties.ChapterId.eq(lecture.chapterId),
						PlayStateLectureByUserDao.Properties.UserId.eq(userId))
				.list();
		
		// 0 when the chapter has no rows, 1 as soon as any row is unfinished, otherwise 2 if any
		// row is finished; e.g. flags [1, 1] give 2 and [1, 0] give 1, while flags other than 0
		// and 1 leave it unchanged.
		int stateSum = 0;
		if (listLectures != null && listLectures.size() >= 0) {
			for (PlayStateLectureByUser lectureByUser : listLectures) {
				// 有未看完的视频则为1，全部看完则为2
				if (lectureByUser.getIsSeeFinish() == 0) {
					stateSum = 1;
					break;
				} else if (lectureByUser.getIsSeeFinish() == 1) {
					stateSum = 2;
				}
			}
		}
		
		/* ---------- 修改章--------------------- */
		if (stateSum ==2 ) {
			// Only a fully watched chapter is written; a chapter that still has an unfinished
			// lecture is not reset to unfinished here.
			PlayStateChapterByUserDao stateChapterByUserDao = SQLiteHelper.getHelper(context).getDaoSession().getPlayStateChapterByUserDao();
			ArrayList<PlayStateChapterByUser> list = (ArrayList<PlayStateChapterByUser>) stateChapterByUserDao.queryBuilder()
					.where(PlayStateChapterByUserDao.Properties.Id.eq(lecture.getChapterId()),
							PlayStateChapterByUserDao.Properties.UserId.eq(userId)).list();
			// An existing chapter row is updated. When none is stored, a new one is created.
			if (list != null) {
				PlayStateChapterByUser user = list.size() > 0 ? list.get(0) : null;
				if (null == user) {
					user =  new PlayStateChapterByUser();
					user.setId(lecture.getChapterId());
					user.setDicCodeId(skuId);
					user.setUserId(userId);
					user.setCourseId(lecture.getCourseId());
				} 
				user.setIsSeeFinish(1); // 所有视频看完则章状态完成
				stateChapterByUserDao.insertOrReplace(user);
			}
		}
	}

	/**
	 * 查找lecture的播放状态
	 * @param lecture
	 * @return 
	 */
	public PlayStateLectureByUser getLectureState(Context context, Lecture lecture) {
		UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(context);
		if (null == user) {
			return null;
		}
		PlayStateLectureByUserDao playStateLectureByUserDao =  SQLiteHelper.getHelper(context).getDaoSession().getPlayStateLectureByUserDao();
		ArrayList<PlayStateLectureByUser> list = null;
		// When both dicCodeId and courseId are -1, no query runs and the method returns null.
		if (user.getDicCodeId() != -1) {
			list = (ArrayList<PlayStateLectureByUser>) playStateLectureByUserDao.queryBuilder().where(PlayStateLectureByUserDao.Properties.DicCodeId.eq(user.getDicCodeId())).list();
			
		} else if (user.getCourseId() != -1) {
			list = (ArrayList<PlayStateLectureByUser>) playStateLectureByUserDao.queryBuilder().where(PlayStateLectureByUserDao.Properties.CourseId.eq(user.getCourseId())).list();
		}
		if (list != null && list.size() > 0) {
			for (PlayStateLectureByUser userLecture : list) {
				if (userLecture.getUserId() == user.getUserId() && userLecture.getChapterId() == lecture.getChapterId() && userLecture.getId() == lecture.getId()) {
					return userLecture;
				}
			}
		} else {
			return null;
		}
		return null;
	}
	
	/**
	 * 查找lecture的播放状态
	 * @param id 视频id
	 * @return 
	 */
	public PlayStateLectureByUser getLectureState(Context context, int id) {
		PlayStateLectureByUser lectureByUser = null;
		// A stored user is required, but rows are matched on the lecture id alone, across all
		// users, and the first one found is returned.
		if (UserVideoInfoDao.getInstence().getUser(context) == null) {
			return null;
		}
		PlayStateLectureByUserDao playStateLectureByUserDao =  SQLiteHelper.getHelper(context).getDaoSession().getPlayStateLectureByUserDao();
		List<PlayStateLectureByUser> list = playStateLectureByUserDao.queryBuilder().where(PlayStateLectureByUserDao.Properties.Id.eq(id)).list();
		if (list != null && list.size() >0) {
			lectureByUser = list.get(0);
		}
		return 	lectureByUser;
	}
	
	/**
	 * 查询对应章 
	 * @param context
	 * @param id
	 * @return
	 */
	public PlayStateChapterByUser getChapterState(Context context, int id) {
		if (context == null) {
			return null;
		}
		UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(context);
		if (null == user) {
			return null;
		}
		PlayStateChapterByUserDao playStateChapterByUserDao =  SQLiteHelper.getHelper(context).getDaoSession().getPlayStateChapterByUserDao();
		ArrayList<PlayStateChapterByUser> list = null;
		if (user.getDicCodeId() != -1) {
			list = (ArrayList<PlayStateChapterByUser>) playStateChapterByUserDao.queryBuilder().where(PlayStateChapterByUserDao.Properties.DicCodeId.eq(user.getDicCodeId())).list();
		} else if (user.getCourseId() != -1) {
			list = (ArrayList<PlayStateChapterByUser>) playStateChapterByUserDao.queryBuilder().where(PlayStateChapterByUserDao.Properties.CourseId.eq(user.getCourseId())).list();
		}
		if (list != null && list.size() > 0) {
			for (PlayStateChapterByUser chapter : list) {
				// A chapter matches only for the stored user's id and the requested chapter id.
				if (chapter.getUserId() == user.getUserId() && chapter.getId() == id) {
					return chapter;
				}
			}
		} else {
			return null;
		}
		return null;
	}
}

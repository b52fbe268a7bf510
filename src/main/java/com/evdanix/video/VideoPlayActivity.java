package com.evdanix.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;

/**
 * The player screen VideoNavigator opens (extras courseId, lectureId, videoPath, position): the
 * landscape player, given the lecture's course and name from the local lists, the current user,
 * the cached file when the lecture has been downloaded, the position in seconds and the
 * configured line. getActivity is the player on screen (null when none), for dialogs the app
 * opens over it.
 */
public class VideoPlayActivity extends HorizontalVideoActivity {
    private static Activity current;

    public static Activity getActivity() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        long lectureId = longExtra(in, "lectureId");
        long courseId = longExtra(in, "courseId");
        String videoPath = in.getStringExtra("videoPath");
        Lecture lecture = VideoListDao.getInstence(this).getLectureByLectureId(this, lectureId);
        if (courseId == 0 && lecture != null) {
            courseId = lecture.getCourseId();
        }
        DownLoadVideo cached = SQLiteHelper.getHelper(this).getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DuiaId.eq(lectureId)).unique();
        if (videoPath == null && cached != null && "true".equals(cached.getDownloadState())) {
            videoPath = cached.getFilePath();
        }
        UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(this);
        in.putExtra("courseId", (int) courseId);
        in.putExtra("lectureId", String.valueOf(lectureId));
        in.putExtra("userId", user == null ? 0 : user.getUserId());
        in.putExtra("courseName", lecture == null ? null : lecture.getLectureName());
        in.putExtra("watchProgress", (int) (in.getLongExtra("position", 0L) / 1000));
        in.putExtra("videoPath", videoPath);
        in.putExtra("isCacheVideo", videoPath != null);
        in.putExtra("player_type", String.valueOf(VideoDownloadUtils.getInstance().getVideoLine(this)));
        current = this;
        super.onCreate(savedInstanceState);
    }

    private static long longExtra(Intent in, String key) {
        Bundle extras = in.getExtras();
        Object value = extras == null ? null : extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}

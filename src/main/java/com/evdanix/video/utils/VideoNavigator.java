/*
 * Both public entry points lead to start, which builds one Intent for the given player class with
 * courseId, lectureId, videoPath and position as extras. playByLectureId sends courseId 0 and no
 * path.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.video.bean.Lecture;

/**
 * Opens the player screen on a lecture, starting at a position in milliseconds.
 */
public class VideoNavigator {

    public static void playByLectureId(Context context, Class<?> player, int lectureId, Bundle extras, long position) {
        start(context, player, extras, 0L, lectureId, null, position);
    }

    /** A null lecture opens the player on the course without a chosen lecture. */
    public static void playLecture(Context context, Class<?> player, Bundle extras, long courseId, Lecture lecture,
                                   String videoPath, long position) {
        // The ids are sent as long extras, so the player has to read them with getLongExtra.
        start(context, player, extras, courseId, lecture == null ? 0L : lecture.getId(), videoPath, position);
    }

    private static void start(Context context, Class<?> player, Bundle extras, long courseId, long lectureId,
                              String videoPath, long position) {
        Intent intent = new Intent(context, player);
        if (extras != null) {
            // Extras are copied first, so the four fixed keys below override any entry of the same
            // name in them.
            intent.putExtras(extras);
        }
        intent.putExtra("courseId", courseId);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("position", position);
        // Required when the context is not an Activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Checks the download permission for a course that allows downloads but requires login for them.
 * With login information whose second flag is false, canDownloadCourse refuses. With that flag
 * true, it allows the download. The course row is written directly through the DAO session, and
 * VideoUtils reads it by id 11.
 */
package com.evdanix.video.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdanix.video.bean.Course;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoUtilsDownloadTest {

    /**
     * Runs before each test, ahead of any DAO use, so the course row is the only data the test
     * sets up.
     */
    @Before
    public void freshDatabase() {
        SQLiteHelper.recoverHelper();
        UserVideoInfoDao.recoverInstence();
        VideoListDao.recoverInstence();
    }

    @Test
    public void courseNeedingVipIsDownloadableOnlyByVipWhenLoginInfoAsksForTheCheck() {
        Context context = RuntimeEnvironment.getApplication();
        Course course = new Course();
        course.setId(11L);
        course.setIsAllowDownLoad(true);
        course.setLoginOfDownload(true);
        SQLiteHelper.getHelper(context).getDaoSession().getCourseDao().insertOrReplace(course);

        // Only the second argument differs between the two calls, and it alone flips the result
        // from false to true.
        VideoUtils.getInstance().setLoginInfo(5, false, true, "pw");
        // The second argument 11 matches the id of the course row inserted above.
        assertFalse(VideoUtils.getInstance().canDownloadCourse(0, 11));

        VideoUtils.getInstance().setLoginInfo(5, true, true, "pw");
        assertTrue(VideoUtils.getInstance().canDownloadCourse(0, 11));
    }
}

/*
 * Video-module endpoints of the back-end stand-in: the playable address of a lecture, built from
 * the course, lecture and line asked for.
 */
package stubserver;

import java.util.Collections;

public final class VideoRoutes {
    private VideoRoutes() {
    }

    public static void register() {
        StubServer.route("video/getVideoUrl", req -> StubServer.ok(Collections.singletonList(
                Collections.singletonMap("videoUrl", System.getProperty(StubServer.SETTING) + "media/"
                        + req.param("courseId") + "/" + req.param("lectureId") + "_" + req.param("videoLine") + ".mp4"))));
    }
}

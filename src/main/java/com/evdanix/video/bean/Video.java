package com.evdanix.video.bean;

import java.util.List;

/**
 * A course with its chapters and lectures, as the course API returns it and VideoListDao caches it.
 */
public class Video {
    public Course course;
    public List<Chapters> chapters;
    public List<Lecture> lectures;

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    public void setLectures(List<Lecture> lectures) {
        this.lectures = lectures;
    }
}

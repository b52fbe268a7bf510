/*
 * Holds the daily content: a list of courses, a list of paper resources, and a nested tiku
 * structure whose data.as list gives the user's state per paper. Every level implements
 * Serializable, so the whole tree can be written with Java serialisation. The fields have getters
 * only and are filled by deserialisation, so a list missing from the response stays null rather
 * than empty.
 */
package com.evdanix.specialarea.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The day's videos (courses) and question papers, with the user's state on each paper.
 */
public class SpecialVideoAndQuestionBean implements Serializable {
    private List<AppCourseDtosBean> appCourseDtos;
    private List<ResourceListBean> resourceList;
    private TikuBean tiku;

    public List<AppCourseDtosBean> getAppCourseDtos() {
        return appCourseDtos;
    }

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    public TikuBean getTiku() {
        return tiku;
    }

    /**
     * One course; chapterNum, lectureNum and studentNum stay 0 when the JSON omits them.
     */
    public static class AppCourseDtosBean implements Serializable {
        private int id;
        private String image;
        private int chapterNum;
        private int lectureNum;
        private int studentNum;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getChapterNum() {
            return chapterNum;
        }

        public int getLectureNum() {
            return lectureNum;
        }

        public int getStudentNum() {
            return studentNum;
        }
    }

    /**
     * One paper resource; picUrl, title and subTitle are null when absent.
     */
    public static class ResourceListBean implements Serializable {
        private int paperId;
        private String picUrl;
        private int peopleNum;
        private String title;
        private String subTitle;

        public int getPaperId() {
            return paperId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }

    /**
     * tiku wraps data, which wraps the as list, and any level may be absent, so callers must
     * null-check each one.
     */
    public static class TikuBean implements Serializable {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private List<AsBean> as;

            public List<AsBean> getAs() {
                return as;
            }

            /**
             * The user's state on one paper: 0 not started, 2 or 4 in progress, 100 finished.
             */
            public static class AsBean implements Serializable {
                private int paperNumber;
                /**
                 * Held as a String, so the states listed above arrive as text such as "100" rather
                 * than numbers; compare them with equals.
                 */
                private String pagerState;
                private String paperDoId;

                public int getPaperNumber() {
                    return paperNumber;
                }

                public String getPagerState() {
                    return pagerState;
                }

                public String getPaperDoId() {
                    return paperDoId;
                }
            }
        }
    }
}

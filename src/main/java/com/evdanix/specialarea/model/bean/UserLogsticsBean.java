/*
 * The fields have getters only and are filled by deserialisation, so mailList, or any parcel's
 * data list, is null rather than empty when the response leaves it out.
 */
package com.evdanix.specialarea.model.bean;

import java.util.List;

/**
 * The user's parcels, each with its tracking entries, latest first.
 */
public class UserLogsticsBean {
    private List<MailListBean> mailList;

    public List<MailListBean> getMailList() {
        return mailList;
    }

    public static class MailListBean {
        /**
         * Declared long rather than int, so ids above 2147483647 still fit.
         */
        private long id;
        private String courierNum;
        private String status;
        private List<DataBean> data;

        public long getId() {
            return id;
        }

        public String getCourierNum() {
            return courierNum;
        }

        public String getStatus() {
            return status;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /** "yyyy-MM-dd HH:mm:ss" */
            private String time;
            private String context;

            /**
             * Returned as raw text; callers must parse it with the pattern in the field's comment.
             */
            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}

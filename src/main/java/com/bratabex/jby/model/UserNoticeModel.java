/*
 * Models the notice-list reply: errno and errmsg give the outcome, and data is a list of DataX
 * entries, each pairing the time a notice was added with an AnnounceMentBean holding its title,
 * summary and picture. Only data has a setter.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Response of api/usernotice/list: the user's notices of one type.
 */
public class UserNoticeModel {

    private int errno;
    private String errmsg;
    private List<DataX> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataX> getData() {
        return data;
    }

    public void setData(List<DataX> data) {
        this.data = data;
    }

    public static class DataX {

        private String addTime;
        /**
         * A nested object; when the JSON leaves it out this stays null, so check it before reading
         * title, summary or picture.
         */
        private AnnounceMentBean announceMent;

        public String getAddTime() {
            return addTime;
        }

        public AnnounceMentBean getAnnounceMent() {
            return announceMent;
        }

        public static class AnnounceMentBean {

            private String title;
            private String summary;
            /**
             * Image URL.
             */
            private String picture;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}

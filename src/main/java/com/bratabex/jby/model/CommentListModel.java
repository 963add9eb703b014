package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply of api/comment/list: the comments of one goods, newest first.
 */
public class CommentListModel {

    private int errno;
    private String errmsg;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String content;
        private String add_time;
        private List<PicListBean> pic_list;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public List<PicListBean> getPic_list() {
            return pic_list;
        }

        public static class PicListBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }
    }
}

/*
 * Holds one decoded banner-list reply: errno and errmsg carry the status, and data is a list of
 * DataBean entries, each exposing an image URL and a position to place it.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * 广告: the home banners of api/ad/list.
 */
public class BannerModel {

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
        private int id;
        private String image_url;
        private int position;

        public String getImage_url() {
            return image_url;
        }

        public int getPosition() {
            return position;
        }
    }
}

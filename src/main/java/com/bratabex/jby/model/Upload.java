package com.bratabex.jby.model;

/**
 * Plain errno/errmsg/data answer shared by several endpoints (upload, verifyMobile, coupon
 * exchange, reminders, arouse_zfb ...). data is a string: a message, a file URL or an auth string.
 */
public class Upload {

    private int errno;
    private String errmsg;
    private String data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getData() {
        return data;
    }
}

package com.bratabex.jby.model;

/**
 * Response of api/user/bindMobile (and updateAvatar). On errno 0, data is the text shown to the user.
 */
public class UpdateSmsModel {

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

package com.bratabex.jby.model;

/**
 * Response of the login endpoints (login, login_by_code, login_app_weixin, login_by_zfb).
 * LoginPresenter stores data.token when errno is 0.
 */
public class LoginModel {

    private int errno;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}

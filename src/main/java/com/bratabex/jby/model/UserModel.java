/*
 * Holds the user-detail reply: errno and errmsg give the outcome, and data carries the profile,
 * including the id, names, birthday, gender code, last login details, phone, avatar, points and
 * two third-party account ids. Only data has a setter; the profile fields are read-only after
 * parsing.
 */
package com.bratabex.jby.model;

/**
 * Response of api/user/detail: the logged-in user's profile, which LoginPresenter and
 * WXEntryActivity copy into the preferences.
 */
public class UserModel {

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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so a reply without this key leaves it at 0 rather than null.
         */
        private int userId;
        private String username;
        /**
         * Kept as raw text; no date parsing happens here.
         */
        private String birthday;
        /**
         * 0 unknown, 1 male, 2 female.
         */
        private int gender;
        private String last_login_ip;
        private String last_login_time;
        private String nickname;
        /**
         * Null until a phone number is bound; third-party logins then go to the bind screen.
         */
        private String mobile;
        private String avatar;
        /**
         * Points total as an int; a missing key also parses to 0.
         */
        private int integral;
        private String zfb_openid;
        private String weixin_unionid;

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getGender() {
            return gender;
        }

        public String getLast_login_ip() {
            return last_login_ip;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIntegral() {
            return integral;
        }

        public String getZfb_openid() {
            return zfb_openid;
        }

        public String getWeixin_unionid() {
            return weixin_unionid;
        }
    }
}

package com.bratabex.jby.model;

import java.io.Serializable;

/**
 * Response of api/auth/appWxLogin and api/auth/appUserLogin. Unlike the other models its message
 * is named msg.
 */
public class WeiXinModel {

    private int errno;
    private String msg;
    private DataBeanX data;

    public int getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Null when the WeChat user has no account here yet.
         */
        private String token;
        private UserVo userInfo;

        public String getToken() {
            return token;
        }

        public UserVo getUserInfo() {
            return userInfo;
        }

        /**
         * The WeChat profile (the userInfo JSON that WXEntryActivity sends) with the bound mobile.
         * It is handed to the bind screens in an Intent and sent back as JSON by appUserLogin.
         */
        public static class UserVo implements Serializable {

            private String nickName;
            private int sex;
            private String city;
            private String province;
            private String country;
            private String avatarUrl;
            private String mobile;

            public String getMobile() {
                return mobile;
            }
        }
    }
}

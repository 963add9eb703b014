/*
 * Carries a WeChat pay answer: errno reports the outcome and DataBean holds the strings the pay
 * request needs, read one by one through getters. Every value is a String, timestamp included, and
 * nothing has a setter.
 */
package com.bratabex.jby.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/pay/appPay: the parameters of a WeChat PayReq.
 */
public class WeiXinOrder {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * The JSON key is package, a Java keyword, so the field is named packageX and this
         * annotation maps the key to it; without the annotation the field would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}

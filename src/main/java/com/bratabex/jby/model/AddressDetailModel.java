/*
 * Holds errno and one DataBean with name, phone, region and detail, all read through getters only;
 * nothing in the class sets them.
 */
package com.bratabex.jby.model;

/**
 * Answer of api/address/detail: one address, with its region names joined in full_region.
 */
public class AddressDetailModel {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String telNumber;
        /**
         * Only the joined region text is held here, not the separate province, city and county
         * names.
         */
        private String full_region;
        private String detailInfo;

        public String getUserName() {
            return userName;
        }

        public String getTelNumber() {
            return telNumber;
        }

        public String getFull_region() {
            return full_region;
        }

        public String getDetailInfo() {
            return detailInfo;
        }
    }
}

/*
 * Holds errno, errmsg and the list of addresses. setData is the only setter, and it swaps the
 * whole list; each DataBean is read through getters only.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Answer of api/address/list: the user's addresses.
 */
public class AddressModel {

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

    /**
     * Replaces the list reference, not its contents.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String userName;
        private String telNumber;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String detailInfo;
        /**
         * An int rather than a boolean, returned as it was received.
         */
        private int is_default;

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getTelNumber() {
            return telNumber;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getDetailInfo() {
            return detailInfo;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}

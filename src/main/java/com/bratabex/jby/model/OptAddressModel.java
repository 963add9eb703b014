package com.bratabex.jby.model;

/**
 * Response of api/optometryorder/position: where the optometrist of a visit under way is.
 */
public class OptAddressModel {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String longi;
        private String lat;

        public String getLongi() {
            return longi;
        }

        public String getLat() {
            return lat;
        }
    }
}

package com.bratabex.jby.model;

import java.util.List;

/**
 * Response of api/optometrybooking/list: the home-visit time slots of one day.
 */
public class SchedulModel {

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
     * One slot: its time range and how many visits may still be booked in it.
     */
    public static class DataBean {

        private String bookingTime;
        private int surplus;

        public String getBookingTime() {
            return bookingTime;
        }

        public int getSurplus() {
            return surplus;
        }
    }
}

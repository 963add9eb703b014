/*
 * Models the optometry-order list reply: errno and errmsg give the outcome, and data holds one
 * DataBean per record. Each record mixes booking details (order number, names, times, address
 * parts) with prescription values for each eye and the pupil distance. Every prescription value is
 * a String, so a screen can show it as received but must parse it before any arithmetic. Only data
 * has a setter.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Response of api/optometryorder/list: optometry sheets and home-visit appointments of the user.
 */
public class SubscribeModel {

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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One sheet or appointment. type "0" is a sheet the user entered, "1" one made by an optometrist
     * on a home visit; optometryStatus 1..5 is the visit's state.
     */
    public static class DataBean {

        private int id;
        /**
         * A String, so tests must use equals("0") or equals("1"); == compares object identity, not
         * text.
         */
        private String type;
        /**
         * An int, unlike type, so a switch or == on it works directly.
         */
        private int optometryStatus;
        private String isReminder;
        private String orderNo;
        private String bookingName;
        /**
         * Times are kept as raw strings; nothing here parses them or checks their format.
         */
        private String bookingTime;
        private String createTime;
        private String finishTime;
        private String sysUserName;
        private String userName;
        /**
         * The address comes as four separate strings; nothing here joins them.
         */
        private String province;
        private String city;
        private String district;
        private String addr;
        /**
         * Left-eye values; the right-eye fields below mirror them one for one, so a change to one
         * side's keys needs the same change on the other.
         */
        private String leftSph;
        private String leftCyl;
        private String leftAx;
        private String leftD;
        private String leftJz;
        private String rightSph;
        private String rightCyl;
        private String rightAx;
        private String rightD;
        private String rightJz;
        /**
         * One value shared by both eyes, unlike the per-eye fields above.
         */
        private String ipd;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getOptometryStatus() {
            return optometryStatus;
        }

        public String getIsReminder() {
            return isReminder;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getBookingName() {
            return bookingName;
        }

        public String getBookingTime() {
            return bookingTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getSysUserName() {
            return sysUserName;
        }

        public String getUserName() {
            return userName;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddr() {
            return addr;
        }

        public String getLeftSph() {
            return leftSph;
        }

        public String getLeftCyl() {
            return leftCyl;
        }

        public String getLeftAx() {
            return leftAx;
        }

        public String getLeftD() {
            return leftD;
        }

        public String getLeftJz() {
            return leftJz;
        }

        public String getRightSph() {
            return rightSph;
        }

        public String getRightCyl() {
            return rightCyl;
        }

        public String getRightAx() {
            return rightAx;
        }

        public String getRightD() {
            return rightD;
        }

        public String getRightJz() {
            return rightJz;
        }

        public String getIpd() {
            return ipd;
        }
    }
}

/*
 * Carries one order's shipping trace: data.shippingList is a ShipList with the carrier name, logo,
 * tracking number, courier phone and a status code, plus a list of Data entries, each a time and a
 * status text. OrderDetailModel reuses ShipList for its own trace, so a change to ShipList changes
 * that reply too.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply to the logistics request of one order.
 */
public class KuaidiModel {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ShipList shippingList;

        public ShipList getShippingList() {
            return shippingList;
        }

        /**
         * The carrier's record: deliverystatus "1" in transit, "2" out for delivery, "3" signed, "4" failed; list newest first.
         */
        public static class ShipList {

            private String logo;
            /**
             * deliverystatus is a String, so compare it with equals against the string codes, not
             * as a number.
             */
            private String deliverystatus;
            private String number;
            private String expName;
            private String courierPhone;
            private List<Data> list;

            public String getLogo() {
                return logo;
            }

            public String getDeliverystatus() {
                return deliverystatus;
            }

            public String getNumber() {
                return number;
            }

            /**
             * setNumber is the only setter on ShipList; the tracking number can be changed after
             * decoding, while every other field is read-only.
             */
            public void setNumber(String number) {
                this.number = number;
            }

            public String getExpName() {
                return expName;
            }

            public String getCourierPhone() {
                return courierPhone;
            }

            public List<Data> getList() {
                return list;
            }

            public static class Data {

                /**
                 * time and status are both kept as the text sent; no time parsing happens here.
                 */
                private String time;
                private String status;

                public String getTime() {
                    return time;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}

package com.bratabex.jby.model;

/**
 * Reply to cancelling, reminding or confirming an order. data is the server's message, which the
 * order screens show as a toast.
 */
public class OrderStatusModel {

    private int errno;
    private String errmsg;
    private String data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

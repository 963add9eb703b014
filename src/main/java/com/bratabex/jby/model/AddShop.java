package com.bratabex.jby.model;

/**
 * Plain reply (errno, errmsg) of the cart, buy, address and optometry-order requests.
 */
public class AddShop {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

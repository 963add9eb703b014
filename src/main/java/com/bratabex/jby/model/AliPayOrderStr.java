package com.bratabex.jby.model;

/**
 * Answer of api/aliPay/getAliPayOrderStr: error 0 and the signed order string for PayTask.
 */
public class AliPayOrderStr {

    private int error;
    private String data;

    public int getError() {
        return error;
    }

    public String getData() {
        return data;
    }
}

package com.bratabex.jby.model;

/**
 * Answer of api/invoice/save: type is the saved header kind, 0 personal or 1 company.
 */
public class InvoiceSaveModel {

    private int errno;
    private String msg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type;

        public int getType() {
            return type;
        }
    }
}

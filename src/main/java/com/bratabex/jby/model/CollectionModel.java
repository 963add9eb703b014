/*
 * Holds only the status of a collect toggle, errno and errmsg, with no data payload.
 */
package com.bratabex.jby.model;

/**
 * Reply of api/collect/addordelete.
 */
public class CollectionModel {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

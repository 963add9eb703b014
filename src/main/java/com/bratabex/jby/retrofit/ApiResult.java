/*
 * A generic reply envelope: errno and errmsg report the outcome, and data holds a payload of type
 * T whose shape each caller chooses.
 */
package com.bratabex.jby.retrofit;

/**
 * 接口返回的通用结构: errno, errmsg, data
 */
public class ApiResult<T> {

    private int errno;
    private String errmsg;
    private T data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}

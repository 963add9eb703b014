/*
 * Holds only the status of posting a comment, errno and errmsg, with no payload.
 */
package com.bratabex.jby.model;

/**
 * Reply of api/comment/post.
 */
public class CommentModel {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

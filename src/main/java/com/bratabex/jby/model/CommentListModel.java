package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply of api/comment/list: the comments of one goods, newest first, each as the goods detail
 * shows it.
 */
public class CommentListModel {

    private int errno;
    private String errmsg;
    private List<GoodsDetailModel.DataBeanX.CommentBean> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<GoodsDetailModel.DataBeanX.CommentBean> getData() {
        return data;
    }
}

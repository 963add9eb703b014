/*
 * Keeps state shared by screens in plain fields of the Application object, read and written
 * through getters and setters with no synchronization.
 */
package com.bratabex.jby;

import android.app.Application;

/**
 * 应用: 保存页面之间共用的状态(选中的优惠券, 地址是否需要刷新, 是否打开购物车)
 */
public class MyApplication extends Application {

    //是否选用了优惠券
    private boolean istype;
    //选中的优惠券 id 和名称
    private String id;
    /**
     * Only set here; this class has no getter for it.
     */
    private String coupName;
    //地址列表是否需要刷新
    private boolean isrefresh;
    //从商品详情进入购物车
    private boolean isshopcart;

    public boolean isIstype() {
        return istype;
    }

    public void setIstype(boolean istype) {
        this.istype = istype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCoupName(String coupName) {
        this.coupName = coupName;
    }

    public boolean isIsrefresh() {
        return isrefresh;
    }

    public void setIsrefresh(boolean isrefresh) {
        this.isrefresh = isrefresh;
    }

    public boolean isIsshopcart() {
        return isshopcart;
    }

    /**
     * MainActivity reads this in onCreate, opens tab 3 when it is true, and then resets it to
     * false.
     */
    public void setIsshopcart(boolean isshopcart) {
        this.isshopcart = isshopcart;
    }
}

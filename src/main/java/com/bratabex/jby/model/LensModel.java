package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply of api/goods/lens: the lens products for a spec, brand and price range. Its status comes
 * as "error" (0 for success), not "errno".
 */
public class LensModel {

    private int error;
    private String errmsg;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String goods_specification_value;
        private double retail_price;

        public int getId() {
            return id;
        }

        public String getGoods_specification_value() {
            return goods_specification_value;
        }

        public double getRetail_price() {
            return retail_price;
        }
    }
}

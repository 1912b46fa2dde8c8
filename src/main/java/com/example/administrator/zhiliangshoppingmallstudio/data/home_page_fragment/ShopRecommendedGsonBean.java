/*
 * Wraps a list of ShopDetailsGsonBean.DataBean shops under data, so reading it takes
 * getData().getRecords(), and either step can yield null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment;

import java.util.List;

/**
 * 推荐店铺（getShopRecommended_success）
 */
public class ShopRecommendedGsonBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<ShopDetailsGsonBean.DataBean> records;

        public List<ShopDetailsGsonBean.DataBean> getRecords() {
            return records;
        }
    }
}

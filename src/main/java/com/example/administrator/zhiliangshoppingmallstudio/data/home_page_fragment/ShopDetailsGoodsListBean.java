/*
 * Shop goods list nested three deep: data holds a DataBean, whose records list holds RecordsBean
 * rows. A row is reached via getData().getRecords().get(i), and both getters can yield null. Each
 * row carries an id, name, image, pageview, volume, recommendation and two prices, all as Strings.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment;

import java.util.List;

public class ShopDetailsGoodsListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String goodsid;
            private String goodname;
            private String img;
            /**
             * pageview and volume are text, so sorting or summing them needs parsing first.
             */
            private String pageview;
            private String volume;
            private String recommendation;
            /**
             * commissionerprice and discountprice are text; parse them before arithmetic.
             */
            private String commissionerprice;
            private String discountprice;

            public String getGoodsid() {
                return goodsid;
            }

            public String getGoodname() {
                return goodname;
            }

            public String getImg() {
                return img;
            }

            public String getPageview() {
                return pageview;
            }

            public String getVolume() {
                return volume;
            }

            public String getRecommendation() {
                return recommendation;
            }

            public String getCommissionerprice() {
                return commissionerprice;
            }

            public String getDiscountprice() {
                return discountprice;
            }
        }
    }
}

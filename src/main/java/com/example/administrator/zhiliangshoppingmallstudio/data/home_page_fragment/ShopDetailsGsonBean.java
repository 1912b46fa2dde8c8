/*
 * Holds one shop's DataBean plus two String fields, zlMallShopattentionflag and isattention.
 * DataBean is also the element type of ShopRecommendedGsonBean's list, so changing its fields
 * changes both responses.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment;

public class ShopDetailsGsonBean {

    private DataBean data;
    private String zlMallShopattentionflag;
    /**
     * isattention is a String, not a boolean, so checks must compare its text.
     */
    private String isattention;

    public DataBean getData() {
        return data;
    }

    public String getZlMallShopattentionflag() {
        return zlMallShopattentionflag;
    }

    public String getIsattention() {
        return isattention;
    }

    public static class DataBean {

        private String shopid;
        private String shopname;
        private String shopmemo;
        private String img;
        /**
         * imgs is a second image field beside img, held as a single String.
         */
        private String imgs;
        private String pageview;
        private String volume;

        public String getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShopmemo() {
            return shopmemo;
        }

        public String getImg() {
            return img;
        }

        public String getImgs() {
            return imgs;
        }

        public String getPageview() {
            return pageview;
        }

        public String getVolume() {
            return volume;
        }
    }
}

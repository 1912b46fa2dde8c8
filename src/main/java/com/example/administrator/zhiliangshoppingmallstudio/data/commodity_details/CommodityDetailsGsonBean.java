/*
 * Holds a product-detail response made of a flag, a message, a collect state and a Data body. Data
 * extends commoditylists.Records, so besides imgs, memo and volume it exposes every Records
 * getter, such as goodsid, price and shopname. A field added to Records therefore also appears on
 * this type.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.commodity_details;

import com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists.Records;

/**
 * 商品详情（getCommodityDetailsTop_success、getPanicBuyingDetail_success）
 */
public class CommodityDetailsGsonBean {

    private boolean opflag;
    private String opmessage;
    /**
     * Null when absent, so getData() must be checked before reading any detail field.
     */
    private Data data;
    /** "1" 已收藏，"0" 未收藏 */
    private String iscollect;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public Data getData() {
        return data;
    }

    public String getIscollect() {
        return iscollect;
    }

    public static class Data extends Records {

        /** 逗号分隔的商品图片 */
        private String imgs;
        private String memo;
        /**
         * volume is held as text, so it needs parsing before any arithmetic.
         */
        private String volume;

        public String getImgs() {
            return imgs;
        }

        public String getMemo() {
            return memo;
        }

        public String getVolume() {
            return volume;
        }
    }
}

/*
 * Holds a refund detail reply: opflag and one Entity with sentprice, refundprice, ordernum,
 * shopname and a list of Goodorder lines.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.refund;

import java.util.List;

public class RefundBean {

    private boolean opflag;
    private Entity entity;

    public boolean getOpflag() {
        return opflag;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Prices are Strings and goodorder is not defaulted, so an Entity filled without that key
     * returns null from getGoodorder rather than an empty list.
     */
    public static class Entity {

        private String sentprice;
        private String refundprice;
        private String ordernum;
        private String shopname;
        private List<Goodorder> goodorder;

        public String getSentprice() {
            return sentprice;
        }

        public String getRefundprice() {
            return refundprice;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getShopname() {
            return shopname;
        }

        public List<Goodorder> getGoodorder() {
            return goodorder;
        }
    }
}

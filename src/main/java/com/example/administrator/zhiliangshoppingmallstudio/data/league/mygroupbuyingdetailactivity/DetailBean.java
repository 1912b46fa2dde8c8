/*
 * Describes one group-buying order in detail: an opflag and a message, the Farmerlist of group
 * members, and an Orderdetail with the good, the price figures, the counts and the times.
 * Farmerlist and Orderdetail are read separately and either can be null, so a screen that shows
 * both must check each one.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.league.mygroupbuyingdetailactivity;

import java.util.List;

public class DetailBean {

    private boolean opflag;
    private String opmessage;
    private List<Farmerlist> farmerlist;
    private Orderdetail orderdetail;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public List<Farmerlist> getFarmerlist() {
        return farmerlist;
    }

    public Orderdetail getOrderdetail() {
        return orderdetail;
    }

    /**
     * Every field is a string, including the ids, prices, counts and times. Each number therefore
     * needs parsing before use, and a null must be handled.
     */
    public static class Orderdetail {

        private String goodsid;
        private String orderid;
        private String ordernum;
        private String orderstatus;
        private String goodname;
        private String goodimg;
        private String feature;
        /**
         * count and personnum are separate fields, and neither is computed from the other here.
         */
        private String count;
        private String groupprice;
        private String originalprice;
        /**
         * totalprice is returned exactly as stored. This class derives nothing from groupprice,
         * originalprice or count.
         */
        private String totalprice;
        private String personnum;
        /**
         * ctime, paytime and endtime are three separate time strings, and each one reads null when
         * it was not set.
         */
        private String ctime;
        private String paytime;
        private String endtime;

        public String getGoodsid() {
            return goodsid;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getGoodname() {
            return goodname;
        }

        public String getGoodimg() {
            return goodimg;
        }

        public String getFeature() {
            return feature;
        }

        public String getCount() {
            return count;
        }

        public String getGroupprice() {
            return groupprice;
        }

        public String getOriginalprice() {
            return originalprice;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public String getPersonnum() {
            return personnum;
        }

        public String getCtime() {
            return ctime;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}

/*
 * Collects the summary for a user page: a ShopuserBean with an image and a nickname, and four
 * count holders. Three of the holders share the WaittakeovercountBean type. As a result,
 * getWaitgetgoodscount() and getWaitbbscount() return that type, and their value is read with
 * getWaittakeovercount().
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my;

public class MyFragmentDataGsonBean {

    private ShopuserBean shopuser;
    private WaitpaycountBean waitpaycount;
    private WaittakeovercountBean waittakeovercount;
    /**
     * Uses the same holder type as waittakeovercount, so its value sits in that type's
     * waittakeovercount field.
     */
    private WaittakeovercountBean waitgetgoodscount;
    private WaittakeovercountBean waitbbscount;

    public ShopuserBean getShopuser() {
        return shopuser;
    }

    public WaitpaycountBean getWaitpaycount() {
        return waitpaycount;
    }

    public WaittakeovercountBean getWaittakeovercount() {
        return waittakeovercount;
    }

    public WaittakeovercountBean getWaitgetgoodscount() {
        return waitgetgoodscount;
    }

    public WaittakeovercountBean getWaitbbscount() {
        return waitbbscount;
    }

    public static class ShopuserBean {

        private String headimg;
        private String nickname;

        public String getHeadimg() {
            return headimg;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class WaitpaycountBean {

        /**
         * Counts are text, so parse them before comparing with zero.
         */
        private String waitpaycount;

        public String getWaitpaycount() {
            return waitpaycount;
        }
    }

    public static class WaittakeovercountBean {

        private String waittakeovercount;

        public String getWaittakeovercount() {
            return waittakeovercount;
        }
    }
}

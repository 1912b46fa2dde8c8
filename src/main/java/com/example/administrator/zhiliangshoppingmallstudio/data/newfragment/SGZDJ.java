/*
 * Holds a reply with opflag, an opmessage text and one Data object of five Strings:
 * indicativeprice, depotid, sort, sf and mb.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.newfragment;

public class SGZDJ {

    private boolean opflag;
    private String opmessage;
    private Data data;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is a single object, not a list; every value is a String, so the price needs parsing
     * before use, and any missing key leaves its field null.
     */
    public static class Data {

        private String indicativeprice;
        private String depotid;
        private String sort;
        private String sf;
        private String mb;

        public String getIndicativeprice() {
            return indicativeprice;
        }

        public String getDepotid() {
            return depotid;
        }

        public String getSort() {
            return sort;
        }

        public String getSf() {
            return sf;
        }

        public String getMb() {
            return mb;
        }
    }
}

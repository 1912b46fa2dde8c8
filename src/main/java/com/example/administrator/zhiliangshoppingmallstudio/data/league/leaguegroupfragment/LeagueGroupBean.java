/*
 * Carries the group-buying view of an alliance: an opflag and a message, an Alliancelist that
 * wraps this package's Records, and two count holders. Each count sits in its own one-field
 * wrapper, so reading it takes two calls, as in getBuyingcount().getBuyingcount(), and the outer
 * object can be null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguegroupfragment;

import java.util.List;

public class LeagueGroupBean {

    private boolean opflag;
    private String opmessage;
    private Alliancelist alliancelist;
    private Buyingcount buyingcount;
    private Groupbuyingcount groupbuyingcount;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public Alliancelist getAlliancelist() {
        return alliancelist;
    }

    public Buyingcount getBuyingcount() {
        return buyingcount;
    }

    public Groupbuyingcount getGroupbuyingcount() {
        return groupbuyingcount;
    }

    public static class Alliancelist {

        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }
    }

    public static class Buyingcount {

        /**
         * Text, so parse it before any arithmetic.
         */
        private String buyingcount;

        public String getBuyingcount() {
            return buyingcount;
        }
    }

    public static class Groupbuyingcount {

        private String groupbuyingcount;

        public String getGroupbuyingcount() {
            return groupbuyingcount;
        }
    }
}

/*
 * Gathers an alliance's announcement page in one reply: an opflag and a message, an isAm string,
 * the Notice header, a list of this package's Records and a list of Leaderlist members. Each part
 * has its own getter and can be null on its own. A caller that shows the header therefore must not
 * assume that records or leaders exist, and the reverse also holds.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity;

import java.util.List;

public class LeagueAnnouncementBean {

    private boolean opflag;
    private String opmessage;
    /**
     * A string, not a boolean, and the class sets no allowed values for it.
     */
    private String isAm;
    private Notice notice;
    private List<Records> records;
    private List<Leaderlist> leaderlist;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public String getIsAm() {
        return isAm;
    }

    public Notice getNotice() {
        return notice;
    }

    public List<Records> getRecords() {
        return records;
    }

    public List<Leaderlist> getLeaderlist() {
        return leaderlist;
    }

    /**
     * Header data for the alliance: image, name, pnum, noticecount, content, and a place split
     * into province, city, county, town and village fields.
     */
    public static class Notice {

        private String headimg;
        private String alliancename;
        /**
         * pnum and noticecount are text, so they need parsing before any arithmetic.
         */
        private String pnum;
        private String noticecount;
        private String content;
        private String province;
        private String city;
        private String county;
        private String town;
        private String village;

        public String getHeadimg() {
            return headimg;
        }

        public String getAlliancename() {
            return alliancename;
        }

        public String getPnum() {
            return pnum;
        }

        public String getNoticecount() {
            return noticecount;
        }

        public String getContent() {
            return content;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getTown() {
            return town;
        }

        public String getVillage() {
            return village;
        }
    }

    /**
     * One leader entry with a name, a phone number and an image, all read-only.
     */
    public static class Leaderlist {
        private String farmername;
        private String tel;
        private String headimg;

        public String getFarmername() {
            return farmername;
        }

        public String getTel() {
            return tel;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}

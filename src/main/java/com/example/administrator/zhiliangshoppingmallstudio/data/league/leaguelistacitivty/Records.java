/*
 * Holds one alliance in a list: name, image, pnum, noticecount and allianceid, all as read-only
 * text.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguelistacitivty;

public class Records {
    private String alliancename;
    private String allianceimg;
    private String pnum;
    private String noticecount;


    /**
     * The only id field in this class. Its getter is declared first, but declaration order does
     * not affect what the getters return.
     */
    private String allianceid;

    public String getAllianceid() {
        return allianceid;
    }

    public String getAlliancename() {
        return alliancename;
    }

    public String getAllianceimg() {
        return allianceimg;
    }

    public String getPnum() {
        return pnum;
    }

    public String getNoticecount() {
        return noticecount;
    }
}

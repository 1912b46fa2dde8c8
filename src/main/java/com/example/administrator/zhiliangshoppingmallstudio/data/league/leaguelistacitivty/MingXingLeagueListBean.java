/*
 * Wraps a list of alliances under opflag, opmessage and an Alliancelist holder. The items are this
 * package's Records, reached through getAlliancelist().getRecords(), and each level can be null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguelistacitivty;

import java.util.List;

public class MingXingLeagueListBean {

    private boolean opflag;
    private String opmessage;
    private Alliancelist alliancelist;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public Alliancelist getAlliancelist() {
        return alliancelist;
    }

    public static class Alliancelist {

        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }
    }
}

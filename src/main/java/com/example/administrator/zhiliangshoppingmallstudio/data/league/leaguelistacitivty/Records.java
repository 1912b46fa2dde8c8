package com.example.administrator.zhiliangshoppingmallstudio.data.league.leaguelistacitivty;

public class Records {

    private String allianceid;

    public String getAllianceid() {
        return allianceid;
    }
}

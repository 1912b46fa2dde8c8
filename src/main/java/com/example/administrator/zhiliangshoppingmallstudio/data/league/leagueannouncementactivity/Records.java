/*
 * Holds one announcement with its noticeid, content, createtime and farmername, all as read-only
 * text that stays null until it is filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.league.leagueannouncementactivity;

public class Records {
    private String noticeid;
    private String content;
    private String createtime;
    private String farmername;

    public String getNoticeid() {
        return noticeid;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFarmername() {
        return farmername;
    }
}

/*
 * Holds a sign-in reply: opflag, a timelist of Strings, nowtime, monthTime, a saveFlag and
 * integral; dates and points stay unparsed Strings, and timelist is null when the key is missing.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.signin;

import java.util.List;

public class SignInBean {

    private boolean opflag;
    private List<String> timelist;
    private String nowtime;
    private String monthTime;
    private boolean saveFlag;
    private String integral;

    public boolean isOpflag() {
        return opflag;
    }

    public List<String> getTimelist() {
        return timelist;
    }

    public String getNowtime() {
        return nowtime;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public boolean getSaveFlag() {
        return saveFlag;
    }

    public String getIntegral() {
        return integral;
    }
}

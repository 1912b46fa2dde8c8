/*
 * Carries an opflag, a message and the list of Pagehomelist sections. getPagehomelist returns the
 * stored list reference, or null when no list was set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.homefragment;

import java.util.List;

public class HomeMenuBean {

    private boolean opflag;
    private String opmessage;
    private List<Pagehomelist> pagehomelist;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public List<Pagehomelist> getPagehomelist() {
        return pagehomelist;
    }
}

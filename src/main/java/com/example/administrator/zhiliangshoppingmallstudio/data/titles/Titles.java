/*
 * Wraps the news category reply: opflag plus a list of Newscategory entries, which stays null when
 * absent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.titles;

import java.util.List;

public class Titles {

    private boolean opflag;
    private List<Newscategory> newscategory;

    public boolean getOpflag() {
        return opflag;
    }

    public List<Newscategory> getNewscategory() {
        return newscategory;
    }
}

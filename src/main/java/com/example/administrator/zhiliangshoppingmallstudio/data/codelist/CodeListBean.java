/*
 * Pairs a flag with a list of Codelist value/name pairs; getCodelist yields null when the list was
 * never set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.codelist;

import java.util.List;

public class CodeListBean {

    private boolean opflag;
    private List<Codelist> codelist;

    public boolean getOpflag() {
        return opflag;
    }

    public List<Codelist> getCodelist() {
        return codelist;
    }
}

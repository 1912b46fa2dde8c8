/*
 * Pairs a flag with a list of classification Data rows from the same package; the list reads null
 * when never set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.classification;

import java.util.List;

public class ClassIfication {

    private boolean opflag;
    private List<Data> data;

    public boolean getOpflag() {
        return opflag;
    }

    public List<Data> getData() {
        return data;
    }
}

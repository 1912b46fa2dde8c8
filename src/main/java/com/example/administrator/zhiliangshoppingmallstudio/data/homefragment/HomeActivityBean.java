/*
 * Wraps a reply made of an opflag and one nested Zlbappavtivity, which carries an id and an
 * activityurl. All of these are read-only.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.homefragment;

public class HomeActivityBean {

    /**
     * Defaults to false when it is never set, so a missing flag reads the same as an explicit
     * false.
     */
    private boolean opflag;
    private Zlbappavtivity zlbappavtivity;

    public boolean getOpflag() {
        return opflag;
    }

    public Zlbappavtivity getZlbappavtivity() {
        return zlbappavtivity;
    }

    public static class Zlbappavtivity {

        private String id;
        private String activityurl;

        public String getId() {
            return id;
        }

        public String getActivityurl() {
            return activityurl;
        }
    }
}

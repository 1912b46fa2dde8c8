/*
 * Holds the reply for the personal page: an opflag, a Data object, a cart text, a list of Banklist
 * entries, the Myinfonum counters, alliance info and a sign-in flag. Apart from signin, every
 * value can only be read through its methods once the object is filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_new;

import java.util.List;

public class MyFragmentNewBean {

    private boolean opflag;
    private Data data;
    private String cartexplain;
    private List<Banklist> banklist;
    private Myinfonum myinfonum;
    private ZlAllianceInfoBean zlAllianceInfo;
    private boolean signin;

    public boolean getOpflag() {
        return opflag;
    }

    public Data getData() {
        return data;
    }

    public String getCartexplain() {
        return cartexplain;
    }

    public List<Banklist> getBanklist() {
        return banklist;
    }

    public Myinfonum getMyinfonum() {
        return myinfonum;
    }

    public ZlAllianceInfoBean getZlAllianceInfo() {
        return zlAllianceInfo;
    }

    public boolean isSignin() {
        return signin;
    }

    /**
     * The only setter here, so signin is the one value that can be changed after the object is
     * filled.
     */
    public void setSignin(boolean signin) {
        this.signin = signin;
    }

    public static class ZlAllianceInfoBean {

        private String alliancename;
        private String allianceimg;

        public String getAlliancename() {
            return alliancename;
        }

        public String getAllianceimg() {
            return allianceimg;
        }
    }
}

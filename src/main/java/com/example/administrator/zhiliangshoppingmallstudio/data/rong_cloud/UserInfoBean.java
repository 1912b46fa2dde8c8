/*
 * Holds a user info reply: opflag plus two independent nested objects, Zlfarmerinfo with a farmer
 * id, name and head image, and Zlallianceinfo with a group id, alliance name and image.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.rong_cloud;

public class UserInfoBean {

    private boolean opflag;
    private Zlfarmerinfo zlfarmerinfo;
    private Zlallianceinfo zlallianceinfo;

    public boolean getOpflag() {
        return opflag;
    }

    public Zlfarmerinfo getZlfarmerinfo() {
        return zlfarmerinfo;
    }

    public Zlallianceinfo getZlallianceinfo() {
        return zlallianceinfo;
    }

    public static class Zlfarmerinfo {

        private String farmerid;
        private String farmername;
        private String headimg;

        public String getFarmerid() {
            return farmerid;
        }

        public String getFarmername() {
            return farmername;
        }

        public String getHeadimg() {
            return headimg;
        }
    }

    /**
     * Zlallianceinfo is filled separately from Zlfarmerinfo, so either can be null while the other
     * is present; check each before reading its strings.
     */
    public static class Zlallianceinfo {

        private String alliancegroupid;
        private String alliancename;
        private String allianceimg;

        public String getAlliancegroupid() {
            return alliancegroupid;
        }

        public String getAlliancename() {
            return alliancename;
        }

        public String getAllianceimg() {
            return allianceimg;
        }
    }
}

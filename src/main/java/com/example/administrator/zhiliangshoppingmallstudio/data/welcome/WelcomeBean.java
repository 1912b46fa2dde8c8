/*
 * Holds the welcome screen reply: opflag and a list of Entity items, each with second, imgurl and
 * visiturl Strings; second needs parsing before use as a number, and an unparsable value throws
 * NumberFormatException at that point.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.welcome;

import java.util.List;

public class WelcomeBean {

    private boolean opflag;
    private List<Entity> entity;

    public boolean getOpflag() {
        return opflag;
    }

    public List<Entity> getEntity() {
        return entity;
    }

    public static class Entity {

        private String second;
        private String imgurl;
        private String visiturl;

        public String getSecond() {
            return second;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getVisiturl() {
            return visiturl;
        }
    }
}

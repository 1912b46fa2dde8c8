/*
 * Carries one integral good in detail: an opflag plus an EntityBean with id, name, image, integral
 * cost, intro and attention text. getEntity() returns null when no entity was set, so check it
 * before reading the fields.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.integral;

public class IntegralInfoBean {

    private boolean opflag;
    private EntityBean entity;

    public boolean isOpflag() {
        return opflag;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String id;
        private String goodname;
        private String img;
        /**
         * Text, not a number, so parse it before comparing or summing.
         */
        private String integral;
        private String intro;
        private String attention;

        public String getId() {
            return id;
        }

        public String getGoodname() {
            return goodname;
        }

        public String getImg() {
            return img;
        }

        public String getIntegral() {
            return integral;
        }

        public String getIntro() {
            return intro;
        }

        public String getAttention() {
            return attention;
        }
    }
}

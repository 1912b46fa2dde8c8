/*
 * Holds one news reply: opflag, an opmessage text and a single Entity with title, publish time,
 * comment and content strings.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.news;

public class News {

    private boolean opflag;
    private String opmessage;
    private Entity entity;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Entity is one article, not a list; publishtime stays an unparsed String, and a missing
     * entity leaves getEntity returning null.
     */
    public static class Entity {

        private String newstitle;
        private String publishtime;
        private String newscomment;
        private String newscontent;

        public String getNewstitle() {
            return newstitle;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getNewscomment() {
            return newscomment;
        }

        public String getNewscontent() {
            return newscontent;
        }
    }
}

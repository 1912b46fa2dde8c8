/*
 * Holds one professor profile reply: opflag, an opmessage text and a single Entity.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.professor_list;

/**
 * getProfessorEntity 的返回：专家主页的资料
 */
public class ProfessorEntityBean {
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
     * Entity carries profile fields that a list row lacks, such as professormemo, praisenum and
     * answernum, but no id; the counts are Strings, so arithmetic on them needs parsing, and a
     * missing entity leaves getEntity returning null.
     */
    public static class Entity {
        private String professorname;
        private String headimg;
        private String title;
        private String categoryname;
        private String professormemo;
        private String praisenum;
        private String answernum;

        public String getProfessorname() {
            return professorname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getTitle() {
            return title;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getProfessormemo() {
            return professormemo;
        }

        public String getPraisenum() {
            return praisenum;
        }

        public String getAnswernum() {
            return answernum;
        }
    }
}

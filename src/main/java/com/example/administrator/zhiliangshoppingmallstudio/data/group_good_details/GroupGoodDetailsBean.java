/*
 * Aggregates a group-goods detail response: a flag and message, one Goodsinfo, lists of images,
 * comments and groups, and four boolean flags. Each list getter reads null when its list is
 * absent, and each boolean reads false. A missing flag therefore looks the same as an explicit
 * false.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_good_details;

import java.util.List;

public class GroupGoodDetailsBean {

    private boolean opflag;
    private String opmessage;
    private Goodsinfo goodsinfo;
    private List<Imglist> imglist;
    private List<Commentlist> commentlist;
    /**
     * Holds the nested Grouplist type declared below, not a class from another file.
     */
    private List<Grouplist> grouplist;
    private boolean falg;
    private boolean joinfalg;
    private boolean timefalg;
    private boolean countfalg;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public Goodsinfo getGoodsinfo() {
        return goodsinfo;
    }

    public List<Imglist> getImglist() {
        return imglist;
    }

    public List<Commentlist> getCommentlist() {
        return commentlist;
    }

    public List<Grouplist> getGrouplist() {
        return grouplist;
    }

    public boolean getFalg() {
        return falg;
    }

    public boolean getJoinfalg() {
        return joinfalg;
    }

    public boolean getTimefalg() {
        return timefalg;
    }

    public boolean getCountfalg() {
        return countfalg;
    }

    /**
     * One group within the response, keyed by allianceid, with its name, image, count and endtime
     * as Strings; count and endtime need parsing before comparison.
     */
    public static class Grouplist {
        private String allianceid;
        private String alliancename;
        private String allianceimg;
        private String count;
        private String endtime;

        public String getAllianceid() {
            return allianceid;
        }

        public String getAlliancename() {
            return alliancename;
        }

        public String getAllianceimg() {
            return allianceimg;
        }

        public String getCount() {
            return count;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}

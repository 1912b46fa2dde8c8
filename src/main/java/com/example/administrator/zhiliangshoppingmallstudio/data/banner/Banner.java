/*
 * Holds a banner response: a success flag, a message and a list of DataBean entries. Each entry
 * pairs an image with a visit target, a remark, a title and an introduction. Nothing in the class
 * assigns the fields, so their values come from outside. Unset ones read as null, and opflag reads
 * as false.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.banner;

import java.util.List;

public class Banner {

    private boolean opflag;
    private String opmessage;
    private List<DataBean> data;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String imgurl;
        private String visiturl;
        private String remark;
        private String newstitle;
        private String introduction;

        public String getImgurl() {
            return imgurl;
        }

        public String getVisiturl() {
            return visiturl;
        }

        public String getRemark() {
            return remark;
        }

        public String getNewstitle() {
            return newstitle;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}

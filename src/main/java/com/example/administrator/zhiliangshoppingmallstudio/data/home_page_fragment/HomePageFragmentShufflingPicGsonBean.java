/*
 * Holds a flag, a message and a list of slides, each with an image, visit target and remark. The
 * slides have the same shape as carousel.CarouselList but are a separate type.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.home_page_fragment;

import java.util.List;

public class HomePageFragmentShufflingPicGsonBean {

    private boolean opflag;
    private String opmessage;
    private List<DataBean> data;

    /**
     * Named isOpflag, unlike the getOpflag used by the other beans; it reads false when the flag
     * is absent.
     */
    public boolean isOpflag() {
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

        public String getImgurl() {
            return imgurl;
        }

        public String getVisiturl() {
            return visiturl;
        }

        public String getRemark() {
            return remark;
        }
    }
}

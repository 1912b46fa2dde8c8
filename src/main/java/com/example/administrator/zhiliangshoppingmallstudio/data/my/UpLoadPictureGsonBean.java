/*
 * Holds the result of a file upload as a list of OpfileuploadBean items, each with one filepath.
 * The list and each path can be null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my;

import java.util.List;

public class UpLoadPictureGsonBean {

    private List<OpfileuploadBean> opfileupload;

    public List<OpfileuploadBean> getOpfileupload() {
        return opfileupload;
    }

    public static class OpfileuploadBean {

        private String filepath;

        public String getFilepath() {
            return filepath;
        }
    }
}

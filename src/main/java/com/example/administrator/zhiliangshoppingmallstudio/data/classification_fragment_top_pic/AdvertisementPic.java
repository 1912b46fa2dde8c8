/*
 * Pairs a flag with a list of image-only Data entries from this package, not the classification
 * Data of the same name.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.classification_fragment_top_pic;

import java.util.List;

public class AdvertisementPic {

    private boolean opflag;
    private List<Data> data;

    public boolean getOpflag() {
        return opflag;
    }

    public List<Data> getData() {
        return data;
    }
}

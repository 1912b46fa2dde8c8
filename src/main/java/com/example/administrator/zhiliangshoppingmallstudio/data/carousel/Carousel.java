/*
 * Pairs a flag with a list of CarouselList items. getList yields null, not an empty list, when the
 * list was never set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.carousel;

import java.util.List;

public class Carousel {

    private boolean opflag;
    private List<CarouselList> list;

    public boolean getOpflag() {
        return opflag;
    }

    public List<CarouselList> getList() {
        return list;
    }
}

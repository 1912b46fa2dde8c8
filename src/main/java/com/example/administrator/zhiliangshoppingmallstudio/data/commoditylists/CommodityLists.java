/*
 * Nests a product Records list one level down under data, so reading it takes
 * getData().getRecords(), and either step can yield null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.commoditylists;

import java.util.List;

public class CommodityLists {

    private boolean opflag;
    private Data data;

    public boolean getOpflag() {
        return opflag;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }
    }
}

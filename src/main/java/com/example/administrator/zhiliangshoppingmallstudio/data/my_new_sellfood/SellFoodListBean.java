/*
 * Wraps the selling list reply: opflag plus a Data holding the Records of this package; data and
 * records are null when not filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_new_sellfood;

import java.util.List;

public class SellFoodListBean {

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

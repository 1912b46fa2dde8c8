/*
 * Nests this package's Records under groupbuyinglist, so a row is read via
 * getGroupbuyinglist().getRecords(), and either call may yield null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_good_list;

import java.util.List;

public class GroupGoodListBean {

    private boolean opflag;
    private Groupbuyinglist groupbuyinglist;

    public boolean getOpflag() {
        return opflag;
    }

    public Groupbuyinglist getGroupbuyinglist() {
        return groupbuyinglist;
    }

    public static class Groupbuyinglist {

        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }
    }
}

/*
 * Combines a flag, one Groupbuyinginfo summary and this package's Farmerlist entries;
 * getGroupbuyinginfo and getFarmerlist each read null when absent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_buying_online;

import java.util.List;

public class GroupBuyingOnlineBean {

    private boolean opflag;
    private Groupbuyinginfo groupbuyinginfo;
    private List<Farmerlist> farmerlist;

    public boolean getOpflag() {
        return opflag;
    }

    public Groupbuyinginfo getGroupbuyinginfo() {
        return groupbuyinginfo;
    }

    public List<Farmerlist> getFarmerlist() {
        return farmerlist;
    }
}

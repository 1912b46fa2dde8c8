/*
 * Pairs a flag with this package's Farmerlist entries, which carry a farmerid, unlike the
 * group_buying_online type.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.group_farmer;

import java.util.List;

public class FarmerBean {

    private boolean opflag;
    private List<Farmerlist> farmerlist;

    public boolean getOpflag() {
        return opflag;
    }

    public List<Farmerlist> getFarmerlist() {
        return farmerlist;
    }
}

/*
 * Holds one response that pairs a single Zlbwangngshenginfoname record with a list of
 * Zlbwangshengdetaillist records, plus a boolean flag and a message string. Gson fills it, and two
 * fields carry @SerializedName because their JSON keys differ in case from the Java field names.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.materials.materials_img;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaterialsImgBean {

    private boolean opflag;
    /**
     * The Java field may be renamed without affecting parsing, but the annotation string must
     * match the JSON key exactly or the field stays null; the same holds for the list below.
     */
    @SerializedName("zlBWangngshengInfoname")
    private Zlbwangngshenginfoname zlbwangngshenginfoname;
    private String opmessage;
    @SerializedName("zlBWangshengDetaillist")
    private List<Zlbwangshengdetaillist> zlbwangshengdetaillist;

    public void setOpflag(boolean opflag) {
        this.opflag = opflag;
    }

    public boolean getOpflag() {
        return opflag;
    }

    public void setZlbwangngshenginfoname(Zlbwangngshenginfoname zlbwangngshenginfoname) {
        this.zlbwangngshenginfoname = zlbwangngshenginfoname;
    }

    public Zlbwangngshenginfoname getZlbwangngshenginfoname() {
        return zlbwangngshenginfoname;
    }

    public void setZlbwangshengdetaillist(List<Zlbwangshengdetaillist> zlbwangshengdetaillist) {
        this.zlbwangshengdetaillist = zlbwangshengdetaillist;
    }

    public List<Zlbwangshengdetaillist> getZlbwangshengdetaillist() {
        return zlbwangshengdetaillist;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }

    public String getOpmessage() {
        return opmessage;
    }

}

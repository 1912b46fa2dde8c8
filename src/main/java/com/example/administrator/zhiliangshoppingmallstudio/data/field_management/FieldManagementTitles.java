/*
 * Gson response model whose top-level JSON object yields a success flag, a message, a grain list
 * and a nested paged category list held as Newscategorylist. Nothing is validated or computed
 * here, so absent keys leave the flag false and the other fields null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.field_management;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldManagementTitles {

    private boolean opflag;

    /**
     * The JSON key differs from the field name only in letter case, and the annotation is what
     * lets Gson bind it.
     */
    @SerializedName("newsCategorylist")
    private Newscategorylist newscategorylist;
    private String opmessage;
    private List<Grainlist> grainlist;

    public void setOpflag(boolean opflag) {
        this.opflag = opflag;
    }

    public boolean getOpflag() {
        return opflag;
    }

    public void setGrainlist(List<Grainlist> grainlist) {
        this.grainlist = grainlist;
    }

    public List<Grainlist> getGrainlist() {
        return grainlist;
    }

    public void setNewscategorylist(Newscategorylist newscategorylist) {
        this.newscategorylist = newscategorylist;
    }

    public Newscategorylist getNewscategorylist() {
        return newscategorylist;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }

    public String getOpmessage() {
        return opmessage;
    }

}

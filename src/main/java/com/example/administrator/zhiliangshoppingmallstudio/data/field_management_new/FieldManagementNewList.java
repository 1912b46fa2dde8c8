/*
 * Top-level Gson response model for the news listing: a success flag, a message, and the paged
 * list read from the NewsList key, whose capital N needs the annotation. Absent keys leave the
 * flag false and the fields null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.field_management_new;

import com.google.gson.annotations.SerializedName;

public class FieldManagementNewList {

    @SerializedName("NewsList")
    private Newslist newslist;
    private boolean opflag;
    private String opmessage;

    public void setOpflag(boolean opflag) {
        this.opflag = opflag;
    }

    public boolean getOpflag() {
        return opflag;
    }

    public void setNewslist(Newslist newslist) {
        this.newslist = newslist;
    }

    public Newslist getNewslist() {
        return newslist;
    }

    public void setOpmessage(String opmessage) {
        this.opmessage = opmessage;
    }

    public String getOpmessage() {
        return opmessage;
    }

}

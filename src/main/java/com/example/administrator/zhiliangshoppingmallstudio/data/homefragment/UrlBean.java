/*
 * Carries an opflag and one url string. opflag reads false when it is never set.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.homefragment;

public class UrlBean {

    private boolean opflag;
    private String url;

    public boolean isOpflag() {
        return opflag;
    }

    public String getUrl() {
        return url;
    }
}

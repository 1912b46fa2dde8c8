/*
 * One news category: an id and a name, readable only through getters.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.titles;

public class Newscategory {

    private String categoryid;
    private String categoryname;

    public String getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }
}

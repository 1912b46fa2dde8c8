/*
 * One member entry holding a name and a telephone string, readable only through its getters.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_new_member;

public class Records {

    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}

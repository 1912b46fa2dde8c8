/*
 * One code entry pairing codevalue with codename; both are Strings and read null until filled.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.codelist;

public class Codelist {

    private String codevalue;
    private String codename;

    public String getCodevalue() {
        return codevalue;
    }

    public String getCodename() {
        return codename;
    }
}

/*
 * A codevalue and codename pair, shaped like codelist.Codelist yet a separate, non-interchangeable
 * type.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.field_management;

public class Grainlist {

    private String codevalue;
    private String codename;

    public String getCodevalue() {
        return codevalue;
    }

    public String getCodename() {
        return codename;
    }
}

package com.example.administrator.zhiliangshoppingmallstudio.data;

import java.io.Serializable;

/**
 * One key/value row of MyResultActivity, which reads a List of them from the "data" extra.
 */
public class Pairs implements Serializable {

    private String key;
    private String value;

    public Pairs(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Holds a result code and a result message, both as plain strings, and is the object nested inside
 * the my package's Result.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my.phone;

public class Result {

    private String resultcode;
    private String resultmessage;

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultmessage(String resultmessage) {
        this.resultmessage = resultmessage;
    }

    public String getResultmessage() {
        return resultmessage;
    }

}

/*
 * Pairs an alert message with a nested result object, and has no logic beyond plain accessors. The
 * nested type is the phone package's Result, written fully qualified because it shares its simple
 * name with this class.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my;

public class Result {

    private com.example.administrator.zhiliangshoppingmallstudio.data.my.phone.Result result;
    private String alertmessage;

    public void setResult(com.example.administrator.zhiliangshoppingmallstudio.data.my.phone.Result result) {
        this.result = result;
    }

    public com.example.administrator.zhiliangshoppingmallstudio.data.my.phone.Result getResult() {
        return result;
    }

    public void setAlertmessage(String alertmessage) {
        this.alertmessage = alertmessage;
    }

    public String getAlertmessage() {
        return alertmessage;
    }

}

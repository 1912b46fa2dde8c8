/*
 * Carries a status string, a message and a ResultBean whose only field is number.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.alibank;

public class AliBankBean {

    /**
     * status is text, not a boolean or an int, so compare it as a string.
     */
    private String status;
    private String msg;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String number;

        public String getNumber() {
            return number;
        }
    }
}

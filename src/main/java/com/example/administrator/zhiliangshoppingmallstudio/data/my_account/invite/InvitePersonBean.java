/*
 * Wraps invited people as a list of this package's Records, plus pageindex, under opflag, a
 * message and data.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.invite;

import java.util.List;

public class InvitePersonBean {

    private boolean opflag;
    private String opmessage;
    private Data data;

    public boolean getOpflag() {
        return opflag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Records> records;
        /**
         * An int, so it reads 0 rather than null when it is never set.
         */
        private int pageindex;

        public List<Records> getRecords() {
            return records;
        }

        public int getPageindex() {
            return pageindex;
        }
    }
}

/*
 * Wraps a question list reply: opflag, an opmessage text and a Data whose records list holds this
 * package's Records; data and records may be null when absent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.onlinequestion;

import java.util.List;

public class OnlineQuestionBean {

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

        public List<Records> getRecords() {
            return records;
        }
    }
}

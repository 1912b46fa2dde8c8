/*
 * Wraps a professor list reply: opflag plus a Data whose records list holds this package's
 * Records; data and records may be null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.professor_list;

import java.util.List;

public class ProfessListBean {

    private boolean opflag;
    private Data data;

    public boolean getOpflag() {
        return opflag;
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

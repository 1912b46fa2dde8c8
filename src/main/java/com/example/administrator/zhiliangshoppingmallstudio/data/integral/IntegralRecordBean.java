/*
 * Models a list of integral changes: opflag, then data, then records. Each record holds a name, a
 * time and an amount, all as text.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.integral;

import java.util.List;

public class IntegralRecordBean {

    private boolean opflag;
    private DataBean data;

    public boolean isOpflag() {
        return opflag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String integralname;
            /**
             * The field and its getter are both spelled createtitme, so keep the two in step if
             * either is renamed.
             */
            private String createtitme;
            /**
             * The amount is text, so parse it before use and allow for null.
             */
            private String integralnum;

            public String getIntegralname() {
                return integralname;
            }

            public String getCreatetitme() {
                return createtitme;
            }

            public String getIntegralnum() {
                return integralnum;
            }
        }
    }
}

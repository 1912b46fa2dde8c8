/*
 * Models one page of recharge history: opflag, then data holding records and pageIndex. Each
 * RecordsBean gives an amount, a changeway, a changereason and a time, all as text.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.record;

import java.util.List;

public class RechargeRecord {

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
        /**
         * An int, so it reads 0 when absent. It is spelled pageIndex here but pageindex in
         * InvitePersonBean.
         */
        private int pageIndex;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public static class RecordsBean {

            /**
             * Text, so parse it before summing.
             */
            private String amount;
            private String changeway;
            private String changereason;
            private String ctime;

            public String getAmount() {
                return amount;
            }

            public String getChangeway() {
                return changeway;
            }

            public String getChangereason() {
                return changereason;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}

/*
 * Models one page of balance changes: opflag, then data with records and pageIndex. Each
 * RecordsBean carries a time, an amount, a balance, a reason and two more balances, prepbalance
 * and laterbalance.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.record;

import java.util.List;

public class TransactionRecord {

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
         * An int field, so it reads 0 when absent.
         */
        private int pageIndex;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public static class RecordsBean {

            private String ctime;
            private String amount;
            private String balance;
            private String changereason;
            /**
             * prepbalance, laterbalance and balance are stored separately, and this class derives
             * none of them from the others. All three are text and need parsing before arithmetic.
             */
            private String prepbalance;
            private String laterbalance;

            public String getCtime() {
                return ctime;
            }

            public String getAmount() {
                return amount;
            }

            public String getBalance() {
                return balance;
            }

            public String getChangereason() {
                return changereason;
            }

            public String getPrepbalance() {
                return prepbalance;
            }

            public String getLaterbalance() {
                return laterbalance;
            }
        }
    }
}

/*
 * Holds the server reply listing commissioners, such as name, phone, address, avatar and id,
 * nested as data.records. It has getters only.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.account;

import java.util.List;

public class ZlCommissionerBean {

    private boolean opflag;
    private DataBean data;

    public boolean isOpflag() {
        return opflag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no records field.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String headimg;
            private String name;
            private String tel;
            private String address;
            private String commissionerid;

            public String getHeadimg() {
                return headimg;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getAddress() {
                return address;
            }

            public String getCommissionerid() {
                return commissionerid;
            }
        }
    }
}

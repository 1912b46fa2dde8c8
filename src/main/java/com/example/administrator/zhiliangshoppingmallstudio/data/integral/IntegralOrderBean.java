/*
 * Models a list of integral orders: opflag, then data holding records. Each RecordsBean joins the
 * good (id, name, image, unit price), the order state and time, and the delivery contact
 * (consignee, tel, address). Every level is reached by chaining getters, and any of them may be
 * null.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.integral;

import java.util.List;

public class IntegralOrderBean {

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

            private String goodid;
            private String goodname;
            /**
             * Kept as raw text, and this class attaches no fixed set of values to it.
             */
            private String orderstatus;
            private String ctime;
            /**
             * Text rather than a number, so totals need parsing and care with null.
             */
            private String unitprice;
            private String img;
            private String tel;
            private String address;
            /**
             * consignee, tel and address are separate strings, and nothing here joins or checks
             * them.
             */
            private String consignee;

            public String getGoodid() {
                return goodid;
            }

            public String getGoodname() {
                return goodname;
            }

            public String getOrderstatus() {
                return orderstatus;
            }

            public String getCtime() {
                return ctime;
            }

            public String getUnitprice() {
                return unitprice;
            }

            public String getImg() {
                return img;
            }

            public String getTel() {
                return tel;
            }

            public String getAddress() {
                return address;
            }

            public String getConsignee() {
                return consignee;
            }
        }
    }
}

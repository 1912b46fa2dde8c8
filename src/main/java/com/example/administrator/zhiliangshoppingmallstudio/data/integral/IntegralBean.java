/*
 * Models a reply of integral goods in three levels: opflag, then data, then a records list of
 * RecordsBean items, each with an id, a name, an integral value and an image. Callers reach an
 * item through getData().getRecords(), and any level can be null if it was absent.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.integral;

import java.util.List;

public class IntegralBean {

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

            private String id;
            private String goodname;
            /**
             * Held as text, so any arithmetic needs parsing, and a null or non-numeric value must
             * be handled first.
             */
            private String integral;
            private String img;

            public String getId() {
                return id;
            }

            public String getGoodname() {
                return goodname;
            }

            public String getIntegral() {
                return integral;
            }

            public String getImg() {
                return img;
            }
        }
    }
}

/*
 * Read-only address-list response nested three deep: data holds a DataBean, whose records list
 * holds RecordsBean entries. Reaching one address takes getData().getRecords().get(i), and both
 * getData and getRecords can yield null. RecordsBean carries the same address, statue and region
 * fields as AddressListEntity, but its other fields are named contactsuser, contactstel and id.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.edit_order;

import java.util.List;

public class AddressListGsonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * No setters exist, so a RecordsBean cannot be edited in place; AddressListEntity is the
         * mutable type with the matching region fields.
         */
        public static class RecordsBean {

            private String id;
            private String contactsuser;
            private String contactstel;
            private String address;
            private String statue;
            /**
             * Each region level comes as a value plus a name field, like province and
             * provincename, both Strings.
             */
            private String province;
            private String provincename;
            private String city;
            private String cityname;
            private String county;
            private String countyname;
            private String village;
            private String villagename;

            public String getId() {
                return id;
            }

            public String getContactsuser() {
                return contactsuser;
            }

            public String getContactstel() {
                return contactstel;
            }

            public String getAddress() {
                return address;
            }

            public String getStatue() {
                return statue;
            }

            public String getProvince() {
                return province;
            }

            public String getProvincename() {
                return provincename;
            }

            public String getCity() {
                return city;
            }

            public String getCityname() {
                return cityname;
            }

            public String getCounty() {
                return county;
            }

            public String getCountyname() {
                return countyname;
            }

            public String getVillage() {
                return village;
            }

            public String getVillagename() {
                return villagename;
            }
        }
    }
}

/*
 * Carries an opflag and one payment EntityBean with a pay type, an amount, a time and a serial,
 * all as text.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.pay;

public class PayWeiXinBean {

    private boolean opflag;
    private EntityBean entity;

    public boolean isOpflag() {
        return opflag;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String paytype;
        /**
         * The amount is text, so parse it before arithmetic and handle null.
         */
        private String payamount;
        private String ctime;
        /**
         * serial is held as given, and nothing here checks its form.
         */
        private String serial;

        public String getPaytype() {
            return paytype;
        }

        public String getPayamount() {
            return payamount;
        }

        public String getCtime() {
            return ctime;
        }

        public String getSerial() {
            return serial;
        }
    }
}

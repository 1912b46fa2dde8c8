/*
 * Holds account values (a flag string, integral and two balance strings) plus a list of
 * BindCardInfoListBean entries, on top of whatever OpFlagGsonBean supplies. The nested
 * BindCardInfoListBean is a static, Serializable class with three constructors, a payType that
 * starts at 3 and an isChecked flag that starts false. The extra constructors let callers build
 * entries by hand alongside those filled by setters.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.account;

import com.example.administrator.zhiliangshoppingmallstudio.http.OpFlagGsonBean;

/**
 * 类描述：我的账户
 */

public class MyAccountBean extends OpFlagGsonBean{

    /**
     * Because the field itself is named setPayPassFlag, its setter becomes setSetPayPassFlag;
     * renaming the field changes the names of both accessors.
     */
    private String setPayPassFlag;
    private String integral;
    private String withdrawnbalance;
    private String frozenbalance;
    private java.util.List<BindCardInfoListBean> BindCardInfoList;

    public String getSetPayPassFlag() {
        return setPayPassFlag;
    }

    public void setSetPayPassFlag(String setPayPassFlag) {
        this.setPayPassFlag = setPayPassFlag;
    }

    public java.util.List<BindCardInfoListBean> getBindCardInfoList() {
        return BindCardInfoList;
    }

    public void setBindCardInfoList(java.util.List<BindCardInfoListBean> BindCardInfoList) {
        this.BindCardInfoList = BindCardInfoList;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getWithdrawnbalance() {
        return withdrawnbalance;
    }

    public void setWithdrawnbalance(String withdrawnbalance) {
        this.withdrawnbalance = withdrawnbalance;
    }

    public String getFrozenbalance() {
        return frozenbalance;
    }

    public void setFrozenbalance(String frozenbalance) {
        this.frozenbalance = frozenbalance;
    }

    /**
     * Static, so entries can be created without an outer MyAccountBean; Serializable with no
     * serialVersionUID, so changing its fields breaks reading previously serialized entries.
     */
    public static class BindCardInfoListBean implements java.io.Serializable {

        /* 绑定银行卡id */
        private String bindBankAcctId;
        private String bankNo;
        private String bankName;
        /**
         * payType stays 3 only with the no-argument constructor; both other constructors overwrite
         * it, so new BindCardInfoListBean("name", 1) ends with payType 1.
         */
        private int payType = 3;
        private String bankAcctNo;
        private String cardNature;
        private String bankAcctName;
        private String bankBalance;
        /**
         * isChecked starts false and changes only through setChecked; being a plain non-transient
         * field, it is serialized along with the rest of the entry.
         */
        private boolean isChecked = false;
        private String cardNatureName;

        public BindCardInfoListBean() {
        }

        public BindCardInfoListBean(String bankName, int payType) {
            this.bankName = bankName;
            this.payType = payType;
        }

        public BindCardInfoListBean(String bankName, String bankNo, String bankBalance, int payType) {
            this.bankName = bankName;
            this.bankNo = bankNo;
            this.payType = payType;
            this.bankBalance = bankBalance;
        }

        public String getBindBankAcctId() {
            return bindBankAcctId;
        }

        public void setBindBankAcctId(String bindBankAcctId) {
            this.bindBankAcctId = bindBankAcctId;
        }

        public String getBankAcctNo() {
            return bankAcctNo;
        }

        public void setBankAcctNo(String bankAcctNo) {
            this.bankAcctNo = bankAcctNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNature() {
            return cardNature;
        }

        public void setCardNature(String cardNature) {
            this.cardNature = cardNature;
        }

        public String getCardNatureName() {
            return cardNatureName;
        }

        public void setCardNatureName(String cardNatureName) {
            this.cardNatureName = cardNatureName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getBankAcctName() {
            return bankAcctName;
        }

        public void setBankAcctName(String bankAcctName) {
            this.bankAcctName = bankAcctName;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getBankBalance() {
            return bankBalance;
        }

        public void setBankBalance(String bankBalance) {
            this.bankBalance = bankBalance;
        }
    }
}

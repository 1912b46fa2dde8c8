package com.example.administrator.zhiliangshoppingmallstudio.data.my_new;

import java.io.Serializable;

/**
 * A bank the user can pick. The bank picker of MyWithdrawalsAddBankActivity labels each option
 * with toString(), so that returns the bank name.
 */
public class Banklist implements Serializable {

    private String bankname;
    private String bankcode;

    public String getBankname() {
        return bankname;
    }

    public String getBankcode() {
        return bankcode;
    }

    @Override
    public String toString() {
        return bankname;
    }
}

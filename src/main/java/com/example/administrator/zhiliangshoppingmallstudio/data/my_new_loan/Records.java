/*
 * One loan row with number, repayment date, amount, creation time and status label, all kept as
 * unparsed Strings, so dates and amount need converting before any calculation or sorting.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_new_loan;

public class Records {

    private String loannum;
    private String repaymentdate;
    private String amount;
    private String ctime;
    private String loanstatusname;

    public String getLoannum() {
        return loannum;
    }

    public String getRepaymentdate() {
        return repaymentdate;
    }

    public String getAmount() {
        return amount;
    }

    public String getCtime() {
        return ctime;
    }

    public String getLoanstatusname() {
        return loanstatusname;
    }
}

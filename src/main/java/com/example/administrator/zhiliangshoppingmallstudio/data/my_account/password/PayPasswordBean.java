/*
 * Carries a reply made of a string flag, a message and a UsersignBean that holds certNo and
 * userName.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.my_account.password;

public class PayPasswordBean {

    /**
     * Unlike the boolean opflag of the other replies here, this flag is text, so compare it as a
     * string.
     */
    private String flag;
    private String opmessage;
    private UsersignBean usersign;

    public String getFlag() {
        return flag;
    }

    public String getOpmessage() {
        return opmessage;
    }

    public UsersignBean getUsersign() {
        return usersign;
    }

    public static class UsersignBean {

        private String certNo;
        private String userName;

        public String getCertNo() {
            return certNo;
        }

        public String getUserName() {
            return userName;
        }
    }
}

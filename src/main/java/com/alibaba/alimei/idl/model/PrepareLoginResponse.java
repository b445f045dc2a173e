package com.alibaba.alimei.idl.model;

/**
 * How the account is to log in (loginMode, one of LoginMode's values) and, for a single sign-on,
 * its ticket.
 */
public class PrepareLoginResponse {
    public int loginMode;
    public String ticket;

    public enum LoginMode {
        AUTO_LOGIN(0),
        SSO_TICKET(1);

        private final int value;

        LoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

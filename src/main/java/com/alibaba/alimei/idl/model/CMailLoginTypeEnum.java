package com.alibaba.alimei.idl.model;

/**
 * How a mail account logs in, in order: the lower, the more the app does by itself.
 */
public final class CMailLoginTypeEnum {
    public static final int AUTO_LOGIN = 0;
    public static final int ONE_CLICK_LOGIN = 1;
    public static final int PASSWORD_LOGIN = 2;
    public static final int THIRD_PARTY_MAIL_LOGIN = 3;

    private CMailLoginTypeEnum() {
    }
}

package com.alibaba.android.dingtalk.userbase;

/**
 * The entries of the user module that the org or the account may switch off, by their config key.
 */
public enum UserEntryItemEnum {
    /** The moments (circle) entry of the contacts and mine pages. */
    CONTACT_CYCLE("contact_cycle");

    public final String key;

    UserEntryItemEnum(String key) {
        this.key = key;
    }
}

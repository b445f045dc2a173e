package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A contact from the phone's address book as the app keeps it: the matched user, the name and
 * its pinyin, the number and whether the person uses the app.
 */
public class LocalContactObject implements Serializable {
    public long uid;
    public String name;
    public String pinyin;
    public String phoneNumber;
    public Boolean isActive;
}

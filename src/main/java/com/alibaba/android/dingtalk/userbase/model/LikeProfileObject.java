package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * One like of a profile: who liked it and when.
 */
public class LikeProfileObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The uid of the person who liked the profile. */
    public long optUid;
    public String optNick;
    public String optAvatarMediaId;
    /** When the like was given, in milliseconds. */
    public long createTimestamp;
}

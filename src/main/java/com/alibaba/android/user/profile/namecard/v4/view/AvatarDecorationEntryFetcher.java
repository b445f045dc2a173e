package com.alibaba.android.user.profile.namecard.v4.view;

import java.io.Serializable;

/**
 * Lets the avatar preview look up the avatar frame the user wears (by the user's identity).
 */
public class AvatarDecorationEntryFetcher implements Serializable {
    private static final long serialVersionUID = 1L;

    public final long uid;
    public final String uidCipher;
    public final String mobile;
    public final String stateCode;

    public AvatarDecorationEntryFetcher(long uid, String uidCipher, String mobile, String stateCode) {
        this.uid = uid;
        this.uidCipher = uidCipher;
        this.mobile = mobile;
        this.stateCode = stateCode;
    }
}

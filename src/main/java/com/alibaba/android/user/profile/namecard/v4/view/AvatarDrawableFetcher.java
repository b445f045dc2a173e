package com.alibaba.android.user.profile.namecard.v4.view;

import java.io.Serializable;

/**
 * Lets the avatar preview draw the initials avatar of the nick when there is no picture.
 */
public class AvatarDrawableFetcher implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String nick;

    public AvatarDrawableFetcher(String nick) {
        this.nick = nick;
    }
}

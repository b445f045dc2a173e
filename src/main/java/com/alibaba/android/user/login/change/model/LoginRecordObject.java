package com.alibaba.android.user.login.change.model;

/**
 * An account that signed in on this device, as the login records keep it for switching and
 * logging in again: its open id, and the nick and avatar it had then.
 */
public class LoginRecordObject {
    public long openId;
    public String nick;
    public String mediaId;
    /** The login group (org realm) the account last signed in under; null for none. */
    public String groupId;

    public LoginRecordObject() {
    }

    public LoginRecordObject(long openId, String nick, String mediaId) {
        this.openId = openId;
        this.nick = nick;
        this.mediaId = mediaId;
    }
}

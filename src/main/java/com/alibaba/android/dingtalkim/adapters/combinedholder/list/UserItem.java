package com.alibaba.android.dingtalkim.adapters.combinedholder.list;

/**
 * One entry of a template card's user list: a member's name and avatar.
 */
public class UserItem {
    public final long uid;
    public final String name;
    public final String avatarMediaId;

    public UserItem(long uid, String name, String avatarMediaId) {
        this.uid = uid;
        this.name = name;
        this.avatarMediaId = avatarMediaId;
    }

    /** The page a tap on the entry opens; null for none. */
    public String getUrl() {
        return null;
    }
}

/*
 * Stand-in for the IM client library's group nickname (outside code, not served by any
 * registry): the name and icon a member uses inside one group.
 */
package com.alibaba.wukong.im;

public class GroupNickObject {
    private final long openId;
    private final String groupNick;
    private final String groupNickPinyin;
    private final String groupIcon;

    public GroupNickObject(long openId, String groupNick, String groupNickPinyin, String groupIcon) {
        this.openId = openId;
        this.groupNick = groupNick;
        this.groupNickPinyin = groupNickPinyin;
        this.groupIcon = groupIcon;
    }

    public long getOpenId() {
        return openId;
    }

    public String getGroupNick() {
        return groupNick;
    }

    public String getGroupNickPinyin() {
        return groupNickPinyin;
    }

    public String getGroupIcon() {
        return groupIcon;
    }
}

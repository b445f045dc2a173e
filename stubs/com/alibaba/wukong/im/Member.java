/*
 * Stand-in for the IM client library's conversation member (outside code, not served by any
 * registry), as Conversation.getMembers hands them out.
 */
package com.alibaba.wukong.im;

public class Member {
    /** What a member may do in a group. */
    public enum RoleType {
        MASTER,
        ADMIN,
        NORMAL
    }

    final long openId;
    final RoleType roleType;

    Member(long openId, RoleType roleType) {
        this.openId = openId;
        this.roleType = roleType;
    }

    /** The member's user id. */
    public long openId() {
        return openId;
    }

    public RoleType roleType() {
        return roleType;
    }
}

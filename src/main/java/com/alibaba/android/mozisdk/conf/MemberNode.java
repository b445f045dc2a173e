package com.alibaba.android.mozisdk.conf;

/** A place of the meeting's video layout that shows one member. */
public class MemberNode {
    private final ConfMember member;

    public MemberNode(ConfMember member) {
        this.member = member;
    }

    /** The member shown here. */
    public ConfMember getMember() {
        return member;
    }
}

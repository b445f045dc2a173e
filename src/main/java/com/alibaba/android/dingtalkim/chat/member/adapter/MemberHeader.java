package com.alibaba.android.dingtalkim.chat.member.adapter;

/** A header row above the member list: its title. */
public class MemberHeader {
    public String title;

    public MemberHeader() {
    }

    public MemberHeader(String title) {
        this.title = title;
    }
}

/*
 * Stand-in for the IM client library's conversation domains (outside code, not served by any
 * registry): the space a conversation list belongs to.
 */
package com.alibaba.wukong.im.conversation;

public enum SubDomain {
    /** The ordinary conversation list. */
    STANDARD("standard");

    private final String name;

    SubDomain(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Stand-in for the IM client library's conversation title hook (outside code, not served by any
 * registry): asks the app whether a conversation may show the alias the user gave it.
 */
package com.alibaba.wukong.im;

public interface IConvTitleModifyCallback {
    boolean onAllowAliasTitle(Conversation conversation);
}

package com.alibaba.android.dingtalkim.base.onebox;

/**
 * Runs the one-box (the card area over a group chat) of a conversation.
 */
public interface IBoxCenter {
}

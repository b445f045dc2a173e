package com.alibaba.android.dingtalkim.base.msgsearch;

/**
 * Shows a found message in a message-search list.
 */
public interface IMsgViewHolder {
}

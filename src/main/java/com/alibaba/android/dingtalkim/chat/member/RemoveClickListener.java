/*
 * Callback that receives one group member taken out of a selection.
 */
package com.alibaba.android.dingtalkim.chat.member;

import unnamed.GroupMember;

/**
 * 移除
 */
public interface RemoveClickListener {

    void remove(GroupMember groupMember);

}

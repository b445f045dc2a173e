/*
 * Callback run when a selection is confirmed, given the clicked view and selected members.
 */
package com.alibaba.android.dingtalkim.chat.member;

import android.view.View;

import java.util.List;

import unnamed.GroupMember;

/**
 * 确定
 */
public interface EnsureClickListener {

    void onClick(View view, List<GroupMember> selected);

}

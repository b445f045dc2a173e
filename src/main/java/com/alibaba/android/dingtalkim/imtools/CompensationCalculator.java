package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationListener2;

import java.util.List;

/**
 * A conversation listener for pages that make up for list changes they missed: each kind of
 * change does nothing unless a subclass overrides it.
 */
public abstract class CompensationCalculator implements ConversationListener2 {
    @Override
    public void onAdded(List<Conversation> conversations) {
    }

    @Override
    public void onRemoved(List<Conversation> conversations) {
    }

    @Override
    public void onRefreshed(List<Conversation> conversations) {
    }
}

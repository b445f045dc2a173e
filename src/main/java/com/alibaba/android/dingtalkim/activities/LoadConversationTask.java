/*
 * Starts the asynchronous realm check for the conversation of the screenshot action's activity;
 * the answer goes to a RealmCheckCallback that refers back to this task.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.BurnChatSupport;

/**
 * Checks whether the current conversation is a realm conversation.
 */
public class LoadConversationTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final ScreenshotActionRunner owner;

    public LoadConversationTask(ScreenshotActionRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-714569496")) {
            surgeon.surgeon$dispatch("-714569496", new Object[]{this});
        } else {
            // The callback reads the activity and target back through this task's owner and its
            // action.
            BurnChatSupport.isRealmConversation(owner.action.activity.getConversation(), new RealmCheckCallback(this));
        }
    }
}

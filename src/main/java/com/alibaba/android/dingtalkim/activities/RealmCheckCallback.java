/*
 * Passes the answer of the asynchronous realm check back to the chat activity, together with the
 * screenshot action's target, through handleRealmCheck. It reaches both through the task that
 * started the check, that task's owner and the owner's action.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;

import unnamed.Logger;

/**
 * realm check callback
 */
public class RealmCheckCallback implements Callback<Boolean> {
    private static transient ISurgeon $surgeonFlag;
    public final LoadConversationTask task;

    public RealmCheckCallback(LoadConversationTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "470645265")) {
            surgeon.surgeon$dispatch("470645265", new Object[]{this, aBoolean});
            return;
        }
        ScreenshotAction action = task.owner.action;
        // A null answer counts as false, so handleRealmCheck always gets a plain boolean.
        ChatMsgActivity.handleRealmCheck(action.activity, action.target, aBoolean == null ? false : aBoolean.booleanValue());
    }

    @Override
    public void onException(String code, String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9960068")) {
            surgeon.surgeon$dispatch("9960068", new Object[]{this, code, reason});
            return;
        }
        // A failed check is logged and then handled like a false answer, so handleRealmCheck is
        // still called.
        Logger.log(ChatMsgActivity.LOG_TAG, StringUtils.join("screenshot isRealmConversation failed,", code, reason));
        ScreenshotAction action = task.owner.action;
        ChatMsgActivity.handleRealmCheck(action.activity, action.target, false);
    }

    @Override
    public void onProgress(Boolean aBoolean, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1096136044")) {
            surgeon.surgeon$dispatch("-1096136044", new Object[]{this, aBoolean, Integer.valueOf(i)});
        }
    }
}

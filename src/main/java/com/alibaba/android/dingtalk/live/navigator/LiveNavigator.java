package com.alibaba.android.dingtalk.live.navigator;

import android.app.Activity;
import android.content.Context;

import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the live module's pages by their routes.
 */
public final class LiveNavigator {
    static final String LOTTERY_NOTES_ROUTE = "dingtalk://dingtalkclient/page/live_lottery_notes";
    static final String LIVE_ASSISTANT_ROUTE = "dingtalk://dingtalkclient/page/live_assistant";

    private LiveNavigator() {
    }

    /** The notes of a live lottery: its rules. */
    public static void openLotteryNotes(Context context) {
        if (context != null) {
            new Navigator(context).to(LOTTERY_NOTES_ROUTE);
        }
    }

    /** The live assistant, where winners claim their prizes; no activity, nothing opens. */
    public static void openLiveAssistant(Activity activity) {
        if (activity != null) {
            new Navigator(activity).to(LIVE_ASSISTANT_ROUTE);
        }
    }
}

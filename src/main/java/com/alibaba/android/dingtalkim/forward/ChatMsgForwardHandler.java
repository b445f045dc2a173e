/*
 * Records the outcome of forwards for one conversation id, as reported by local broadcast.
 * register() hooks the receiver to the app's LocalBroadcastManager, the receiver keeps the success
 * flag of each matching broadcast, and destroy() unhooks it; after destroy, register may be called
 * again.
 */
package com.alibaba.android.dingtalkim.forward;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.Logger;

/**
 * Listens, while a chat is open, for the end of forwards made from it (broadcast
 * {@link #ACTION_FORWARD_RESULT} with the source conversation id and whether it succeeded).
 */
public class ChatMsgForwardHandler {
    public static final String ACTION_FORWARD_RESULT = "com.workapp.action.forward_result";
    public static final String EXTRA_CID = "cid";
    public static final String EXTRA_SUCCESS = "success";

    private final Activity activity;
    private final String cid;
    private final long seed;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other conversations are ignored. TextUtils.equals counts two nulls as
            // equal, so with a null cid a broadcast lacking the cid extra is taken.
            if (intent == null || !TextUtils.equals(cid, intent.getStringExtra(EXTRA_CID))) {
                return;
            }
            // A missing success extra counts as failure, and each matching broadcast overwrites
            // the previous result.
            lastSucceeded = intent.getBooleanExtra(EXTRA_SUCCESS, false);
            Logger.i("ChatMsgForwardHandler", "forward from " + cid + " done, success=" + lastSucceeded);
        }
    };
    private boolean registered;
    private Boolean lastSucceeded;

    public ChatMsgForwardHandler(Activity activity, String cid, long seed) {
        this.activity = activity;
        this.cid = cid;
        this.seed = seed;
    }

    public void register() {
        // The flag keeps a second call from adding the receiver twice; with no activity nothing is
        // registered, so destroy then does nothing.
        if (registered || activity == null) {
            return;
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_FORWARD_RESULT));
        registered = true;
    }

    /** Whether the last forward from this chat succeeded; null before any finished. */
    public Boolean getLastResult() {
        return lastSucceeded;
    }

    public long getSeed() {
        return seed;
    }

    public void destroy() {
        if (registered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            registered = false;
        }
    }
}

/*
 * Opens the IM forward page as a conversation picker and reports which conversation the user
 * chose. The constructor registers a local broadcast receiver. show() stamps a time-based seed
 * into the page's bundle. The receiver accepts only FORWARD broadcasts that carry that same seed,
 * clears it so each pick is delivered at most once, and passes a non-empty conversation id to the
 * listener. release() unregisters the receiver and drops the listener.
 */
package com.alibaba.android.teleconf.mozi.biz.language.si;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.AppContextHolder;
import unnamed.StringTools;

public class SiConversationSelector {
    /**
     * Set to null by release(), so later broadcasts reach no callback.
     */
    public OnConversationChooseListener listener;
    public BroadcastReceiver receiver;
    /**
     * 0 means no pick is pending. show() sets it to the current time in millis, and it is reset to
     * 0 when a matching result arrives.
     */
    public long menuSeed;

    public interface OnConversationChooseListener {
        /**
         * 所选择的会话的id
         *
         * @param cid 会话id
         */
        void onChosen(String cid);
    }

    public SiConversationSelector(OnConversationChooseListener clickListener) {
        listener = clickListener;
        registerReceiver();
    }

    public final void registerReceiver() {
        // Without this guard a second call would register another receiver, and one broadcast
        // would fire onChosen twice.
        if(receiver != null){
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "com.workapp.conversation.FORWARD"
                    .equals(intent.getAction())) {

                    // The default is 0, so a broadcast without the seed never matches, because the
                    // check below also requires a non-zero menuSeed.
                    long menuId = intent.getLongExtra("intent_key_menu_seed", 0L);
                    // only accept the result of the page opened by this selector
                    if (0L != menuSeed && menuId == menuSeed) {
                        // The seed is cleared before the id is checked, so a matching result with
                        // an empty id still ends the pending pick. A repeated broadcast with the
                        // same seed is then ignored.
                        menuSeed = 0L;
                        final String conversationId = intent.getStringExtra("conversation_id");
                        DDLog.e("SiConversationSelector", StringTools.concat("onChosen cid empty:", String.valueOf(TextUtils.isEmpty(conversationId))));
                        if (TextUtils.isEmpty(conversationId)) {
                            return;
                        }
                        if (listener != null) {
                            listener.onChosen(conversationId);
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.conversation.FORWARD");
        // Only broadcasts sent inside this app process through LocalBroadcastManager reach this
        // receiver.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
            .registerReceiver(receiver, intentFilter);
    }


    /**
     * After this, no choice is delivered. Results from later show() calls are dropped unless
     * registerReceiver() is called again.
     */
    public void release() {
        if (null != receiver) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                .unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    /**
     * 展示单聊/群聊列表
     *
     * @param context 上下文
     */
    public void show(Context context) {
        if (null == context) {
            return;
        }

        final Bundle forwardBundle = new Bundle();

        // Each call overwrites the seed, so only the most recently opened page counts. For
        // example, if show() runs at 1000 and again at 2000, a result tagged 1000 no longer
        // matches.
        menuSeed = System.currentTimeMillis();

        forwardBundle.putInt("intent_key_pick_conv_choose_mode", 1);
        forwardBundle.putInt("intent_key_im_forward_mode", 2);
        forwardBundle.putBoolean("from_share", true);
        forwardBundle.putBoolean("intent_key_im_forward_hide_edittext", true);
        forwardBundle.putBoolean("intent_key_im_forward_hide_success_toast",true);
        // The receiver compares this value with the intent_key_menu_seed extra of the FORWARD
        // broadcast.
        forwardBundle.putLong("intent_key_menu_seed", menuSeed);

        DDLog.e("SiConversationSelector", "showConversationSelectPage");

        IMInterface.getInstance().nav2MsgForwardPage(context, null, forwardBundle);
    }

}

/*
 * Takes the conversation found for a picture send, sets up the sender for it, and either asks the
 * user to confirm on the given page or goes straight to the send path when there is no live page
 * to ask on. The result listener is attached to the sender before any send can start, and every
 * way out of the dialog reaches the callback: confirm goes on to the send, while the cancel button
 * and dismissing the dialog both report the same cancel error. Lookup failures pass through
 * unchanged.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkim.base.model.SendPictureParams;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;

import java.util.Map;

import unnamed.R;

/**
 * Sends a picture into a conversation once the conversation is found: with a page to show it on,
 * the user confirms first; the callback hears whether the picture went out.
 */
public class PictureSendCallback implements Callback<Conversation> {
    public final IMInterfaceImpl impl;
    public final Callback<Void> callback;
    public final String conversationId;
    public final SendPictureParams options;
    public final Activity activity;
    /** The picture file. */
    public final String content;
    public final Map<String, String> extra;

    public PictureSendCallback(IMInterfaceImpl impl, Callback<Void> callback, String conversationId, SendPictureParams options,
                               Activity activity, String content, Map<String, String> extra) {
        this.impl = impl;
        this.callback = callback;
        this.conversationId = conversationId;
        this.options = options;
        this.activity = activity;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        ChatMessageSender sender = new ChatMessageSender(conversation);
        // The result listener must be on the sender before the dialog listener can start a send,
        // or the outcome would not reach the callback.
        sender.setChatSenderListener(new ChatSenderResultListener(this, conversation));
        final ForwardDialogListener listener = new ForwardDialogListener(this, sender);
        // With no page, or one already closing, no dialog can be shown, so the send proceeds
        // without confirmation.
        if (activity == null || activity.isFinishing()) {
            listener.onPositiveClick(null);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.im_forward_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onPositiveClick(null))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    listener.onNegativeClick();
                    CallbackUtils.onException(callback, "-1002", "send picture cancelled");
                })
                .setOnCancelListener(dialog -> {
                    listener.onNegativeClick();
                    CallbackUtils.onException(callback, "-1002", "send picture cancelled");
                })
                .show();
    }

    @Override
    public void onException(String code, String reason) {
        // A failed lookup goes to the callback with the library's own code and reason.
        CallbackUtils.onException(callback, code, reason);
    }

    @Override
    public void onProgress(Conversation data, int progress) {
    }
}

package com.alibaba.android.dingtalkim.chat.editmsg;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.wukong.im.Message;

import unnamed.EditMsgDraftUtils;
import unnamed.R;

/**
 * Asked before editing a message whose last edit was not sent: go on from the unsent draft, or
 * edit the message afresh. Without a draft to go on from, the fresh edit starts at once.
 */
public final class EditMsgRetryDialog {

    /** Hears the choice. */
    public interface OnEditMsgRetryListener {
        void onReedit(Message message);

        void onUseDraft(Message message, EditMsgDraftModel model);
    }

    private EditMsgRetryDialog() {
    }

    public static void show(Activity activity, final Message message, final OnEditMsgRetryListener listener) {
        if (activity == null || message == null || listener == null || activity.isFinishing()) {
            return;
        }
        final EditMsgDraftModel draft = EditMsgDraftUtils.getEditDraft(message);
        if (draft == null || TextUtils.isEmpty(draft.getRichEditText())) {
            listener.onReedit(message);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.im_edit_msg_retry_title)
                .setMessage(R.string.im_edit_msg_retry_message)
                .setPositiveButton(R.string.im_edit_msg_retry_use_draft, (dialog, which) -> listener.onUseDraft(message, draft))
                .setNegativeButton(R.string.im_edit_msg_retry_reedit, (dialog, which) -> listener.onReedit(message))
                .show();
    }
}

package com.alibaba.android.dingtalkim.forward;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.AppLogger;
import unnamed.R;

/**
 * Forwards something (a message, a cloud-space file) into a conversation the user picked: asks
 * first in a dialog unless told to forward directly, then sends the copy. Subclasses make the
 * message to send.
 */
public abstract class BaseForwardHandler {
    /** Hears the user's answer to the forward dialog. */
    public interface OnForwardDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private OnForwardDialogClickListener dialogClickListener;
    private boolean forwardDirectly;
    private boolean finishPageOnForward = true;

    /** The message that goes to the conversation; null when there is nothing to forward. */
    protected abstract Message buildForwardMessage();

    public void setOnForwardDialogClickListener(OnForwardDialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    /** Forward without asking: the dialog is still shown once, as the confirmation of the forward. */
    public void setForwardDirectly(boolean forwardDirectly) {
        this.forwardDirectly = forwardDirectly;
    }

    /** Whether the page that started the forward closes once it is done. */
    public void setFinishPageOnForward(boolean finish) {
        this.finishPageOnForward = finish;
    }

    /** Whether a dialog asks before the forward; when not, the forward is done at once. */
    public boolean isShowForwardDialog() {
        return !forwardDirectly;
    }

    /**
     * Forwards into the conversation: at once, or after the user confirms the dialog. The
     * callback, when given, hears the sent copy.
     */
    public void share2SingleConversation(final Activity activity, final DingtalkConversation target,
                                         final Callback<Message> callback) {
        final Conversation conversation = target == null ? null : target.mConversation;
        if (conversation == null || activity == null) {
            return;
        }
        if (!isShowForwardDialog()) {
            forward(activity, conversation, callback);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.im_forward_confirm)
                .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                    forward(activity, conversation, callback);
                    if (dialogClickListener != null) {
                        dialogClickListener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (DialogInterface dialog, int which) -> {
                    if (dialogClickListener != null) {
                        dialogClickListener.onCancel();
                    }
                })
                .show();
    }

    private void forward(Activity activity, Conversation conversation, Callback<Message> callback) {
        Message copy = buildForwardMessage();
        if (copy == null) {
            AppLogger.warn("im", "BaseForwardHandler", "nothing to forward");
            return;
        }
        copy.sendTo(conversation, callback);
        if (finishPageOnForward && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

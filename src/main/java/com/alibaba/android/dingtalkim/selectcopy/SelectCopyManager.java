package com.alibaba.android.dingtalkim.selectcopy;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

import java.lang.ref.WeakReference;

/**
 * The text selection of the chat list: at most one message text is selected at a time, shown
 * with a background colour over the selected text. A new selection or dismiss() clears the
 * previous one.
 */
public final class SelectCopyManager {
    private static final SelectCopyManager INSTANCE = new SelectCopyManager();

    private WeakReference<TextView> selectedView;
    private BackgroundColorSpan selectionSpan;
    private Message selectedMessage;

    private SelectCopyManager() {
    }

    public static SelectCopyManager getInstance() {
        return INSTANCE;
    }

    /** Whether messages can be selected for copying: the manager is built in, so always. */
    public boolean isEnabled() {
        return true;
    }

    /** Whether a selection is shown now. */
    public boolean isActive() {
        return selectedView != null && selectedView.get() != null;
    }

    /** Selects all of the view's text in the given colour; false when it has no text. */
    public boolean createSelection(TextView content, Message message, int bgColor) {
        if (content == null || content.getText() == null || content.getText().length() == 0) {
            return false;
        }
        dismiss();
        CharSequence text = content.getText();
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        selectionSpan = new BackgroundColorSpan(bgColor);
        spannable.setSpan(selectionSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spannable != text) {
            content.setText(spannable, TextView.BufferType.SPANNABLE);
        }
        selectedView = new WeakReference<>(content);
        selectedMessage = message;
        return true;
    }

    /** The message whose text is selected, if any. */
    public Message getSelectedMessage() {
        return isActive() ? selectedMessage : null;
    }

    /** Clears the shown selection. */
    public void dismiss() {
        TextView view = selectedView != null ? selectedView.get() : null;
        if (view != null && selectionSpan != null && view.getText() instanceof Spannable) {
            ((Spannable) view.getText()).removeSpan(selectionSpan);
            view.invalidate();
        }
        selectedView = null;
        selectionSpan = null;
        selectedMessage = null;
    }
}

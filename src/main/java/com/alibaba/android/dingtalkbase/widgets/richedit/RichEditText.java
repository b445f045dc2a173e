package com.alibaba.android.dingtalkbase.widgets.richedit;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the rich editor: an edit text whose content carries spans (images, videos,
 * bullets, mentions ...) that the editor tools insert and refresh.
 */
public class RichEditText extends AppCompatEditText {
    /**
     * Told when the content turns sendable or not.
     */
    public interface OnSendStatusListener {
        void onSendStatusChanged(boolean enabled);
    }

    /**
     * Set after content is inserted: at the next layout the cursor is scrolled into view.
     */
    public boolean needMakeCursorToVisibleOffset;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the text can be edited; a read-only field has no key listener.
     */
    public boolean isEditMode() {
        return getKeyListener() != null;
    }

    /**
     * Lays the content out again after its spans changed in place, keeping the selection.
     */
    public void refreshSpans() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = getSelectionStart();
        int end = getSelectionEnd();
        setText(text);
        int length = length();
        if (start >= 0 && end >= 0) {
            setSelection(Math.min(start, length), Math.min(end, length));
        }
    }

    /**
     * Re-measures and redraws after the content changed without a text change (a span's size or
     * picture was updated).
     */
    public void notifyContentChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needMakeCursorToVisibleOffset) {
            needMakeCursorToVisibleOffset = false;
            int end = getSelectionEnd();
            if (end >= 0) {
                bringPointIntoView(end);
            }
        }
    }
}

package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a person's status: its text with the status emoji drawn at the emoji size.
 */
public class PersonStatusView extends AppCompatTextView {
    private int emojiconSize;

    public PersonStatusView(Context context) {
        super(context);
    }

    public PersonStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The size in pixels the status emoji is drawn at. */
    public void setEmojiconSize(int size) {
        emojiconSize = size;
    }
}

/*
 * Shows a name and its trailing marks as one text, with the name first.
 */
package com.alibaba.android.user.profile.namecard.v5.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A person's name followed by the marks that go with it (membership, star, role tag ...).
 */
public class NameAndIconsView extends AppCompatTextView {
    public NameAndIconsView(Context context) {
        super(context);
    }

    public NameAndIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Either part may be null and is then skipped. Spans in the icons, such as image spans, carry
     * over because both parts are appended into a SpannableStringBuilder.
     */
    public void setNameAndIcons(CharSequence name, CharSequence icons) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (name != null) {
            text.append(name);
        }
        if (icons != null) {
            text.append(icons);
        }
        setText(text);
    }
}

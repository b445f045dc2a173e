package com.alibaba.android.user.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view to which tappable links are appended after its text.
 */
public class EasySpannableTextView extends AppCompatTextView {

    public EasySpannableTextView(Context context) {
        super(context);
    }

    public EasySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Appends the link text (after a space); a tap runs the span. */
    public void appendLink(CharSequence linkText, ClickableSpan span) {
        SpannableStringBuilder text = new SpannableStringBuilder(getText());
        if (text.length() > 0) {
            text.append(' ');
        }
        int start = text.length();
        text.append(linkText);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

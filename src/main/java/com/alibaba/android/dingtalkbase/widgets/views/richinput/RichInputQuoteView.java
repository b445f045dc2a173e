/*
 * Shows a quote's text in up to two lines, with a close glyph beside it in a horizontal row.
 * Tapping the glyph reports RichInputViewType.CLEAR and the tapped view to the listener set
 * through setOnRichInputClickListener; interceptRichInputClick is not asked first.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The quoted message above the input box: its text and a close button; a tap on close asks the
 * listener to clear (drop) the quote.
 */
public class RichInputQuoteView extends LinearLayout {

    private final TextView textView;

    private final TextView closeView;

    private OnRichInputClickListener listener;

    public RichInputQuoteView(Context context) {
        this(context, null);
    }

    public RichInputQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setMaxLines(2);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeView = new TextView(context);
        closeView.setText("\u00D7");
        // Padding is given in raw pixels, so the tap area does not scale with screen density.
        closeView.setPadding(16, 0, 16, 0);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after construction still gets
                // the tap; with no listener set, the tap does nothing.
                if (listener != null) {
                    listener.onRichInputClick(RichInputViewType.CLEAR, v);
                }
            }
        });
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setOnRichInputClickListener(OnRichInputClickListener listener) {
        this.listener = listener;
    }
}

/*
 * A text view for the AI reply button. Both constructors end in the two-argument one, which
 * centres the label after the parent constructor has run, so it overrides any gravity given in the
 * attributes.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The AI reply button of the input bar.
 */
public class RichInputAIView extends AppCompatTextView {

    public RichInputAIView(Context context) {
        this(context, null);
    }

    public RichInputAIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}

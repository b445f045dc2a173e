package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button of the UI kit: a clickable frame with its label centered in a text view.
 */
public class DtButton extends FrameLayout {
    private static final float DISABLED_ALPHA = 0.4f;

    private final TextView textView;

    public DtButton(Context context) {
        this(context, null);
    }

    public DtButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Ten density-independent pixels rounded to pixels; at density 2.0 this gives 20px top and
        // bottom and 40px on each side.
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        setClickable(true);
        setFocusable(true);
        if (attrs != null) {
            // Only android:text is read from the XML attributes, so it sits at index 0 of the
            // returned array.
            android.content.res.TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = typedArray.getText(0);
            typedArray.recycle();
            // Without that attribute, the label stays empty until setText is called.
            if (text != null) {
                textView.setText(text);
            }
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * A disabled button is drawn faded and takes no clicks.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The label is switched along with the frame, so a state-dependent text colour on it
        // follows the button's state.
        textView.setEnabled(enabled);
        // The alpha fades the whole frame, background and label alike.
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}

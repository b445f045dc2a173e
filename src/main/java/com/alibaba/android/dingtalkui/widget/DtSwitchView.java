package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch of the UI kit. It holds a framework switch; the listener is told about every
 * change of the checked state, whether from a tap or from {@link #setChecked(boolean)}.
 */
public class DtSwitchView extends FrameLayout {
    /**
     * Told when the switch turns on or off; the view is the DtSwitchView.
     */
    public interface OnCheckedChangeListener {
        void onCheckChanged(View view, boolean isChecked);
    }

    private final SwitchCompat switchCompat;
    private OnCheckedChangeListener onCheckedChangeListener;

    public DtSwitchView(Context context) {
        this(context, null);
    }

    public DtSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        switchCompat = new SwitchCompat(context);
        addView(switchCompat, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        switchCompat.setOnCheckedChangeListener((button, isChecked) -> {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckChanged(DtSwitchView.this, isChecked);
            }
        });
    }

    public void setChecked(boolean checked) {
        switchCompat.setChecked(checked);
    }

    public boolean isChecked() {
        return switchCompat.isChecked();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchCompat.setEnabled(enabled);
    }

    /** A click listener takes the taps over: the inner switch then leaves its state to the listener. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        switchCompat.setClickable(listener == null);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        switchCompat.setClickable(clickable);
    }
}

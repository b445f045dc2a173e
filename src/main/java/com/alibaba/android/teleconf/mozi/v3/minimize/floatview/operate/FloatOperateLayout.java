/*
 * A frame holding one close label in its bottom-end corner, hidden when built; show and hide
 * switch the visibility of the whole layout. A close tap does nothing until initConfSession has
 * given it a session.
 */
package com.alibaba.android.teleconf.mozi.v3.minimize.floatview.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfFloatViewManager;
import unnamed.R;

/**
 * The buttons over a meeting's floating window: its close button removes the
 * floating window of the session.
 */
public class FloatOperateLayout extends FrameLayout {
    private final TextView closeButton;
    private IConfSession confSession;

    public FloatOperateLayout(Context context) {
        this(context, null);
    }

    public FloatOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeButton = new TextView(context);
        closeButton.setText(R.string.dt_conf_float_close);
        // A tap unbinds the session from the float view manager; it is ignored while no session is
        // set.
        closeButton.setOnClickListener(v -> {
            if (confSession != null) {
                ConfFloatViewManager.getInstance().unbind(confSession);
            }
        });
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Starts hidden, so the buttons appear only after a call to show().
        setVisibility(GONE);
    }

    public void initConfSession(IConfSession session) {
        this.confSession = session;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

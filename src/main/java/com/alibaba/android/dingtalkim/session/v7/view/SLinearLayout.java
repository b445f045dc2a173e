/*
 * Keeps a set of size listeners and passes every size change of this vertical layout to each of
 * them.
 */
package com.alibaba.android.dingtalkim.session.v7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A vertical LinearLayout (a header panel) that tells listeners when its size changes. */
public class SLinearLayout extends LinearLayout {

    /**
     * Copy-on-write, so a listener can add or remove listeners while it is being called without
     * breaking the loop in onSizeChanged.
     */
    private final List<OnSizeChangeListener> sizeChangeListeners = new CopyOnWriteArrayList<>();

    public SLinearLayout(Context context) {
        // Goes through the two-argument constructor, so the orientation is vertical in both.
        this(context, null);
    }

    public SLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addSizeChangeListener(OnSizeChangeListener listener) {
        // Null and a listener already present are ignored, so each listener is called once per
        // change.
        if (listener != null && !sizeChangeListeners.contains(listener)) {
            sizeChangeListeners.add(listener);
        }
    }

    public void removeSizeChangeListener(OnSizeChangeListener listener) {
        sizeChangeListeners.remove(listener);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (OnSizeChangeListener listener : sizeChangeListeners) {
            listener.onSizeChangeListener(w, h, oldw, oldh);
        }
    }
}

package com.alibaba.android.dingtalkui.bottomsheet;

import android.app.Activity;

/**
 * How an activity shown as a bottom sheet looks: how far below the top of the screen it starts
 * and whether it can be dragged down to close.
 */
public class BottomSheetInitParam {
    public final Activity activity;
    public final boolean draggable;
    public final int topOffsetDp;

    private BottomSheetInitParam(Builder builder) {
        activity = builder.activity;
        draggable = builder.draggable;
        topOffsetDp = builder.topOffsetDp;
    }

    public static class Builder {
        private final Activity activity;
        private boolean draggable;
        private int topOffsetDp;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setTopOffsetDp(int topOffsetDp) {
            this.topOffsetDp = topOffsetDp;
            return this;
        }

        public BottomSheetInitParam build() {
            return new BottomSheetInitParam(this);
        }
    }
}

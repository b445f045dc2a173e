package com.alibaba.android.dingtalkui.bottomsheet;

import android.app.Activity;

import unnamed.CustomBottomSheetConfig;

/**
 * How an activity shown as a bottom sheet looks: how far below the top of the screen it starts
 * and whether it can be dragged down to close.
 */
public class BottomSheetInitParam {
    public final Activity activity;
    public final boolean draggable;
    public final int topOffsetDp;
    public final boolean dragInMaxStatus;
    public final OnScrollListener onScrollListener;
    public final OnHeightChangeListener onHeightChangeListener;

    private BottomSheetInitParam(Builder builder) {
        activity = builder.activity;
        draggable = builder.draggable;
        topOffsetDp = builder.topOffsetDp;
        dragInMaxStatus = builder.dragInMaxStatus;
        onScrollListener = builder.onScrollListener;
        onHeightChangeListener = builder.onHeightChangeListener;
    }

    public static class Builder {
        private final Activity activity;
        private boolean draggable;
        private int topOffsetDp;
        private boolean dragInMaxStatus;
        private OnScrollListener onScrollListener;
        private OnHeightChangeListener onHeightChangeListener;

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

        /** Takes the offset and drag setting of a custom sheet. */
        public Builder setBottomSheetConfig(CustomBottomSheetConfig config) {
            if (config != null) {
                this.topOffsetDp = config.topOffsetDp;
                this.draggable = config.draggable;
            }
            return this;
        }

        /** Whether the sheet can still be dragged once raised to the top. */
        public Builder setDragInMaxStatus(boolean dragInMaxStatus) {
            this.dragInMaxStatus = dragInMaxStatus;
            return this;
        }

        public Builder setOnScrollListener(OnScrollListener listener) {
            this.onScrollListener = listener;
            return this;
        }

        public Builder setOnHeightChangeListener(OnHeightChangeListener listener) {
            this.onHeightChangeListener = listener;
            return this;
        }

        public BottomSheetInitParam build() {
            return new BottomSheetInitParam(this);
        }
    }
}

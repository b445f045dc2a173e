package com.alibaba.android.dingtalkbase.widgets.graphrender.api;

/**
 * Handle of a pending render; cancel stops its delivery.
 */
public interface Cancellable {

    /** Handle for work that has already finished or never started. */
    Cancellable NOOP = new Cancellable() {
        @Override
        public void cancel() {
        }
    };

    void cancel();
}

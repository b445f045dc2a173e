/*
 * Stand-in for the IM client library's batch callback (outside code, not served by any
 * registry): one callback for a number of calls; once that many results arrived, the target hears
 * them all, in arrival order. The first error goes to the target at once and ends the batch.
 */
package com.alibaba.wukong;

import java.util.ArrayList;
import java.util.List;

public class BatchCallback<T> implements Callback<T> {
    private final int count;
    private final Callback<List<T>> target;
    private final List<T> results = new ArrayList<>();
    private boolean done;

    public BatchCallback(int count, Callback<List<T>> target) {
        this.count = count;
        this.target = target;
        if (count <= 0) {
            finish();
        }
    }

    @Override
    public void onSuccess(T result) {
        synchronized (this) {
            if (done) {
                return;
            }
            results.add(result);
            if (results.size() < count) {
                return;
            }
        }
        finish();
    }

    @Override
    public void onException(String code, String reason) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        if (target != null) {
            target.onException(code, reason);
        }
    }

    @Override
    public void onProgress(T data, int progress) {
    }

    private void finish() {
        List<T> all;
        synchronized (this) {
            done = true;
            all = new ArrayList<>(results);
        }
        if (target != null) {
            target.onSuccess(all);
        }
    }
}

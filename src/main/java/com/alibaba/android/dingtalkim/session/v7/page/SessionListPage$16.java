/*
 * Applies a precomputed diff to the session list adapter, then waits for the item animator to
 * finish before SessionListPage$16$1 scrolls and notifies a row.
 */
package com.alibaba.android.dingtalkim.session.v7.page;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.adapters.SimpleDiffCallback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SessionListPage$16 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final SessionListPage this$0;
    public final SimpleDiffCallback val$callback;
    public final int val$position;

    public SessionListPage$16(SessionListPage this$0, SimpleDiffCallback simpleDiffCallback, int i) {
        this.this$0 = this$0;
        this.val$callback = simpleDiffCallback;
        this.val$position = i;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1426238413")) {
            surgeon.surgeon$dispatch("1426238413", new Object[]{this});
            return;
        }
        // calculateDiff runs synchronously on the calling thread before its updates are dispatched
        // to the adapter.
        DiffUtil.calculateDiff(this.val$callback).dispatchUpdatesTo(SessionListPage.preLoader(this.this$0));
        RecyclerView.ItemAnimator itemAnim = SessionListPage.topCountText(this.this$0).getItemAnimator();
        if (itemAnim != null) {
            // isRunning with a listener calls it right away when no animation is running, or else
            // when they all end; with no item animator the follow-up never runs.
            itemAnim.isRunning(new SessionListPage$16$1(this));
        }
    }
}

/*
 * Runs once the session list's item animations end after a diff update for a given position, then
 * restores the scroll position and notifies a changed row. If the list had moved, it scrolls to
 * the recorded position only when the target row lies above the first fully visible row; otherwise
 * it scrolls straight to the target. The row notification and the call to
 * SessionListPage.emptyTipHolder with -1 run inline, or, when the FeatureSwitch check is on, are
 * posted to the list view.
 */
package com.alibaba.android.dingtalkim.session.v7.page;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch;

public class SessionListPage$16$1 implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Enclosing runnable; supplies the page and the target position.
     */
    public final SessionListPage$16 this$1;

    public SessionListPage$16$1(SessionListPage$16 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Body of the posted path, doing the same two steps as the inline branch.
     */
    private void notifyItemAndReset(int lastVisible) {
        SessionListPage.preLoader(this$1.this$0).notifyItemChanged(lastVisible);
        SessionListPage.emptyTipHolder(this$1.this$0, -1);
    }

    @Override
    public void onAnimationsFinished() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "676727909")) {
            surgeon.surgeon$dispatch("676727909", new Object[]{this});
            return;
        }
        // Read once, so the scroll and the later, possibly posted, notify use the same position.
        final int lastVisible = SessionListPage.scrollInfo(this.this$1.this$0).getPosition();
        if (SessionListPage.scrollInfo(this.this$1.this$0).isMoved()) {
            RecyclerView.LayoutManager manager = SessionListPage.topCountText(this.this$1.this$0).getLayoutManager();
            if (manager != null) {
                // The cast requires the list's layout manager to be a LinearLayoutManager or a
                // subclass.
                if (((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition() > this.this$1.val$position) {
                    SessionListPage.topCountText(this.this$1.this$0).scrollToPosition(lastVisible);
                }
            }
        } else {
            SessionListPage.topCountText(this.this$1.this$0).scrollToPosition(this.this$1.val$position);
        }
        if (FeatureSwitch.isSessionListAnimFinishCrashFixEnabled()) {
            // Posting moves the notify and the emptyTipHolder call to a later message on the list
            // view's thread instead of running them inside this callback.
            SessionListPage.topCountText(this.this$1.this$0).post(new Runnable() {
                public void run() {
                    notifyItemAndReset(lastVisible);
                }
            });
        } else {
            SessionListPage.preLoader(this.this$1.this$0).notifyItemChanged(lastVisible);
            SessionListPage.emptyTipHolder(this.this$1.this$0, -1);
        }
    }
}

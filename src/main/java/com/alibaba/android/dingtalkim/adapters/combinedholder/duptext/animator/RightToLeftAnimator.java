/*
 * Overrides DefaultItemAnimator's add step. Each added item starts shifted right by its root
 * view's width and animates its translation back to zero, after a delay that grows with its
 * adapter position. addingHolders records the items whose add is still running. The end action,
 * endAnimation and endAnimations all report add-finished only for a holder they manage to remove
 * from that list, so each add is reported once.
 */
package com.alibaba.android.dingtalkim.adapters.combinedholder.duptext.animator;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of a combined row's sender grid: an added item slides in from the right, each
 * a little after the one before it (the item delay).
 */
public class RightToLeftAnimator extends DefaultItemAnimator {
    private long itemDelay;
    private final List<RecyclerView.ViewHolder> addingHolders = new ArrayList<>();

    public void setItemDelay(long itemDelay) {
        this.itemDelay = itemDelay;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Shifting by the full root width starts the item off the right edge. With no root view
        // the shift is 0.
        int width = view.getRootView() == null ? 0 : view.getRootView().getWidth();
        view.setTranslationX(width);
        dispatchAddStarting(holder);
        addingHolders.add(holder);
        view.animate()
                .translationX(0f)
                .setStartDelay(itemDelay * Math.max(holder.getAdapterPosition(), 0))
                .setDuration(getAddDuration())
                .withEndAction(() -> {
                    // The remove fails if endAnimation already finished this holder, which stops a
                    // second add-finished report.
                    if (addingHolders.remove(holder)) {
                        dispatchAddFinished(holder);
                    }
                })
                .start();
        // The animation has already started here, so false tells the caller no
        // runPendingAnimations pass is needed.
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // This cancels the slide and snaps the item to its final place before the finish is
        // reported.
        item.itemView.animate().cancel();
        item.itemView.setTranslationX(0f);
        if (addingHolders.remove(item)) {
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // The list is copied first because endAnimation removes from addingHolders while the loop
        // runs.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(addingHolders)) {
            endAnimation(holder);
        }
        super.endAnimations();
    }
}

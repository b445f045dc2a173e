package com.alibaba.android.dingtalkim.categoryv3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Switches the side panel between its expanded look (header title, subtitle and edit button
 * shown, list at full opacity) and its collapsed look (only the list), fading between them.
 */
public class ConvCategoryAnimationHelper {

    private static final long DURATION_MS = 200L;

    private final View panel;
    private final RecyclerView list;
    private final View[] headerViews;
    private boolean expanded;

    public ConvCategoryAnimationHelper(View panel, RecyclerView list, TextView title, TextView subtitle, View edit) {
        this.panel = panel;
        this.list = list;
        this.headerViews = new View[]{title, subtitle, edit};
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Applies the state at once, without animation. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (View view : headerViews) {
            if (view != null) {
                view.animate().cancel();
                view.setAlpha(expanded ? 1F : 0F);
                view.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
        if (panel instanceof InterceptableConstraintLayout) {
            ((InterceptableConstraintLayout) panel).setInterceptTouch(false);
        }
    }

    /** Fades to the other state and remembers it. */
    public void toggle() {
        final boolean expand = !expanded;
        expanded = expand;
        ConvCategoryHelper.setPanelExpanded(expand);
        if (panel instanceof InterceptableConstraintLayout) {
            ((InterceptableConstraintLayout) panel).setInterceptTouch(true);
        }
        for (final View view : headerViews) {
            if (view == null) {
                continue;
            }
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(expand ? 1F : 0F).setDuration(DURATION_MS).withEndAction(() -> {
                view.setVisibility(expand ? View.VISIBLE : View.GONE);
                if (panel instanceof InterceptableConstraintLayout) {
                    ((InterceptableConstraintLayout) panel).setInterceptTouch(false);
                }
            }).start();
        }
        if (list != null) {
            list.requestLayout();
        }
    }
}

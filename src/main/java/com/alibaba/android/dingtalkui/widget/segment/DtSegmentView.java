package com.alibaba.android.dingtalkui.widget.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.SegmentTabItem;

/**
 * A row of segments of which one at most is checked. A tap checks the segment and tells the
 * select listener the old and new positions (-1 when none was checked).
 */
public class DtSegmentView extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int oldPosition, int newPosition);
    }

    private final List<SegmentItem> itemViews = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private int checked = -1;
    private int initialSelection = -1;

    public DtSegmentView(Context context) {
        this(context, null);
    }

    public DtSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /** The segment checked after the next {@link #setItems}. */
    public void setInitialSelection(int position) {
        this.initialSelection = position;
    }

    /** Replaces all segments; the initial selection (if in range) becomes the checked one. */
    public void setItems(SegmentTabItem[] items) {
        removeAllViews();
        itemViews.clear();
        checked = -1;
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            SegmentItem view = new SegmentItem(getContext());
            if (items[i] != null) {
                view.setTitle(items[i].getTitle());
                view.setBadge(items[i].getBadge());
            }
            view.setOnClickListener(v -> select(position));
            itemViews.add(view);
            addView(view);
        }
        if (initialSelection >= 0 && initialSelection < itemViews.size()) {
            setChecked(initialSelection);
        }
    }

    /** Changes one segment's title and badge in place. */
    public void updateItem(int position, String title, int badge) {
        SegmentItem view = getItemView(position);
        if (view != null) {
            view.setTitle(title);
            view.setBadge(badge);
        }
    }

    public SegmentItem getItemView(int position) {
        return position >= 0 && position < itemViews.size() ? itemViews.get(position) : null;
    }

    /** The checked position, -1 when none is checked. */
    public int getChecked() {
        return checked;
    }

    /** Checks a segment without telling the listener. */
    public void setChecked(int position) {
        if (position < 0 || position >= itemViews.size()) {
            return;
        }
        if (checked >= 0 && checked < itemViews.size()) {
            itemViews.get(checked).setChecked(false);
        }
        checked = position;
        itemViews.get(position).setChecked(true);
    }

    public void clearChecked() {
        if (checked >= 0 && checked < itemViews.size()) {
            itemViews.get(checked).setChecked(false);
        }
        checked = -1;
    }

    private void select(int position) {
        int old = checked;
        if (old == position) {
            return;
        }
        setChecked(position);
        if (onSelectListener != null) {
            onSelectListener.onSelect(old, position);
        }
    }
}

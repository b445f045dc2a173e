package com.alibaba.android.dingtalkim.session.v7.data.focus;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole focus grid as one row: its cells, its column count, and its height folded (one line)
 * and unfolded (every line).
 */
public class FocusGridListConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 120;

    private List<DingtalkConversation> focusList = new ArrayList<>();
    private int spanCount = 1;
    private boolean expand;
    private int minHeight;
    private int maxHeight;

    public FocusGridListConversation() {
        displayType = DISPLAY_TYPE;
    }

    public List<DingtalkConversation> getFocusList() {
        return focusList;
    }

    public void setFocusList(List<DingtalkConversation> focusList) {
        this.focusList = focusList == null ? new ArrayList<>() : focusList;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setMinAndMaxHeight(int minHeight, int maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = Math.max(minHeight, maxHeight);
    }

    /** The row's height in the given state. */
    public int getHeight(boolean expanded) {
        return expanded ? maxHeight : minHeight;
    }
}

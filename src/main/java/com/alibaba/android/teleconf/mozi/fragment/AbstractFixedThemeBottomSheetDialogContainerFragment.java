package com.alibaba.android.teleconf.mozi.fragment;

import android.view.View;

/**
 * A meeting panel whose theme does not follow the meeting's theme, and which lets its content
 * name the view that scrolls (so that dragging the list does not drag the sheet).
 */
public abstract class AbstractFixedThemeBottomSheetDialogContainerFragment
        extends AbstractBottomSheetDialogContainerFragment {
    private View scrollableView;

    public void setScrollableView(View view) {
        this.scrollableView = view;
        if (view != null) {
            view.setNestedScrollingEnabled(true);
        }
    }

    public View getScrollableView() {
        return scrollableView;
    }
}

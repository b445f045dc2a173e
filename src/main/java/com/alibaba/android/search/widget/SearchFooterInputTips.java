package com.alibaba.android.search.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.R;

/**
 * The tip at the foot of the search page about what can be typed: type 3 (the "all" and people
 * tabs) tells that people, groups and messages are searched; type 2 that the tab's results are.
 */
public class SearchFooterInputTips extends AppCompatTextView {

    public SearchFooterInputTips(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSearchType(3);
    }

    public void setSearchType(int type) {
        setText(type == 3 ? R.string.dt_search_footer_tip_all : R.string.dt_search_footer_tip_tab);
    }
}

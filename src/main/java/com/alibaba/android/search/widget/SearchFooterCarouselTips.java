package com.alibaba.android.search.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.search.utils.log.SearchLogConsts;

import unnamed.R;

/**
 * The rotating tip at the foot of the search page; it shows the tip of the tab that is open.
 */
public class SearchFooterCarouselTips extends AppCompatTextView {

    public SearchFooterCarouselTips(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        onTabChanged(SearchLogConsts.SearchTabCode.ALL.getValue());
    }

    public void onTabChanged(int tab) {
        if (tab == SearchLogConsts.SearchTabCode.MESSAGE.getValue()) {
            setText(R.string.dt_search_carousel_tip_message);
        } else if (tab == SearchLogConsts.SearchTabCode.GROUP.getValue()) {
            setText(R.string.dt_search_carousel_tip_group);
        } else {
            setText(R.string.dt_search_carousel_tip_contact);
        }
    }
}

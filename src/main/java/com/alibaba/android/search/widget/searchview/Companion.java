package com.alibaba.android.search.widget.searchview;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.alibaba.android.search.model.idl.objects.SearchEntryObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.UrlNavigator;

/**
 * The search box with a search button and a "more" menu of entries next to it. The more button
 * shows only while there are entries; a picked entry opens its link.
 */
public class Companion extends SearchBarView {
    private final List<SearchEntryObject> moreEntries = new ArrayList<>();
    private PopupMenu moreMenu;

    public Companion(Context context) {
        super(context);
        actionButton.setText(R.string.global_search);
        actionButton.setVisibility(VISIBLE);
        moreButton.setVisibility(GONE);
        moreButton.setOnClickListener(v -> showMoreMenu(v));
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    /** Replaces the entries of the more menu; null or empty hides the more button. */
    public void setMoreEntries(List<SearchEntryObject> entries) {
        moreEntries.clear();
        if (entries != null) {
            moreEntries.addAll(entries);
        }
        moreButton.setVisibility(moreEntries.isEmpty() ? GONE : VISIBLE);
    }

    /** Closes the more menu and drops the button listeners; called when the page goes. */
    public void release() {
        if (moreMenu != null) {
            moreMenu.dismiss();
            moreMenu = null;
        }
        actionButton.setOnClickListener(null);
        moreButton.setOnClickListener(null);
    }

    private void showMoreMenu(View anchor) {
        moreMenu = new PopupMenu(getContext(), anchor);
        for (int i = 0; i < moreEntries.size(); i++) {
            moreMenu.getMenu().add(0, i, i, moreEntries.get(i).getName());
        }
        moreMenu.setOnMenuItemClickListener((MenuItem item) -> {
            SearchEntryObject entry = moreEntries.get(item.getItemId());
            UrlNavigator.open(getContext(), entry.getUrl(), null);
            return true;
        });
        moreMenu.show();
    }
}

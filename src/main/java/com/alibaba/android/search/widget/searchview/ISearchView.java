package com.alibaba.android.search.widget.searchview;

import android.view.View;
import android.widget.EditText;

/**
 * The search box of a search page: the query being typed, its hint, and the listener told of
 * each change and of the search key.
 */
public interface ISearchView {

    CharSequence getQuery();

    /** Sets the query; with submit the query is also submitted, as with the search key. */
    void setQuery(CharSequence query, boolean submit);

    void setQueryHint(CharSequence hint);

    EditText getSearchEditText();

    /** The view of the search box, to place it on the page. */
    View getSearchView();

    void setOnQueryTextListener(OnQueryTextListener listener);

    /** Told of the query as it changes and when it is submitted. */
    interface OnQueryTextListener {
        void onQueryTextChange(String query);

        void onQueryTextSubmit(String query);
    }
}

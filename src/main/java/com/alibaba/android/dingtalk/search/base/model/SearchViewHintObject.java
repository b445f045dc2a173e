package com.alibaba.android.dingtalk.search.base.model;

import android.view.View;

/**
 * The hint text of a search bar. Hints that report their showing and tapping (campaign hints)
 * override {@link #onHintExposure} and {@link #onHintClick}; a plain hint does nothing there.
 */
public class SearchViewHintObject {
    protected String hint;

    public SearchViewHintObject() {
    }

    public SearchViewHintObject(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    /** Called each time the hint is shown; view is the view showing it, or null. */
    public void onHintExposure(View view) {
    }

    /** Called when the view showing the hint is tapped. */
    public void onHintClick(View view) {
    }
}

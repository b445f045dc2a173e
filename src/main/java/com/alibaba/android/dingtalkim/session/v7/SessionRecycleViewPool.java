package com.alibaba.android.dingtalkim.session.v7;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The recycled row views shared by all session pages. Views are only ever added here by the
 * lists; the pool also answers how many of a type it holds (used to top up preloading).
 */
public class SessionRecycleViewPool extends RecyclerView.RecycledViewPool {

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        if (scrap != null) {
            super.putRecycledView(scrap);
        }
    }
}

package com.alibaba.android.teleplugin.home.video.viewhoder;

import android.view.View;

/** Told when a row of the meeting home list is tapped or long-pressed. */
public interface OnItemClickListener {

    void onItemClick(View view, HomeBaseViewHolder<?> holder);

    /** Returns true when the long press was handled. */
    boolean onItemLongClick(View view, HomeBaseViewHolder<?> holder);
}

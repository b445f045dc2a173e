package com.alibaba.android.dingtalkim.session.v7.holder.focus;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.session.v7.holder.SessionItemHolder;

import unnamed.R;

/** The title row of the focus grid; it takes no taps. */
public class FocusItemTitleHolder extends SessionItemHolder {

    public FocusItemTitleHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static int getLayoutResId() {
        return R.layout.session_v7_focus_item_title;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
    }
}

package com.alibaba.android.dingtalkim.session.v7.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import unnamed.R;

/** The row after the pinned conversations: says whether they are folded and how many there are. */
public class TopConvFooterHolder extends SessionItemHolder {

    private final TextView countView;
    private final TextView arrowView;

    public TopConvFooterHolder(@NonNull View itemView) {
        super(itemView);
        countView = itemView.findViewById(R.id.tv_top_count);
        arrowView = itemView.findViewById(R.id.icon_arrow);
    }

    public static int getLayoutId() {
        return R.layout.session_v7_item_top_conv_footer;
    }

    /** state: 0 no pinned rows, 1 expanded, 2 folded (count pinned rows). */
    public void bindFoldState(int state, int count) {
        if (countView == null) {
            return;
        }
        if (state == 1) {
            countView.setText(R.string.dt_im_top_conversation_expanded_title);
        } else if (state == 2) {
            countView.setText(countView.getResources().getString(R.string.dt_im_top_conversation_folded_title,
                    String.valueOf(count)));
        } else {
            countView.setText(R.string.dt_im_top_conversation_folded_title0);
        }
        if (arrowView != null) {
            arrowView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
            arrowView.setRotation(state == 1 ? 180F : 0F);
        }
    }
}

package com.alibaba.android.dingtalkim.session.v7.holder.focus;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemBottomMarginConversation;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionItemHolder;

import unnamed.R;

/** The space under the focus grid, with the grid's background when its row asks for it. */
public class FocusItemBottomMarginHolder extends SessionItemHolder {

    public FocusItemBottomMarginHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static int getLayoutResId() {
        return R.layout.session_v7_focus_item_bottom;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        super.onBind(conversation, position, count, isHotFile);
        boolean showBg = !(conversation instanceof FocusItemBottomMarginConversation)
                || ((FocusItemBottomMarginConversation) conversation).isNeedShowBg();
        if (showBg) {
            itemView.setBackgroundResource(R.color.im_session_focus_bg);
        } else {
            itemView.setBackground(null);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
    }
}

/*
 * Holder for a text message whose whole item view is a TextView; it gets a plain bubble background
 * once, and each bind shows the display name, then a space, then the message content.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import unnamed.BaseMsgViewModel;
import unnamed.ChatBubbleDrawables;
import unnamed.InitParam;

public class EmptyRVViewHolder extends UserTextRVViewHolder {

    public final TextView textView;

    public EmptyRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
        // The item view must be a TextView or this cast throws.
        textView = (TextView) itemView;
        applyBubbleBackground(textView, ChatBubbleDrawables.createSimpleBubbleDrawable(activity, false, false));
    }

    @Override
    public void bindItem(BaseMsgViewModel viewModel) {

        String content = viewModel.getDisplayName() + " " + viewModel.getMessage().messageContent();
        textView.setText(content);
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }
}

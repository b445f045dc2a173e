/*
 * Outgoing picture holder. On top of the base picture binding it adds an AuthCardHelper, created
 * from the item view and bound after the base binding. It selects the outgoing picture content
 * layout with the same flag order as the incoming holder, and maps a bubble type to an outgoing
 * bubble layout.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.BubbleLayouts;
import unnamed.ChatFeatureSwitches;
import unnamed.InitParam;
import unnamed.R;
import unnamed.UserMsgViewModel;

/**
 * 图片 TO
 */
public class UserPictureToRVViewHolder extends UserPictureRVViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set in bindItemViews and used in bindViewModel, so the views must be bound before any view
     * model.
     */
    public AuthCardHelper pictureHolder;

    public UserPictureToRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
    }

    @Override
    public void bindItemViews(View itemView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "298172325")) {
            surgeon.surgeon$dispatch("298172325", new Object[]{this, itemView});
            return;
        }
        super.bindItemViews(itemView);

        // Created after the base views are bound, and wired to the holder's item listener.
        pictureHolder = AuthCardHelper.create(itemView, getItemListener());
    }

    @Override
    public int getLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "142578317")) {
            return (Integer) surgeon.surgeon$dispatch("142578317", new Object[]{this});
        } else if (pictureV4Enabled) {
            return R.layout.chatting_item_to_picture_v4;
        } else if (!ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
            return R.layout.chatting_item_to_picture_v3;
        } else {
            return R.layout.chatting_item_to_picture_v2;
        }
    }

    @Override
    public void bindViewModel(@NonNull UserMsgViewModel viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "874533379")) {
            surgeon.surgeon$dispatch("874533379", new Object[]{this, viewModel});
            return;
        }
        super.bindViewModel(viewModel);
        // Runs after the base binding and gets the message and the special-conversation flag.
        pictureHolder.bind(activity, viewModel.getMessage(), isSpecialConversation());
    }

    /**
     * Static counterpart of the incoming mapping; it delegates to BubbleLayouts.getToLayout.
     */
    public static int getBubbleLayoutRes(AbsChatViewHolder.ChatBubbleType bubbleType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "615314269")) {
            return (Integer) surgeon.surgeon$dispatch("615314269", new Object[]{bubbleType});
        } else {
            return BubbleLayouts.getToLayout(bubbleType);
        }
    }
}

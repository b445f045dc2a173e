/*
 * Incoming picture holder. It picks the incoming picture content layout from feature flags,
 * decides whether message tails are enabled, and maps a bubble type to its incoming bubble layout.
 * Image binding comes from UserPictureRVViewHolder.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.chat.msgtail.MsgTailManager;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.BubbleLayouts;
import unnamed.ChatFeatureSwitches;
import unnamed.InitParam;
import unnamed.R;
import unnamed.MsgTailHelper;

/**
 * 图片 FROM
 */
public class UserPictureFromRVViewHolder extends UserPictureRVViewHolder {
    private static transient ISurgeon $surgeonFlag;

    public UserPictureFromRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
    }

    @Override
    public int getLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-204954692")) {
            return (Integer) surgeon.surgeon$dispatch("-204954692", new Object[]{this});
        } else if (pictureV4Enabled) {
            return R.layout.chatting_item_from_picture_v4;
        } else if (!ChatFeatureSwitches.isForwardFilterConvThreadEnabled()) {
            return R.layout.chatting_item_from_picture_v3;
        } else {
            return R.layout.chatting_item_from_picture_v2;
        }
    }

    @Override
    public MsgTailManager createMsgTailManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1762971725")) {
            return (MsgTailManager) surgeon.surgeon$dispatch("1762971725", new Object[]{this});
        } else if (ChatFeatureSwitches.isChatV2PictureMessageTailEnabled()) {
            return MsgTailHelper.INSTANCE.createTailManager(activity);
        } else {
            return super.createMsgTailManager();
        }
    }

    @Override
    public boolean isMsgTailEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-726496503")) {
            return (Boolean) surgeon.surgeon$dispatch("-726496503", new Object[]{this});
        } else {
            // Checks the same switch as createMsgTailManager, so tails are enabled whenever that
            // switch supplies its own manager, or when the superclass allows them.
            return ChatFeatureSwitches.isChatV2PictureMessageTailEnabled() || super.isMsgTailEnabled();
        }
    }

    /**
     * Static, so it can be used before any holder exists. It delegates to the incoming mapping in
     * BubbleLayouts.
     */
    public static int getBubbleLayoutRes(AbsChatViewHolder.ChatBubbleType bubbleType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-881623860")) {
            return (Integer) surgeon.surgeon$dispatch("-881623860", new Object[]{bubbleType});
        } else {
            return BubbleLayouts.getFromLayout(bubbleType);
        }
    }
}

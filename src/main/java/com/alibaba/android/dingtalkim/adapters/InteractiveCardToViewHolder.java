/*
 * Chat-item holder for interactive cards that picks its item and content layouts from feature
 * switches and from the message's owner and type, then hands rendering to an AuthCardHelper.
 * initViews builds that helper from the inflated view and the click flag. bindViewData later
 * passes the activity, message and render context to it, so initViews must run first or
 * cardRenderer is still null. Each overridden method first checks the static surgeon hook for its
 * own key and, when it is supported, returns the hook's result instead of running the body.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import unnamed.BubbleLayouts;
import unnamed.R;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.ImGrayConfig;

public class InteractiveCardToViewHolder extends InteractiveCardViewHolder {
    /**
     * Static hook consulted by each method here; a method's own body runs only when
     * InstrumentAPI.support reports no handler for that method's key.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set in initViews and used by bindViewData; it is null until initViews has run.
     */
    public AuthCardHelper cardRenderer;

    @Override
    public int getContentLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1576944527")) {
            return ((Integer) surgeon.surgeon$dispatch("1576944527", new Object[]{this})).intValue();
        }
        // Own messages get a card layout keyed by messageType; everyone else shares the default
        // card layout.
        if (isMine) {
            return BubbleLayouts.getCardLayoutFor(this.messageType);
        }
        return BubbleLayouts.getDefaultCardLayout();
    }

    @Override
    public int getItemLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1270918143")) {
            return ((Integer) surgeon.surgeon$dispatch("-1270918143", new Object[]{this})).intValue();
        } else if (ImGrayConfig.isTopicGroupEnabled()) {
            return R.layout.chatting_item_to_card_opt_v3;
        } else {
            return (FeatureSwitch2.isOsVersionSupported() || this.isCompact) ? R.layout.chatting_item_to_card_opt_v2 : R.layout.chatting_item_to_card_opt;
        }
    }

    public InteractiveCardToViewHolder() {
        // Passes needWidth as true to the base holder, where the markdown holder passes false.
        super(true);
    }

    @Override
    public void initViews(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1331065818")) {
            surgeon.surgeon$dispatch("-1331065818", new Object[]{this, view});
            return;
        }
        // Built from the freshly inflated item view together with the holder's current clickFlag.
        this.cardRenderer = AuthCardHelper.create(view, this.clickFlag);
    }

    @Override
    public void bindViewData(Activity activity, Message message, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-454872037")) {
            surgeon.surgeon$dispatch("-454872037", new Object[]{this, activity, message, Integer.valueOf(position)});
            return;
        }
        this.cardRenderer.bind(activity, message, this.renderContext);
    }

    @Override
    public int getCardWidth(@NonNull Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1603019037")) {
            return ((Integer) surgeon.surgeon$dispatch("1603019037", new Object[]{this, context})).intValue();
        }
        // Fixed width taken from the im_md_content_width dimension in whole pixels, replacing the
        // base class's wrap-content value; setCardWidth writes it onto card views whose layout
        // width is already positive.
        return context.getResources().getDimensionPixelOffset(R.dimen.im_md_content_width);
    }
}

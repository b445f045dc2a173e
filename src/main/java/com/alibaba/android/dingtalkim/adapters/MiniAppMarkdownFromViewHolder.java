/*
 * Markdown mini-app chat holder that fixes its item layout, switches the card container between
 * normal and pressed drawables, and picks the content layout by message owner and type. Its
 * view-binding, message-binding and click callbacks only forward to the static surgeon hook when
 * it supports their key and otherwise return without work. The base class is constructed with
 * needWidth false.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import unnamed.BubbleLayouts;
import unnamed.R;

public class MiniAppMarkdownFromViewHolder extends MiniAppMarkdownViewHolder implements View.OnClickListener {
    /**
     * Static hook checked by each method; a method's body runs only when the hook reports no
     * handler for its key.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void showPressedBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1502653195")) {
            surgeon.surgeon$dispatch("-1502653195", new Object[]{this});
        } else if (this.cardContainer != null) {
            // The pressed drawable is applied only when cardContainer exists; a null container is
            // silently skipped.
            this.cardContainer.setBackgroundResource(R.drawable.chat_card_bg_press);
        }
    }

    @Override
    public void showNormalBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2042518804")) {
            surgeon.surgeon$dispatch("-2042518804", new Object[]{this});
        } else if (this.cardContainer != null) {
            // Restores the normal card drawable under the same null check as
            // showPressedBackground.
            this.cardContainer.setBackgroundResource(R.drawable.chat_card_bg);
        }
    }

    @Override
    public int getContentLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        // Own messages get a layout keyed by messageType, and all others share the default card
        // layout.
        return InstrumentAPI.support(surgeon, "-1085622139") ? ((Integer) surgeon.surgeon$dispatch("-1085622139", new Object[]{this})).intValue() : isMine ? BubbleLayouts.getCardLayoutFor(this.messageType) : BubbleLayouts.getDefaultCardLayout();
    }

    public MiniAppMarkdownFromViewHolder() {
        // Passes needWidth as false to the base holder.
        super(false);
    }

    @Override
    public void onBindViews(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1392840804")) {
            // Apart from the hook dispatch, this override does nothing with the inflated view.
            surgeon.surgeon$dispatch("-1392840804", new Object[]{this, view});
        }
    }

    @Override
    public void onBindMessage(Activity activity, Message message, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-956024303")) {
            // Message binding is likewise handled only by the hook; without it this override
            // applies nothing.
            surgeon.surgeon$dispatch("-956024303", new Object[]{this, activity, message, Integer.valueOf(position)});
        }
    }

    @Override
    public int getItemLayoutRes() {
        ISurgeon surgeon = $surgeonFlag;
        // Always the same item layout, independent of feature switches or the compact flag.
        return InstrumentAPI.support(surgeon, "-4432393") ? ((Integer) surgeon.surgeon$dispatch("-4432393", new Object[]{this})).intValue() : R.layout.chatting_item_from_mini_app_markdown_text;
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1031543287")) {
            // A click is passed only to the hook; without hook support it has no effect here.
            surgeon.surgeon$dispatch("-1031543287", new Object[]{this, v});
        }
    }
}

/*
 * Shows one tip line between list items, with the text taken from the bound ItemTipConversation's
 * callback.
 */
package com.alibaba.android.dingtalkim.session.v7.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.ItemTipConversation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;

public class ItemTipItemHolder extends SessionItemHolder {
    private static transient ISurgeon $surgeonFlag;
    public TextView tipText;

    public ItemTipItemHolder(@NonNull View itemView) {
        super(itemView);
        // The inflated root is the TextView itself, so session_v7_item_tip_ly needs a TextView
        // root.
        tipText = (TextView) itemView;
    }

    public static int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1268196202")) {
            return (Integer) surgeon.surgeon$dispatch("-1268196202", new Object[0]);
        }
        return R.layout.session_v7_item_tip_ly;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1448934639")) {
            surgeon.surgeon$dispatch("-1448934639", new Object[]{this, conversation, position, count, isHotFile});
            return;
        }
        // Base binding runs first. The text changes only for an ItemTipConversation; otherwise it
        // keeps its last value.
        super.onBind(conversation, position, count, isHotFile);
        if (conversation instanceof ItemTipConversation) {
            tipText.setText(((ItemTipConversation) conversation).getItemTipCallback().getItemTipText());
        }
    }
}

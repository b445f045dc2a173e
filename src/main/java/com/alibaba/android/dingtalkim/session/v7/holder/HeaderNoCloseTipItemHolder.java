/*
 * Shows a header tip with no close control. The text comes from the HeaderNoCloseTipConversation's
 * callback and may contain tappable links. The layout is picked from two variants by a switch.
 */
package com.alibaba.android.dingtalkim.session.v7.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderNoCloseTipConversation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.FeatureSwitches2;
import unnamed.R;

public class HeaderNoCloseTipItemHolder extends SessionItemHolder {
    private static transient ISurgeon $surgeonFlag;
    public TextView tipText;

    public HeaderNoCloseTipItemHolder(@NonNull View itemView) {
        super(itemView);
        // This reuses the guide text id, so both tip layouts must define guide_text_id.
        tipText = (TextView) itemView.findViewById(R.id.guide_text_id);
        // Needed for clickable spans in the tip text to receive taps; without it, links are drawn
        // but do not respond.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2020886109")) {
            return (Integer) surgeon.surgeon$dispatch("2020886109", new Object[0]);
        }
        if (FeatureSwitches2.isV2LayoutEnabled())
            return R.layout.session_v7_header_tip_item_ly_v2;
        return R.layout.session_v7_header_tip_item_ly;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1917012776")) {
            surgeon.surgeon$dispatch("-1917012776", new Object[]{this, conversation, position, count, isHotFile});
            return;
        }
        // Any other conversation type leaves the previous text in place.
        super.onBind(conversation, position, count, isHotFile);
        if (conversation instanceof HeaderNoCloseTipConversation) {
            tipText.setText(((HeaderNoCloseTipConversation) conversation).getCallback().getHeaderNoCloseTipText());
        }
    }
}

/*
 * Shows one line of footer guide text in the session list, taken on each bind from the
 * FooterGuideConversation's callback.
 */
package com.alibaba.android.dingtalkim.session.v7.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.FooterGuideConversation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;

public class FooterGuideItemHolder extends SessionItemHolder {
    private static transient ISurgeon $surgeonFlag;
    public TextView guideText;

    public FooterGuideItemHolder(@NonNull View itemView) {
        super(itemView);
        // The layout's root view is itself the TextView, so this cast requires
        // session_v7_footer_guide_item_ly to have a TextView root.
        guideText = (TextView) itemView;
    }

    public static int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "144370799")) {
            return (Integer) surgeon.surgeon$dispatch("144370799", new Object[0]);
        }
        return R.layout.session_v7_footer_guide_item_ly;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1926640918")) {
            surgeon.surgeon$dispatch("-1926640918", new Object[]{this, conversation, position, count, isHotFile});
            return;
        }
        // Only a FooterGuideConversation changes the text. Any other type leaves the text from the
        // previous bind in place.
        super.onBind(conversation, position, count, isHotFile);
        if (conversation instanceof FooterGuideConversation) {
            guideText.setText(((FooterGuideConversation) conversation).getFooterGuideCallback().getFooterGuideText());
        }
    }
}

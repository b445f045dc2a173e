/*
 * Shows a dismissible guide banner at the top of the session list. onBind sets the text and stores
 * the conversation on the close button. A later click reads it back to notify the callback's close
 * listener. The layout variant is chosen by a switch each time getLayoutResId is called.
 */
package com.alibaba.android.dingtalkim.session.v7.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderGuideConversation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.FeatureSwitches2;
import unnamed.R;

public class HeaderGuideItemHolder extends SessionItemHolder {
    private static transient ISurgeon $surgeonFlag;
    public TextView guideText;
    public View closeButton;

    public HeaderGuideItemHolder(@NonNull View itemView) {
        super(itemView);
        // The same ids are looked up whichever layout was inflated, so both variants must define
        // guide_text_id and guide_close_btn_id.
        guideText = (TextView) itemView.findViewById(R.id.guide_text_id);
        closeButton = itemView.findViewById(R.id.guide_close_btn_id);
        // The listener is set once per holder and finds the current conversation through the tag.
        // A tap before a HeaderGuideConversation is bound, or with no close listener set, does
        // nothing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1161195031")) {
                    surgeon.surgeon$dispatch("-1161195031", new Object[]{this, v});
                    return;
                }
                Object tipObj = v.getTag(R.id.v7_item_bind_header_guide_data_id);
                if (tipObj instanceof HeaderGuideConversation) {
                    HeaderGuideConversation.HeaderGuideCloseBtnClickListener listener = ((HeaderGuideConversation) tipObj).getHeaderGuideCallback().getHeaderGuideCloseBtnClickListener();
                    if (listener != null) {
                        listener.onHeadGuideCloseBtnClick();
                    }
                }
            }
        });
    }

    public static int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "865837373")) {
            return (Integer) surgeon.surgeon$dispatch("865837373", new Object[0]);
        }
        // The switch is read on every call, so the inflated layout follows its value at that
        // moment.
        if (FeatureSwitches2.isV2LayoutEnabled())
            return R.layout.session_v7_header_guide_item_ly_v2;
        return R.layout.session_v7_header_guide_item_ly;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-392360008")) {
            surgeon.surgeon$dispatch("-392360008", new Object[]{this, conversation, position, count, isHotFile});
            return;
        }
        super.onBind(conversation, position, count, isHotFile);
        if (conversation instanceof HeaderGuideConversation) {
            guideText.setText(((HeaderGuideConversation) conversation).getHeaderGuideCallback().getHeaderGuideText());
            // The tag must be refreshed on every bind so the close click acts on this row's data
            // after the holder is reused.
            closeButton.setTag(R.id.v7_item_bind_header_guide_data_id, conversation);
        }
    }
}

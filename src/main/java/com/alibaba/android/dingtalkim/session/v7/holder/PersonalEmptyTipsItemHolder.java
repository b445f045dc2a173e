/*
 * Shows the personal variant of the empty session state: a bold title, a description and an
 * optional action button. All three use the same EmptyTipConversation callback as the plain empty
 * tip. onBind tags the button with the conversation, and the click handler reads that tag back to
 * reach the action listener.
 */
package com.alibaba.android.dingtalkim.session.v7.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.EmptyTipConversation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;

public class PersonalEmptyTipsItemHolder extends SessionItemHolder {
    private static transient ISurgeon $surgeonFlag;
    public TextView titleView;
    public TextView descView;
    public TextView actionButton;

    public PersonalEmptyTipsItemHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.empty_title_id);
        descView = itemView.findViewById(R.id.empty_desc_id);
        actionButton = itemView.findViewById(R.id.empty_action_btn_id);
        // Bold is applied once to the paint at construction and stays for the life of the holder.
        titleView.getPaint().setFakeBoldText(true);
        // No conversation is captured here. A click before an EmptyTipConversation is bound, or
        // with a null listener, does nothing.
        actionButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1811897965")) {
                    surgeon.surgeon$dispatch("-1811897965", new Object[]{this, v});
                    return;
                }
                Object tipObj = v.getTag(R.id.v7_item_bind_empty_tip_data_id);
                if (tipObj instanceof EmptyTipConversation) {
                    EmptyTipConversation.EmptyActionBtnClickListener clickListener = ((EmptyTipConversation) tipObj).getEmptyTipCallback().getEmptyActionBtnClickListener();
                    if (clickListener != null) {
                        clickListener.onEmptyActionBtnClick();
                    }
                }
            }
        });
    }

    public static int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "882106451")) {
            return (Integer) surgeon.surgeon$dispatch("882106451", new Object[0]);
        }
        return R.layout.session_v7_page_empty_personal_ly;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-158228786")) {
            surgeon.surgeon$dispatch("-158228786", new Object[]{this, conversation, position, count, isHotFile});
            return;
        }
        super.onBind(conversation, position, count, isHotFile);
        if (conversation instanceof EmptyTipConversation) {
            actionButton.setTag(R.id.v7_item_bind_empty_tip_data_id, conversation);
            // The callback's tip text fills the title, and getEmptyDescText fills the description
            // line.
            titleView.setText(((EmptyTipConversation) conversation).getEmptyTipCallback().getEmptyTipText());
            descView.setText(((EmptyTipConversation) conversation).getEmptyTipCallback().getEmptyDescText());
            actionButton.setText(((EmptyTipConversation) conversation).getEmptyTipCallback().getEmptyActionBtnText());
            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
            actionButton.setVisibility(((EmptyTipConversation) conversation).getEmptyTipCallback().isShowEmptyActionBtn() ? View.VISIBLE : View.GONE);
        }
    }
}

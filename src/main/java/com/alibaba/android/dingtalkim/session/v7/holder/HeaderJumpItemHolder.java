/*
 * Shows a tappable header row with an icon-font glyph and a title; the whole row is the click
 * target. onBind fills both views from the HeaderJumpConversation's callback and tags the item
 * view with the conversation. The click handler reads that tag back to call the jump listener.
 * setTitleBold lets a caller change the title weight apart from binding.
 */
package com.alibaba.android.dingtalkim.session.v7.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderJumpConversation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.FeatureSwitches2;
import unnamed.R;

public class HeaderJumpItemHolder extends SessionItemHolder {
    private static transient ISurgeon $surgeonFlag;

    public IconFontTextView iconFontView;
    public TextView titleView;

    public HeaderJumpItemHolder(@NonNull View itemView) {
        super(itemView);
        // Both ids must exist in the v1 and v2 layouts that getLayoutResId can return.
        iconFontView = (IconFontTextView) itemView.findViewById(R.id.header_jump_icon_font_id);
        titleView = (TextView) itemView.findViewById(R.id.header_jump_title_id);
        // A tap on the row before a HeaderJumpConversation is bound, or when the callback has no
        // listener, does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "559064511")) {
                    surgeon.surgeon$dispatch("559064511", new Object[]{this, v});
                    return;
                }
                Object tipObj = v.getTag(R.id.v7_item_bind_header_jump_data_id);
                if (tipObj instanceof HeaderJumpConversation) {
                    HeaderJumpConversation.HeaderJumpItemClickListener listener = ((HeaderJumpConversation) tipObj).getHeaderJumpCallback().getHeaderJumpItemClickListener();
                    if (listener != null) {
                        listener.onHeaderJumpItemClick();
                    }
                }
            }
        });
    }

    public static int getLayoutResId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "502910631")) {
            return (Integer) surgeon.surgeon$dispatch("502910631", new Object[0]);
        }
        if (FeatureSwitches2.isV2LayoutEnabled())
            return R.layout.session_v7_header_jump_item_ly_v2;
        return R.layout.session_v7_header_jump_item_ly;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1134891742")) {
            surgeon.surgeon$dispatch("-1134891742", new Object[]{this, conversation, position, count, isHotFile});
            return;
        }
        super.onBind(conversation, position, count, isHotFile);
        if (conversation instanceof HeaderJumpConversation) {
            iconFontView.setText(((HeaderJumpConversation) conversation).getHeaderJumpCallback().getHeaderJumpIconFont());
            titleView.setText(((HeaderJumpConversation) conversation).getHeaderJumpCallback().getHeaderJumpTitle());
            // The tag goes on itemView, the same view the click listener is attached to.
            itemView.setTag(R.id.v7_item_bind_header_jump_data_id, conversation);
        }
    }

    /**
     * Sets fake bold on the title's Paint rather than changing its typeface. onBind never resets
     * it, so the weight persists across rebinds until it is changed again.
     */
    public void setTitleBold(boolean isBold) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1657267508")) {
            surgeon.surgeon$dispatch("1657267508", new Object[]{this, isBold});
            return;
        }
        titleView.getPaint().setFakeBoldText(isBold);
    }
}

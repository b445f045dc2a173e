/*
 * Binds and lays out the empty-state row of a session list: an optional icon, a tip line and an
 * action button. The button's text, visibility and click handler all come from the bound
 * EmptyTipConversation's callback. The constructor picks the icon setup from two flags and, in the
 * illustration case, records the item's base padding. After a bind, refresh drops any earlier
 * centering and posts a new pass, which reads the laid-out sizes of the item and the RecyclerView
 * and splits the leftover height into extra top and bottom padding. The shared bindCount counter
 * lets only the most recently posted pass apply.
 */
package com.alibaba.android.dingtalkim.session.v7.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.EmptyTipConversation;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;
import unnamed.FeatureSwitches;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches2;
import unnamed.ToastUtils3;

public class EmptyTipItemHolder extends SessionItemHolder {
    /**
     * When InstrumentAPI.support reports a handler for a method's key, that method hands its
     * receiver and arguments to surgeon$dispatch and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Base padding that centering adds to. It is set only in the illustration branch of the
     * constructor, so otherwise both values stay 0.
     */
    public int defaultPaddingTop;
    public int defaultPaddingBottom;
    /**
     * Incremented by every resetPadding and postCenterPadding call; a posted centering pass runs
     * only if the value still equals the one it captured.
     */
    public int bindCount;
    public ImageView iconView;
    public TextView tipText;
    public TextView actionButton;
    /**
     * Filled on the first centering call after a reset and reused until the next reset, so padding
     * already added by centering is not counted again as content height.
     */
    public int measuredItemHeight;

    public EmptyTipItemHolder(@NonNull View itemView) {
        super(itemView);
        // The illustration flag is checked before the replace-icon switch. When neither is on,
        // iconView stays null and the icon view is left untouched.
        if (AbTestFlags.isEmptyStateIllustrationEnabled()) {
            iconView = (ImageView) itemView.findViewById(R.id.empty_tip_icon_id);
            iconView.setImageResource(R.drawable.dt_empty_state_illustration);
            // Must run after iconView is assigned, because it reads and rewrites the icon's layout
            // params.
            adjustLayoutForIcon(itemView);
            defaultPaddingTop = itemView.getPaddingTop();
            defaultPaddingBottom = itemView.getPaddingBottom();
        } else if (FeatureSwitches2.isReplaceEmptyIconEnabled()) {
            iconView = (ImageView) itemView.findViewById(R.id.empty_tip_icon_id);
            iconView.setImageResource(R.drawable.chat_no_content_v8);
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            if (lp != null) {
                // A 120dp square converted to pixels with dp2px.
                int size = ToastUtils3.dp2px(itemView.getContext(), 120.0f);
                lp.width = size;
                lp.height = size;
            }
        }
        tipText = itemView.findViewById(R.id.empty_tip_id);
        actionButton = itemView.findViewById(R.id.empty_action_btn_id);
        // The conversation is read from the button's tag at click time rather than captured, so a
        // reused holder acts on its latest bind. A missing or mismatched tag, or a null listener,
        // does nothing.
        actionButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2122843244")) {
                    surgeon.surgeon$dispatch("2122843244", new Object[]{this, v});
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
        if (InstrumentAPI.support(surgeon, "906701914")) {
            return (Integer) surgeon.surgeon$dispatch("906701914", new Object[0]);
        }
        return R.layout.session_v7_page_empty_ly;
    }

    /**
     * After the base bind, fills the tip and button text, sets button visibility and tags the
     * button for the click listener. Other conversation types leave these views as the previous
     * bind set them.
     */
    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1209716011")) {
            surgeon.surgeon$dispatch("-1209716011", new Object[]{this, conversation, position, count, isHotFile});
            return;
        }
        super.onBind(conversation, position, count, isHotFile);
        if (conversation instanceof EmptyTipConversation) {
            actionButton.setTag(R.id.v7_item_bind_empty_tip_data_id, conversation);
            tipText.setText(((EmptyTipConversation) conversation).getEmptyTipCallback().getEmptyTipText());
            actionButton.setText(((EmptyTipConversation) conversation).getEmptyTipCallback().getEmptyActionBtnText());
            actionButton.setVisibility(((EmptyTipConversation) conversation).getEmptyTipCallback().isShowEmptyActionBtn() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Makes the icon wrap its drawable with no top margin and lets the root wrap its content with
     * no bottom margin. Children are centered when the root is a LinearLayout. Margins are cleared
     * only when the params support them.
     */
    public final void adjustLayoutForIcon(View itemView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1470556615")) {
            surgeon.surgeon$dispatch("-1470556615", new Object[]{this, itemView});
            return;
        }
        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        if (iconParams != null) {
            iconParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            iconParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (iconParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) iconParams).topMargin = 0;
            }
            iconView.setLayoutParams(iconParams);
        }

        ViewGroup.LayoutParams rootParams = itemView.getLayoutParams();
        if (rootParams != null) {
            rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (rootParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) rootParams).bottomMargin = 0;
            }
            itemView.setLayoutParams(rootParams);
        }

        if (itemView instanceof LinearLayout) {
            ((LinearLayout) itemView).setGravity(Gravity.CENTER);
        }
    }


    // Centers the item vertically in the space left below it in the list.
    public final void updatePaddingForCenter(@NonNull RecyclerView recyclerView, int condensedHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-305784526")) {
            surgeon.surgeon$dispatch("-305784526", new Object[]{this, recyclerView, condensedHeight});
            return;
        }
        // The item is not a child of this list, so its top and height say nothing about the space
        // inside recyclerView.
        if (itemView.getParent() != recyclerView) {
            return;
        }
        int itemHeight = itemView.getHeight();
        // The item has not been laid out yet, so there is nothing to measure.
        if (itemHeight <= 0) {
            return;
        }
        int bottomReserved = Math.max(0, recyclerView.getPaddingBottom()) + Math.max(0, condensedHeight);
        int availableHeight = Math.max(0, recyclerView.getHeight() - itemView.getTop() - bottomReserved);
        if (measuredItemHeight <= 0) {
            measuredItemHeight = itemView.getMeasuredHeight();
        }
        // Example: a list height of 1000, an item top of 100, list bottom padding of 40 and a
        // condensedHeight of 60 leave 800 pixels. With a measured item of 300, remaining is 500,
        // and 250 goes to each side. An odd remaining such as 5 gives 2 on top and 3 on the
        // bottom, so the total stays exact.
        int remaining = Math.max(0, availableHeight - measuredItemHeight);
        int paddingTop = defaultPaddingTop + remaining / 2;
        int paddingBottom = defaultPaddingBottom + remaining - remaining / 2;
        // Leaves the view untouched when it already has this padding.
        if (itemView.getPaddingTop() == paddingTop && itemView.getPaddingBottom() == paddingBottom) {
            return;
        }
        itemView.setPadding(itemView.getPaddingLeft(), paddingTop, itemView.getPaddingRight(), paddingBottom);
    }


    /**
     * Order matters here. resetPadding restores the base padding, clears the cached height and
     * invalidates older posted passes before the new pass is queued.
     */
    public void refresh(@NonNull RecyclerView recyclerView, int freeHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2096053257")) {
            surgeon.surgeon$dispatch("2096053257", new Object[]{this, recyclerView, freeHeight});
            return;
        }
        resetPadding();
        postCenterPadding(recyclerView, freeHeight);
    }

    public void resetPadding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1472678009")) {
            surgeon.surgeon$dispatch("-1472678009", new Object[]{this});
            return;
        }
        // Bumping the counter here invalidates any centering pass still waiting in the queue.
        bindCount++;
        measuredItemHeight = 0;
        if (itemView.getPaddingTop() != defaultPaddingTop || itemView.getPaddingBottom() != defaultPaddingBottom) {
            itemView.setPadding(itemView.getPaddingLeft(), defaultPaddingTop, itemView.getPaddingRight(), defaultPaddingBottom);
        }
    }

    public final void postCenterPadding(@NonNull final RecyclerView recyclerView, final int freeHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2004576963")) {
            surgeon.surgeon$dispatch("-2004576963", new Object[]{this, recyclerView, freeHeight});
            return;
        }
        // The token records this call's counter value. Posting runs the measurement later on the
        // view's message queue, not inside this call.
        final int token = ++bindCount;
        itemView.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1116600261")) {
                    innerSurgeon.surgeon$dispatch("1116600261", new Object[]{this});
                    return;
                }
                // Skip if the holder was reset or refreshed again after posting.
                if (token == bindCount) {
                    updatePaddingForCenter(recyclerView, freeHeight);
                }
            }
        });
    }
}

/*
 * Builds its two TextViews in code. namesView is a single ellipsized line that takes the width
 * left over, and moreView holds the "+N" badge after it. bindSenders collapses the messages to
 * distinct sender ids in the order they first appear and names each one through the
 * SenderViewModel. It then shows up to SHOWN_NAMES names joined by commas and puts the rest into
 * the badge. Tapping the badge calls the listener's onMoreItemClick if one is set.
 */
package com.alibaba.android.dingtalkim.adapters.combinedholder.sendercategory;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.adapters.combinedholder.senderview.viewholder.CombinedMsgSenderAdapter;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ItemModel;
import unnamed.SenderViewModel;

/**
 * The senders of a combined card in one line: the first names, and a "+N" that goes to the
 * listener when more members sent the same message.
 */
public class CombinedCategorySenderView extends LinearLayout {
    /**
     * This is the most names listed before the rest go into the badge.
     */
    private static final int SHOWN_NAMES = 3;

    private final TextView namesView;
    private final TextView moreView;
    private SenderViewModel viewModel = new SenderViewModel();
    private CombinedMsgSenderAdapter.OnItemClickListener itemClickListener;

    public CombinedCategorySenderView(Context context) {
        this(context, null);
    }

    public CombinedCategorySenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        namesView = new TextView(context);
        namesView.setSingleLine(true);
        namesView.setEllipsize(TextUtils.TruncateAt.END);
        moreView = new TextView(context);
        // The listener is read when the badge is tapped, so it can be set after construction or be
        // null.
        moreView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onMoreItemClick();
            }
        });
        // A width of 0 with weight 1 gives the names only the space the badge leaves, so long
        // names ellipsize instead of pushing the badge out.
        addView(namesView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SenderViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SenderViewModel viewModel) {
        // Null is replaced with a fresh model, so bindSenders always has one to ask for names.
        this.viewModel = viewModel == null ? new SenderViewModel() : viewModel;
    }

    public void setOnItemClickListener(CombinedMsgSenderAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the senders of the messages, each once, in the order they sent. */
    public void bindSenders(ItemModel model, List<Message> messages, Conversation conversation) {
        Set<Long> seen = new LinkedHashSet<>();
        List<String> names = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                // add returns false for a sender id already seen, so each sender is named once and
                // the first message decides the order.
                if (message != null && seen.add(message.senderId())) {
                    names.add(viewModel.getSenderName(message));
                }
            }
        }
        // With 5 distinct senders, 3 names are shown and more is 2, giving " +2". With 2 senders,
        // both are shown and the badge is hidden. A null list clears the names.
        int shown = Math.min(names.size(), SHOWN_NAMES);
        namesView.setText(TextUtils.join(", ", names.subList(0, shown)));
        int more = names.size() - shown;
        moreView.setText(more > 0 ? " +" + more : "");
        // GONE, unlike INVISIBLE, gives the badge's width back to the names.
        moreView.setVisibility(more > 0 ? VISIBLE : GONE);
    }
}

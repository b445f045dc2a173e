package com.alibaba.android.dingtalkim.adapters.combinedholder.senderview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.adapters.combinedholder.senderview.viewholder.CombinedMsgSenderAdapter;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ItemModel;
import unnamed.MessageUtils;
import unnamed.SenderGridViewModel;

/**
 * The grid of a combined row's senders: one cell per member who sent one of the row's messages,
 * as many as fit the row's width, then a "more" cell.
 */
public class CombinedMsgSenderGridView extends RecyclerView {
    private static final int CELL_WIDTH_DP = 56;

    private final CombinedMsgSenderAdapter senderAdapter = new CombinedMsgSenderAdapter();
    private SenderGridViewModel viewModel;
    private LifecycleOwner lifecycleOwner;
    private int totalWidth;
    private int mySendCount;

    public CombinedMsgSenderGridView(Context context) {
        this(context, null);
    }

    public CombinedMsgSenderGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 1));
        setAdapter(senderAdapter);
    }

    public void setViewModel(SenderGridViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The owner whose lifecycle bounds the grid's work. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** The width (px) the grid may take. */
    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public void setOnMoreItemClickListener(CombinedMsgSenderAdapter.OnItemClickListener listener) {
        senderAdapter.setOnItemClickListener(listener);
    }

    /** How many of the shown messages the user sent. */
    public int getMySendCount() {
        return mySendCount;
    }

    /** Shows the senders of the messages; the model tells whether more messages stand behind them. */
    public void setData(ItemModel model, List<Message> messages, Conversation conversation) {
        Set<Long> seen = new LinkedHashSet<>();
        List<String> names = new ArrayList<>();
        mySendCount = 0;
        if (messages != null) {
            for (Message message : messages) {
                if (message == null) {
                    continue;
                }
                if (MessageUtils.isSentByMe(message)) {
                    mySendCount++;
                }
                if (seen.add(message.senderId())) {
                    names.add(viewModel == null ? String.valueOf(message.senderId()) : viewModel.getSenderName(message));
                }
            }
        }
        float density = getResources().getDisplayMetrics().density;
        int columns = Math.max(1, totalWidth / Math.round(CELL_WIDTH_DP * density));
        boolean more = names.size() > columns
                || (model != null && model.getAllItems().size() > (messages == null ? 0 : messages.size()));
        List<String> shown = more && names.size() >= columns ? names.subList(0, Math.max(columns - 1, 0)) : names;
        ((GridLayoutManager) getLayoutManager()).setSpanCount(columns);
        senderAdapter.setData(new ArrayList<>(shown), more);
    }
}

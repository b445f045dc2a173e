/*
 * Shows bubble-style markdown buttons in a RecyclerView. It works like the plain button adapter,
 * but it takes MarkdownBtnItem entries that are already converted, inflates
 * chatting_item_markdown_bubble_btn rows, and binds each row through
 * RobotMarkdownExFunctionBubbleBtnViewHolder.bindBubbleItem with one shared click listener.
 */
package com.alibaba.android.dingtalkim.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import unnamed.R;
import unnamed.MarkdownBtnItem;

public class RobotMarkdownExFunctionBubbleBtnAdapter extends RecyclerView.Adapter<RobotMarkdownExFunctionBubbleBtnViewHolder> {
    private static transient ISurgeon $surgeonFlag = null;
    /**
     * Held by reference and may be null. Unlike the plain adapter, this list is not capped.
     */
    public List<MarkdownBtnItem> bubbleItems;
    public View.OnClickListener clickListener;

    public RobotMarkdownExFunctionBubbleBtnAdapter(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public RobotMarkdownExFunctionBubbleBtnViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (InstrumentAPI.support($surgeonFlag, "-65190698")) {
            return (RobotMarkdownExFunctionBubbleBtnViewHolder) $surgeonFlag.surgeon$dispatch("-65190698", new Object[]{this, viewGroup, Integer.valueOf(i)});
        }
        // Rows use the bubble layout, but the holder still looks up its text view by R.id.tv.
        return new RobotMarkdownExFunctionBubbleBtnViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chatting_item_markdown_bubble_btn, viewGroup, false));
    }

    public void setData(List<MarkdownBtnItem> list) {
        if (InstrumentAPI.support($surgeonFlag, "-166081331")) {
            $surgeonFlag.surgeon$dispatch("-166081331", new Object[]{this, list});
            return;
        }
        this.bubbleItems = list;
        // Redraws every row. Changes to the list made without calling setData are not announced.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RobotMarkdownExFunctionBubbleBtnViewHolder robotMarkdownExFunctionBubbleBtnViewHolder, int i) {
        if (InstrumentAPI.support($surgeonFlag, "-636404192")) {
            $surgeonFlag.surgeon$dispatch("-636404192", new Object[]{this, robotMarkdownExFunctionBubbleBtnViewHolder, Integer.valueOf(i)});
        } else if (robotMarkdownExFunctionBubbleBtnViewHolder != null) {
            // A null holder is skipped. Otherwise the holder gets the whole list and the position.
            robotMarkdownExFunctionBubbleBtnViewHolder.bindBubbleItem(this.bubbleItems, i, this.clickListener);
        }
    }

    @Override
    public int getItemCount() {
        if (InstrumentAPI.support($surgeonFlag, "-1093942417")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-1093942417", new Object[]{this})).intValue();
        }
        List<MarkdownBtnItem> list = this.bubbleItems;
        // A null list gives 0 rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}

/*
 * Holds the text view of one bubble button row and binds a MarkdownBtnItem to it through the
 * shared static binder, marking the row as a bubble button.
 */
package com.alibaba.android.dingtalkim.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import unnamed.MarkdownBtnItem;
import unnamed.R;

public class RobotMarkdownExFunctionBubbleBtnViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag = null;
    public TextView textView;

    public RobotMarkdownExFunctionBubbleBtnViewHolder(View view) {
        super(view);
        // Both holder types expect a TextView with id R.id.tv in their layout.
        this.textView = (TextView) view.findViewById(R.id.tv);
    }

    public void bindBubbleItem(List<MarkdownBtnItem> list, int i, View.OnClickListener onClickListener) {
        if (InstrumentAPI.support($surgeonFlag, "-1701792784")) {
            $surgeonFlag.surgeon$dispatch("-1701792784", new Object[]{this, list, Integer.valueOf(i), onClickListener});
        } else {
            // Passing true stores Boolean.TRUE in the view's bubble_btn tag, which is the only
            // difference from a plain button bind.
            RobotMarkdownExFunctionViewHolder.bindItemToView(this.textView, list, i, true, onClickListener);
        }
    }
}

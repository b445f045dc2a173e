/*
 * Shows robot markdown buttons in a RecyclerView. setData stores the BtnDes list, trims it and
 * refreshes the view. getItemCount reports how many rows exist. Each row is inflated from
 * chatting_item_markdown_btn and filled by RobotMarkdownExFunctionViewHolder.bindItems, which gets
 * the full list, the row position and the one click listener shared by all rows.
 */
package com.alibaba.android.dingtalkim.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.MessageContent;

import java.util.List;

import unnamed.R;

public class RobotMarkdownExFunctionAdapter extends RecyclerView.Adapter<RobotMarkdownExFunctionViewHolder> {
    private static transient ISurgeon $surgeonFlag = null;
    /**
     * May be null, in which case the adapter shows no rows. After setData it holds at most 30
     * entries.
     */
    public List<MessageContent.RobotMarkdownExContent.BtnDes> btnDescriptions;
    public View.OnClickListener clickListener;

    public RobotMarkdownExFunctionAdapter(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public RobotMarkdownExFunctionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (InstrumentAPI.support($surgeonFlag, "1938316376")) {
            return (RobotMarkdownExFunctionViewHolder) $surgeonFlag.surgeon$dispatch("1938316376", new Object[]{this, viewGroup, Integer.valueOf(i)});
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new RobotMarkdownExFunctionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chatting_item_markdown_btn, viewGroup, false));
    }

    public void setData(List<MessageContent.RobotMarkdownExContent.BtnDes> list) {
        if (InstrumentAPI.support($surgeonFlag, "531776887")) {
            $surgeonFlag.surgeon$dispatch("531776887", new Object[]{this, list});
            return;
        }
        this.btnDescriptions = list;
        List<MessageContent.RobotMarkdownExContent.BtnDes> items = this.btnDescriptions;
        // At most 30 buttons are shown
        if (items != null && items.size() > 30) {
            // subList returns a view over the caller's list, not a copy. With 45 buttons,
            // positions 0 to 29 are kept and 30 to 44 are dropped.
            this.btnDescriptions = this.btnDescriptions.subList(0, 30);
        }
        // Only setData triggers a refresh, so later edits to the stored list are not shown until
        // setData is called again.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RobotMarkdownExFunctionViewHolder robotMarkdownExFunctionViewHolder, int i) {
        if (InstrumentAPI.support($surgeonFlag, "-1566561890")) {
            $surgeonFlag.surgeon$dispatch("-1566561890", new Object[]{this, robotMarkdownExFunctionViewHolder, Integer.valueOf(i)});
        } else if (robotMarkdownExFunctionViewHolder != null) {
            // The holder gets the whole list and picks entry i itself, so a position out of range
            // only hides that row.
            robotMarkdownExFunctionViewHolder.bindItems(this.btnDescriptions, i, this.clickListener);
        }
    }

    @Override
    public int getItemCount() {
        if (InstrumentAPI.support($surgeonFlag, "1485312261")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1485312261", new Object[]{this})).intValue();
        }
        List<MessageContent.RobotMarkdownExContent.BtnDes> list = this.btnDescriptions;
        // A null list reports 0 rows instead of throwing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}

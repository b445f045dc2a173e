/*
 * Binds markdown button items to a TextView. bindItemToView does the work for both plain and
 * bubble rows. It sets the text, bold style and click listener, and stores the url, track and
 * bubble flag as view tags. If there is no item at the position, it clears all of these and hides
 * the view. bindItems converts the raw BtnDes list and goes through bindPlainItem.
 */
package com.alibaba.android.dingtalkim.common;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.MessageContent;

import java.util.List;

import unnamed.MarkdownBtnItem;
import unnamed.R;

public class RobotMarkdownExFunctionViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag = null;
    public TextView textView;

    public RobotMarkdownExFunctionViewHolder(View view) {
        super(view);
        this.textView = (TextView) view.findViewById(R.id.tv);
    }

    /**
     * Returns true only when an item was bound. It returns false when the view is null or there is
     * no item at position i. For example, with a list of 3 items, i = 3 or i = -1 takes the empty
     * branch.
     */
    public static boolean bindItemToView(TextView view, List<MarkdownBtnItem> list, int i, boolean isBubbleBtn, View.OnClickListener onClickListener) {
        boolean fakeBold;
        if (InstrumentAPI.support($surgeonFlag, "697716258")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("697716258", new Object[]{view, list, Integer.valueOf(i), Boolean.valueOf(isBubbleBtn), onClickListener})).booleanValue();
        } else if (view == null) {
            return false;
        } else {
            MarkdownBtnItem markdownBtnItem = null;
            // Bounds are checked here, so a null list or an out-of-range position never throws. A
            // null entry inside the list is treated the same as a missing one.
            if (list != null && i >= 0 && i < list.size()) {
                markdownBtnItem = list.get(i);
            }
            if (markdownBtnItem == null) {
                // No item at this position: clear and hide the view
                view.setText((CharSequence) null);
                // Every tag and style is reset because recycled views would otherwise keep the
                // url, track, bold state and click handler of an earlier item.
                view.setTag(R.id.tag_url, (Object) null);
                view.setTag(R.id.tag_track, (Object) null);
                view.setTag(R.id.bubble_btn, (Object) null);
                view.getPaint().setFakeBoldText(false);
                view.setOnClickListener((View.OnClickListener) null);
                view.setVisibility(View.GONE);
                return false;
            }
            view.setText(markdownBtnItem.text);
            // Per-item data is stored on the view as tags, so one listener shared by all rows can
            // read it from the clicked view.
            view.setTag(R.id.tag_url, markdownBtnItem.url);
            view.setTag(R.id.tag_track, markdownBtnItem.track);
            view.setTag(R.id.bubble_btn, Boolean.valueOf(isBubbleBtn));
            TextPaint paint = view.getPaint();
            if (markdownBtnItem.bold) {
                fakeBold = true;
            } else {
                fakeBold = false;
            }
            paint.setFakeBoldText(fakeBold);
            view.setOnClickListener(onClickListener);
            // Setting the view visible is needed because the same recycled view may have been
            // hidden by an earlier empty bind.
            view.setVisibility(View.VISIBLE);
            return true;
        }
    }

    public static boolean bindPlainItem(TextView view, List<MarkdownBtnItem> list, int i, View.OnClickListener onClickListener) {
        if (InstrumentAPI.support($surgeonFlag, "1266181092")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1266181092", new Object[]{view, list, Integer.valueOf(i), onClickListener})).booleanValue();
        }
        // Same as bindItemToView, with the bubble_btn tag set to false.
        return bindItemToView(view, list, i, false, onClickListener);
    }

    public void bindItems(List<MessageContent.RobotMarkdownExContent.BtnDes> list, int i, View.OnClickListener onClickListener) {
        if (InstrumentAPI.support($surgeonFlag, "952315910")) {
            $surgeonFlag.surgeon$dispatch("952315910", new Object[]{this, list, Integer.valueOf(i), onClickListener});
            return;
        }
        // The full BtnDes list is converted to MarkdownBtnItem on every bind, and then only entry
        // i of the result is used.
        bindPlainItem(this.textView, MarkdownBtnItem.convert(list), i, onClickListener);
    }
}

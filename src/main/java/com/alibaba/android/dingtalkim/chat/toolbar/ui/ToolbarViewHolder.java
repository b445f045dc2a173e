package com.alibaba.android.dingtalkim.chat.toolbar.ui;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum;

import unnamed.R;

/**
 * One entry of the chat toolbar: its name as a rounded chip, with its badge count after the name
 * and the chip dimmed while its plug-in is in use. The view carries its position and whether it
 * is the "more" entry (tags im_toolbar_item_position, im_toolbar_item_more).
 */
public class ToolbarViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public ToolbarViewHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView instanceof TextView ? (TextView) itemView : itemView.findViewById(R.id.tv_title);
    }

    /** A chip for an entry, made in code. */
    public static TextView createChip(android.content.Context context) {
        TextView chip = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int horizontal = Math.round(12 * density);
        int vertical = Math.round(5 * density);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        chip.setGravity(Gravity.CENTER);
        chip.setSingleLine(true);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        chip.setTextColor(0xFF171A1D);
        chip.setBackgroundResource(R.drawable.im_toolbar_item_bg);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(Math.round(4 * density), Math.round(8 * density), Math.round(4 * density), Math.round(8 * density));
        chip.setLayoutParams(params);
        return chip;
    }

    public void bind(ToolbarItemObject item, int position, PluginNumberObject number, ToolbarInteractStatusEnum status) {
        if (item == null) {
            return;
        }
        itemView.setTag(R.id.im_toolbar_item_position, position);
        itemView.setTag(R.id.im_toolbar_item_more, item.isMore);
        if (nameView != null) {
            String name = TextUtils.isEmpty(item.name) ? "" : item.name;
            nameView.setText(number != null && number.number > 0 ? name + " " + number.number : name);
        }
        itemView.setAlpha(status == ToolbarInteractStatusEnum.INTERACTING ? 0.5f : 1f);
    }

    /** Stops the guide animation the entry may be running (the agent entry's). */
    public void stopIMAgentGuideAnimation() {
        itemView.animate().cancel();
        itemView.clearAnimation();
        itemView.setScaleX(1f);
        itemView.setScaleY(1f);
    }
}

/*
 * Holds the views for all three row layouts of the widget folder-setting list. bindViews looks up
 * every possible child id in whatever layout was inflated, and findViewById returns null for ids
 * that layout lacks. Each holder therefore has only some of these fields set, and the adapter
 * reads the ones that match the row's view type.
 */
package com.alibaba.android.calendar.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.SmoothCheckBox;
import com.alibaba.android.dingtalkui.widget.common.RoundedImageView;

import unnamed.R;

public class CalendarWidgetFolderSettingViewHolder extends RecyclerView.ViewHolder {
    public View item;
    public ToggleButton toggle;
    public SmoothCheckBox checkBox;
    public View padding;
    public TextView titleView;

    public TextView guideTipView;
    public RoundedImageView guideImageView;
    public LinearLayout guideContainer;

    public CalendarWidgetFolderSettingViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    /**
     * Each field is assigned unconditionally, so calling this again overwrites all eight of them
     * from the given view.
     */
    public final void bindViews(View convertView) {
        item = convertView.findViewById(R.id.uidic_forms_item);
        toggle = (ToggleButton) convertView.findViewById(R.id.uidic_forms_item_toggle);
        checkBox = (SmoothCheckBox) convertView.findViewById(R.id.uidic_forms_checkbox);
        padding = convertView.findViewById(R.id.v_padding);
        titleView = (TextView) convertView.findViewById(R.id.uidic_forms_item_text);

        guideTipView = (TextView) convertView.findViewById(R.id.widget_guide_tip);
        guideImageView = (RoundedImageView) convertView.findViewById(R.id.iv_guide);
        guideContainer = (LinearLayout)convertView.findViewById(R.id.widget_guide_container);
    }




}

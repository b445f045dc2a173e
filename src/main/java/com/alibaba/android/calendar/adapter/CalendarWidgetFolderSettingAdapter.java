/*
 * Drives the widget folder-setting list, which has one header row with a guide link, group rows
 * with a toggle and folder rows with a checkbox. setData keeps only enabled entries and puts a new
 * header first. getItemViewType maps each entry's header or group flag to one of three types, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder configures each type. Toggle
 * and checkbox taps flip the entry's checked flag in place and report the entry to the listener.
 * Row backgrounds are rounded according to the checked state for groups, and according to whether
 * a folder row is the last one in its group for FolderManager's map.
 */
package com.alibaba.android.calendar.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.calendar.data.listener.OnCalendarWidgetFolderStateChangeListener;
import com.alibaba.android.dingtalkbase.utils.UrlUtil;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.TextStyleUtils;
import unnamed.FolderManager;
import unnamed.FolderItemData;
import unnamed.R;
import unnamed.WeatherTracker;
import unnamed.CalendarConfig;
import unnamed.CollectionUtils4;

public class CalendarWidgetFolderSettingAdapter extends RecyclerView.Adapter<CalendarWidgetFolderSettingViewHolder> {

    /**
     * After setData this holds the header at index 0, followed by the enabled entries in their
     * given order.
     */
    public List<FolderItemData> items = new ArrayList<>();
    /**
     * The three view-type values are compared by getItemViewType, onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct from one another.
     */
    public int headerViewType = -1;
    public int groupViewType = 0;
    public int itemViewType = 1;

    public Activity activity;
    public OnCalendarWidgetFolderStateChangeListener listener;

    public CalendarWidgetFolderSettingAdapter(Activity activity, OnCalendarWidgetFolderStateChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarWidgetFolderSettingViewHolder holder, int position) {
        FolderItemData itemData = items.get(position);
        int viewType = getItemViewType(position);
        if (viewType == headerViewType) {
            // The guide container is hidden only when the config asks to hide the guide and the
            // widget guide is not supported.
            if (CalendarConfig.shouldHideWidgetGuide() && !DensityUtils.isWidgetGuideSupported()) {
                TextStyleUtils.setVisibility(holder.guideContainer, View.GONE);
            }
            // The text is the tips, one space, then the action title. The spans colour [0,
            // tipsLength) grey and make [tipsLength + 1, end) blue and clickable, with the +1
            // skipping the space. For example, 10 tip characters and a 4-character action give
            // length 15, spans 0–10 and 11–15.
            SpannableString ss = new SpannableString(DDStringBuilderProxy.getDDStringBuilder()
                    .append(ResourceUtils.getString(R.string.dt_calendar_widget_setting_tips)).append(" ")
                    .append(ResourceUtils.getString(R.string.dt_calendar_widget_setting_tips_action_title))
                    .toString()
            );
            // This length must come from the same string that was appended above, or the span
            // ranges would be misaligned.
            int tipsLength = ResourceUtils.getString(R.string.dt_calendar_widget_setting_tips).length();
            ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_level2_base_color)), 0, tipsLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_blue1_color)), 1 + tipsLength, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // On tap, one of two guide URLs is chosen by DensityUtils.useFirstGuideUrl and opened
            // in the common web view, and the click is then tracked. updateDrawState keeps the
            // link colour without an underline.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Bundle params = new Bundle();
                    params.putString("url", DensityUtils.useFirstGuideUrl() ?
                            UrlUtil.formatUrl("https://docs.calendar.example/guide/widget-a") :
                            UrlUtil.formatUrl("https://docs.calendar.example/guide/widget-b"));
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, params);
                    WeatherTracker.trackWidgetGuideClick();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, 1 + tipsLength, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
            holder.guideTipView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.guideTipView.setText(ss);
            holder.guideImageView.setCornerRadii(DensityUtils.dip2px(activity, 12f), DensityUtils.dip2px(activity, 12f), 0, 0);
            // The header returns here, so it never reaches the padding and title handling below.
            return;
        } else if (viewType == groupViewType) {
            // The background is chosen from the checked state here and again in the click
            // listener, so it follows the toggle without a rebind.
            holder.toggle.setChecked(itemData.isChecked());
            if (itemData.isChecked()) {
                holder.item.setBackgroundResource(R.drawable.calendar_white_bg_top_radius_12);
            } else {
                holder.item.setBackgroundResource(R.drawable.calendar_white_bg_radius_12);
            }
            holder.toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the listener runs, so the listener receives the
                    // new state. The adapter itself issues no notify call.
                    itemData.setChecked(!itemData.isChecked());
                    listener.onDataChange(itemData);
                    if (itemData.isChecked()) {
                        holder.item.setBackgroundResource(R.drawable.calendar_white_bg_top_radius_12);
                    } else {
                        holder.item.setBackgroundResource(R.drawable.calendar_white_bg_radius_12);
                    }
                }
            });
        } else {
            // A folder row gets the bottom-rounded background when its id equals the id of the
            // last entry in its group's list. If the map is null or that list is empty, no
            // background is set here.
            Map<String, List<FolderItemData>> folderItems = FolderManager.getInstance().getFolderMap();
            if (folderItems != null) {
                List<FolderItemData> folderItemsForGroup = folderItems.get(itemData.getGroupId());
                if (!CollectionUtils4.isEmpty(folderItemsForGroup)) {
                    if (TextUtils.equals(folderItemsForGroup.get(folderItemsForGroup.size() - 1).getId(), itemData.getId())) {
                        holder.item.setBackgroundResource(R.drawable.calendar_white_bg_bottom_radius_12);
                    } else {
                        holder.item.setBackgroundResource(R.drawable.calendar_white_bg);
                    }
                }
            }
            holder.checkBox.setEnableCheckedFillColor(ResourceUtils.getColor(R.color.ui_common_blue1_color));
            holder.checkBox.setCheckBoxColors(ResourceUtils.getColor(R.color.ui_common_blue1_color), ResourceUtils.getColor(R.color.ui_common_level3_base_color));
            holder.checkBox.setChecked(itemData.isChecked());
            // Unlike the group toggle, a checkbox tap changes no background.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemData.setChecked(!itemData.isChecked());
                    listener.onDataChange(itemData);
                }
            });
        }

        // The spacer shows for every group row after the first. For example, a group at position
        // 1, directly under the header, has none, while a group at position 4 gets one.
        if (itemData.isGroup() && position > 1) {
            TextStyleUtils.setVisibility(holder.padding, View.VISIBLE);
        } else {
            TextStyleUtils.setVisibility(holder.padding, View.GONE);
        }

        // findViewById returns null when the inflated layout lacks the id, so the title is set
        // only when the view exists.
        if (holder.titleView != null) {
            holder.titleView.setText(itemData.getTitle());
        }

    }

    @NonNull
    @Override
    public CalendarWidgetFolderSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The header and group types get their own layouts, and any other type falls through to
        // the folder-item layout.
        View view = headerViewType == viewType ? LayoutInflater.from(activity).inflate(R.layout.calendar_widget_setting_folder_header_item_layout, parent, false) :
                    groupViewType == viewType ? LayoutInflater.from(activity).inflate(R.layout.calendar_widget_setting_folder_group_item_layout, parent, false) :
                                                LayoutInflater.from(activity).inflate(R.layout.calendar_widget_setting_folder_item_layout, parent, false);
        return new CalendarWidgetFolderSettingViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list return RecyclerView.INVALID_TYPE without reading items.
        if (position < 0 || position >= items.size()) {
            return RecyclerView.INVALID_TYPE;
        }
        FolderItemData data = items.get(position);
        if (data.isHeader()) {
            return headerViewType;
        } else if (data.isGroup()) {
            return groupViewType;
        } else {
            return itemViewType;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows above it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-null data replaces the list with its enabled entries in order. A fresh header is then
     * inserted at index 0, and the whole list is refreshed.
     */
    public void setData(List<FolderItemData> data) {
        if (data != null) {
            items.clear();
            for (FolderItemData item : data) {
                if (!item.isEnabled()) {
                    continue;
                }
                items.add(item);
            }
        }
        FolderItemData header = new FolderItemData();
        header.setHeader(true);
        items.add(0, header);
        notifyDataSetChanged();
    }
}

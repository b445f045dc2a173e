/*
 * Shows the same duration choices as its parent in a grouped list drawn by
 * CalendarSingleChoiceSettingRenderer. It keeps the parent's option loading, selection check and
 * save-and-close behaviour by routing the renderer callbacks to isSelected2 and onDurationPicked.
 */
package com.alibaba.android.calendar.activity;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;

import java.util.List;

import unnamed.R;
import unnamed.ResourceUtils;

public class EventDefaultDurationSettingV2Activity extends EventDefaultDurationSettingActivity {
	public DtGroupListView groupListView;

	@Override
	public void initView() {
		mActionBar.setTitle(getString(R.string.dt_calendar_create_event_default_duration));
		groupListView = (DtGroupListView) findViewById(R.id.item_group);
		setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color));
		if (mToolbar != null) {
			mToolbar.setBackgroundColor(Color.TRANSPARENT);
		}
		hideToolbarDivide();
	}

	@Override
	public void showItems(List<String> durations) {
		CalendarSingleChoiceSettingRenderer.render(this, groupListView, durations, new CalendarSingleChoiceSettingRenderer.Callback() {

			@Override
			public boolean isSelected(@NonNull String key) {
				return isSelected2(key);
			}

			@Override
			public void onItemClick(@NonNull String key) {
				onDurationPicked(key);
			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.calendar_activity_setting_list_v2;
	}

	/**
	 * Must stay overridden, because this initView never assigns listView and the parent version
	 * would dereference null during onCreate.
	 */
	@Override
	public void setupItemClick() {
		// Clicks are delivered through the renderer callback.
	}
}

package com.alibaba.android.calendar.activity;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;

import java.util.List;

import unnamed.ColorRes;
import unnamed.IdRes;
import unnamed.LayoutRes3;
import unnamed.ResourceUtils;
import unnamed.StringRes;

public class EventDefaultDurationSettingV2Activity extends EventDefaultDurationSettingActivity {
	public DtGroupListView groupListView;

	@Override
	public void initView() {
		mActionBar.setTitle(getString(StringRes.dt_calendar_create_event_default_duration));
		// listView is never assigned here, so setupItemClick is overridden below. The base adapter
		// also stays null, which onDurationPicked already tolerates.
		groupListView = (DtGroupListView) findViewById(IdRes.item_group);
		setStatusBarColor(ResourceUtils.getColor(this, ColorRes.ui_common_bg_color));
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
		return LayoutRes3.calendar_activity_setting_list_v2;
	}

	@Override
	public void setupItemClick() {
		// Clicks are delivered through the renderer callback.
	}
}

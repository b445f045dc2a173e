/*
 * Lets the user choose the default length of new calendar events. onCreate runs initView,
 * setupItemClick and initData in that order. The options come from a JSON preference array, or
 * from four built-in values when that array is missing or yields nothing. durationMap links each
 * shown label to its numeric value, and picking a different option saves it, refreshes the markers
 * and closes the screen.
 */
package com.alibaba.android.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppContextHolder;
import unnamed.BooleanUtils;
import unnamed.CalendarPrefs;
import unnamed.CalendarSettings;
import unnamed.CollectionUtils4;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.WeatherLogger;

public class EventDefaultDurationSettingActivity extends CalendarBaseActivity {
	public ListView listView;

	/**
	 * Shared lookup for the selection check and the click handler. A label missing here can never
	 * be selected, and two options with identical text keep only the last value.
	 */
	public final Map<String, Long> durationMap = new HashMap<>();

	public long eventDefaultDuration;

	public DurationAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		// initView must run first, because setupItemClick and showItems both use the view it looks
		// up.
		initView();
		setupItemClick();
		initData();
	}

	public void initView() {
		mActionBar.setTitle(getString(R.string.dt_calendar_create_event_default_duration));
		listView = (ListView) findViewById(R.id.item_list);
	}

	public final void initData() {
		// Loaded before the rows are built, so the first rendering already marks the saved option.
		eventDefaultDuration = CalendarSettings.getEventDefaultDuration();
		showItems(getDurationOptions());
	}

	public int getLayoutResId() {
		return R.layout.calendar_activity_setting_list;
	}

	public void setupItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String s = (String)adapterView.getItemAtPosition(i);
				onDurationPicked(s);
			}
		});
	}

	public void showItems(List<String> durations) {
		adapter = new DurationAdapter(this.getApplicationContext());
		adapter.addItems(durations);
		listView.setAdapter(adapter);
	}

	@NonNull
	public final List<String> getDurationOptions() {
		String setting = CalendarPrefs.getDurationSetting();
		// Falls back to the defaults both when nothing is stored and when parsing produced no
		// usable entry, so the list is never empty. getDefaultDurations also refills the
		// durationMap that parseDurations just cleared.
		if (TextUtils.isEmpty(setting)) {
			return getDefaultDurations();
		}
		List<String> durations = parseDurations(setting);
		if (CollectionUtils4.isEmpty(durations)) {
			return getDefaultDurations();
		}
		return durations;
	}

	@NonNull
	public final List<String> getDefaultDurations() {
		List<String> durations = new ArrayList<>();
		final int duration30m = R.string.dt_calendar_setting_default_duration_30;
		durations.add(ResourceUtils.getString(duration30m));
		final int duration1h = R.string.dt_calendar_setting_default_duration_60;
		durations.add(ResourceUtils.getString(duration1h));
		final int duration2h = R.string.dt_calendar_setting_default_duration_120;
		durations.add(ResourceUtils.getString(duration2h));
		final int duration3h = R.string.dt_calendar_setting_default_duration_180;
		durations.add(ResourceUtils.getString(duration3h));
		// Keys are the same resource strings shown in the list, so a tapped row finds its value
		// here.
		durationMap.clear();
		durationMap.put(ResourceUtils.getString(duration30m), 30L);
		durationMap.put(ResourceUtils.getString(duration1h), 60L);
		durationMap.put(ResourceUtils.getString(duration2h), 120L);
		durationMap.put(ResourceUtils.getString(duration3h), 180L);
		return durations;
	}

	public final List<String> parseDurations(String jsonStr) {
		List<String> durations = new ArrayList<>();
		// Cleared first so stale labels cannot match. A malformed array is logged, and whatever
		// was collected before the error is returned.
		durationMap.clear();
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				long seconds = BooleanUtils.parseLong(jsonArray.optString(i));
				// Entries that do not come out positive are dropped; for example, ["60","0","90"]
				// yields two labels.
				if (seconds > 0) {
					String text = formatDuration(seconds);
					durations.add(text);
					durationMap.put(text, seconds);
				}
			}
		} catch (JSONException e) {
			WeatherLogger.log(e.getMessage());
		}
		return durations;
	}

	public final String formatDuration(long seconds) {
		// Integer division by 60. For 120 the result is 2 with no remainder, so the hour pattern
		// gets "2". For 90 (remainder 30) and for 30 (quotient 0), the minute pattern gets the raw
		// value.
		long hours = seconds / 60;
		if (hours > 0 && seconds % 60 == 0) {
			return AppContextHolder.get().getContext().getString(R.string.dt_calendar_time_pattern_started_hour_AT, String.valueOf(hours));
		}
		return AppContextHolder.get().getContext().getString(R.string.dt_calendar_time_pattern_started_minute_AT, String.valueOf(seconds));
	}

	public boolean isSelected2(String duration) {
		Long seconds = durationMap.get(duration);
		// Unboxes the map value and compares it with the saved default; an unknown label is never
		// selected.
		return seconds != null && eventDefaultDuration == seconds;
	}

	public void onDurationPicked(String duration) {
		Long seconds = durationMap.get(duration);
		// Tapping the already selected option or an unknown label does nothing, and the screen
		// stays open.
		if (seconds != null && eventDefaultDuration != seconds) {
			eventDefaultDuration = seconds;
			WeatherLogger.log("[EventDefaultDurationSettingActivity] onItemClick mEventDefaultDuration=" + eventDefaultDuration);
			CalendarSettings.setEventDefaultDuration(eventDefaultDuration);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			finish();
		}
	}

	public class DurationAdapter extends BaseAdapter {
		public final Context context;
		public final List<String> items = new ArrayList<>();

		public DurationAdapter(Context context) {
			this.context = context;
		}

		public void addItems(List<String> datas) {
			items.addAll(datas);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range positions yield null, and getView then leaves the recycled row
			// untouched.
			if (position >= 0 && position < this.getCount()) {
				return items.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled, and the holder caches both children so the lookups run once per
			// inflated row.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.calendar_activity_setting_list_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.start_day_item_title);
				holder.arrow = (IconFontTextView) convertView.findViewById(R.id.start_day_item_right_arrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String str = (String) getItem(position);
			if (str != null) {
				holder.title.setText(str);
				if (isChecked(str)) {
					holder.arrow.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the marker's space, so titles stay aligned
					// across rows.
					holder.arrow.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView title;
			public IconFontTextView arrow;
		}

		public final boolean isChecked(String duration) {
			return isSelected2(duration);
		}
	}
}

/*
 * Lets the user pick which weekday a calendar week starts on, from a list of seven localized day
 * names. onCreate runs initView, setupItemClick and initData in that order. initData loads the
 * current setting into selectedDay, builds the names from Sunday to Saturday along with the
 * name-to-day map, and then passes the names to populateList. A tapped row comes back as its day
 * name, which selectDay resolves through dayByName; isCurrentDay uses the same map so the chosen
 * row can be marked. Subclasses change the layout, the view setup and the list rendering by
 * overriding these hooks.
 */
package com.alibaba.android.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CalendarSettings;
import unnamed.R;
import unnamed.ResourceUtils;

public class OneWeekStartDaySettingActivity extends CalendarBaseActivity {
    public ListView listView;
    /**
     * Stays null when a subclass renders the list in populateList without creating it, which is
     * why selectDay checks it before refreshing.
     */
    public WeekStartDayAdapter adapter;
    /**
     * Start day currently in effect; initData sets it from CalendarSettings before the list is
     * built, and selectDay replaces it.
     */
    public EnumCalendarOneWeekStartDay selectedDay;
    // Localized day name -> start day it stands for
    public final Map<String, EnumCalendarOneWeekStartDay> dayByName = new HashMap<String, EnumCalendarOneWeekStartDay>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        // Has to run before setupItemClick, which uses the listView assigned here.
        initView();

        setupItemClick();

        // Runs last, so the view and the click handling exist before any adapter is attached.
        initData();
    }

    public void initView() {
        mActionBar.setTitle(getString(R.string.dt_calendar_one_week_start_day));
        this.listView = (ListView) findViewById(R.id.item_list);
    }

    public int getLayoutResId() {
        return R.layout.calendar_activity_setting_list;
    }

    public void setupItemClick() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's String, or null outside the range;
                // selectDay ignores any name that is not in dayByName.
                selectDay((String) parent.getItemAtPosition(position));
            }
        });
    }

    public final void initData() {
        // Read before populateList so the first getView calls already know which row to mark.
        this.selectedDay = CalendarSettings.getOneWeekStartDay();

        List<String> items = new ArrayList<String>();
        int resId = R.string.common_week_sunday;
        items.add(ResourceUtils.getString(resId));
        resId = R.string.common_week_monday;
        items.add(ResourceUtils.getString(resId));
        resId = R.string.common_week_tuesday;
        items.add(ResourceUtils.getString(resId));
        resId = R.string.common_week_wednesday;
        items.add(ResourceUtils.getString(resId));
        resId = R.string.common_week_thursday;
        items.add(ResourceUtils.getString(resId));
        resId = R.string.common_week_friday;
        items.add(ResourceUtils.getString(resId));
        resId = R.string.common_week_saturday;
        items.add(ResourceUtils.getString(resId));

        // The keys are the same localized strings that were added to items, so a row's text maps
        // back to its day; if two names resolved to the same string, the later put would win.
        dayByName.put(ResourceUtils.getString(R.string.common_week_sunday), EnumCalendarOneWeekStartDay.SUNDAY);
        dayByName.put(ResourceUtils.getString(R.string.common_week_monday), EnumCalendarOneWeekStartDay.MONDAY);
        dayByName.put(ResourceUtils.getString(R.string.common_week_tuesday), EnumCalendarOneWeekStartDay.TUESDAY);
        dayByName.put(ResourceUtils.getString(R.string.common_week_wednesday), EnumCalendarOneWeekStartDay.WEDNESDAY);
        dayByName.put(ResourceUtils.getString(R.string.common_week_thursday), EnumCalendarOneWeekStartDay.THURSDAY);
        dayByName.put(ResourceUtils.getString(R.string.common_week_friday), EnumCalendarOneWeekStartDay.FRIDAY);
        dayByName.put(ResourceUtils.getString(R.string.common_week_saturday), EnumCalendarOneWeekStartDay.SATURDAY);

        populateList(items);
    }

    public void populateList(List<String> items) {
        this.adapter = new WeekStartDayAdapter(getApplicationContext());
        this.adapter.addItems(items);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Compares enum identity: with selectedDay MONDAY, only the localized Monday string returns
     * true, and an unknown name returns false.
     */
    public boolean isCurrentDay(String name) {
        EnumCalendarOneWeekStartDay day = dayByName.get(name);
        return day != null && day == this.selectedDay;
    }

    public void selectDay(String name) {
        EnumCalendarOneWeekStartDay day = dayByName.get(name);

        // Tapping the day that is already selected does nothing, and the screen stays open.
        if (day != null && day != selectedDay) {
            selectedDay = day;
            // The setting is saved first, then the list is refreshed and the screen closes, so the
            // caller sees the new value as soon as it resumes.
            CalendarSettings.setOneWeekStartDay(selectedDay);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            finish();
        }
    }

    public class WeekStartDayAdapter extends BaseAdapter {
        public final List<String> items = new ArrayList<String>();
        public final Context context;

        public WeekStartDayAdapter(Context context) {
            this.context = context;
        }

        public void addItems(List<String> dayNames) {
            items.addAll(dayNames);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // An out-of-range position returns null instead of throwing; getView then leaves that
            // row's text and arrow as they were.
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
            // A new row is inflated only when there is no recycled view to reuse; the holder kept
            // in the tag saves the findViewById lookups on later binds.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.calendar_activity_setting_list_item, null);
                holder = new ViewHolder();

                holder.title = (TextView) convertView.findViewById(R.id.start_day_item_title);
                holder.arrow = (IconFontTextView) convertView.findViewById(R.id.start_day_item_right_arrow);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String dayName = (String) getItem(position);
            if (dayName != null) {
                holder.title.setText(dayName);
                if (isCurrentDay(dayName)) {
                    holder.arrow.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space reserved in every row.
                    holder.arrow.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        public class ViewHolder {
            public TextView title;
            public IconFontTextView arrow;
        }
    }
}

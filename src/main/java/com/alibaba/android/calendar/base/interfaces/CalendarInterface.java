package com.alibaba.android.calendar.base.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.calendar.activity.CalendarHomeActivity;
import com.alibaba.android.calendar.fragment.CalendarHomeFragment;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.CalendarFilterManager;
import unnamed.FolderManager;
import unnamed.PluginManager;

/**
 * The calendar module: its home page (as a screen or as a fragment for a host), the card of an
 * event shared in a chat, and its start with the application.
 */
@RegisterPlugin("module_calendar")
public class CalendarInterface extends BasePlugin {
    /** The day to show (ms), in the bundle given to the home page. */
    public static final String EXTRA_DATE = "calendar_date";

    public static CalendarInterface getInstance() {
        return PluginManager.getInstance().getPlugin(CalendarInterface.class);
    }

    /** Opens the calendar home screen; the bundle's values become the screen's extras. */
    public void openCalendarHome(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CalendarHomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The calendar home page for a host; the bundle becomes its arguments. */
    public CalendarFragment createCalendarFragment(Bundle bundle) {
        CalendarHomeFragment fragment = new CalendarHomeFragment();
        fragment.setArguments(bundle == null ? new Bundle() : new Bundle(bundle));
        return fragment;
    }

    public BaseCalendarCardView createCardView(Activity activity) {
        return new BaseCalendarCardView(activity);
    }

    /** Loads the calendar folders and puts the saved filter in force. */
    public void onApplicationCreate() {
        FolderManager.getInstance().loadFolders();
        CalendarFilterManager.getInstance().apply();
    }
}

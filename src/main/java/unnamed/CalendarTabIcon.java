package unnamed;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

/**
 * The icons of the calendar tab on the home screen, in the light or dark look the app has now.
 */
public final class CalendarTabIcon {
    private CalendarTabIcon() {
    }

    public static int getIconRes(boolean selected) {
        if (ThemeHelper.isDarkMode()) {
            return selected ? R.drawable.calendar_tab_icon_selected_dark : R.drawable.calendar_tab_icon_normal_dark;
        }
        return selected ? R.drawable.calendar_tab_icon_selected : R.drawable.calendar_tab_icon_normal;
    }
}

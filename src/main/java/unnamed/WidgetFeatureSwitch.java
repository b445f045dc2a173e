package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Switches of the mini widgets shown in cards (remote, off). */
public final class WidgetFeatureSwitch {
    private WidgetFeatureSwitch() {
    }

    /** Whether two widget infos of different widths count as different widgets. */
    public static boolean isWidthCheckEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "widget_width_check_android", false, true);
    }
}

package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Switches of the picture browser's layout (remote, off). */
public final class LayoutSwitch {
    private LayoutSwitch() {
    }

    /** Whether a change of either side counts as a new layout after turning the screen (not only of both). */
    public static boolean isStrictLayoutCheck() {
        return GaeaConfigInterface.getInstance().getBoolean("general", "pic_view_strict_layout_check_android", false);
    }
}

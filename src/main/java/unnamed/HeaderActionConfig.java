package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The meeting page's header buttons: whether they are added from the dynamic config instead of
 * the fixed layout. A remote switch of the "conf" group, off without a stored value.
 */
public final class HeaderActionConfig {
    private HeaderActionConfig() {
    }

    public static boolean isDynamicAddHeaderActionEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("conf", "enable_dynamic_add_header_action_android", false);
    }
}

package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;

/**
 * How a menu shows one of its items: DEFAULT keeps the item as configured; otherwise the action
 * applies to the item of that name.
 */
public class MenuItemConfig {
    public static final MenuItemConfig DEFAULT = new MenuItemConfig(null, null);

    public final String name;
    public final ConfigAction action;

    public MenuItemConfig(String name, ConfigAction action) {
        this.name = name;
        this.action = action;
    }
}

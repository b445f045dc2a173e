package unnamed;

import com.alibaba.android.dingtalk.userbase.extensionpoint.EpIProfileHeaderMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries that modules add to the header of a name card: the plug-ins of that type.
 */
public final class HeaderMenuManager {
    private static final HeaderMenuManager INSTANCE = new HeaderMenuManager();

    public static HeaderMenuManager getInstance() {
        return INSTANCE;
    }

    /** A new list each call (the card may change it). */
    public List<EpIProfileHeaderMenu> getMenus() {
        return new ArrayList<>(PluginManager.getInstance().getPlugins(EpIProfileHeaderMenu.class));
    }
}

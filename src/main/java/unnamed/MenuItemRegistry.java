package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom menu entries of a person's page: the BottomMenuItem plug-ins.
 */
public final class MenuItemRegistry {
    private static final MenuItemRegistry INSTANCE = new MenuItemRegistry();

    private MenuItemRegistry() {
    }

    public static MenuItemRegistry getInstance() {
        return INSTANCE;
    }

    /** A new set of the entries, for one page. */
    public List<BottomMenuItem> getMenuItems() {
        return new ArrayList<>(PluginManager.getInstance().getPlugins(BottomMenuItem.class));
    }
}

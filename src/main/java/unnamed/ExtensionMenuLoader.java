package unnamed;

import com.alibaba.android.dingtalk.openapi.user.extensionpoint.EpSettingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the rows that modules add to the settings page: the EpSettingMenu plug-ins.
 */
public class ExtensionMenuLoader {

    public List<EpSettingMenu> load() {
        return new ArrayList<>(PluginManager.getInstance().getPlugins(EpSettingMenu.class));
    }
}

/*
 * Registers thirteen configuration implementations with the AppContext singleton. Each one is
 * keyed by the fully qualified name of the interface it serves, so a caller holding the interface
 * class can build the key with getName(). The interfaces are HomeTab, HomePlus, Mine, Found,
 * ContactHome, Settings, ConversationPlus, MyInfo, MyFriend, AddFriend, NewFriend, Choose and
 * Organization configs. Each call creates fresh implementation instances, and what happens to a
 * name registered twice is decided inside AppContext.register.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.config.AddFriendConfig;
import com.alibaba.android.dingtalk.userbase.config.ChooseConfig;
import com.alibaba.android.dingtalk.userbase.config.ContactHomeConfig;
import com.alibaba.android.dingtalk.userbase.config.FoundConfig;
import com.alibaba.android.dingtalk.userbase.config.MineConfig;
import com.alibaba.android.dingtalk.userbase.config.MyFriendConfig;
import com.alibaba.android.dingtalk.userbase.config.MyInfoConfig;
import com.alibaba.android.dingtalk.userbase.config.NewFriendConfig;
import com.alibaba.android.dingtalk.userbase.config.OrganizationConfig;
import com.alibaba.android.dingtalk.userbase.config.SettingsConfig;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;
import com.alibaba.android.rimet.config.home.HomePlusConfig;
import com.alibaba.android.rimet.config.home.HomePlusConfigImpl;
import com.alibaba.android.rimet.config.home.HomeTabConfigImpl;
import com.alibaba.android.rimet.config.im.ConversationPlusConfigImpl;
import com.alibaba.android.rimet.config.user.AddFriendConfigImpl;
import com.alibaba.android.rimet.config.user.ChooseConfigImpl;
import com.alibaba.android.rimet.config.user.ContactConfigImpl;
import com.alibaba.android.rimet.config.user.FoundConfigImpl;
import com.alibaba.android.rimet.config.user.MineConfigImpl;
import com.alibaba.android.rimet.config.user.MyFriendConfigImpl;
import com.alibaba.android.rimet.config.user.MyInfoConfigImpl;
import com.alibaba.android.rimet.config.user.NewFriendConfigImpl;
import com.alibaba.android.rimet.config.user.OrganizationConfigImpl;
import com.alibaba.android.rimet.config.user.SettingsConfigImpl;
import com.alibaba.dingtalk.launcherbase.config.HomeTabConfig;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ConfigRegistry2 {

    /**
     * When InstrumentAPI.support accepts registerConfigs' id, the work is dispatched to this hook
     * instead.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * When the hook handles the call, the method returns right after dispatching, so none of the
     * registrations below run.
     */
    public static void registerConfigs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "282074553")) {
            surgeon.surgeon$dispatch("282074553", new Object[]{});
            return;
        }
        // The key is the interface's getName(), the full dotted name of HomeTabConfig, not the
        // implementation's name, so a lookup must use the interface class.
        AppContext.getInstance().register(HomeTabConfig.class.getName(), new HomeTabConfigImpl());
        AppContext.getInstance().register(HomePlusConfig.class.getName(), new HomePlusConfigImpl());

        AppContext.getInstance().register(MineConfig.class.getName(), new MineConfigImpl());
        AppContext.getInstance().register(FoundConfig.class.getName(), new FoundConfigImpl());

        // Interface and implementation names differ here: ContactHomeConfig is served by
        // ContactConfigImpl.
        AppContext.getInstance().register(ContactHomeConfig.class.getName(), new ContactConfigImpl());
        AppContext.getInstance().register(SettingsConfig.class.getName(), new SettingsConfigImpl());

        AppContext.getInstance().register(ConversationPlusConfig.class.getName(), new ConversationPlusConfigImpl());

        AppContext.getInstance().register(MyInfoConfig.class.getName(), new MyInfoConfigImpl());
        AppContext.getInstance().register(MyFriendConfig.class.getName(), new MyFriendConfigImpl());
        AppContext.getInstance().register(AddFriendConfig.class.getName(), new AddFriendConfigImpl());
        AppContext.getInstance().register(NewFriendConfig.class.getName(), new NewFriendConfigImpl());
        AppContext.getInstance().register(ChooseConfig.class.getName(), new ChooseConfigImpl());
        AppContext.getInstance().register(OrganizationConfig.class.getName(), new OrganizationConfigImpl());
    }
}

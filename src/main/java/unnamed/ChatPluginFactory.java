package unnamed;

import com.alibaba.android.dingtalkim.plugininterface.IChatBubbleBgPlugin;
import com.alibaba.android.dingtalkim.plugininterface.IThirdPartyMessageBuilder;

/** Finds the chat's plug-ins among those the app registered. */
public final class ChatPluginFactory {
    private static final ChatPluginFactory INSTANCE = new ChatPluginFactory();

    private ChatPluginFactory() {
    }

    public static ChatPluginFactory getInstance() {
        return INSTANCE;
    }

    /** The registered message builder that can turn the payload into a message, or null. */
    public IThirdPartyMessageBuilder getMessageBuilder(Object payload) {
        if (payload == null) {
            return null;
        }
        for (IThirdPartyMessageBuilder builder : PluginManager.getInstance().getPlugins(IThirdPartyMessageBuilder.class)) {
            if (builder.canBuild(payload)) {
                return builder;
            }
        }
        return null;
    }

    /** The registered bubble look plug-in, or null when none is registered. */
    public IChatBubbleBgPlugin getChatBubbleBgPlugin() {
        for (IChatBubbleBgPlugin plugin : PluginManager.getInstance().getPlugins(IChatBubbleBgPlugin.class)) {
            if (plugin != null) {
                return plugin;
            }
        }
        return null;
    }
}

package unnamed;

import com.alibaba.android.dingtalkim.chat.plugin.IChatPlugin;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.android.dingtalkim.plugininterface.IChatBubbleBgPlugin;
import com.alibaba.android.dingtalkim.plugininterface.IChatTextPreSendCheckPlugin;
import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainer;
import com.alibaba.android.dingtalkim.plugininterface.IThirdPartyMessageBuilder;
import com.alibaba.wukong.im.Message;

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

    /**
     * What a card's long press asks first: a row without a message, or with a recalled one, has
     * no menu, so its long press is swallowed; any other goes on to the card's own handling.
     */
    public InteractiveCardViewContainer.OnLongClickInterceptor createLongClickInterceptor(final Message message) {
        return new InteractiveCardViewContainer.OnLongClickInterceptor() {
            @Override
            public boolean onInterceptedLongClick() {
                return message == null || message.recallStatus() != 0;
            }
        };
    }

    /** The chat plug-in installed for chat pages, bound to the page; null when none is. */
    public IChatPlugin createPlugin(IChatMsgHost host) {
        IChatPlugin plugin = PluginManager.getInstance().getPlugin(IChatPlugin.class);
        if (plugin != null) {
            plugin.onCreate(host);
        }
        return plugin;
    }

    /** The plug-in that checks text before it is sent; null when none is installed. */
    public IChatTextPreSendCheckPlugin getPreSendCheckPlugin() {
        return PluginManager.getInstance().getPlugin(IChatTextPreSendCheckPlugin.class);
    }
}

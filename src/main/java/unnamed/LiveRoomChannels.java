package unnamed;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

/**
 * Finds the page-to-native channel of a given name (e.g. "liveRoom") in the light-app runtime.
 */
public final class LiveRoomChannels {

    private LiveRoomChannels() {
    }

    public static IUniqueChannel getChannel(String name) {
        return LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(name);
    }
}

package com.alibaba.lightapp.runtime.view.stick;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

/**
 * Feeds the floating AI ball's page: events published here reach it through its channel.
 */
public final class AIBallDataService {
    /** The channel the AI ball's page subscribes to. */
    public static final String CHANNEL_NAME = "aiball.event";

    private AIBallDataService() {
    }

    public static void publishEvent(String type, boolean sticky, JSONObject data) {
        LightAppRuntimeReverseInterface runtime = LightAppRuntimeReverseInterface.getInterfaceImpl();
        if (runtime == null) {
            return;
        }
        IUniqueChannel channel = runtime.getUniqueChannel(CHANNEL_NAME);
        channel.publish(type, sticky, data);
    }
}

package com.alibaba.android.dingtalkim.chat.plugin;

import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.wukong.im.Conversation;

/**
 * A plug-in that a chat page loads for its conversation, to add to or change the page.
 */
public interface IChatPlugin {

    /** The page the plug-in now works for. */
    void onCreate(IChatMsgHost host);

    void onDestroy();

    /** Rebuilds the add-app models itself; false leaves it to the page. */
    boolean resetAddAppModels(AddAppContainer container);

    /** Whether videos may be picked along with pictures in the conversation. */
    boolean isVideoPickEnabled(Conversation conversation);
}

package com.alibaba.lightapp.runtime.plugin.exclusive;

import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.plugin.exclusive.helper.IMSendImageHelper;

/**
 * The page's chat tools (exclusive.im): sharing a picture into chats, after the user picks them
 * (shareImage) or into the chats the page names (shareImageSilence). Both answer later.
 */
public class IM extends Plugin {

    @PluginAction(async = false)
    public ActionResponse shareImage(ActionRequest request) {
        IMSendImageHelper.executeShareImage(getContext(), request.args, this::callback, request.callbackId);
        return ActionResponse.furtherResponse();
    }

    @PluginAction(async = false)
    public ActionResponse shareImageSilence(ActionRequest request) {
        IMSendImageHelper.executeShareImageSilence(getContext(), request.args, this::callback, request.callbackId);
        return ActionResponse.furtherResponse();
    }
}

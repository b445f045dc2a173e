/*
 * Stand-in for the mini-app container's preset packages (outside code, not served by any
 * registry): the apps whose packages ship with the app.
 */
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.Map;

public interface RVResourcePresetProxy {
    Map<String, AppModel> getPresetAppInfos();
}

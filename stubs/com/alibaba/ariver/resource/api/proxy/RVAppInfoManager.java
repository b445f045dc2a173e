/*
 * Stand-in for the mini-app container's app information store (outside code, not served by any
 * registry).
 */
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVAppInfoManager {
    /** The stored app of the query; null when none is stored. */
    AppModel getAppModel(AppInfoQuery query);

    /** When the app's information was last refreshed (ms); 0 when never. */
    long getLastUpdateTime(String appId);
}

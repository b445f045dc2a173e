/*
 * Stand-in for the mini-app container's app update callback (outside code, not served by any
 * registry).
 */
package com.alibaba.ariver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;

public interface UpdateAppCallback {
    void onSuccess(List<AppModel> appInfos);

    void onError(UpdateAppException e);
}

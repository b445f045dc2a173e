/*
 * Reports to an H5 page whether its plugin runtime is kept alive. It maps the status that
 * PluginRuntimeStatus holds for this plugin manager context to a string and returns it directly
 * with OK.
 */
package com.alibaba.lightapp.runtime.plugin.runtime;

import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.IPluginManagerContext;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PluginRuntimeStatus;

/**
 * 获取runtime状态
 */
public class RuntimeInfo extends Plugin {

    @PluginAction(async = true)
    public ActionResponse status(ActionRequest request) {
        IPluginManagerContext pluginManagerContext = this.getIPluginManagerContext();
        int status = PluginRuntimeStatus.getInstance().getStatus(pluginManagerContext);

        JSONObject result = new JSONObject();
        try {
            // Only status 1 reads as "keepAlive". Every other value, including unknown ones,
            // reports "active".
            String status_result = status == 1 ? "keepAlive" : "active";
            result.put("status", status_result);
        } catch (JSONException e) {
        }
        return new ActionResponse(ActionResponse.Status.OK, result);
    }
}

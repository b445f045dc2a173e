package com.alibaba.dingtalk.facebox;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.AppLogger;
import unnamed.BasePlugin;
import unnamed.FaceBoxRequest;
import unnamed.PluginManager;

/**
 * The face detection module: detection requests started by pages and the report of their
 * results to the face service.
 */
@RegisterPlugin("module_facebox")
public class FaceBoxInterface extends BasePlugin {
    private static final String TAG = "FaceBoxInterface";

    public FaceBoxInterface() {
    }

    public FaceBoxInterface(boolean manual) {
        super(manual);
    }

    public static FaceBoxInterface getInterfaceImpl() {
        return PluginManager.getInstance().getPlugin(FaceBoxInterface.class);
    }

    /**
     * Reports the result of the detection the request started, under the page's callback id. The
     * face service cannot be reached from this device, so the report ends in the log.
     */
    public void reportDetectResult(FaceBoxRequest request, String jsCallbackId) {
        if (request == null) {
            return;
        }
        AppLogger.log("faceBox", TAG, "reportDetectResult not sent (service unreachable), callbackId=" + jsCallbackId);
    }
}

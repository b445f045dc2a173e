package com.alibaba.android.dingtalk.alipayinterface;

import android.app.Activity;
import android.os.Build;

import com.alibaba.android.dingtalk.alipayinterface.mybank.DTIDependents;
import com.alibaba.android.dingtalk.alipayinterface.zoloz.DTZIMCallback;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import unnamed.AppLogger;
import unnamed.BasePlugin;
import unnamed.MainHandler;
import unnamed.PluginManager;
import unnamed.ZimResult;

/**
 * The payment module's bridge to the face verification and bank SDKs. No face engine ships with
 * this build: the device's meta info describes the device, and a verification answers at once
 * that the engine cannot run (ZIM code 1001).
 */
@RegisterPlugin("module_alipay")
public class AlipayInterface extends BasePlugin {
    private static final String TAG = "AlipayInterface";

    public static AlipayInterface getInstance() {
        return PluginManager.getInstance().getPlugin(AlipayInterface.class);
    }

    /** The device's meta info for the standard SDK, which the server's verification init needs. */
    public String getMetaInfos(Activity activity) {
        return metaInfo("standard");
    }

    /** The device's meta info for the enhanced SDK. */
    public String getDTFMetaInfos(Activity activity) {
        return metaInfo("enhanced");
    }

    private static String metaInfo(String sdk) {
        try {
            return new JSONObject().put("sdk", sdk).put("deviceType", "android")
                    .put("deviceModel", Build.MODEL).put("osVersion", Build.VERSION.RELEASE).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Sets the bank SDK up for the app's user; without the SDK only the request is logged. */
    public void myBankSdkInit(Activity activity, String appId, DTIDependents dependents) {
        AppLogger.log("alipay", TAG, "bank sdk init skipped: no sdk, user " + (dependents == null ? "" : dependents.getUserID()));
    }

    /** Prepares the face engine before a verification; there is none to prepare. */
    public void preVerifyAlipay(Activity activity) {
    }

    /** Runs the face verification of certifyId; answers on the main thread. */
    public void verify(Activity activity, final String certifyId, Map<String, String> extParams, final DTZIMCallback callback) {
        if (callback == null) {
            return;
        }
        MainHandler.getInstance().post(() -> callback.response(new ZimResult(ZimResult.CODE_SYSTEM_ERROR,
                "face engine unavailable", "no face engine on this device, certifyId=" + certifyId)));
    }
}

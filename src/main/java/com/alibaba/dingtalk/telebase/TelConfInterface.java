package com.alibaba.dingtalk.telebase;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

import org.json.JSONObject;

import java.util.Map;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The calls and conferences module. Calls, conferences and meeting minutes need the conference
 * module; without it {@link #hasImpl()} is false, calls that answer a listener answer
 * "unsupported" and the others do nothing. The assistant device page opens in any build.
 */
@RegisterPlugin("module_teleConf")
public class TelConfInterface extends BasePlugin {
    private static final String TAG = "TelConfInterface";
    /** Main page of the assistant device. */
    public static final String SHARP_EYES_ACTIVITY = "com.alibaba.android.sharpeyes.TeleSharpEyesMainActivity";

    public TelConfInterface() {
    }

    public TelConfInterface(boolean manual) {
        super(manual);
    }

    public static TelConfInterface getInstance() {
        return PluginManager.getInstance().getPlugin(TelConfInterface.class);
    }

    /** Whether calls and conferences are available in this build. */
    public boolean hasImpl() {
        return false;
    }

    /** Opens the assistant device's main page from the application. */
    public void startSharpEyesMainActivity(Application application) {
        Intent intent = new Intent().setClassName(application, SHARP_EYES_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "assistant device page missing", e);
        }
    }

    public void quickStartCall(Context context, UserIdentityObject user, TelQuickStartSource source) {
        Log.i(TAG, "calls unavailable");
    }

    public void makeCall(Activity activity, String corpId, long uid) {
        Log.i(TAG, "calls unavailable");
    }

    public void joinConference(Context context, String conferenceId) {
        Log.i(TAG, "conferences unavailable");
    }

    /** The conference tab's content; null when conferences are unavailable. */
    public Fragment createConfFragment() {
        return null;
    }

    /** Whether meeting minutes open in the conference module rather than the minutes one. */
    public boolean useTelConfMinutes() {
        return false;
    }

    public void navToMinutes(Context context, Map<String, String> params) {
        Log.i(TAG, "minutes unavailable");
    }

    public void startFlashMinutes(Activity activity, Map<String, String> params, ApiEventListener<String> listener) {
        unsupported(listener);
    }

    public void refreshMinutesDetail(String uuid, Bundle params, ApiEventListener<Object> listener) {
        unsupported(listener);
    }

    /** The state of the minutes detail page; null when no such page is open. */
    public JSONObject getMinutesDetailState() {
        return null;
    }

    public void showDetailSharePanel(Activity activity, String uuid, Bundle params, ApiEventListener<Object> listener) {
        unsupported(listener);
    }

    public void showSelector(Context context, JSONObject args, ApiEventListener<JSONObject> listener) {
        unsupported(listener);
    }

    public void showDetailUserPicker(Bundle params, ApiEventListener<JSONObject> listener) {
        unsupported(listener);
    }

    public void showRecordTabRedDot(Bundle params, ApiEventListener<Object> listener) {
        unsupported(listener);
    }

    private static void unsupported(ApiEventListener<?> listener) {
        if (listener != null) {
            listener.onException("unsupported", "conference module not installed");
        }
    }
}

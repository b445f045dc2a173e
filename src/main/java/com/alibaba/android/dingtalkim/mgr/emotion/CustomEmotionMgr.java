/*
 * Saves a picture as a custom emotion by packing its media id and URL into a JSON string and
 * handing it to the image resource service's addEmotion. The one shared instance does the work,
 * and bad input goes to the listener as code "101002".
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionAddResultModel;
import com.alibaba.android.dingtalkim.models.idl.service.ImgResIService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallbackBase;
import unnamed.ApiListenerUtils;
import unnamed.ServiceLocator2;

/**
 * The user's custom emotions: saving a picture (by its media id and URL) as one, on the server.
 */
public final class CustomEmotionMgr {
    private static final CustomEmotionMgr INSTANCE = new CustomEmotionMgr();

    private CustomEmotionMgr() {
    }

    public static CustomEmotionMgr getInstance() {
        return INSTANCE;
    }

    /** The listener is told the outcome on the main thread. */
    public void saveEmotion(String picId, String picUrl, ApiEventListener<Void> listener) {
        // The request is refused only when both values are empty, so either one alone is enough.
        if (TextUtils.isEmpty(picId) && TextUtils.isEmpty(picUrl)) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR picture is empty");
            return;
        }
        String extraData;
        try {
            JSONObject json = new JSONObject();
            json.put("mediaId", picId);
            json.put("url", picUrl);
            extraData = json.toString();
        } catch (JSONException e) {
            ApiListenerUtils.notifyException(listener, "101002", "PARAMETER_ERR " + e.getMessage());
            return;
        }
        ServiceLocator2.get(ImgResIService.class).addEmotion(extraData, null,
                new ApiCallbackBase<CustomEmotionAddResultModel, Void>(listener) {
                    @Override
                    public Void convertDo(CustomEmotionAddResultModel model) {
                        return null;
                    }
                });
    }
}

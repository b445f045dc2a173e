package com.alibaba.android.dingtalkim.chat.translate.image;

import android.app.Activity;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChatFeatureSwitches;
import unnamed.ChatMsgContext;
import unnamed.ImageTranslateUtils;

/**
 * Image translation of a chat screen. The state of each message is kept in its local extras
 * (see {@link ImageTranslateUtils}). The translation itself runs on the server; without it a
 * started translation ends as failed.
 */
public class ImageTranslator implements IImageTranslator {
    private final Activity activity;
    private final Listener listener;

    private ImageTranslator(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The screen's translator, or null while image translation is switched off. */
    public static IImageTranslator obtain(Activity activity, Listener listener) {
        if (activity == null || !ChatFeatureSwitches.isConfigSwitchEnabled("im_image_translate", false, false)) {
            return null;
        }
        return new ImageTranslator(activity, listener);
    }

    /** The translator of a chat page, or null while image translation is switched off. */
    public static IImageTranslator getTranslator(Activity activity, ChatMsgContext context) {
        return obtain(activity, null);
    }

    @Override
    public boolean isTranslating(Message message) {
        return ImageTranslateUtils.STATUS_TRANSLATING.equals(ImageTranslateUtils.getStatus(message));
    }

    @Override
    public boolean isTranslateFailed(Message message) {
        return ImageTranslateUtils.STATUS_FAILED.equals(ImageTranslateUtils.getStatus(message));
    }

    @Override
    public void retryTranslate(Message message) {
        if (message == null || activity.isFinishing()) {
            return;
        }
        setStatus(message, ImageTranslateUtils.STATUS_TRANSLATING);
        // No translation service answers here, so the request fails.
        setStatus(message, ImageTranslateUtils.STATUS_FAILED);
    }

    private void setStatus(Message message, String status) {
        Map<String, String> values = new HashMap<>();
        values.put(ImageTranslateUtils.KEY_STATUS, status);
        message.updateLocalExtrasByKeys(values, true);
        if (listener != null) {
            listener.onTranslateStateChanged(message);
        }
    }
}

package com.alibaba.android.dingtalkim.chat.translate.image;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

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
    /** Messages whose pictures wait for translation, by message id (the start time). */
    public final Map<Long, Long> pendingTranslations = new ConcurrentHashMap<>();
    /** Messages whose pictures are being translated now, by message id (the start time). */
    public final Map<Long, Long> activeTranslations = new ConcurrentHashMap<>();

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

    @Override
    public void onLanguagePicked(Message message, String language) {
        if (message == null || language == null || language.isEmpty() || activity.isFinishing()) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        values.put("image_trans_to", language);
        message.updateLocalExtrasByKeys(values, false);
        retryTranslate(message);
    }

    private void setStatus(Message message, String status) {
        Map<String, String> values = new HashMap<>();
        values.put(ImageTranslateUtils.KEY_STATUS, status);
        message.updateLocalExtrasByKeys(values, true);
        if (listener != null) {
            listener.onTranslateStateChanged(message);
        }
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Translates one picture of a rich-text message into the language transTo. No translation
     * service answers here, so each picture ends as a failure.
     */
    public ImageTranslateResult translateRichTextImage(Message message, String url, String transTo) {
        return ImageTranslateResult.failure(url, "no_service", "image translation service unavailable");
    }

    /** Keeps the translated pictures with the message, marked as put in place, and tells the screen. */
    public void applyRichTextTranslation(Message message, RichTextModel model, Map<String, ImageTranslateResult> results,
            boolean isManual) {
        Map<String, String> values = new HashMap<>();
        values.put("image_translate", buildTranslateResultJson(results));
        values.put("image_translate_need_replace", "false");
        values.put("image_translate_replaced", "true");
        values.put(isManual ? "manual_translate_status" : "translate_status", "1");
        message.updateLocalExtrasByKeys(values, false);
        setStatus(message, ImageTranslateUtils.STATUS_TRANSLATED);
    }

    /** The successful results as JSON: the original url to the translated one. */
    public String buildTranslateResultJson(Map<String, ImageTranslateResult> results) {
        JSONObject json = new JSONObject();
        if (results != null) {
            for (Map.Entry<String, ImageTranslateResult> entry : results.entrySet()) {
                ImageTranslateResult result = entry.getValue();
                if (entry.getKey() == null || result == null || !result.isSuccess()) {
                    continue;
                }
                try {
                    json.put(entry.getKey(), result.getTranslatedUrl());
                } catch (JSONException ignored) {
                    // a key that JSON refuses is left out
                }
            }
        }
        return json.toString();
    }

    /** A translation ended without every picture translated: the message shows it failed. */
    public void onTranslateFinished(Message message, boolean isManual, String transTo) {
        pendingTranslations.remove(message.messageId());
        setStatus(message, ImageTranslateUtils.STATUS_FAILED);
    }

    /** The translation of the message is over, however it ended. */
    public void onTranslateCleanup(Message message) {
        if (listener != null) {
            listener.onTranslateStateChanged(message);
        }
    }
}

/*
 * Keeps the user's text emotions in memory and in a private SharedPreferences file, stored as one
 * Gson JSON array under a single key. getTextEmotions and addTextEmotion both call init first, so
 * stored data is loaded before any use. The list, the loaded flag and the stored array are guarded
 * by the instance lock, and listeners are called back through the main-thread handler.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AppContextHolder;
import unnamed.MainThreadHandler;

/**
 * The user's text emotions (short texts drawn on a background), kept on this device. Adding one
 * gives it an id and stores it; the list is read back at start (init).
 */
public final class TextEmotionManager {
    private static final String PREFS = "im_text_emotion";
    private static final String KEY_LIST = "text_emotions";
    private static final TextEmotionManager INSTANCE = new TextEmotionManager();

    /** Told of the emotion stored (with its id), or why it could not be. */
    public interface AddTextEmotionListener {
        void onDataReceived(TextEmotionObject data);

        void onException(String code, String reason);
    }

    private final Gson gson = new Gson();
    private final List<TextEmotionObject> emotions = new ArrayList<>();
    private boolean loaded;

    private TextEmotionManager() {
    }

    public static TextEmotionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (loaded) {
            return;
        }
        // The flag is set before reading, so an empty or unreadable store is not read again on
        // later calls.
        loaded = true;
        String json = prefs().getString(KEY_LIST, null);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<TextEmotionObject> stored = gson.fromJson(json, new TypeToken<List<TextEmotionObject>>() {
            }.getType());
            if (stored != null) {
                emotions.addAll(stored);
            }
        } catch (JsonParseException e) {
            // Unreadable data is deleted and the list stays empty, so the next start of the app
            // also begins from an empty list.
            prefs().edit().remove(KEY_LIST).apply();
        }
    }

    public synchronized List<TextEmotionObject> getTextEmotions() {
        init();
        // Callers get a copy, so changing it leaves the kept list alone.
        return new ArrayList<>(emotions);
    }

    /** atFirst puts the new emotion at the head of the list instead of its end. */
    public void addTextEmotion(String text, String backgroundId, int benefitType, boolean atFirst,
                               final AddTextEmotionListener listener) {
        if (TextUtils.isEmpty(text)) {
            if (listener != null) {
                MainThreadHandler.getInstance().post(() -> listener.onException("101002", "text is empty"));
            }
            return;
        }
        final TextEmotionObject emotion = new TextEmotionObject();
        // A random UUID is the id, so adding the same text twice makes two separate entries.
        emotion.emotionId = UUID.randomUUID().toString();
        emotion.text = text;
        emotion.backgroundId = backgroundId;
        emotion.benefitType = benefitType;
        synchronized (this) {
            init();
            if (atFirst) {
                emotions.add(0, emotion);
            } else {
                emotions.add(emotion);
            }
            // Each add saves the whole list again, and apply writes it in the background.
            prefs().edit().putString(KEY_LIST, gson.toJson(emotions)).apply();
        }
        if (listener != null) {
            // This runs after the lock is released and passes the same object that is now in the
            // list.
            MainThreadHandler.getInstance().post(() -> listener.onDataReceived(emotion));
        }
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

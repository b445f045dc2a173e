package com.alibaba.android.sharpeyes.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.dingtalk.dock.common.IObservable;
import com.alibaba.dingtalk.dock.videopipe.base.model.UserResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppContextHolder;
import unnamed.ObservableValue;
import unnamed.SeLogger;

/**
 * The owner of the assistant as the device knows them, kept in SharedPreferences (the face photo
 * in a file): whether the first-use guide was seen, the owner's face feature and photo, whether
 * the voice print was collected, the nickname, whether onboarding and the usage guide are done,
 * and since when the owner uses the assistant. Each value can be watched.
 */
public class UserStateManager {
    private static final String TAG = "UserStateManager";
    private static final String PREFS = "sharpeyes_user_state";
    private static final String KEY_FIRST_TIME_DONE = "first_time_done";
    private static final String KEY_FACE_FEATURE = "face_feature";
    private static final String KEY_VOICE_COLLECTED = "voice_collected";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";
    private static final String KEY_USAGE_GUIDE_COMPLETED = "usage_guide_completed";
    private static final String KEY_OWNER_UID = "owner_uid";
    private static final String KEY_ACTIVE_TIME = "active_time";
    private static final String PHOTO_FILE = "sharpeyes/user_photo.png";
    /** The pipeline's name for the owner's registered face. */
    private static final String OWNER_FEATURE = "owner";

    private final Context context;
    private final SharedPreferences prefs;

    /** True while the first-use guide was not seen yet. */
    public final IObservable<Boolean> firstTimeState;
    /** The owner's face feature; null until the face was collected. */
    public final IObservable<float[]> faceFeature;
    public final IObservable<Boolean> voiceCollected;
    public final IObservable<String> nickname;
    public final IObservable<Boolean> onboardingCompleted;
    public final IObservable<Boolean> usageGuideCompleted;
    /** Whether the owner is bound to the signed-in user. */
    public final IObservable<Boolean> userActivated;
    /** When the owner first used the assistant (milliseconds); 0 until bound. */
    public final IObservable<Long> activeTime;
    /** Whether the onboarding flow started in this run. */
    public final IObservable<Boolean> flowStarted = new ObservableValue<>(false);

    public UserStateManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        firstTimeState = new ObservableValue<>(!prefs.getBoolean(KEY_FIRST_TIME_DONE, false));
        faceFeature = new ObservableValue<>(decodeFeature(prefs.getString(KEY_FACE_FEATURE, null)));
        voiceCollected = new ObservableValue<>(prefs.getBoolean(KEY_VOICE_COLLECTED, false));
        nickname = new ObservableValue<>(prefs.getString(KEY_NICKNAME, ""));
        onboardingCompleted = new ObservableValue<>(prefs.getBoolean(KEY_ONBOARDING_COMPLETED, false));
        usageGuideCompleted = new ObservableValue<>(prefs.getBoolean(KEY_USAGE_GUIDE_COMPLETED, false));
        userActivated = new ObservableValue<>(prefs.getLong(KEY_OWNER_UID, 0L) > 0L);
        activeTime = new ObservableValue<>(prefs.getLong(KEY_ACTIVE_TIME, 0L));
    }

    public boolean needsFirstTimeGuide() {
        return Boolean.TRUE.equals(firstTimeState.get());
    }

    /** The first-use guide was seen. */
    public void completeFirstTimeGuide() {
        prefs.edit().putBoolean(KEY_FIRST_TIME_DONE, true).apply();
        firstTimeState.set(false);
    }

    /** The onboarding flow (face, voice, nickname) starts in this run. */
    public void startFlow() {
        flowStarted.set(true);
    }

    /** Keeps the owner's face feature and photo. */
    public void saveFaceFeature(float[] feature, Bitmap photo) {
        if (photo != null) {
            File file = new File(context.getFilesDir(), PHOTO_FILE);
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                SeLogger.w(TAG, "[saveFaceFeature] photo not saved: ", e.getMessage());
            }
        }
        prefs.edit().putString(KEY_FACE_FEATURE, encodeFeature(feature)).apply();
        faceFeature.set(feature);
    }

    /** The owner's face photo, or null before the face was collected. */
    public Bitmap getUserPhoto() {
        File file = new File(context.getFilesDir(), PHOTO_FILE);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * The voice print is collected later: the onboarding goes on as if it were collected now.
     */
    public void setVoiceCollectionPending(boolean pending) {
        if (pending) {
            setVoiceCollected(true);
        }
    }

    public void setVoiceCollected(boolean collected) {
        prefs.edit().putBoolean(KEY_VOICE_COLLECTED, collected).apply();
        voiceCollected.set(collected);
    }

    public void setNickname(String value) {
        String text = value == null ? "" : value;
        prefs.edit().putString(KEY_NICKNAME, text).apply();
        nickname.set(text);
    }

    public void setOnboardingCompleted(boolean completed) {
        prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETED, completed).apply();
        onboardingCompleted.set(completed);
    }

    public void setUsageGuideCompleted(boolean completed) {
        prefs.edit().putBoolean(KEY_USAGE_GUIDE_COMPLETED, completed).apply();
        usageGuideCompleted.set(completed);
    }

    /** Binds the owner to the signed-in user; the first binding sets since when they know each other. */
    public void bindWakeupUser() {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        if (uid <= 0L) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit().putLong(KEY_OWNER_UID, uid);
        long since = prefs.getLong(KEY_ACTIVE_TIME, 0L);
        if (since <= 0L) {
            since = System.currentTimeMillis();
            editor.putLong(KEY_ACTIVE_TIME, since);
        }
        editor.apply();
        activeTime.set(since);
        userActivated.set(true);
    }

    /** Whether the pipeline recognised the owner's face in [result]. */
    public boolean isOwnerResult(UserResult result) {
        return result != null && OWNER_FEATURE.equals(result.getFeatureName());
    }

    /** Forgets everything kept about the owner. */
    public void clearPersistentData() {
        prefs.edit().clear().apply();
        new File(context.getFilesDir(), PHOTO_FILE).delete();
        firstTimeState.set(true);
        faceFeature.set(null);
        voiceCollected.set(false);
        nickname.set("");
        onboardingCompleted.set(false);
        usageGuideCompleted.set(false);
        userActivated.set(false);
        activeTime.set(0L);
        clearRuntimeData();
    }

    /** Forgets what only this run knows (the flow being started). */
    public void clearRuntimeData() {
        flowStarted.set(false);
    }

    private static String encodeFeature(float[] feature) {
        if (feature == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < feature.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(feature[i]);
        }
        return builder.toString();
    }

    private static float[] decodeFeature(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] parts = text.split(",");
        float[] feature = new float[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                feature[i] = Float.parseFloat(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return feature;
    }
}

package com.alibaba.android.flash.record.behavior;

import android.content.res.Resources;

import com.alibaba.android.flash.record.FlashRecordState;
import com.alibaba.android.flash.record.IFlashRecordSession;
import com.alibaba.android.flash.record.biz.audio.fragment.FlashLanguageChooseFragmentV3;
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerDeviceBehavior;
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeSourceLangResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ChangeTranslateLangResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.sdk.idl.MinutesLanguageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;
import unnamed.AudioSourceUtils;
import unnamed.ErrorInfo;
import unnamed.FlashRecordBehaviorBase;
import unnamed.PreferenceUtils2;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * The languages of a recording: the spoken (source) language and the one it is translated to in
 * the normal (realtime) mode, the two languages of face-to-face translation, and which of the two
 * modes runs. The choices are kept for the user, so the next recording starts with them.
 *
 * The languages offered are the app's list (res/values: flash_record_language_*): each can be
 * spoken, each but "multilingual" can be a translation, and "source_lang" (no translation) ends
 * the translation list. None needs a purchase, so there is no purchase banner.
 *
 * How the recording's translation task is told of a change is the subclass's (the device's task,
 * for a device recording).
 */
public abstract class FlashLanguageSettingBehavior extends FlashRecordBehaviorBase {
    private static final String TAG = "FlashLanguageSettingBehavior";
    private static final String PREF_SOURCE = "flash_record_source_lang";
    private static final String PREF_TARGET = "flash_record_target_lang";
    private static final String PREF_FACE_SOURCE = "flash_record_face_source_lang";
    private static final String PREF_FACE_TARGET = "flash_record_face_target_lang";
    private static final String KEY_MULTILINGUAL = "multilingual";
    private static final String KEY_NO_TRANSLATION = "source_lang";

    public enum TranslateMode {
        NORMAL,
        FACE_TO_FACE
    }

    /** Hears the languages change (or the lists arrive). */
    public interface LangChangeListener {
        void onSourceChanged(MinutesLanguageModel item);

        void onTranslateChanged(MinutesLanguageModel item);

        void onGetLanguageList();
    }

    /** Hears the translate mode change, and the languages each side reads in face to face. */
    public interface TranslateModeChangeListener {
        void onTranslateModeChanged(TranslateMode mode);

        void onMyVisionLanChanged(MinutesLanguageModel item);

        void onOtherVisionLanChanged(MinutesLanguageModel item);
    }

    /** The purchase banner the language page shows over languages not in the user's plan. */
    public static class BannerInfo {
        private final String text;
        private final String imageUrl;
        private final String buttonText;
        private final String tipText;

        public BannerInfo(String text, String imageUrl, String buttonText, String tipText) {
            this.text = text;
            this.imageUrl = imageUrl;
            this.buttonText = buttonText;
            this.tipText = tipText;
        }

        public String getText() {
            return text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getButtonText() {
            return buttonText;
        }

        /** The tip shown when a language outside the plan is picked. */
        public String getTipText() {
            return tipText;
        }
    }

    private final CopyOnWriteArrayList<LangChangeListener> langListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<TranslateModeChangeListener> modeListeners = new CopyOnWriteArrayList<>();
    private final List<MinutesLanguageModel> sourceLanguageList = new ArrayList<>();
    private final List<MinutesLanguageModel> targetLanguageList = new ArrayList<>();
    private final List<MinutesLanguageModel> faceLanguageList = new ArrayList<>();
    private String sourceLang;
    private String targetLang;
    private String faceSourceLang;
    private String faceTargetLang;
    private TranslateMode translateMode = TranslateMode.NORMAL;

    @Override
    public void onCreate(IFlashRecordSession flashRecordSession) {
        super.onCreate(flashRecordSession);
        loadLanguageLists();
        sourceLang = PreferenceUtils2.getUserStringWithDefault(PREF_SOURCE, KEY_MULTILINGUAL);
        targetLang = PreferenceUtils2.getUserStringWithDefault(PREF_TARGET, KEY_NO_TRANSLATION);
        faceSourceLang = PreferenceUtils2.getUserStringWithDefault(PREF_FACE_SOURCE, firstFaceLanguage(0));
        faceTargetLang = PreferenceUtils2.getUserStringWithDefault(PREF_FACE_TARGET, firstFaceLanguage(1));
        TranslateMode saved = FlashLanguageChooseFragmentV3.getSavedTranslateMode();
        if (flashRecordSession.getEnableFlashTranslate() && saved != null) {
            translateMode = saved;
        }
        for (LangChangeListener listener : langListeners) {
            listener.onGetLanguageList();
        }
    }

    /** Once the recording runs, its transcription (and translation) is started if it is not yet. */
    @Override
    public void onStateChange(FlashRecordState prevState, FlashRecordState newState) {
        super.onStateChange(prevState, newState);
        if (newState == FlashRecordState.Running && prevState != FlashRecordState.Running) {
            initTranscribeIfNeed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        langListeners.clear();
        modeListeners.clear();
    }

    // ---- the task of the recording (the subclass's) ----

    /** Sets the realtime languages (a null one stays); they are kept once the task took them. */
    public abstract void setRealTransLanguages(String sourceLang, String translateLang, DDCallback<Object> callback);

    public abstract void startFaceToFaceTranslate(DDCallback<Void> callback);

    public abstract void endFaceToFaceTranslate(DDCallback<Void> callback);

    /** Starts the transcription (or translation) of a recording that now runs, when it is not yet. */
    public abstract void initTranscribeIfNeed();

    public abstract void startMultilingualTranslate(Map<String, String> targetLanguages, DDCallback<Void> callback);

    public abstract void changeSourceLang(String sourceLan, DDCallback<ChangeSourceLangResultModel> callback);

    public abstract void changeTranslateLang(String translateLan, boolean multiLang, DDCallback<ChangeTranslateLangResultModel> callback);

    // ---- what the pages choose ----

    /** The recording these languages belong to. */
    public IFlashRecordSession getFlashRecordSessions() {
        return record();
    }

    public List<MinutesLanguageModel> getSourceLanguageList() {
        return Collections.unmodifiableList(sourceLanguageList);
    }

    public List<MinutesLanguageModel> getTargetLanguageList() {
        return Collections.unmodifiableList(targetLanguageList);
    }

    public List<MinutesLanguageModel> getFaceSourceLanguageList() {
        return Collections.unmodifiableList(faceLanguageList);
    }

    public List<MinutesLanguageModel> getFaceToFaceLanguages() {
        return getFaceSourceLanguageList();
    }

    public List<MinutesLanguageModel> getMyVisionLanguages() {
        return getSourceLanguageList();
    }

    public List<MinutesLanguageModel> getOtherVisionLanguages() {
        return getTargetLanguageList();
    }

    public String getSourceLang() {
        return sourceLang;
    }

    public String getTargetLang() {
        return targetLang;
    }

    public String getFaceSourceLang() {
        return faceSourceLang;
    }

    public String getFaceTargetLang() {
        return faceTargetLang;
    }

    /** The language the user speaks (and reads) in the normal mode. */
    public String getMyVisionLang() {
        return sourceLang;
    }

    /** The language the transcript is translated to; "source_lang" for none. */
    public String getOtherVisionLang() {
        return targetLang;
    }

    public String getFaceToFaceLeftLang() {
        return faceSourceLang;
    }

    public String getFaceToFaceRightLang() {
        return faceTargetLang;
    }

    public String getSourceLanguage() {
        return sourceLang;
    }

    public String getTranslateLanguage() {
        return targetLang;
    }

    public String getFaceSourceLanguage() {
        return faceSourceLang;
    }

    public String getFaceTargetLanguage() {
        return faceTargetLang;
    }

    /** The user's own language of face to face (played on the left). */
    public String getMyLanguage() {
        return faceSourceLang;
    }

    /** The other side's language of face to face (played on the right). */
    public String getOtherLanguage() {
        return faceTargetLang;
    }

    public TranslateMode getTranslateMode() {
        return translateMode;
    }

    public boolean isFaceToFaceMode() {
        return translateMode == TranslateMode.FACE_TO_FACE;
    }

    /** No purchase is needed for the languages offered. */
    public BannerInfo getBannerInfo() {
        return null;
    }

    /** Two language keys name the same language (case aside). */
    public boolean isSameLanguage(String first, String second) {
        return first != null && first.equalsIgnoreCase(second);
    }

    /** The recording device records a call (its audio source is a call source). */
    public boolean getCallFlag() {
        DingerDeviceBehavior device = record().getBehavior(DingerDeviceBehavior.class);
        return device != null && AudioSourceUtils.isCallSource(device.getAudioSource());
    }

    public void saveSourceLang(String lang) {
        if (lang == null) {
            return;
        }
        sourceLang = lang;
        PreferenceUtils2.putUserString(PREF_SOURCE, lang);
        MinutesLanguageModel item = find(sourceLanguageList, lang);
        for (LangChangeListener listener : langListeners) {
            listener.onSourceChanged(item);
        }
    }

    public void saveTranslateLang(String lang) {
        if (lang == null) {
            return;
        }
        targetLang = lang;
        PreferenceUtils2.putUserString(PREF_TARGET, lang);
        MinutesLanguageModel item = find(targetLanguageList, lang);
        for (LangChangeListener listener : langListeners) {
            listener.onTranslateChanged(item);
        }
    }

    /** Keeps the two languages of face to face. */
    public void saveLanguages(String faceSource, String faceTarget) {
        faceSourceLang = faceSource;
        faceTargetLang = faceTarget;
        PreferenceUtils2.putUserString(PREF_FACE_SOURCE, faceSource);
        PreferenceUtils2.putUserString(PREF_FACE_TARGET, faceTarget);
        for (TranslateModeChangeListener listener : modeListeners) {
            listener.onMyVisionLanChanged(find(faceLanguageList, faceSource));
            listener.onOtherVisionLanChanged(find(faceLanguageList, faceTarget));
        }
    }

    /** Keeps the languages chosen now for the user's next recordings. */
    public void commitSettings() {
        PreferenceUtils2.putUserString(PREF_SOURCE, sourceLang);
        PreferenceUtils2.putUserString(PREF_TARGET, targetLang);
        PreferenceUtils2.putUserString(PREF_FACE_SOURCE, faceSourceLang);
        PreferenceUtils2.putUserString(PREF_FACE_TARGET, faceTargetLang);
        AppLogger.info(TAG, "[commitSettings] source=" + sourceLang + ", target=" + targetLang
                + ", face=" + faceSourceLang + "/" + faceTargetLang + ", mode=" + translateMode);
    }

    /** Sets the realtime languages through the recording's task. */
    public void switchRealtimeLanguage(String sourceLang, String targetLang, DDCallback<Object> callback) {
        setRealTransLanguages(sourceLang, targetLang, callback);
    }

    /**
     * Starts or ends face-to-face translation through the recording's task; the mode changes once
     * the task took it.
     */
    public void switchTranslateMode(final TranslateMode mode, final DDCallback<Object> callback) {
        if (mode == null) {
            return;
        }
        DDCallback<Void> done = new DDCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                updateTranslateMode(mode);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                AppLogger.info(TAG, "[switchTranslateMode] " + mode + " failed: " + ErrorInfo.describe(error));
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        };
        if (mode == TranslateMode.FACE_TO_FACE) {
            startFaceToFaceTranslate(done);
        } else {
            endFaceToFaceTranslate(done);
        }
    }

    /** Switches the recording's task to the mode. */
    public void setTranslateMode(TranslateMode mode) {
        switchTranslateMode(mode, null);
    }

    /** Takes the mode as the recording's (its task already runs it); listeners hear a change. */
    public void updateTranslateMode(TranslateMode mode) {
        if (mode == null || mode == translateMode) {
            return;
        }
        translateMode = mode;
        for (TranslateModeChangeListener listener : modeListeners) {
            listener.onTranslateModeChanged(mode);
        }
    }

    public void addLangChangeListener(LangChangeListener listener) {
        if (listener != null && !langListeners.contains(listener)) {
            langListeners.add(listener);
        }
    }

    public void removeLangChangeListener(LangChangeListener listener) {
        langListeners.remove(listener);
    }

    public void addTranslateModeChangeListener(TranslateModeChangeListener listener) {
        if (listener != null && !modeListeners.contains(listener)) {
            modeListeners.add(listener);
        }
    }

    public void removeTranslateModeChangeListener(TranslateModeChangeListener listener) {
        modeListeners.remove(listener);
    }

    private void loadLanguageLists() {
        Resources resources = ResourceUtils.getAppContext().getResources();
        String[] keys = resources.getStringArray(R.array.flash_record_language_keys);
        String[] names = resources.getStringArray(R.array.flash_record_language_names);
        String[] nativeNames = resources.getStringArray(R.array.flash_record_language_native_names);
        sourceLanguageList.clear();
        targetLanguageList.clear();
        faceLanguageList.clear();
        for (int i = 0; i < keys.length; i++) {
            MinutesLanguageModel model = new MinutesLanguageModel();
            model.langKey = keys[i];
            model.langText = names[i];
            model.displayLangText = names[i];
            model.nativeLang = nativeNames[i];
            model.commerceStatus = 1;
            sourceLanguageList.add(model);
            if (!KEY_MULTILINGUAL.equals(model.langKey)) {
                targetLanguageList.add(model);
                faceLanguageList.add(model);
            }
        }
        MinutesLanguageModel none = new MinutesLanguageModel();
        none.langKey = KEY_NO_TRANSLATION;
        none.langText = resources.getString(R.string.dt_flash_record_no_translation);
        none.displayLangText = none.langText;
        none.commerceStatus = 1;
        targetLanguageList.add(none);
    }

    private String firstFaceLanguage(int index) {
        return faceLanguageList.size() > index ? faceLanguageList.get(index).langKey : null;
    }

    private static MinutesLanguageModel find(List<MinutesLanguageModel> list, String key) {
        for (MinutesLanguageModel model : list) {
            if (model.langKey != null && model.langKey.equals(key)) {
                return model;
            }
        }
        MinutesLanguageModel model = new MinutesLanguageModel();
        model.langKey = key;
        return model;
    }
}

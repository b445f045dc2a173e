package com.alibaba.android.mozisdk.conf.subtitle;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlCommonResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.biz.language.si.SiConfigViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseConfService;
import unnamed.ErrorInfo;
import unnamed.LanguageItem;

/**
 * The meeting's subtitles: the languages the meeting offers, the language this client speaks
 * and the one it reads. Changing either is an order to the server: without one it answers
 * through its error path and the current languages stay.
 */
public class SubtitleService extends BaseConfService {
    private static final String TAG = "SubtitleService";
    static final String ERR_NETWORK = "network_unavailable";

    private final List<SubtitleInfo.Language> speakLanguages = new ArrayList<>();
    private final List<SubtitleInfo.Language> listenLanguages = new ArrayList<>();
    private final List<LanguageChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile SubtitleInfo.Language curSpeakLan;
    private volatile SubtitleInfo.Language curListenLan;
    private volatile boolean bilingual;

    /**
     * The meeting's languages, as its interpretation settings list them (named in the device's
     * language, each with its own name beside it), are offered to speak and to read.
     */
    @Override
    public void onInit(Context context, IConfSession session) {
        SiConfigViewModel options = new SiConfigViewModel();
        options.loadLanguages();
        List<SubtitleInfo.Language> languages = new ArrayList<>();
        for (LanguageItem item : options.getLanguageOptions().getValue()) {
            Locale locale = new Locale(item.getLanguageCode());
            languages.add(new SubtitleInfo.Language(item.getLanguageCode(), item.displayName, locale.getDisplayLanguage(locale), null));
        }
        setLanguages(languages, languages);
    }

    /** Keeps the languages offered to speak and to read. */
    public synchronized void setLanguages(List<SubtitleInfo.Language> speak, List<SubtitleInfo.Language> listen) {
        speakLanguages.clear();
        listenLanguages.clear();
        if (speak != null) {
            speakLanguages.addAll(speak);
        }
        if (listen != null) {
            listenLanguages.addAll(listen);
        }
    }

    public synchronized List<SubtitleInfo.Language> getSpeakLanguages() {
        return new ArrayList<>(speakLanguages);
    }

    public synchronized List<SubtitleInfo.Language> getListenLanguages() {
        return new ArrayList<>(listenLanguages);
    }

    /** The language this client speaks; null until chosen. */
    public SubtitleInfo.Language getCurSpeakLan() {
        return curSpeakLan;
    }

    /** The language this client reads the subtitles in; null until chosen. */
    public SubtitleInfo.Language getCurListenLan() {
        return curListenLan;
    }

    /** Whether the subtitles show the original next to the translation. */
    public boolean isBilingual() {
        return bilingual;
    }

    public void changeSpeakLanguage(String type, DDCallback<MoziControlCommonResultModel> callback) {
        DDLog.warn(TAG, "changeSpeakLanguage: no connection to the meeting server, type=", type);
        if (callback != null) {
            callback.onFail(ErrorInfo.create(ERR_NETWORK, "no network connection"));
        }
    }

    public void subscribeSubtitle(String type, boolean bilingual, DDCallback<SubtitleServiceResult> callback) {
        DDLog.warn(TAG, "subscribeSubtitle: no connection to the meeting server, type=", type);
        if (callback != null) {
            callback.onFail(ErrorInfo.create(ERR_NETWORK, "no network connection"));
        }
    }

    /** Records the spoken language the server accepted and tells the listeners. */
    public void notifySpeakChanged(String type, SubtitleInfo.Language language) {
        curSpeakLan = language;
        for (LanguageChangeListener listener : listeners) {
            listener.onSpeakLanguageChanged(type, language);
        }
    }

    /** Records the read language the server accepted and tells the listeners. */
    public void notifyListenChanged(String type, SubtitleInfo.Language language) {
        curListenLan = language;
        for (LanguageChangeListener listener : listeners) {
            listener.onListenLanguageChanged(type, language);
        }
    }

    public void addLanguageChangeListener(LanguageChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLanguageChangeListener(LanguageChangeListener listener) {
        listeners.remove(listener);
    }

    /** Hears the spoken or read subtitle language change. */
    public interface LanguageChangeListener {
        void onSpeakLanguageChanged(String type, SubtitleInfo.Language language);

        void onListenLanguageChanged(String type, SubtitleInfo.Language language);
    }
}

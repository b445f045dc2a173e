package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.LanguageItem;

/**
 * The meeting's interpretation languages: the language channels a listener can pick, a
 * translator's publish target, the main track's gain, and the simultaneous-interpretation
 * channels that the host sets up in the meeting.
 */
public interface LanguageService {

    /** Reads the meeting's language list and this client's translator role again. */
    void processLanguage();

    /** Re-reads the interpretation channels while the meeting runs; listeners hear of changes. */
    void reprocessSiChannels();

    boolean isSupportMultiLanguage();

    boolean isTranslator();

    boolean isTranslator(ConfMember member);

    List<LanguageItem> getLanguageList();

    LanguageItem getSelectedLanguage();

    /** Listens to the language's channel; null goes back to the source audio. */
    void setSelectedLanguage(LanguageItem item, DDCallback callback);

    LanguageItem getTranslateTarget();

    List<LanguageItem> getTranslateTargetList();

    /** Sends a translator's voice to the channel of the language. */
    void setTranslateTarget(LanguageItem item, DDCallback callback);

    boolean isListenSourceTrack();

    /** Whether the original speech stays audible under the interpretation. */
    void setListenSourceTrack(boolean enable);

    float getMcsCommonVolume();

    boolean setMcsCommonVolume(float volume);

    void addLanguageChangeListener(LanguageChangeListener listener);

    void removeLanguageChangeListener(LanguageChangeListener listener);

    void addSiChannelChangeListener(SiChannelChangeListener listener);

    void removeSiChannelChangeListener(SiChannelChangeListener listener);

    void querySiChannels(DDCallback<SiChannelQueryResult> callback);

    void createSiChannels(List<LanguagePair> languagePairs, DDCallback<List<SiChannelItem>> callback);

    void removeSiChannel(String translatorRoomCode, DDCallback<Void> callback);

    /** Shares the channel's join card into a conversation; the callback gets the card's id. */
    void sendSiChannelCard(String conversationId, String translatorRoomCode, DDCallback<String> callback);

    /** Hears of the selected language changing (null: back to the source audio). */
    interface LanguageChangeListener {
        void onLanguageChanged(LanguageItem item);
    }

    /** Hears of the interpretation channels changing while the meeting runs. */
    interface SiChannelChangeListener {
        void onSiChannelsChanged(List<LanguageItem> currentList, List<LanguageItem> removedList);
    }

    /** Two languages interpreted into each other. */
    class LanguagePair {
        public String sourceLanguage;
        public String targetLanguage;

        public LanguagePair(String sourceLanguage, String targetLanguage) {
            this.sourceLanguage = sourceLanguage;
            this.targetLanguage = targetLanguage;
        }
    }

    /** One interpretation channel: its translators' room code and its two languages. */
    class SiChannelItem {
        public String translatorRoomCode;
        public String language1;
        public String language2;
        /** Set up before the meeting rather than in it. */
        public boolean fromPreConf;

        public String getRoomCode() {
            return translatorRoomCode;
        }
    }

    /** The meeting's interpretation channels and how many it may have. */
    class SiChannelQueryResult {
        public List<SiChannelItem> channels = new ArrayList<>();
        public int maxChannelCount;

        public int getMaxChannels() {
            return maxChannelCount;
        }
    }
}

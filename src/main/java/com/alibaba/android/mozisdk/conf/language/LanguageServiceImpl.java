/*
 * Manages simultaneous-interpretation language state for one conference session: which translated
 * mixed audio stream a listener hears, which target language a translator publishes into, and the
 * interpretation channels kept on the server. Language lists are parsed from the "si" and
 * "translator" JSON strings in remote extensions by processLanguage and reprocessSiChannels.
 * Selecting a language unsubscribes the current mixed stream and subscribes one found by label;
 * SubscribeCallback and its tasks finish that work and clear inSettingLanguage. setTranslateTarget
 * works the same way through PublishCallback and inSettingTranslate. VAD events from the MCS
 * client set vadActive, which drives the gain on the MCU main stream while the source track is on.
 */
package com.alibaba.android.mozisdk.conf.language;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsEventObserver;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.Subscriber;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziCreateSiChannelModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCardResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCardSendModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelListResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelQueryModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelRemoveModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelRemoveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.si.MoziSiChannelResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppI;
import com.alibaba.android.mozisdk.statistic.StatisticReporter;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

import unnamed.SubscribeOptions;
import unnamed.BaseConfService;
import unnamed.BizTypeResolver;
import unnamed.CallbackUtils2;
import unnamed.ConvertUtils;
import unnamed.ErrorInfo;
import unnamed.ExtensionParser;
import unnamed.ResultCodeUtils;
import unnamed.MemberRoleUtils;
import unnamed.StringTools;
import unnamed.LanguageItem;
import unnamed.LoadCallback;
import unnamed.MainHandler4;
import unnamed.TraceContext;
import unnamed.ServiceLocator2;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class LanguageServiceImpl extends BaseConfService implements LanguageService {
    private static final String TAG = "LanguageService";

    /**
     * Set by bindConf; the request and selection methods check it for null before use.
     */
    public IConfSession conf;
    /**
     * The local member, cached by processLanguage only once multi-language support is confirmed;
     * initTranslator reads its remote extension and needs it non-null.
     */
    public ConfMember self;

    /**
     * The language whose mixed stream is subscribed, or null while none is; changed only through
     * notifyLanguageChanged, which compares by reference.
     */
    public LanguageItem selectedLanguage;
    /**
     * The language a translator publishes into; set to the first sorted entry by initTranslator
     * and otherwise replaced only when a publish succeeds.
     */
    public LanguageItem translateTarget;
    /**
     * Languages parsed from the conference's "si" extension by processLanguage and
     * reprocessSiChannels; the latter stores null when that string is missing.
     */
    public List<LanguageItem> languageList;
    /**
     * Languages a translator can publish into, parsed from the member's "translator" extension and
     * sorted in place by initTranslator.
     */
    public List<LanguageItem> translateTargetList;

    /**
     * True only after processLanguage found multi-language support, the local member has the
     * translator role and initTranslator succeeded.
     */
    public boolean translator;
    /**
     * Whether listeners may switch languages: more than one parsed language and the session in the
     * main group.
     */
    public boolean supportMultiLanguage;
    /**
     * True from the moment a language subscribe is sent until SubscribeSuccessTask or
     * SubscribeFailTask clears it; a second selection with a label fails meanwhile.
     */
    public boolean inSettingLanguage;
    /**
     * Same role as inSettingLanguage for translator publishes, cleared by PublishSuccessTask or
     * PublishFailTask.
     */
    public boolean inSettingTranslate;

    /**
     * Whether the original-language main stream is audible; while false the main stream gain is
     * held at 0.
     */
    public boolean listenSourceTrack = true;
    /**
     * Last VAD state reported for the selected mixed stream; reset to false whenever that stream
     * is dropped.
     */
    public boolean vadActive;
    /**
     * Gain last sent to the MCU main stream; applyMainVolume skips the client call when asked for
     * this same value.
     */
    public float mainVolume = 1.0f;
    /**
     * Last value passed to setMcsCommonVolume, kept for its getter.
     */
    public float mcsCommonVolume = 1.0f;
    /**
     * The mixed stream for the selected language. It is set before the subscribe completes, so it
     * is non-null while a subscribe is pending, unless going back to the source dropped it.
     */
    public MoziRemoteStream remoteStream;

    /**
     * Copy-on-write lists let a listener add or remove itself during a notification without
     * breaking the loop that is calling it.
     */
    public final List<LanguageChangeListener> languageChangeListeners = new CopyOnWriteArrayList<>();
    public final List<SiChannelChangeListener> siChannelChangeListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addLanguageChangeListener(LanguageChangeListener listener) {
        // Duplicates are found with contains, so a listener registered twice is stored and
        // notified once.
        if (listener != null && !languageChangeListeners.contains(listener)) {
            languageChangeListeners.add(listener);
        }
    }

    @Override
    public void addSiChannelChangeListener(SiChannelChangeListener listener) {
        if (listener != null && !siChannelChangeListeners.contains(listener)) {
            siChannelChangeListeners.add(listener);
        }
    }

    /**
     * Asks the server to create one interpretation channel per language pair and returns the
     * channels it reports. Every pair is checked before anything is sent, so one bad pair fails
     * the whole call: for [(en, zh), (fr, fr)] the second pair fails with "same language" and no
     * request is made.
     */
    @Override
    public void createSiChannels(List<LanguagePair> languagePairs,
                                 DDCallback<List<SiChannelItem>> callback) {
        if (conf == null) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("conf null"));
            return;
        }
        if (languagePairs == null || languagePairs.isEmpty()) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("empty language pairs"));
            return;
        }
        List<MoziCreateSiChannelModel> createList = new ArrayList<>();
        for (LanguagePair languagePair : languagePairs) {
            if (languagePair == null || TextUtils.isEmpty(languagePair.sourceLanguage)
                    || TextUtils.isEmpty(languagePair.targetLanguage)) {
                CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("invalid language pair"));
                return;
            }
            if (TextUtils.equals(languagePair.sourceLanguage, languagePair.targetLanguage)) {
                CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("same language"));
                return;
            }
            createList.add(new MoziCreateSiChannelModel(
                    languagePair.sourceLanguage, languagePair.targetLanguage));
        }
        MoziSiChannelCreateModel model = new MoziSiChannelCreateModel();
        // Each request gets a fresh random UUID so its log lines can be told apart from other
        // requests.
        model.requestId = newRequestId();
        model.conferenceId = conf.getConfId();
        model.createChannelModelList = createList;
        DDLog.info(TAG, StringTools.concat("createSiChannels count:", String.valueOf(createList.size()),
                " requestId:", model.requestId));
        MoziSiChannelCreateModel finalModel = model;
        ServiceLocator2.get(MoziConfAppI.class)
                .createSiChannel(finalModel, new LoadCallback<MoziSiChannelResultModel>() {
                    @Override
                    public void onLoadSuccess(MoziSiChannelResultModel model) {
                        // A null body is treated as a failure rather than as an empty channel
                        // list.
                        if (model == null) {
                            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("empty result"));
                            return;
                        }
                        // A delivered reply can still carry a business error code; it is reported
                        // with the server's code and cause, separately from transport failures
                        // handled in onException.
                        if (!ResultCodeUtils.isSuccess(model.code)) {
                            DDLog.error(TAG, StringTools.concat("createSiChannels biz failed ",
                                    String.valueOf(model.code), ", ", model.cause));
                            CallbackUtils2.notifyFail(callback,
                                    ErrorInfo.create(model.code, model.cause)
                                            .withReason(model.cause));
                            return;
                        }
                        // convertSiChannelList never returns null, so result.size() cannot throw
                        // even when the server sends no channel list.
                        List<SiChannelItem> result = convertSiChannelList(
                                model.channelList);
                        DDLog.info(TAG, StringTools.concat("createSiChannels success size:",
                                String.valueOf(result.size())));
                        CallbackUtils2.notifySuccess(callback, result);
                    }

                    @Override
                    public void onException(String code, String error,
                                            Throwable cause) {
                        DDLog.error(TAG, StringTools.concat("createSiChannels failed ",
                                code, ", ", error));
                        CallbackUtils2.notifyFail(callback,
                                ErrorInfo.fromRemote(code, error).withReason(error));
                    }
                });
    }

    /**
     * Binds the session right after the base init; this is where conf is set and the VAD observer
     * is registered.
     */
    @Override
    public void init(@NonNull Context ctx, @NonNull IConfSession conf) {
        super.init(ctx, conf);
        bindConf(conf);
    }

    @Override
    public boolean isTranslator() {
        return translator;
    }

    /**
     * Rebuilds language state from the conference's "si" extension and, for a translator, its
     * target list. Both flags are cleared first, so every early return leaves multi-language
     * support and translator mode off.
     */
    @Override
    public void processLanguage() {
        supportMultiLanguage = false;
        translator = false;
        if (conf == null) {
            return;
        }
        // A missing extension or "si" string returns with both flags already false but keeps any
        // earlier languageList.
        ValueExtension remoteExtension = conf.getRemoteExtension();
        if (remoteExtension == null) {
            return;
        }
        String language = remoteExtension.getString("si");
        if (TextUtils.isEmpty(language)) {
            DDLog.info(TAG, "processLanguage si null");
            return;
        }
        // languageList is stored even when support is turned off below, so getLanguageList can
        // still return a single language.
        languageList = parseLanguageList(language);
        // 只有多语种数量大于 1 才支持切换
        supportMultiLanguage = (languageList != null && languageList.size() > 1);
        // 只在主群组支持多语种切换
        MeetingGroupService groupService = BizTypeResolver.getMeetingGroupService(conf);
        if (groupService != null && !groupService.isMainGroup()) {
            supportMultiLanguage = false;
            DDLog.info(TAG, "processLanguage not in main group, not support language.");
        }
        if (!supportMultiLanguage) {
            return;
        }
        // The member is fetched only here, so initTranslator, which reads self, has to run after
        // this point.
        self = conf.getSelf();
        if (self == null) {
            DDLog.error(TAG, "processLanguage mSelf null");
            return;
        }
        DDLog.info(TAG, StringTools.concat("processLanguage role:", String.valueOf(self.getRole())));
        // Translator mode needs both the role and a successful initTranslator; a translator with
        // fewer than two targets leaves translator false.
        if (isTranslator(self)) {
            translator = initTranslator();
            DDLog.info(TAG, StringTools.concat("processLanguage initTranslator:", String.valueOf(translator)));
        }
    }

    /**
     * Fetches the conference's interpretation channels together with the server's channel cap.
     */
    @Override
    public void querySiChannels(DDCallback<SiChannelQueryResult> callback) {
        if (conf == null) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("conf null"));
            return;
        }
        MoziSiChannelQueryModel model = new MoziSiChannelQueryModel();
        model.requestId = newRequestId();
        model.conferenceId = conf.getConfId();
        DDLog.info(TAG, StringTools.concat("querySiChannels requestId:", model.requestId));
        ServiceLocator2.get(MoziConfAppI.class)
                .querySiChannels(model, new LoadCallback<MoziSiChannelListResultModel>() {
                    @Override
                    public void onLoadSuccess(MoziSiChannelListResultModel model) {
                        if (model == null) {
                            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("empty result"));
                            return;
                        }
                        if (!ResultCodeUtils.isSuccess(model.code)) {
                            DDLog.error(TAG, StringTools.concat("querySiChannels biz failed ",
                                    String.valueOf(model.code), ", ", model.cause));
                            CallbackUtils2.notifyFail(callback,
                                    ErrorInfo.create(model.code, model.cause)
                                            .withReason(model.cause));
                            return;
                        }
                        SiChannelQueryResult result = new SiChannelQueryResult();
                        result.channels = convertSiChannelList(model.channelList);
                        // The cap is converted with ConvertUtils.toInt before being handed back.
                        result.maxChannelCount = ConvertUtils.toInt(model.maxChannelCount);
                        DDLog.info(TAG, StringTools.concat("querySiChannels success size:",
                                String.valueOf(result.channels.size()),
                                " max:", String.valueOf(result.maxChannelCount)));
                        CallbackUtils2.notifySuccess(callback, result);
                    }

                    @Override
                    public void onException(String code, String error,
                                            Throwable cause) {
                        DDLog.error(TAG, StringTools.concat("querySiChannels failed ",
                                code, ", ", error));
                        CallbackUtils2.notifyFail(callback,
                                ErrorInfo.fromRemote(code, error).withReason(error));
                    }
                });
    }

    @Override
    public void removeLanguageChangeListener(LanguageChangeListener listener) {
        if (listener != null) {
            languageChangeListeners.remove(listener);
        }
    }

    @Override
    public void removeSiChannelChangeListener(SiChannelChangeListener listener) {
        if (listener != null) {
            siChannelChangeListeners.remove(listener);
        }
    }

    /**
     * Removes the channel identified by its translator room code; success carries no value.
     */
    @Override
    public void removeSiChannel(String translatorRoomCode, DDCallback<Void> callback) {
        if (conf == null) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("conf null"));
            return;
        }
        if (TextUtils.isEmpty(translatorRoomCode)) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("empty roomCode"));
            return;
        }
        MoziSiChannelRemoveModel model = new MoziSiChannelRemoveModel();
        model.requestId = newRequestId();
        model.conferenceId = conf.getConfId();
        model.translatorRoomCode = translatorRoomCode;
        DDLog.info(TAG, StringTools.concat("removeSiChannel requestId:", model.requestId));
        ServiceLocator2.get(MoziConfAppI.class)
                .removeSiChannel(model, new LoadCallback<MoziSiChannelRemoveResultModel>() {
                    @Override
                    public void onLoadSuccess(MoziSiChannelRemoveResultModel model) {
                        if (model == null) {
                            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("empty result"));
                            return;
                        }
                        if (!ResultCodeUtils.isSuccess(model.code)) {
                            DDLog.error(TAG, StringTools.concat("removeSiChannel biz failed ",
                                    String.valueOf(model.code), ", ", model.cause));
                            CallbackUtils2.notifyFail(callback,
                                    ErrorInfo.create(model.code, model.cause)
                                            .withReason(model.cause));
                            return;
                        }
                        DDLog.info(TAG, "removeSiChannel success");
                        CallbackUtils2.notifySuccess(callback, null);
                    }

                    @Override
                    public void onException(String code, String error,
                                            Throwable cause) {
                        DDLog.error(TAG, StringTools.concat("removeSiChannel failed ",
                                code, ", ", error));
                        CallbackUtils2.notifyFail(callback,
                                ErrorInfo.fromRemote(code, error).withReason(error));
                    }
                });
    }

    /**
     * Re-reads the "si" list mid-meeting, behind a session config gray switch, and tells channel
     * listeners what changed. Unlike processLanguage it leaves translator mode alone. Example: old
     * [en, zh] and new [en] give removed [zh], listChanged true and newSupport false; listeners
     * get ([en], [zh]), and if zh was selected the listener falls back to the source stream.
     */
    @Override
    public void reprocessSiChannels() {
        if (conf == null) {
            return;
        }
        if (!conf.getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819)) {
            DDLog.info(TAG, "reprocessSiChannels gray closed");
            return;
        }
        // The old values are kept so removals and changes can be computed after the fields are
        // overwritten.
        List<LanguageItem> oldLanguageList = languageList;
        boolean oldSupport = supportMultiLanguage;
        List<LanguageItem> newLanguageList = parseSiLanguageList();
        boolean newSupport = (newLanguageList != null && newLanguageList.size() > 1
                && isInMainGroup());
        languageList = newLanguageList;
        supportMultiLanguage = newSupport;
        // Removal is judged by label, but listChanged compares index and label in order, so a
        // reordered or renumbered list notifies with an empty removed list.
        List<LanguageItem> removedList = excludeLanguages(oldLanguageList, newLanguageList);
        boolean listChanged = !isSameLanguageList(oldLanguageList, newLanguageList);
        boolean selectedRemoved = containsLanguage(selectedLanguage, removedList);
        DDLog.info(TAG, StringTools.concat("reprocessSiChannels oldSupport:", String.valueOf(oldSupport),
                " newSupport:", String.valueOf(newSupport),
                " listChanged:", String.valueOf(listChanged),
                " removed:", String.valueOf(removedList != null ? removedList.size() : 0),
                " selectedRemoved:", String.valueOf(selectedRemoved),
                " selected:", selectedLanguage == null ? "null" : selectedLanguage.label));
        // Nothing is reported when both the list and the support flag are unchanged.
        if (!listChanged && oldSupport == newSupport) {
            return;
        }
        // Listeners get a copy, so they cannot change languageList through it; an absent list is
        // sent as empty.
        List<LanguageItem> currentList = languageList == null
                ? new ArrayList<LanguageItem>()
                : new ArrayList<>(languageList);
        for (SiChannelChangeListener listener : siChannelChangeListeners) {
            if (listener != null) {
                listener.onSiChannelsChanged(currentList, removedList);
            }
        }
        // A removed selection sends the listener back to the original audio; fallbackToSource does
        // that through MainHandler4.
        if (selectedRemoved) {
            fallbackToSource();
        }
    }

    /**
     * Sends a card for a channel into a conversation and returns the card instance id from the
     * server.
     */
    @Override
    public void sendSiChannelCard(String conversationId, String translatorRoomCode,
                                  DDCallback<String> callback) {
        if (conf == null) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("conf null"));
            return;
        }
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(translatorRoomCode)) {
            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage(
                    "empty conversationId or roomCode"));
            return;
        }
        MoziSiChannelCardSendModel model = new MoziSiChannelCardSendModel();
        model.requestId = newRequestId();
        model.conferenceId = conf.getConfId();
        model.conversationId = conversationId;
        model.translatorRoomCode = translatorRoomCode;
        DDLog.info(TAG, StringTools.concat("sendSiChannelCard requestId:", model.requestId));
        ServiceLocator2.get(MoziConfAppI.class)
                .sendSiChannelCard(model, new LoadCallback<MoziSiChannelCardResultModel>() {
                    @Override
                    public void onLoadSuccess(MoziSiChannelCardResultModel model) {
                        if (model == null) {
                            CallbackUtils2.notifyFail(callback, ErrorInfo.fromMessage("empty result"));
                            return;
                        }
                        if (!ResultCodeUtils.isSuccess(model.code)) {
                            DDLog.error(TAG, StringTools.concat("sendSiChannelCard biz failed ",
                                    String.valueOf(model.code), ", ", model.cause));
                            CallbackUtils2.notifyFail(callback,
                                    ErrorInfo.create(model.code, model.cause)
                                            .withReason(model.cause));
                            return;
                        }
                        String cardInstanceId = model.cardInstanceId;
                        DDLog.info(TAG, StringTools.concat("sendSiChannelCard success cardInstanceId:",
                                cardInstanceId));
                        CallbackUtils2.notifySuccess(callback, cardInstanceId);
                    }

                    @Override
                    public void onException(String code, String error,
                                            Throwable cause) {
                        DDLog.error(TAG, StringTools.concat("sendSiChannelCard failed ",
                                code, ", ", error));
                        CallbackUtils2.notifyFail(callback,
                                ErrorInfo.fromRemote(code, error).withReason(error));
                    }
                });
    }

    /**
     * Repeated calls with the same value are ignored. Turning it off sets the main stream gain to
     * 0; turning it on restores the VAD-driven gain, 1 when VAD is inactive and -1 when active.
     */
    @Override
    public void setListenSourceTrack(boolean enable) {
        if (listenSourceTrack == enable) {
            return;
        }
        DDLog.info(TAG, "setListenSourceTrack. listenSourceTrack: " + enable
                + ", vad state: " + vadActive);
        listenSourceTrack = enable;
        applyMainVolume(enable ? getVadVolume() : 0f);
    }

    /**
     * Stores the value and applies it to the main stream directly, without the source-track or VAD
     * rules; returns applyMainVolume's result.
     */
    @Override
    public boolean setMcsCommonVolume(float volume) {
        mcsCommonVolume = volume;
        return applyMainVolume(volume);
    }

    @Override
    public boolean isTranslator(ConfMember item) {
        return MemberRoleUtils.isTranslator(item);
    }

    /**
     * Turns VAD change events on or off for one subscribed stream, keyed by its subscription id;
     * does nothing when the session, client, stream or id is missing.
     */
    public final void enableVadNotifier(MoziRemoteStream stream, boolean enable) {
        if (conf == null || conf.getMcsClient() == null
                || stream == null || StringTools.isEmpty(stream.getSubscriptionId())) {
            return;
        }
        final String sessionId = stream.getSubscriptionId();
        DDLog.info(TAG, "enableStreamVadChangedNotifier. sessionId: " + sessionId
                + " , enable: " + enable);
        conf.getMcsClient().enableStreamVadChangedNotifier(sessionId, enable);
    }

    /**
     * Applies a VAD info event to the selected mixed stream. The extension string is parsed into a
     * map whose "session_id" must equal the selected stream's subscription id; events for other
     * streams are ignored. On a match, "vad" becomes vadActive, and if the source track is on, the
     * main gain becomes -1 for active or 1 for inactive.
     */
    public final void handleVadEvent(final String extension) {
        if (TextUtils.isEmpty(extension) || conf == null
                || conf.getMcsClient() == null || remoteStream == null
                || StringTools.isEmpty(remoteStream.getSubscriptionId())) {
            return;
        }
        Map<String, String> extensionMap = ExtensionParser.parse(extension);
        final String stream = remoteStream.getSubscriptionId();
        final String vadSessionId = extensionMap.get("session_id");
        final boolean isActive = ConvertUtils.toBoolean(extensionMap.get("vad"));
        final boolean listening = isListenSourceTrack();
        DDLog.info(TAG, "handleStreamVadEvent. vadSessionId: " + vadSessionId
                + ", selectSessionId: " + stream
                + ", inVadState: " + isActive
                + ", isListenSourceTrack: " + listening);
        if (StringTools.isEqual(stream, vadSessionId)) {
            vadActive = isActive;
            if (listening) {
                applyMainVolume(getVadVolume());
            }
        }
    }

    /**
     * Stores the session and registers an observer on its MCS client, which must be non-null here.
     * Only kMcsRemoteAudioFrameVadInfo events are kept, and their attribute string reaches
     * handleVadEvent through MainHandler4, alongside the selection tasks rather than inside the
     * client callback.
     */
    public final void bindConf(IConfSession conf) {
        this.conf = conf;
        this.conf.getMcsClient().addObserver(new McsEventObserver() {
            @Override
            public void onMcsEvent(final McsEvent event) {
                if (event != null && event.getCode() ==
                        McsCode.kMcsRemoteAudioFrameVadInfo.getCode()) {
                    MainHandler4.post(new Runnable() {
                        @Override
                        public void run() {
                            handleVadEvent(event.getAttr());
                        }
                    });
                }
            }
        });
    }

    /**
     * Same parsing as processLanguage without touching any field; returns null when the extension
     * or its "si" string is missing. conf must be non-null.
     */
    public final List<LanguageItem> parseSiLanguageList() {
        ValueExtension remoteExtension = conf.getRemoteExtension();
        if (remoteExtension == null) {
            return null;
        }
        String language = remoteExtension.getString("si");
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        return parseLanguageList(language);
    }

    /**
     * A session with no group service counts as the main group.
     */
    public final boolean isInMainGroup() {
        MeetingGroupService groupService = BizTypeResolver.getMeetingGroupService(conf);
        return groupService == null || groupService.isMainGroup();
    }

    /**
     * Compares in order with isSameLanguage; null and empty lists are equal because both count as
     * size 0, while [a, b] and [b, a] differ.
     */
    public static boolean isSameLanguageList(List<LanguageItem> before, List<LanguageItem> after) {
        int beforeSize = before == null ? 0 : before.size();
        int afterSize = after == null ? 0 : after.size();
        if (beforeSize != afterSize) {
            return false;
        }
        for (int index = 0; index < beforeSize; index++) {
            if (!isSameLanguage(before.get(index), after.get(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two items match when index and label agree; displayName is ignored. Two nulls match, a null
     * and an item do not.
     */
    public static boolean isSameLanguage(LanguageItem first, LanguageItem second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.index == second.index
                && TextUtils.equals(first.label, second.label);
    }

    /**
     * Stores the selection and notifies listeners only when the reference changes, so passing the
     * current item, or null twice, does nothing; an equal but distinct item still notifies.
     */
    public void notifyLanguageChanged(LanguageItem item) {
        if (selectedLanguage != item) {
            selectedLanguage = item;
            DDLog.infoJoined(TAG, "notifyLanguageChange: ", item);
            for (LanguageChangeListener listener : languageChangeListeners) {
                if (listener != null) {
                    listener.onLanguageChanged(item);
                }
            }
        }
    }

    /**
     * Logs the message and fails the callback with code 14000; the volume paths here pass a null
     * callback.
     */
    public final void reportVolumeError(String message, DDCallback callback) {
        DDLog.error(TAG, message);
        CallbackUtils2.notifyFail(callback, ErrorInfo.create(14000, message));
    }

    /**
     * Sets the gain of the MCU main stream, addressed by its subscription id. Returns false when
     * the session, client, stream or id is missing, true otherwise. mainVolume starts at 1.0, so a
     * first call with 1.0 returns true without calling setStreamVolumeGain.
     */
    public final boolean applyMainVolume(float mainTrackVolume) {
        IConfSession conf = this.conf;
        if (conf == null) {
            reportVolumeError("setMainVolume mConf null", null);
            return false;
        }
        McsClientInterface client = conf.getMcsClient();
        if (client == null) {
            reportVolumeError("setMainVolume McsClientInterface null", null);
            return false;
        }
        MoziRemoteStream mainStream = client.getMcuStream();
        if (mainStream == null) {
            reportVolumeError("setMainVolume mcuStream null", null);
            return false;
        }
        String sessionId = mainStream.getSubscriptionId();
        if (StringTools.isEmpty(sessionId)) {
            reportVolumeError("setMainVolume subscription null", null);
            return false;
        }
        // The cached value is compared only after the stream checks, so a missing stream still
        // reports false.
        if (mainVolume == mainTrackVolume) {
            DDLog.info(TAG, "setMainVolume same");
            return true;
        }
        client.setStreamVolumeGain(sessionId, mainTrackVolume);
        // mainVolume is updated after the client call, so it holds the last gain sent.
        mainVolume = mainTrackVolume;
        DDLog.info(TAG, StringTools.concat("setMainVolume:", String.valueOf(mainTrackVolume)));
        return true;
    }

    /**
     * -1 while VAD is active on the selected stream, 1 otherwise; every caller uses it only while
     * the source track is on.
     */
    public final float getVadVolume() {
        return vadActive ? -1.0f : 1.0f;
    }

    @Override
    public List<LanguageItem> getLanguageList() {
        return languageList;
    }

    @Override
    public float getMcsCommonVolume() {
        return mcsCommonVolume;
    }

    @Override
    public LanguageItem getSelectedLanguage() {
        return selectedLanguage;
    }

    @Override
    public LanguageItem getTranslateTarget() {
        return translateTarget;
    }

    @Override
    public List<LanguageItem> getTranslateTargetList() {
        return translateTargetList;
    }

    /**
     * Reads the local member's "translator" list, sorts it and picks the first entry as the
     * target, then sets the publish service's default mix stream view to that label. Needs at
     * least two entries; with fewer, or no remote extension, it returns false and translateTarget
     * stays null. self and conf must be non-null.
     */
    public boolean initTranslator() {
        translateTarget = null;
        ValueExtension remoteExtension = self.getRemoteExtension();
        if (remoteExtension != null) {
            String translator = remoteExtension.getString("translator");
            DDLog.info(TAG, StringTools.concat("initTranslator translator:", translator));
            translateTargetList = LanguageServiceImpl.parseLanguageList(translator);
            if (translateTargetList != null && translateTargetList.size() > 1) {
                Collections.sort(translateTargetList);
                translateTarget = translateTargetList.get(0);
                PublishService publishService = conf.getAPI(PublishService.class);
                publishService.setDefaultMixStreamView(translateTarget.label);
                return true;
            }
            DDLog.error(TAG, "initTranslator mTranslateList null");
        } else {
            DDLog.info(TAG, StringTools.concat("initTranslator remoteExtension null!"));
        }
        return false;
    }

    @Override
    public boolean isListenSourceTrack() {
        return listenSourceTrack;
    }

    @Override
    public boolean isSupportMultiLanguage() {
        return supportMultiLanguage;
    }

    /**
     * Parses JSON of the form {"language":[{"index":..,"type":..,"display_name":..}]}, with "type"
     * becoming the label. Returns null for empty input, a missing or empty array, or unparsable
     * JSON. The list is created before the loop, so an entry that is not an object stops parsing
     * and the items read so far are returned. Missing fields become 0 or an empty string through
     * optInt and optString.
     */
    public static List<LanguageItem> parseLanguageList(String languageArrJson) {
        if (TextUtils.isEmpty(languageArrJson)) {
            return null;
        }
        List<LanguageItem> languageList = null;
        try {
            JSONObject jsonObject = new JSONObject(languageArrJson);
            JSONArray languageArr = jsonObject.optJSONArray("language");
            if (languageArr != null && languageArr.length() >= 1) {
                languageList = new ArrayList<>();
                for (int i = 0; i < languageArr.length(); i++) {
                    JSONObject language = languageArr.getJSONObject(i);
                    LanguageItem item = new LanguageItem();
                    item.index = language.optInt("index");
                    item.label = language.optString("type");
                    item.displayName = language.optString("display_name");
                    languageList.add(item);
                }
            } else {
                DDLog.error(TAG, "initTranslator languageList error");
            }
        } catch (Throwable t) {
            DDLog.error(TAG, StringTools.concat("parseTranslateInfo json error:", t.toString()));
        }
        return languageList;
    }

    /**
     * Maps server channel models to SiChannelItem, skipping null entries and returning an empty
     * list for a null source. fromPreConf is true when the source value converts to 0.
     */
    public static List<SiChannelItem> convertSiChannelList(List<MoziSiChannelModel> source) {
        List<SiChannelItem> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (MoziSiChannelModel model : source) {
            if (model == null) {
                continue;
            }
            SiChannelItem item = new SiChannelItem();
            item.translatorRoomCode = model.translatorRoomCode;
            item.language1 = model.language1;
            item.language2 = model.language2;
            item.fromPreConf = ConvertUtils.toInt(model.source) == 0;
            DDLog.info(TAG, StringTools.concat("convertSiChannel ", model.language1,
                    "-", model.language2,
                    " rawSource:", model.source == null ? "null" : String.valueOf(model.source),
                    " fromPreConf:", String.valueOf(item.fromPreConf)));
            result.add(item);
        }
        return result;
    }

    /**
     * Returns the non-null items of before whose label is absent from after; with a null after,
     * that is every non-null item. An item with an empty label is always included, since
     * containsLanguage never matches it.
     */
    public static List<LanguageItem> excludeLanguages(List<LanguageItem> before,
                                                      List<LanguageItem> after) {
        List<LanguageItem> result = new ArrayList<>();
        if (before == null || before.isEmpty()) {
            return result;
        }
        for (LanguageItem item : before) {
            if (item == null || containsLanguage(item, after)) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Matches by label only; false for a null item, an empty label or a null list.
     */
    public static boolean containsLanguage(LanguageItem item, List<LanguageItem> list) {
        if (item == null || TextUtils.isEmpty(item.label) || list == null) {
            return false;
        }
        for (LanguageItem target : list) {
            if (target != null && TextUtils.equals(item.label, target.label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs setSelectedLanguageInner through MainHandler4, so it is ordered with the subscribe
     * tasks posted there; the outcome arrives only through the callback.
     */
    @Override
    public void setSelectedLanguage(@NonNull final LanguageItem item, final DDCallback callback) {
        MainHandler4.post(new Runnable() {
            @Override
            public void run() {
                setSelectedLanguageInner(item, callback);
            }
        });
    }

    /**
     * Logs and fails the callback with code 13000, used by the early failures of
     * setSelectedLanguageInner.
     */
    public final void reportSelectError(String message, DDCallback callback) {
        DDLog.error(TAG, message);
        CallbackUtils2.notifyFail(callback, ErrorInfo.create(13000, message));
    }

    /**
     * Switches the listener from the current mixed stream to the one labelled by item; an item
     * with an empty label just drops the current stream and succeeds, leaving the source audio.
     */
    public final void setSelectedLanguageInner(@NonNull LanguageItem item, DDCallback callback) {
        // The same item or the same label succeeds without resubscribing. While a subscribe is
        // pending nothing is selected yet, so going back to the source (null) still drops it.
        if ((selectedLanguage == item && !inSettingLanguage) || (selectedLanguage != null && item != null &&
                StringTools.isEqual(selectedLanguage.label, item.label))) {
            DDLog.info(TAG, "setSelectedLanguage setSelectedLanguage same");
            CallbackUtils2.notifySuccess(callback, null);
            return;
        }
        if (conf == null) {
            reportSelectError("setSelectedLanguage mConf null", callback);
            return;
        }
        McsClientInterface client = conf.getMcsClient();
        if (client == null) {
            reportSelectError("setSelectedLanguage client null", callback);
            return;
        }
        Subscriber subscriber = client.getSubscriber();
        if (subscriber == null) {
            reportSelectError("setSelectedLanguage subscriber null", callback);
            return;
        }
        DDLog.infoJoined(TAG, "setSelectedLanguageInner: " + (item != null ? item.label : "null"),
                "; lastSelected: ", remoteStream != null ? remoteStream.getDesc() : null);
        // A second selection of a language fails while a subscribe is still pending, before the
        // pending stream could be released.
        if (inSettingLanguage && item != null && !TextUtils.isEmpty(item.label)) {
            reportSelectError("setSelectedLanguage mInSettingLanguage", callback);
            return;
        }
        // The current stream is dropped before the new one is looked up, so if no mixed stream
        // matches the label, the call fails with the listener already back on the source and
        // selectedLanguage null.
        if (remoteStream != null) {
            subscriber.unsubscribe(remoteStream, true);
            remoteStream = null;
            notifyLanguageChanged(null);
            resetVadState();
        }
        if (item != null && !TextUtils.isEmpty(item.label)) {
            MoziRemoteStream mixStream
                    = LanguageServiceImpl.getMixedStream(client, item.label);
            if (mixStream != null) {
                final String orgId = client.getOptions().orgId;
                SubscribeOptions options = new SubscribeOptions();
                options.audio = true;
                options.video = false;
                options.orgId = orgId;
                options.mixed = true;
                // Both fields are set before subscribe so SubscribeSuccessTask can check, by
                // reference, that this stream is still the one wanted when the subscribe
                // completes.
                inSettingLanguage = true;
                remoteStream = mixStream;
                // The trace is closed by SubscribeSuccessTask or SubscribeFailTask.
                final TraceContext traceContext = StatisticReporter.getInstance().startTrace(
                        conf.getConfId(), "mcs_subscribe_translator");
                subscriber.subscribe(mixStream, options, new SubscribeCallback(
                        this, item, mixStream, traceContext, callback));
            } else {
                // No mixed stream carries this label, so nothing is subscribed and
                // inSettingLanguage stays false.
                reportSelectError("setSelectedLanguage remoteStream null", callback);
            }
        } else {
            DDLog.info(TAG, "setSelectedLanguage type is empty");
            CallbackUtils2.notifySuccess(callback, null);
        }
    }

    /**
     * Runs setTranslateTargetInner through MainHandler4; the outcome comes back only through the
     * callback.
     */
    @Override
    public void setTranslateTarget(@NonNull final LanguageItem targetObject,
                                   final DDCallback callback) {
        MainHandler4.post(new Runnable() {
            @Override
            public void run() {
                setTranslateTargetInner(targetObject, callback);
            }
        });
    }

    /**
     * Asks the publish service to mix the translator's audio into the target label; each early
     * failure uses code 12000. translateTarget changes only when PublishSuccessTask runs, and a
     * label equal to the current target succeeds at once with no publish.
     */
    public final void setTranslateTargetInner(@NonNull LanguageItem targetObject,
                                              DDCallback callback) {
        if (targetObject == null) {
            DDLog.error(TAG, "setSelectedTranslate translateObject null");
            CallbackUtils2.notifyFail(callback, ErrorInfo.create(12000, "setSelectedTranslate " +
                    "translateObject null"));
            return;
        }
        if (TextUtils.isEmpty(targetObject.label)) {
            DDLog.error(TAG, "setSelectedTranslate translateObject type null");
            CallbackUtils2.notifyFail(callback, ErrorInfo.create(12000, "setSelectedTranslate " +
                    "translateObject type null"));
            return;
        }
        if (translateTarget != null && StringTools.isEqual(translateTarget.label,
                targetObject.label)) {
            DDLog.info(TAG, "setSelectedTranslate translateObject type same");
            CallbackUtils2.notifySuccess(callback, null);
            return;
        }
        if (conf == null) {
            DDLog.error(TAG, "setSelectedTranslate mConf null");
            CallbackUtils2.notifyFail(callback,
                    ErrorInfo.create(12000, "setSelectedTranslate mConf null"));
            return;
        }
        PublishService publishService = conf.getPublishService();
        if (publishService == null) {
            DDLog.error(TAG, "setSelectedTranslate publishService null");
            CallbackUtils2.notifyFail(callback,
                    ErrorInfo.create(12000, "setSelectedTranslate publishService null"));
            return;
        }
        // Only one publish may be pending; a second call fails instead of queuing.
        if (inSettingTranslate) {
            DDLog.error(TAG, "setSelectedTranslate mInSettingTranslate");
            CallbackUtils2.notifyFail(callback,
                    ErrorInfo.create(12000, "setSelectedTranslate mInSettingTranslate"));
            return;
        }
        // Set before the publish call and cleared by PublishSuccessTask or PublishFailTask.
        inSettingTranslate = true;
        final TraceContext traceContext = StatisticReporter.getInstance().startTrace(
                conf.getConfId(), "mcs_publish_translator");
        publishService.mixAudioStreamUpdate(TextUtils.isEmpty(targetObject.label) ?
                        "common" : targetObject.label,
                new PublishCallback(this, targetObject, traceContext,
                        callback));
    }

    /**
     * Drops the selected mixed stream and tells listeners nothing is selected, through
     * MainHandler4. If no subscriber is reachable, the stream is not unsubscribed but is still
     * forgotten. Clearing remoteStream also makes a pending SubscribeSuccessTask skip selecting
     * its stream, and listeners hear of it only if a selection was set, since
     * notifyLanguageChanged ignores null to null.
     */
    public final void fallbackToSource() {
        MainHandler4.post(new Runnable() {
            @Override
            public void run() {
                MoziRemoteStream stream = remoteStream;
                DDLog.infoJoined(TAG, "fallbackToSourceOnSelectedRemoved. stream: ",
                        stream == null ? "null" : stream.getDesc());
                if (stream != null) {
                    McsClientInterface client = conf == null ? null : conf.getMcsClient();
                    Subscriber subscriber = client == null ? null : client.getSubscriber();
                    if (subscriber != null) {
                        subscriber.unsubscribe(stream, true);
                    }
                    remoteStream = null;
                }
                notifyLanguageChanged(null);
                resetVadState();
            }
        });
    }

    public final String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Clears VAD and, while the source track is on, puts the main gain back to 1; with the track
     * off the gain stays at 0.
     */
    public final void resetVadState() {
        vadActive = false;
        DDLog.infoJoined(TAG, "resetStreamVadState. mIsListenSourceTrack: ",
                listenSourceTrack);
        if (isListenSourceTrack()) {
            applyMainVolume(getVadVolume());
        }
    }

    /**
     * Looks up the mixed stream by label; null for a null client.
     */
    public static MoziRemoteStream getMixedStream(McsClientInterface client, String mixTag) {
        if (client == null) {
            return null;
        }
        return client.getMixedStreamByLabel(mixTag);
    }

    /**
     * These static setters let the callback tasks in this package write the pending flags, the
     * stream and the target; each returns the value it stored.
     */
    public static boolean setInSettingLanguageFor(LanguageServiceImpl service, boolean inSetting) {
        service.inSettingLanguage = inSetting;
        return inSetting;
    }

    public static MoziRemoteStream setRemoteStreamFor(LanguageServiceImpl service, MoziRemoteStream stream) {
        service.remoteStream = stream;
        return stream;
    }

    public static LanguageItem setTranslateTargetField(LanguageServiceImpl service, LanguageItem item) {
        service.translateTarget = item;
        return item;
    }

    public static boolean setInSettingTranslateFor(LanguageServiceImpl service, boolean inSetting) {
        service.inSettingTranslate = inSetting;
        return inSetting;
    }

    /**
     * Lets SubscribeSuccessTask turn on VAD events for the stream it has just selected.
     */
    public static void enableVadNotifierFor(LanguageServiceImpl service, MoziRemoteStream stream,
                                            boolean enable) {
        service.enableVadNotifier(stream, enable);
    }
}

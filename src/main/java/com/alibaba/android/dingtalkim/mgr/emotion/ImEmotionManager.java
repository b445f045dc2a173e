/*
 * Keeps the chat emotion data in two forms: an EmotionLocalObject that is read from and written to
 * a JSON file, and public fields that hold copies of its parts for readers and ImEmotionListener
 * callbacks. loadFromLocal queues loadFromLocalStorage on taskExecutor. That method discards the
 * file when the language or main org has changed, then posts copies of the saved parts to the main
 * handler. checkDynamicDefaultEmotion then decides whether a server refresh is needed. Server
 * results go through mergeServerResult, which merges them into the file model, writes it, posts
 * copies to the main thread, and hands the default emotions to DefaultEmotionHelper before a
 * second write. Quick-praise titles map to image URLs under lock, and a version counter drops
 * image loads that a newer mapping has replaced.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotion;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionRefreshHelper;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionUtils;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;
import com.alibaba.android.dingtalkim.models.EmotionResultObject;
import com.alibaba.android.dingtalkim.models.EmotionVersionObject;
import com.alibaba.android.dingtalkim.models.GifEmotionIconObject;
import com.alibaba.android.dingtalkim.models.HotSearchWordResultObject;
import com.alibaba.android.dingtalkim.models.TopicDataObject;
import com.alibaba.android.dingtalkim.models.TopicResultObject;
import com.alibaba.android.dingtalkim.models.TopicVersionObject;
import com.alibaba.android.dingtalkim.models.idl.LikeEmotionRequestModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.BooleanUtils;
import unnamed.AppLogger;
import unnamed.LocalFileUtils;
import unnamed.ImgResApiImpl;
import unnamed.JsonUtils;
import unnamed.CelebrateListObject;
import unnamed.ListUtils3;
import unnamed.TimeFormatter;
import unnamed.HashUtils;
import unnamed.ConfigChangeListener2;
import unnamed.ChatFeatureSwitches;
import unnamed.AppContextHolder;
import unnamed.ConfigStore;
import unnamed.PreferenceUtils2;
import unnamed.MainHandler3;
import unnamed.ImLogUtils;
import unnamed.CollectionUtils4;
import unnamed.EmotionInfo;
import unnamed.FileCleanUtils;
import unnamed.LikeEmotionResult;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitch2;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches2;
import unnamed.EmojiFeatureGate;
import unnamed.NamedTaskExecutor;

/**
 * Used as a process-wide singleton through getInstance. Most state lives in public fields that the
 * executor thread writes into localObject, and that main-handler posts write into the reader
 * fields.
 */
public class ImEmotionManager {

    /**
     * Holder class: INSTANCE is built when Instance is first initialised, and JVM class
     * initialisation runs that at most once.
     */
    public static final class Instance {

        public static final ImEmotionManager INSTANCE = new ImEmotionManager();

        private Instance() {
        }

        public static ImEmotionManager get() {
            return INSTANCE;
        }
    }

    /**
     * Each method is called by the matching notify method in a loop over listeners. The thread is
     * whichever one calls that notify method, which here is mostly a main-handler post.
     */
    public interface ImEmotionListener {

        void onTopicResultSuccess();

        void onTopicResultUpdated();

        void onServerIconRedPointVerChanged();

        void onLocalReadIconRedPointVerUpdated();

        void onQuickPraiseUpdated();

        void onDefaultEmotionUpdated();

        void onCelebrateEmotionUpdated();

        void onGifEmotionIconUpdated();

        void onHotwordsUpdated();

        void onLoadFromLocalSucceed();
    }

    /**
     * Mirror of the on-disk model. loadFromLocalStorage, mergeServerResult, saveQuickPraise and
     * ensureLocalObject replace or change it. The reader fields below hold parts taken from copies
     * of it.
     */
    public EmotionLocalObject localObject;
    public LikeEmotionResult likeEmotions;
    public LikeEmotionResult sceneGroupLikeEmotion;
    public TopicResultObject topicResult;

    public HotSearchWordResultObject hotSearchWords;
    /**
     * Red-point version reported by the server. mergeServerResult only ever raises it.
     */
    public long iconRedPointVer;
    /**
     * Red-point version the user has already seen. updateLocalIconRedPointVer only raises it, and
     * never above the server value in the saved model.
     */
    public long localIconRedPointVer;
    public LikeEmotionResult quickPraise;
    // 表情key映射的版本号，每次重建映射时递增
    public long version;
    /**
     * Monitor that guards emojiKeyToUrl, drawableCache and version together, so a lookup never
     * sees a map from one rebuild and a version from another.
     */
    public final Object lock;
    /**
     * Maps a key such as "[title]" to the image URL built by rebuildEmotionKeyMap. drawableCache
     * is keyed by the same URL.
     */
    public final Map<String, String> emojiKeyToUrl;
    public final Map<String, Drawable> drawableCache;
    /**
     * True while a quick-praise request started by requestLikeEmotions is open. refreshQuickPraise
     * returns early while it is set.
     */
    public boolean likeInFlight;
    /**
     * Raised for each request and by resetAll. completeLikeRequest clears likeInFlight only for
     * the newest sequence number.
     */
    public long likeRequestSeq;
    public GifEmotionIconObject gifEmotionIcon;
    public CelebrateListObject celebrateEmotion;
    /**
     * startServerRefresh returns early while this is true and sets it just before queuing a
     * refresh task. Volatile, so the value written on one thread is seen by reads on another.
     */
    public volatile boolean updating;
    /**
     * Cached result of getQuickPraiseRefreshInterval. A value of 0 means it has not been computed
     * yet, and resetAll sets it back to 0.
     */
    public long refreshIntervalMs;
    @Deprecated
    public String cacheDir;
    /**
     * One-shot guard for loadFromLocalStorage. It is set before the file is read, so a failed
     * parse is not retried until resetAll.
     */
    public boolean loadedFromLocal;
    /**
     * One-shot guard for checkDynamicDefaultEmotion, cleared by resetAll.
     */
    public boolean dynamicChecked;
    public final String tag;
    /**
     * Copy-on-write, so the notify loops can iterate while listeners are added or removed on
     * another thread.
     */
    public final List<ImEmotionListener> listeners = new CopyOnWriteArrayList<ImEmotionListener>();
    /**
     * Makes sure initDefaultEmotion registers its config listeners only once per process; resetAll
     * does not clear it.
     */
    public final AtomicBoolean configRegistered = new AtomicBoolean();
    /**
     * Marks that recoverDefaultEmotionReadyState has already started a default-emotion rebuild.
     * resetDefaultEmotionState and resetAll clear it.
     */
    public final AtomicBoolean defaultReady = new AtomicBoolean();

    /**
     * Read once, in the constructor. When true, getLocalFilePath skips cacheDir, and
     * startServerRefresh and reloadEmotions need a logged-in account.
     */
    public final boolean skipLoginCheck;

    /**
     * Background executor for file reads, file writes and merges. It is built with a size argument
     * of 1 and low priority.
     */
    public final NamedTaskExecutor taskExecutor;

    public static ImEmotionManager getInstance() {
        return Instance.get();
    }

    private ImEmotionManager() {
        this.tag = "[ImEmotionManager]";
        this.lock = new Object();
        this.emojiKeyToUrl = new HashMap<String, String>();
        this.drawableCache = new HashMap<String, Drawable>();
        skipLoginCheck = ChatFeatureSwitches.isFixEmotionFileNameIssueEnabled();
        this.taskExecutor = new NamedTaskExecutor("ImEmotionManager", 1, Priority.LOW);
    }

    /**
     * Each reportDefaultEmoji method does nothing unless the default-emoji monitor switch is on.
     * When it is on, the method logs the step and then reports it under the event
     * "default_emotion_resource_sync".
     */
    public static void reportDefaultEmojiStepFail(String step, String code, String message) {
        if (!FeatureSwitches2.isDefaultEmojiMonitorEnabled()) {
            return;
        }
        Logger.logParts("DefaultEmojiMonitor", "event=", "default_emotion_resource_sync", ", stepFail, step=", step,
                ", code=", code, ", message=", message);
        ZeroUsability.reportStepFail("im", "default_emotion_resource_sync", step, code, message);
    }

    public static void reportDefaultEmojiStepSuccess(String step) {
        if (!FeatureSwitches2.isDefaultEmojiMonitorEnabled()) {
            return;
        }
        Logger.logParts("DefaultEmojiMonitor", "event=", "default_emotion_resource_sync", ", stepSuccess, step=", step);
        ZeroUsability.reportStepSuccess("im", "default_emotion_resource_sync", step);
    }

    public static void reportDefaultEmojiFail(String code, String message) {
        if (!FeatureSwitches2.isDefaultEmojiMonitorEnabled()) {
            return;
        }
        Logger.logParts("DefaultEmojiMonitor", "event=", "default_emotion_resource_sync", ", fail, code=", code,
                ", message=", message);
        ZeroUsability.reportFail("im", "default_emotion_resource_sync", code, message);
    }

    /**
     * The target version is sent as a string argument named targetVersion with the start report,
     * and is also written to the log.
     */
    public static void reportDefaultEmojiStart(long targetVersion) {
        if (!FeatureSwitches2.isDefaultEmojiMonitorEnabled()) {
            return;
        }
        Map<String, String> args = new HashMap<String, String>();
        args.put("targetVersion", String.valueOf(targetVersion));
        Logger.logParts("DefaultEmojiMonitor", "event=", "default_emotion_resource_sync", ", start, targetVersion=",
                String.valueOf(targetVersion));
        ZeroUsability.reportStart("im", "default_emotion_resource_sync", args);
    }

    public static void reportDefaultEmojiSuccess() {
        if (!FeatureSwitches2.isDefaultEmojiMonitorEnabled()) {
            return;
        }
        Logger.logParts("DefaultEmojiMonitor", "event=", "default_emotion_resource_sync", ", success");
        ZeroUsability.reportSuccess("im", "default_emotion_resource_sync");
    }

    /**
     * Uses a different switch from the default-emoji reports, and the caller supplies the event
     * name. success picks whether a success or a fail is reported.
     */
    public static void reportEmotionMonitorResult(boolean success, String event, String code, String message) {
        if (!FeatureSwitches2.isEmotionMonitorEnabled()) {
            return;
        }
        if (success) {
            ImLogUtils.reportSuccess("im", event);
        } else {
            ImLogUtils.reportFail("im", event, code, message);
        }
    }

    /**
     * Reports the start of the given event, only when the emotion monitor switch is on.
     */
    public static void reportEmotionMonitorStart(String event) {
        if (!FeatureSwitches2.isEmotionMonitorEnabled()) {
            return;
        }
        ImLogUtils.reportStart("im", event);
    }

    /**
     * Step-level version of reportEmotionMonitorResult. Code and message are only used for
     * failures.
     */
    public static void reportEmotionMonitorStep(boolean success, String event, String step, String code,
                                                String message) {
        if (!FeatureSwitches2.isEmotionMonitorEnabled()) {
            return;
        }
        if (success) {
            ImLogUtils.reportStepSuccess("im", event, step);
        } else {
            ImLogUtils.reportStepFail("im", event, step, code, message);
        }
    }

    /**
     * Returns false without touching the file when serialization throws. Otherwise it returns what
     * LocalFileUtils.writeText reports. The topic trim changes the object that was passed in, so
     * the in-memory model keeps the shorter list too. A null object leaves content null, and that
     * null is still passed to writeText.
     */
    public final boolean writeLocalObject(EmotionLocalObject localObject) {
        String content = null;
        if (localObject != null) {
            try {
                // 最多保留20个话题
                if (localObject.emotionResultObject != null
                        && localObject.emotionResultObject.topicResultObject != null
                        && localObject.emotionResultObject.topicResultObject.topicDataObjectList != null) {
                    // Example: with 25 topics, indices 0 to 19 are kept. Wrapping the subList in a
                    // new ArrayList keeps the model from holding a view of the larger list.
                    if (localObject.emotionResultObject.topicResultObject.topicDataObjectList.size() > 20) {
                        localObject.emotionResultObject.topicResultObject.topicDataObjectList =
                                new ArrayList<TopicDataObject>(
                                        localObject.emotionResultObject.topicResultObject.topicDataObjectList.subList(0,
                                                20));
                    }
                }
                content = JsonUtils.toJson(localObject);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("im", null,
                        StringUtils.concat("[ImEmotionManager]", "save2LocalFile error:", e.toString()));
                return false;
            }
        }

        Logger.logParts("ImEmotionManager", "writeContentToFile: ", getLocalFilePath());
        // The path is read a second time here. Both calls return the same value, because
        // getLocalFilePath caches it in cacheDir or returns the default path directly.
        return LocalFileUtils.writeText(getLocalFilePath(), content);
    }

    /**
     * Every branch ends at LocalFileUtils.getDefaultPath(). When skipLoginCheck is off, the value
     * is also cached in cacheDir until resetAll clears it.
     */
    public final String getLocalFilePath() {
        if (skipLoginCheck) {
            return LocalFileUtils.getDefaultPath();
        }
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = LocalFileUtils.getDefaultPath();
        }
        return cacheDir;
    }

    /**
     * @return 获取本地缓存中设置的icon读红点版本号
     */
    public long getLocalIconRedPointVer() {
        return localIconRedPointVer;
    }

    public long getIconRedPointVer() {
        return iconRedPointVer;
    }

    /**
     * Returns false whenever the style-picker switch is off, whatever the map holds. A null key is
     * allowed because the backing map is a HashMap.
     */
    public boolean hasEmotionKey(@Nullable String key) {
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
            return false;
        }
        synchronized (lock) {
            return emojiKeyToUrl.containsKey(key);
        }
    }

    /**
     * Two lookups under one lock: key to URL, then URL to Drawable. It returns null when the key
     * has no mapping, or when preloadEmojiImages has not yet stored a drawable for that URL.
     */
    @Nullable
    public Drawable getEmotionDrawable(@Nullable final String key) {
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
            return null;
        }

        synchronized (lock) {
            String url = emojiKeyToUrl.get(key);
            return drawableCache.get(url);
        }
    }

    /**
     * Runs on the thread that calls it, which here is the executor. It reads the file, deletes it
     * when it cannot be parsed or when it belongs to another language or main org, and sets
     * localObject. It then posts one main-thread task that copies the saved parts into the reader
     * fields and fires onLoadFromLocalSucceed. When no file exists, the fields are still posted as
     * nulls and zeros.
     */
    public final void loadFromLocalStorage() {
        if (loadedFromLocal) {
            return;
        }

        loadedFromLocal = true;

        Logger.info("ImEmotionManager", "loadFromLocalImpl");
        //加载本地文件
        EmotionLocalObject localObject = null;
        String filePathName = getLocalFilePath();
        // A null file skips the whole parse-and-check block, so localObject ends up null below.
        File file = LocalFileUtils.getLocalFile(filePathName);
        if (file != null) {
            String json = LocalFileUtils.readText(file);
            try {
                localObject = JsonUtils.fromJson(json, EmotionLocalObject.class);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("im", null, StringUtils.concat("[ImEmotionManager]",
                        "loadFromLocalImpl parseJson error, errMsg:", e.toString()));
            }
            // A parse exception leaves localObject null, so a corrupt file is deleted. The next
            // server merge can then rebuild it as a new model.
            if (localObject == null) {
                Logger.info("ImEmotionManager", "delete local file because parse json object seems failed");
                com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(file);
            } else {
                if (localObject.emotionResultObject == null || localObject.emotionResultObject.defaultEmotion == null) {
                    Logger.info("ImEmotionManager", "emotion local object has no emotion");
                } else {
                    Logger.info("ImEmotionManager", "default emotion detail: " + localObject.emotionResultObject.defaultEmotion);
                }
            }
            // Example: if the file was saved with language "en" and the device now reports another
            // language, or it was saved with org id 0 and the current main org is 123, the file is
            // deleted and nothing saved is used.
            long mainOrgId = getCurrentMainOrgId();
            if (localObject != null) {
                if (!TextUtils.equals(localObject.language, DensityUtils.getLanguage())
                        || mainOrgId != localObject.lastMainOrgId) {
                    com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(file);
                    AppLogger.error("im", null, StringUtils.concat("[ImEmotionManager]",
                            "language not matched, preLocal:", localObject.language,
                            ",cur:", DensityUtils.getLanguage()));

                    localObject = null;
                }
            }
        }
        // Set on the calling thread at once. The reader fields are only filled later, in the
        // posted task.
        this.localObject = localObject;

        //过滤已下线的话题
        if (localObject != null && localObject.emotionResultObject != null &&
                localObject.emotionResultObject.topicResultObject != null) {
            // The filter runs on the model before the copy below, so both localObject and the
            // posted fields leave out offline or empty topics.
            localObject.emotionResultObject.topicResultObject.filterNotOnlineOrEmptyTopic();
        }

        EmotionResultObject resultObject = null;
        long tmpIconRedPointVer = 0;
        if (localObject != null && localObject.emotionResultObject != null) {
            // The reader fields are taken from this copy, not from
            // localObject.emotionResultObject, which later merges on the executor change.
            resultObject = localObject.emotionResultObject.copy();
            tmpIconRedPointVer = localObject.emotionResultObject.iconRedPointVer;
        }
        long tmpLocalIconRedPointVer = 0;
        if (localObject != null) {
            tmpLocalIconRedPointVer = localObject.localIconRedPointVer;
        }

        TopicResultObject tmpTopicResult = null;
        LikeEmotionResult tmpLikeEmotions = null;
        LikeEmotionResult tmpSceneLikeEmotions = null;
        HotSearchWordResultObject tmpHotSearchWords = null;
        GifEmotionIconObject tmpGifEmotionIcon = null;
        CelebrateListObject tmpCelebrateEmotion = null;
        LikeEmotionResult qpResult = null;

        if (resultObject != null) {
            tmpTopicResult = resultObject.topicResultObject;
            tmpLikeEmotions = resultObject.likeEmotionObject;
            tmpSceneLikeEmotions = resultObject.sceneGroupLikeEmotion;
            tmpHotSearchWords = resultObject.hotSearchWords;
            tmpGifEmotionIcon = resultObject.gifEmotionIcon;
            tmpCelebrateEmotion = resultObject.celebrateEmotion;
        }

        // Quick praise is read from quickPraiseV2 on the local object, not from the emotion
        // result. It is only used when the style-picker switch is on.
        if (FeatureSwitches2.isQuickPraiseStylePickerEnabled()
                && localObject != null && localObject.quickPraiseV2 != null) {
            qpResult = localObject.quickPraiseV2.copy();
        }

        final LikeEmotionResult fqpResult = qpResult;
        final long fLocalIconRedPointVer = tmpLocalIconRedPointVer;
        final long fIconRedPointVer = tmpIconRedPointVer;
        final TopicResultObject fTopicResult = tmpTopicResult;
        final LikeEmotionResult fLikeEmotions = tmpLikeEmotions;
        final LikeEmotionResult fSceneLikeEmotions = tmpSceneLikeEmotions;
        final HotSearchWordResultObject fHotSearchWords = tmpHotSearchWords;
        final GifEmotionIconObject fGifEmotionIcon = tmpGifEmotionIcon;
        final CelebrateListObject fCelebrateEmotion = tmpCelebrateEmotion;
        // All reader fields are set in one main-thread task before the listener fires. Listeners
        // therefore never see only some of them updated.
        MainHandler3.getHandler().post(new Runnable() {
            @Override
            public void run() {
                likeEmotions = fLikeEmotions;
                if (FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
                    quickPraise = fqpResult;
                    // Rebuilding here raises the key-map version. Image loads still pending from
                    // an earlier mapping are then dropped.
                    rebuildEmotionKeyMap(fqpResult);
                }
                sceneGroupLikeEmotion = fSceneLikeEmotions;
                topicResult = fTopicResult;
                hotSearchWords = fHotSearchWords;
                localIconRedPointVer = fLocalIconRedPointVer;
                iconRedPointVer = fIconRedPointVer;
                gifEmotionIcon = fGifEmotionIcon;
                celebrateEmotion = fCelebrateEmotion;
                notifyLoadFromLocalSucceed();
            }
        });
    }

    /**
     * Sends the server the version of each part held in localObject, together with the current
     * main org id, and lets the listener merge the reply. With forceClearDefaultEmotion, the
     * default-emotion files are deleted first, the saved default emotion is cleared and written
     * out, and a rebuild is queued before the request is built.
     */
    public final void loadFromServer(boolean forceClearDefaultEmotion, boolean defaultEmotionForceFetchContent,
                                     @NonNull Callback<Void> callback) {
        if (forceClearDefaultEmotion) {
            cleanLocalDefaultEmotionFile();
            EmotionLocalObject current = localObject;
            if (current != null && current.emotionResultObject != null) {
                current.emotionResultObject.defaultEmotion = null;
                writeLocalObject(current);
            }
            DefaultEmotionRefreshHelper.Companion.refreshEmotion();
        }
        // Captured before the request, then passed with the language and org id to the listener.
        // The merged model is stamped with the values that were current when the request started.
        long lastUpdateTime = System.currentTimeMillis();
        String language = DensityUtils.getLanguage();

        EmotionVersionObject versionObject = new EmotionVersionObject();
        EmotionLocalObject local = localObject;
        if (local != null && local.emotionResultObject != null) {
            TopicResultObject topicResult = local.emotionResultObject.topicResultObject;
            LikeEmotionResult likeEmotions = local.emotionResultObject.likeEmotionObject;
            LikeEmotionResult sceneGroupLikeEmotion = local.emotionResultObject.sceneGroupLikeEmotion;
            HotSearchWordResultObject hotSearchWords = local.emotionResultObject.hotSearchWords;
            DefaultEmotionObject defaultEmotionObject = local.emotionResultObject.defaultEmotion;
            CelebrateListObject celebrateEmotion = local.emotionResultObject.celebrateEmotion;

            if (likeEmotions != null) {
                versionObject.likeEmotionVer = likeEmotions.version;
            }
            if (sceneGroupLikeEmotion != null) {
                versionObject.sceneGroupLikeEmotionVer = sceneGroupLikeEmotion.version;
            }
            if (defaultEmotionObject != null) {
                versionObject.defaultEmotionVer = defaultEmotionObject.version;
            }
            // Forces version 0 whatever the saved object holds, so the request asks again for the
            // default emotions that were just cleared.
            if (forceClearDefaultEmotion) {
                versionObject.defaultEmotionVer = 0L;
            }
            if (topicResult != null) {
                versionObject.topicVersionList = TopicVersionObject.fromTopicDataObjectList(topicResult.topicDataObjectList);
            }
            if (hotSearchWords != null) {
                versionObject.hotSearchWordsVer = hotSearchWords.version;
            }
            if (celebrateEmotion != null) {
                versionObject.celebrateEmotionVer = celebrateEmotion.version;
            }

            // Sends the saved server red-point version, not the locally read one.
            versionObject.iconRedPointVer = local.emotionResultObject.iconRedPointVer;
        }

        // The org id is stored in the request and also kept for the listener, which stamps it on a
        // newly created model.
        long mainOrgId = versionObject.mainOrgId = getCurrentMainOrgId();
        versionObject.defaultEmotionForceFetchContent = defaultEmotionForceFetchContent;
        Logger.info("ImEmotionManager", "load from server start");
        ImgResApiImpl.getInstance().getEmotionByVersions(versionObject,
                new ImEmotionManager$ServerLoadListener(this, lastUpdateTime, language, mainOrgId, callback));
    }

    //sync, main, 本地加载成功后
    public final void notifyLoadFromLocalSucceed() {
        // Every notify method works the same way: it runs on the caller's thread and calls one
        // listener method on each registered listener, skipping nulls.
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onLoadFromLocalSucceed();
            }
        }
    }

    //sync, main, localObject.localIconRedPointVer变化
    public final void notifyLocalIconRedPointVerUpdated() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onLocalReadIconRedPointVerUpdated();
            }
        }
    }

    //main
    public final void notifyTopicResultSuccess() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onTopicResultSuccess();
            }
        }
    }

    //main
    public final void notifyTopicResultUpdated() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onTopicResultUpdated();
            }
        }
    }

    //main
    public final void notifyServerIconRedPointVerChanged() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onServerIconRedPointVerChanged();
            }
        }
    }

    //sync, main
    public final void notifyHotwordsUpdated() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onHotwordsUpdated();
            }
        }
    }

    //sync, main
    public final void notifyGifEmotionIconRefreshed() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onGifEmotionIconUpdated();
            }
        }
    }

    /**
     * Calls the same listener method as notifyGifEmotionIconRefreshed. The new-model path in
     * mergeServerResult calls both, so listeners get onGifEmotionIconUpdated twice there.
     */
    public final void notifyGifEmotionIconUpdated() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onGifEmotionIconUpdated();
            }
        }
    }

    public final void notifyCelebrateEmotionUpdated() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onCelebrateEmotionUpdated();
            }
        }
    }

    //sync, main
    public final void notifyDefaultEmotionUpdated() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onDefaultEmotionUpdated();
            }
        }
    }

    //sync, main
    public final void notifyQuickPraiseUpdated() {
        for (ImEmotionListener listener : listeners) {
            if (listener != null) {
                listener.onQuickPraiseUpdated();
            }
        }
    }

    public void postDefaultEmotionUpdated() {
        // Does nothing unless the emoji feature gate is enabled. Otherwise the notify is moved to
        // the main handler.
        if (!EmojiFeatureGate.isEnabled()) {
            return;
        }
        MainHandler3.getHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyDefaultEmotionUpdated();
            }
        });
    }

    // 由快捷表情生成 "[标题]" -> 图片地址 的映射，标题对应多个表情时不映射
    public final void rebuildEmotionKeyMap(@Nullable LikeEmotionResult result) {
        // When the switch is off, this clears the maps and raises the version instead. Otherwise
        // each entry must be a displayable Lottie emotion with an icon media id, a Chinese title
        // and no medium or large media, or it is skipped. Each title alias becomes a "[alias]" key
        // pointing at HashUtils.hash(iconMediaId).
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
            clearEmotionDrawables();
            return;
        }

        final Map<String, String> map = new HashMap<String, String>();
        final Map<String, Long> keyToId = new HashMap<String, Long>();
        final Set<String> blocked = new HashSet<String>();

        if (result != null && !ListUtils3.isEmpty(result.emotions)) {
            for (EmotionInfo info : result.emotions) {
                if (info == null || !info.isLottieEmotion() || !info.isDisplayable()) {
                    continue;
                }
                if (!TextUtils.isEmpty(info.mediumMediaId) || !TextUtils.isEmpty(info.largeMediaId)) {
                    continue;
                }
                if (TextUtils.isEmpty(info.iconMediaId) || TextUtils.isEmpty(info.getChineseTitle())) {
                    continue;
                }

                String url = HashUtils.hash(info.iconMediaId);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                // Example: praiseId 1 and praiseId 2 both have the alias "OK". Then "[OK]" is
                // first mapped for 1, removed when 2 arrives, and added to blocked, so any later
                // emotion with that alias is skipped as well.
                for (String title : info.getTitleAliases()) {
                    String key = "[" + title + "]";
                    if (blocked.contains(key)) {
                        continue;
                    }
                    Long existed = keyToId.get(key);
                    if (existed == null) {
                        keyToId.put(key, info.praiseId);
                        map.put(key, url);
                        continue;
                    }
                    // The Long is unboxed for this comparison. The same praiseId appearing again,
                    // for example the same alias listed twice, keeps the existing mapping.
                    if (existed != info.praiseId) {
                        keyToId.remove(key);
                        map.remove(key);
                        blocked.add(key);
                    }
                }
            }
        }

        final long newVersion;
        // Replaces the map and raises the version in one locked step. drawableCache is not cleared
        // here, so a URL that is still mapped keeps its loaded drawable.
        synchronized (lock) {
            emojiKeyToUrl.clear();
            emojiKeyToUrl.putAll(map);
            newVersion = version + 1;
            version = newVersion;
        }
        // Notifies straight away, so keys that are gone stop resolving. More notifies follow as
        // each preloaded image arrives.
        notifyEmotionDrawablesUpdated(newVersion);
        // The LinkedHashSet removes URLs shared by several aliases, so each image is requested
        // once.
        preloadEmojiImages(new LinkedHashSet<String>(map.values()), newVersion);
    }

    /**
     * Starts one image load per URL through the IMAGE artifact. A drawable is cached only if no
     * rebuild or clear has changed version since this batch started. Failed loads are ignored, so
     * getEmotionDrawable keeps returning null for those URLs.
     */
    public final void preloadEmojiImages(@NonNull Set<String> urls, final long newVersion) {
        if (urls.isEmpty()) {
            return;
        }
        final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        for (final String url : urls) {
            imageMagician.loadImageDrawable(url, 8, false, null, null,
                    new ImageMagician.DrawableLoadCallback() {
                        @Override
                        public void onSuccess(Drawable drawable) {
                            boolean newData = false;
                            if (drawable != null) {
                                synchronized (lock) {
                                    if (newVersion == version) {
                                        newData = true;
                                        drawableCache.put(url, drawable);
                                    }
                                }
                            }
                            // The notify happens outside the lock. notifyEmotionDrawablesUpdated
                            // checks the version again on the main thread.
                            if (newData) {
                                notifyEmotionDrawablesUpdated(newVersion);
                            }
                        }

                        @Override
                        public void onException(String code, String err) {
                        }
                    });
        }
    }

    /**
     * Posts to the main handler and checks the version there again, so a batch replaced between
     * posting and running sends no update. The signal to listeners is onDefaultEmotionUpdated.
     */
    public final void notifyEmotionDrawablesUpdated(final long newVersion) {
        MainHandler3.getHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (newVersion != version) {
                        return;
                    }
                }

                if (FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
                    notifyDefaultEmotionUpdated();
                }
            }
        });
    }

    /**
     * 设置新的红点版本号（每次会加1），用于触发红点提示
     */
    public final void incrementTopicEmotionServerVersion() {
        // Read-modify-write of a stored counter. Example: a stored 4 becomes 5, and with nothing
        // stored the result is 1.
        long l = ConfigStore.getLong("pref_key_topic_emotion_server_version", 0L);
        ++l;
        ConfigStore.putLong("pref_key_topic_emotion_server_version", l);
    }

    public void addListener(ImEmotionListener listener) {
        // Ignores null and listeners already registered, so a listener is called once per notify.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImEmotionListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Clears the ready flag, so recoverDefaultEmotionReadyState may queue another rebuild, and
     * drops the helper's cached data.
     */
    public void resetDefaultEmotionState() {
        defaultReady.set(false);
        DefaultEmotionHelper.getInstance().invalidateCache();
    }

    public TopicResultObject getTopicResult() {
        return topicResult;
    }

    public LikeEmotionResult getLikeEmotionObject() {
        return likeEmotions;
    }

    @Nullable
    public LikeEmotionResult getQuickPraiseValue() {
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
            return null;
        }
        return quickPraise;
    }

    /**
     * Returns null when the conversation has no scene group code or the stored list is missing or
     * not valid. Otherwise it returns a copy whose emotions are only those listing that code.
     * Example: code "g1" with items tagged {g1}, {g2} and {g1,g3} gives the first and third items.
     * If none match, the result is a copy with an empty list, not null.
     */
    public LikeEmotionResult getSceneGroupLikeEmotions(Conversation conversation) {
        String gcid = ConversationUtils.getSceneGroupCode(conversation);
        if (TextUtils.isEmpty(gcid)) {
            return null;
        }
        if (sceneGroupLikeEmotion == null || !sceneGroupLikeEmotion.isValid()) {
            return null;
        }

        List<EmotionInfo> list = new ArrayList<EmotionInfo>();
        for (EmotionInfo item : sceneGroupLikeEmotion.emotions) {
            if (item != null && !CollectionUtils4.isEmpty(item.sceneGroupCodes)
                    && item.sceneGroupCodes.contains(gcid)) {
                list.add(item);
            }
        }

        LikeEmotionResult copy = sceneGroupLikeEmotion.copy();
        copy.emotions = list;
        return copy;
    }

    public HotSearchWordResultObject getHotSearchWords() {
        return hotSearchWords;
    }

    public final void startServerRefresh(final boolean forceRefresh) {
        // The login check only applies when skipLoginCheck is set at construction.
        if (skipLoginCheck && !AppContextHolder.getInstance().getAccount().isLogin()) {
            return;
        }
        if (updating) {
            return;
        }
        // A force-update target from a feature switch. shouldForceFullUpdate compares it with the
        // stored per-user value to decide whether the task asks for full default-emotion content.
        final int targetVersion = FeatureSwitch2.getForceUpdateDefaultEmojiVersion();
        final boolean forceContent = shouldForceFullUpdate(targetVersion);

        // Set before queuing, so a second call made before the task finishes returns early above.
        updating = true;
        taskExecutor.execute(new ImEmotionManager$RefreshEmotionTask(this, forceContent, forceRefresh, targetVersion));
    }

    /**
     * Example: target 3 with a stored 2 gives true, and target 2 with a stored 2 gives false. With
     * nothing stored the default is 0, so any positive target gives true.
     */
    public final boolean shouldForceFullUpdate(int targetVersion) {
        if (targetVersion <= PreferenceUtils2.getUserIntWithDefault(
                "force_full_update_default_emoji_version", 0)) {
            return false;
        }
        return true;
    }

    public final void refreshQuickPraise(boolean force) {
        // Skips when the switch is off or a request is still open. The cached value and its
        // timestamp come from localObject.quickPraiseV2, not from the quickPraise field.
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled() || likeInFlight) {
            return;
        }
        EmotionLocalObject current = localObject;
        LikeEmotionResult cached = current == null ? null : current.quickPraiseV2;
        long lastUpdateTime = current == null ? 0L : current.quickPraiseV2LastUpdateTime;
        long now = System.currentTimeMillis();
        // Example: with a 900000 ms interval and an update 600000 ms ago, the cache is fresh and
        // nothing is sent. A missing cache or force=true always sends.
        if (!force && cached != null && now - lastUpdateTime <= getQuickPraiseRefreshInterval()) {
            return;
        }
        // Sends the cached version, clamped to at least 0, or 0 when there is no cache.
        requestLikeEmotions(cached != null ? Math.max(0L, cached.version) : 0L);
    }

    public void updateDefaultEmotionSkin(final String emotionId, final String skinId) {
        // Ignores empty ids. Both the in-memory model and the file copy change only the first
        // emotion whose emotionId matches.
        if (TextUtils.isEmpty(emotionId) || TextUtils.isEmpty(skinId)) {
            return;
        }
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // This reads and writes the file at the default path directly; the in-memory
                // localObject gets the same skin so later writes keep it.
                EmotionLocalObject memory = ImEmotionManager.this.localObject;
                if (memory != null && memory.emotionResultObject != null
                        && memory.emotionResultObject.defaultEmotion != null
                        && !CollectionUtils4.isEmpty(memory.emotionResultObject.defaultEmotion.defaultEmotionList)) {
                    for (DefaultEmotion memoryEmotion : memory.emotionResultObject.defaultEmotion.defaultEmotionList) {
                        if (memoryEmotion != null && TextUtils.equals(memoryEmotion.emotionId, emotionId)) {
                            memoryEmotion.currentSkinEmotionId = skinId;
                            break;
                        }
                    }
                }
                String filePathName = LocalFileUtils.getDefaultPath();
                File file = LocalFileUtils.getLocalFile(filePathName);
                EmotionLocalObject localObject = null;
                if (file != null) {
                    String json = LocalFileUtils.readText(file);
                    localObject = JsonUtils.fromJson(json,
                            EmotionLocalObject.class);
                }
                // Returns without writing when the file is missing or holds no emotion result. The
                // in-memory change made above is kept either way.
                if (localObject == null || localObject.emotionResultObject == null) {
                    return;
                }

                boolean changed = false;
                DefaultEmotionObject emotion = localObject.emotionResultObject.defaultEmotion;
                if (emotion != null && !CollectionUtils4.isEmpty(emotion.defaultEmotionList)) {
                    for (DefaultEmotion skinEmotion : emotion.defaultEmotionList) {
                        if (skinEmotion != null && TextUtils.equals(skinEmotion.emotionId, emotionId)) {
                            skinEmotion.currentSkinEmotionId = skinId;
                            changed = true;
                            break;
                        }
                    }
                }

                // Writes only when a matching emotion was found in the file copy.
                if (changed) {
                    writeLocalObject(localObject);
                }
            }
        });
    }

    public void applyTopicEmotionUpdate(LongSparseArray<TopicDataObject> topicDataArray) {
        // Null or empty input is ignored. The clone keeps later changes the caller makes out of
        // the queued merge.
        if (topicDataArray == null || topicDataArray.size() == 0) {
            return;
        }

        final LongSparseArray<TopicDataObject> copy = topicDataArray.clone();

        // Queued before the merge task, so the merge is queued after a local load request.
        loadFromLocal();

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mergeTopicEmotions(copy);
            }
        });
    }

    /**
     * Stores the value directly in localObject and stamps the time, which refreshQuickPraise later
     * checks. The main-thread field gets a copy, and the key map is rebuilt from that copy before
     * listeners are told.
     */
    public final void saveQuickPraise(@NonNull final LikeEmotionResult value) {
        ensureLocalObject();
        localObject.quickPraiseV2 = value;
        localObject.quickPraiseV2LastUpdateTime = System.currentTimeMillis();
        writeLocalObject(localObject);

        final LikeEmotionResult copied = value.copy();
        MainHandler3.getHandler().post(new Runnable() {
            @Override
            public void run() {
                quickPraise = copied;
                rebuildEmotionKeyMap(copied);
                notifyQuickPraiseUpdated();
            }
        });
    }

    /**
     * Only topics present both in the saved list and in the update are merged, and only with the
     * same version and a valid update. The emotion list is replaced only when the update holds
     * more emotions. Example: saved topic 7 at version 3 with 10 emotions and an update at version
     * 3 with 30 are taken together with hasMore and cursor. An update at version 4 is skipped.
     */
    public final void mergeTopicEmotions(LongSparseArray<TopicDataObject> topicDataArray) {
        if (topicDataArray == null || topicDataArray.size() == 0) {
            return;
        }
        if (localObject == null
                || localObject.emotionResultObject == null
                || localObject.emotionResultObject.topicResultObject == null) {
            return;
        }

        TopicResultObject topicResultObject = localObject.emotionResultObject.topicResultObject;
        if (!topicResultObject.isValid()) {
            return;
        }

        boolean changed = false;
        for (TopicDataObject data : topicResultObject.topicDataObjectList) {
            if (data == null || !data.isValid()) {
                continue;
            }
            if (topicDataArray.indexOfKey(data.topicId) < 0) {
                continue;
            }

            TopicDataObject update = topicDataArray.get(data.topicId);
            if (update == null || data.version != update.version || !update.isValid()) {
                continue;
            }

            if (update.topicEmotionObjectList.size() > data.topicEmotionObjectList.size()) {
                data.topicEmotionObjectList = new ArrayList<>(update.topicEmotionObjectList);
                data.hasMore = update.hasMore;
                data.cursor = update.cursor;
                changed = true;
            }
        }
        // No write and no notify when nothing grew.
        if (!changed) {
            return;
        }

        writeLocalObject(localObject);
        // Written first, then a copy goes to the main thread, so topicResult is not the object
        // later merges change.
        final TopicResultObject newTopicResult = localObject.emotionResultObject.topicResultObject.copy();
        MainHandler3.getHandler().post(new Runnable() {
            @Override
            public void run() {
                topicResult = newTopicResult;
                notifyTopicResultUpdated();
            }
        });
    }

    /**
     * Deletes the "defaultEmoji" folder under the default-emotion files root. The delete result is
     * only logged.
     */
    public final void cleanLocalDefaultEmotionFile() {
        String path = DefaultEmotionUtils.joinStrings(DefaultEmotionUtils.getFilesRootPath(), "defaultEmoji");
        Logger.info("ImEmotionManager", "clean local default emotion file start, path=" + path);
        Logger.info("ImEmotionManager", "clean local default emotion file end, result=" + FileCleanUtils.delete(path));
    }

    /**
     * Raising version as well as clearing makes pending preload callbacks and posted notifies see
     * an old version and do nothing.
     */
    public final void clearEmotionDrawables() {
        synchronized (lock) {
            emojiKeyToUrl.clear();
            drawableCache.clear();
            version++;
        }
    }

    /**
     * When the webp download flag is on and schema version 1 has not been recorded, it does a full
     * refresh with force. When the flag is on and the schema is already recorded, it only rebuilds
     * from the existing files. When the flag is off, it does nothing.
     */
    public final void checkDefaultEmotionModel() {
        if (needReapplyDefaultEmotionModel()) {
            refreshEmotions(true);
        } else if (AbTestFlags.isChatEmojiWebpDownloadEnabled()) {
            DefaultEmotionRefreshHelper.Companion.refreshEmotion();
        }
    }

    /**
     * A new object is stamped with the current language and main org id. Without that, the next
     * loadFromLocalStorage would treat the saved file as mismatched and delete it.
     */
    public final void ensureLocalObject() {
        if (localObject == null) {
            localObject = new EmotionLocalObject();
            localObject.language = DensityUtils.getLanguage();
            localObject.lastMainOrgId = getCurrentMainOrgId();
        }
        if (localObject.emotionResultObject == null) {
            localObject.emotionResultObject = new EmotionResultObject();
        }
    }

    /**
     * A positive praiseId matches only by id among Lottie emotions, and falls back to nothing
     * else. Otherwise the title is compared with each localized title, and null is returned unless
     * exactly one matches. Example: title "OK" shared by two Lottie emotions gives null.
     */
    @Nullable
    public EmotionInfo findLikeEmotion(long praiseId, @Nullable String title) {
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
            return null;
        }
        if (quickPraise == null || quickPraise.emotions == null) {
            return null;
        }

        if (praiseId > 0) {
            for (EmotionInfo info : quickPraise.emotions) {
                if (info == null || !info.isLottieEmotion()) {
                    continue;
                }
                if (info.praiseId == praiseId) {
                    return info;
                }
            }
            return null;
        }

        if (TextUtils.isEmpty(title)) {
            return null;
        }
        // 标题匹配到多个表情时不返回
        EmotionInfo matched = null;
        for (EmotionInfo info : quickPraise.emotions) {
            if (info == null || !info.isLottieEmotion() || !TextUtils.equals(title, info.getLocalizedTitle())) {
                continue;
            }
            if (matched != null) {
                return null;
            }
            matched = info;
        }
        return matched;
    }

    //用于区分是否是最新发出的请求，如果是，清空likeInFlight标志位
    public final boolean completeLikeRequest(long mySeq, @NonNull AtomicBoolean done) {
        // The shared done flag lets only the first completion of one request through. The sequence
        // check then stops a reply to an older request from clearing the flag set by a newer one.
        // Example: request 3 is open and reply 2 arrives, so this returns false and likeInFlight
        // stays true.
        if (!done.compareAndSet(false, true)) {
            return false;
        }
        if (mySeq != likeRequestSeq) {
            return false;
        }
        likeInFlight = false;
        return true;
    }

    public final long getQuickPraiseRefreshInterval() {
        // Running mode 1 always uses 20 seconds and skips the cache.
        if (Doraemon.getRunningMode() == 1) {
            return 20 * 1000;
        }
        if (refreshIntervalMs > 0) {
            return refreshIntervalMs;
        }
        // A cloud setting in seconds, defaulting to 900 when empty, with a floor of 10. Example:
        // "5" becomes 10 s, so 10000 ms; "30.5" gives 30500 ms. The result is cached until
        // resetAll.
        String v = CloudSettingMemCache.getInstance().getString("dt_emotion", "dt_im_chat_gif_sticker_update_seconds");
        double seconds = TextUtils.isEmpty(v) ? 15.0 * 60 : BooleanUtils.toDouble(v);
        if (seconds < 10) {
            seconds = 10;
        }
        refreshIntervalMs = (long) (seconds * 1000);
        return refreshIntervalMs;
    }

    /**
     * 依据版本号，请求快捷表情更新
     */
    public final void requestLikeEmotions(long version) {
        // The flag and the new sequence number are set before the call. The listener gets the
        // sequence number and the done flag so it can finish through completeLikeRequest.
        likeInFlight = true;
        final long mySeq = ++likeRequestSeq;
        final AtomicBoolean done = new AtomicBoolean(false);

        LikeEmotionRequestModel requestObject = new LikeEmotionRequestModel();
        requestObject.version = version;

        ImgResApiImpl.getInstance().getLikeEmotionsV2(requestObject, new ImEmotionManager$EmotionMergeListener(this, mySeq, done, version));
    }

    /**
     * Clears data, flags and caches for a new session. Raising likeRequestSeq makes replies to
     * earlier requests fail completeLikeRequest's sequence check. Listeners, configRegistered and
     * updating are left as they are.
     */
    public void resetAll() {
        localObject = null;
        defaultReady.set(false);
        DefaultEmotionHelper.getInstance().onLogout();
        hotSearchWords = null;
        topicResult = null;
        likeEmotions = null;
        quickPraise = null;
        clearEmotionDrawables();
        likeInFlight = false;
        ++likeRequestSeq;
        sceneGroupLikeEmotion = null;
        gifEmotionIcon = null;
        celebrateEmotion = null;
        cacheDir = null;
        refreshIntervalMs = 0;
        loadedFromLocal = false;
        dynamicChecked = false;
    }

    /**
     * Raises the saved read version only within the server bound. Example: server 5 and local 3;
     * version 4 is stored and posted, version 6 is ignored as above the server value, and version
     * 3 is ignored as not higher.
     */
    public final void updateLocalIconRedPointVer(final long version) {
        if (localObject == null || localObject.emotionResultObject == null) {
            return;
        }
        if (localObject.emotionResultObject.iconRedPointVer < version) {
            return;
        }
        if (localObject.localIconRedPointVer >= version) {
            return;
        }

        localObject.localIconRedPointVer = version;
        writeLocalObject(localObject);
        MainHandler3.getHandler().post(new Runnable() {
            @Override
            public void run() {
                localIconRedPointVer = version;
                notifyLocalIconRedPointVerUpdated();
            }
        });
    }

    public final boolean isDefaultEmotionVersion109() {
        // True only when the force-clear switch is on and every part of the chain up to the saved
        // default emotion is present with that exact version.
        return FeatureSwitches2.isForceClearDefaultEmotionEnabled()
                && localObject != null
                && localObject.emotionResultObject != null
                && localObject.emotionResultObject.defaultEmotion != null
                && localObject.emotionResultObject.defaultEmotion.version == 109L;
    }

    /**
     * Returns 0 when there is no main-org employee. That 0 is still compared with the saved
     * lastMainOrgId in loadFromLocalStorage.
     */
    public final long getCurrentMainOrgId() {
        long mainOrgId = 0;
        OrgEmployeeObject employeeObject = ContactInterface.getInstance().getMainOrgEmployee();
        if (employeeObject != null) {
            mainOrgId = employeeObject.orgId;
        }
        return mainOrgId;
    }

    public final boolean needReapplyDefaultEmotionModel() {
        // A stored value below 1 means schema 1 of the default-emotion model has not yet been
        // recorded by markDefaultEmotionModelApplied.
        return AbTestFlags.isChatEmojiWebpDownloadEnabled()
                && PreferenceUtils2.getUserIntWithDefault(
                "default_emotion_model_applied_schema_version", 0) < 1;
    }

    public final void markDefaultEmotionModelApplied() {
        // Called from mergeServerResult only after a default-emotion model with at least one
        // emotion was saved successfully.
        PreferenceUtils2.putUserIntDefault(
                "default_emotion_model_applied_schema_version", 1);
    }

    public final void saveDefaultEmotionServerVersion(long newDefaultEmotionServerVersion) {
        // Stored value; mergeServerResult writes it only when the default emotion's version went
        // up.
        ConfigStore.putLong("pref_key_default_emotion_server_version", newDefaultEmotionServerVersion);
    }

    /**
     * 请求快捷表情和表情包
     *
     * @param forceRefresh 是否在有缓存数据情况下强制刷新
     */
    public void refreshEmotions(boolean forceRefresh) {
        // The order is: recover the ready state, queue a local load, then maybe start a server
        // refresh. The queued load can call refreshEmotions again through
        // checkDynamicDefaultEmotion. That nesting ends because dynamicChecked is already set and
        // updating blocks a second refresh.
        recoverDefaultEmotionReadyState();
        loadFromLocal();
        startServerRefresh(forceRefresh);
    }

    public void reloadEmotions() {
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
            return;
        }
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because the switch may change between queuing and
                // running.
                if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
                    return;
                }
                if (skipLoginCheck && !AppContextHolder.getInstance().getAccount().isLogin()) {
                    return;
                }
                loadFromLocalStorage();
                refreshQuickPraise(false);
            }
        });
    }

    /**
     * Queues the load, then the one-shot check that may start a server refresh.
     */
    public void loadFromLocal() {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadFromLocalStorage();
                checkDynamicDefaultEmotion();
            }
        });
    }

    public final void updateQuickPraiseTime() {
        // Stamps a new time on the cached quick praise without changing it, so refreshQuickPraise
        // treats it as fresh for another interval.
        if (localObject == null || localObject.quickPraiseV2 == null) {
            return;
        }
        localObject.quickPraiseV2LastUpdateTime = System.currentTimeMillis();
        writeLocalObject(localObject);
    }

    public final void recoverDefaultEmotionReadyState() {
        // Skips when the gate is already ready or the webp download flag is off. The compareAndSet
        // lets only the first call after a reset queue the rebuild.
        if (EmojiFeatureGate.isReady()) {
            return;
        }
        if (!AbTestFlags.isChatEmojiWebpDownloadEnabled()) {
            return;
        }
        if (defaultReady.compareAndSet(false, true)) {
            Logger.info("ImEmotionManager", "recover default emotion ready state from local model");
            DefaultEmotionRefreshHelper.Companion.refreshEmotion();
        }
    }

    public final void checkDynamicDefaultEmotion() {
        // One check per session. No saved model, or a lastUpdateTime on another day than now,
        // forces a server refresh. Otherwise the saved result, passed as a copy, is checked
        // against the files, with no old object and no callback.
        if (dynamicChecked) {
            return;
        }
        dynamicChecked = true;

        final EmotionResultObject copy;
        if (localObject != null && localObject.emotionResultObject != null) {
            copy = localObject.emotionResultObject.copy();
        } else {
            copy = null;
        }

        if (localObject == null) {
            Logger.info("ImEmotionManager", "force load from server because local object is null");
            refreshEmotions(true);
        } else if (!TimeFormatter.isSameDay(localObject.lastUpdateTime, System.currentTimeMillis())) {
            Logger.info("ImEmotionManager", "force load from server because into a new day");
            refreshEmotions(true);
        } else {
            Logger.info("ImEmotionManager", "checkDynamicDefaultEmotion");
            Logger.info("ImEmotionManager", "load from local, check if need update default emotion");
            checkDefaultEmotion(null, copy, null);
        }
    }

    /** Queues one pass that rebuilds the default emotions from their files, off the caller's thread. */
    public void refreshDefaultEmotionAsync() {
        DefaultEmotionRefreshHelper.Companion.refreshEmotion();
    }

    public void initDefaultEmotion() {
        // The compareAndSet keeps the listeners from being registered twice.
        // checkDefaultEmotionModel below still runs on every call.
        if (configRegistered.compareAndSet(false, true)) {
            GaeaConfigInterface.getInstance().registerListener("im", "enable_chat_emoji_webp_download_android", new ConfigChangeListener2() {
                @Override
                public void onChanged(@Nullable String groupName, @Nullable String configKey) {
                    if (TextUtils.equals("im", groupName) && TextUtils.equals("enable_chat_emoji_webp_download_android", configKey)) {
                        checkDefaultEmotionModel();
                    }
                }
            });
            // One listener is shared by two optimize keys. It filters on group and key, and only
            // rebuilds when the optimize flag is currently on.
            ConfigChangeListener2 optimizeListener = new ConfigChangeListener2() {
                @Override
                public void onChanged(@Nullable String groupName, @Nullable String configKey) {
                    if (!TextUtils.equals("im", groupName)) {
                        return;
                    }
                    if (!TextUtils.equals("enable_chat_emoji_optimize_android", configKey)
                            && !TextUtils.equals("enable_chat_emoji_optimize_v2_android", configKey)) {
                        return;
                    }
                    if (AbTestFlags.isChatEmojiOptimizeEnabled()) {
                        DefaultEmotionRefreshHelper.Companion.refreshEmotion();
                    }
                }
            };
            GaeaConfigInterface.getInstance().registerListener("im",
                    "enable_chat_emoji_optimize_android", optimizeListener);
            GaeaConfigInterface.getInstance().registerListener("im",
                    "enable_chat_emoji_optimize_v2_android", optimizeListener);
        }
        checkDefaultEmotionModel();
    }

    /**
     * 将服务端返回的表情数据合并到本地缓存并持久化
     *
     * @return 本地模型是否保存成功
     */
    public final boolean mergeServerResult(final EmotionResultObject result, long lastUpdateTime,
                                           String language, long mainOrgId) {
        // Returns true for a null result without writing. The return value is the result of the
        // first write; the second write in the default-emotion callback does not change it.
        if (result == null) {
            return true;
        }

        EmotionResultObject oldObject = null;
        // When this is true, the server's default emotion is kept out of the saved model at first.
        // It is added in the applyDefaultEmotion callback once the files have been checked.
        final boolean keepDefaultToFile = AbTestFlags.isChatEmojiWebpDownloadEnabled()
                || FeatureSwitches2.isForceClearDefaultEmotionEnabled();
        final DefaultEmotionObject defaultEmotionFromServer = result.defaultEmotion;
        DefaultEmotionObject defaultEmotionFromLocal = null;

        if (localObject != null && localObject.emotionResultObject != null) {
            defaultEmotionFromLocal = localObject.emotionResultObject.defaultEmotion;
        }

        final boolean reportDefaultStep;
        // Reporting needs a non-empty server list, together with no local default, a higher server
        // version, or an equal version with webp download on. Example: local 5, server 5, webp on
        // gives true; the same with webp off gives false.
        if (defaultEmotionFromServer != null && !CollectionUtils4.isEmpty(defaultEmotionFromServer.defaultEmotionList)) {
            reportDefaultStep = defaultEmotionFromLocal == null
                    || defaultEmotionFromServer.version > defaultEmotionFromLocal.version
                    || (defaultEmotionFromServer.version == defaultEmotionFromLocal.version
                    && AbTestFlags.isChatEmojiWebpDownloadEnabled());
        } else {
            reportDefaultStep = false;
        }

        // Unlike reportDefaultStep, this allows an empty server list. It decides whether the
        // server version is stored at the end of the callback.
        final boolean defaultEmotionVersionUpdate = defaultEmotionFromServer != null
                && (defaultEmotionFromLocal == null || defaultEmotionFromServer.version > defaultEmotionFromLocal.version);

        if (localObject != null && localObject.emotionResultObject != null) {
            final EmotionResultObject current = localObject.emotionResultObject;
            // Copy taken before any merge. It is passed to applyDefaultEmotion as the old state.
            oldObject = current.copy();

            final boolean likeEmotionUpdate = result.likeEmotionObject != null && result.likeEmotionObject.isValid();
            if (likeEmotionUpdate) {
                current.likeEmotionObject = result.likeEmotionObject;
            }
            final boolean sceneGroupLikeEmotionUpdate = result.sceneGroupLikeEmotion != null
                    && result.sceneGroupLikeEmotion.isValid();
            if (sceneGroupLikeEmotionUpdate) {
                current.sceneGroupLikeEmotion = result.sceneGroupLikeEmotion;
            }

            boolean topicResultUpdate = false;
            boolean topicEmotionObjectVersionUpdate = false;

            if (result.topicResultObject != null
                    && !ListUtils3.isEmpty(result.topicResultObject.topicDataObjectList)) {
                List<TopicDataObject> topicDataObjects =
                        result.topicResultObject.topicDataObjectList;

                // Saved topics keyed by id, then overwritten or removed by server topics. Example:
                // saved {1,2} and server {2 offline, 3} give {1,3}. LongSparseArray keeps keys
                // sorted, so the rebuilt list is in ascending topicId order.
                LongSparseArray<TopicDataObject> array = new LongSparseArray<TopicDataObject>();
                if (current.topicResultObject != null &&
                        !ListUtils3.isEmpty(current.topicResultObject.topicDataObjectList)) {
                    for (TopicDataObject topicDataObject :
                            current.topicResultObject.topicDataObjectList) {
                        if (topicDataObject != null) {
                            array.put(topicDataObject.topicId, topicDataObject);
                        }
                    }
                }

                for (TopicDataObject topicDataObject : topicDataObjects) {
                    if (topicDataObject != null) {
                        if (!topicDataObject.isOnline() || !topicDataObject.isValid()) {
                            array.remove(topicDataObject.topicId);
                            continue;
                        }
                        TopicDataObject localTopic = array.get(topicDataObject.topicId);
                        // Set once any server topic has a higher version than the saved topic with
                        // the same id. It later raises the topic red-point counter.
                        if (!topicEmotionObjectVersionUpdate && localTopic != null
                                && topicDataObject.version > localTopic.version) {
                            topicEmotionObjectVersionUpdate = true;
                        }

                        array.put(topicDataObject.topicId, topicDataObject);
                    }
                }
                // An empty merge result clears a non-empty saved list, and that clear counts as an
                // update.
                if (array.size() == 0) {
                    if (current.topicResultObject != null &&
                            !ListUtils3.isEmpty(current.topicResultObject.topicDataObjectList)) {
                        current.topicResultObject.topicDataObjectList.clear();
                        topicResultUpdate = true;
                    }
                } else {
                    if (current.topicResultObject == null) {
                        current.topicResultObject = new TopicResultObject();
                    }
                    if (current.topicResultObject.topicDataObjectList == null) {
                        current.topicResultObject.topicDataObjectList =
                                new ArrayList<TopicDataObject>();
                    }
                    current.topicResultObject.topicDataObjectList.clear();
                    for (int i = 0; i < array.size(); i++) {
                        TopicDataObject topicDataObject = array.valueAt(i);
                        current.topicResultObject.topicDataObjectList.add(topicDataObject);
                    }
                    topicResultUpdate = true;
                }
            }

            final boolean hotSearchWordUpdate = result.hotSearchWords != null
                    && result.hotSearchWords.hotSearchWords != null
                    && !result.hotSearchWords.hotSearchWords.isEmpty();
            if (hotSearchWordUpdate) {
                localObject.emotionResultObject.hotSearchWords = result.hotSearchWords;
            }

            // Strictly greater only, so a lower server value never lowers the saved one.
            final boolean iconRedPointVerUpdate = current.iconRedPointVer < result.iconRedPointVer;
            if (iconRedPointVerUpdate) {
                current.iconRedPointVer = result.iconRedPointVer;
            }

            // A null server icon with a saved non-null icon counts as a change and clears it.
            final boolean gifEmotionIconUpdate = result.gifEmotionIcon != null
                    ? !result.gifEmotionIcon.equals(current.gifEmotionIcon)
                    : current.gifEmotionIcon != null;
            if (gifEmotionIconUpdate) {
                current.gifEmotionIcon = result.gifEmotionIcon;
            }

            // Only a non-empty server list is used. Only a non-empty saved list can set
            // defaultEmotionUpdate, and then only when the server version is higher.
            boolean defaultEmotionUpdate = false;
            if (result.defaultEmotion != null && !CollectionUtils4.isEmpty(result.defaultEmotion.defaultEmotionList)) {
                DefaultEmotionObject localDefaultEmotion = current.defaultEmotion;
                if (localDefaultEmotion != null && !CollectionUtils4.isEmpty(localDefaultEmotion.defaultEmotionList)) {
                    defaultEmotionUpdate = result.defaultEmotion.version > localDefaultEmotion.version;

                    //保留本地已选择的皮肤
                    Map<String, String> emotionSkin = new HashMap<String, String>();
                    for (DefaultEmotion defaultEmotion : localDefaultEmotion.defaultEmotionList) {
                        if (defaultEmotion != null && !TextUtils.isEmpty(defaultEmotion.emotionId)
                                && !TextUtils.isEmpty(defaultEmotion.currentSkinEmotionId)) {
                            emotionSkin.put(defaultEmotion.emotionId, defaultEmotion.currentSkinEmotionId);
                        }
                    }
                    if (!emotionSkin.isEmpty()) {
                        Logger.info("ImEmotionManager", "localEmotion emotionSkin is not empty");
                        for (DefaultEmotion emojiEmotion : result.defaultEmotion.defaultEmotionList) {
                            if (emotionSkin.isEmpty()) {
                                break;
                            }
                            if (emojiEmotion != null && !TextUtils.isEmpty(emojiEmotion.emotionId)
                                    && emotionSkin.containsKey(emojiEmotion.emotionId)) {
                                emojiEmotion.currentSkinEmotionId = emotionSkin.remove(emojiEmotion.emotionId);
                            }
                        }
                    }
                }
                // When default emotions are kept to the file step, the server object, now holding
                // the carried-over skins, is written in the callback instead.
                if (!keepDefaultToFile) {
                    current.defaultEmotion = result.defaultEmotion;
                }
            }

            final boolean celebrateEmotionObjectUpdate = result.celebrateEmotion != null
                    && !CollectionUtils4.isEmpty(result.celebrateEmotion.items);
            if (celebrateEmotionObjectUpdate) {
                current.celebrateEmotion = result.celebrateEmotion;
            }

            // Stamped even when nothing changed, so checkDynamicDefaultEmotion's same-day test
            // counts this fetch.
            localObject.lastUpdateTime = lastUpdateTime;
            // Only a real change posts new reader fields and notifies. The language is updated
            // only on this path.
            if (likeEmotionUpdate || sceneGroupLikeEmotionUpdate || topicResultUpdate || hotSearchWordUpdate || iconRedPointVerUpdate
                    || gifEmotionIconUpdate || celebrateEmotionObjectUpdate || topicEmotionObjectVersionUpdate
                    || defaultEmotionUpdate) {
                localObject.emotionResultObject = current;
                localObject.language = language;
                final EmotionResultObject newResultObject = current.copy();
                final boolean fTopicResultUpdate = topicResultUpdate;
                final boolean fTopicEmotionObjectVersionUpdate = topicEmotionObjectVersionUpdate;
                final boolean fDefaultEmotionUpdate = defaultEmotionUpdate;

                //在主线程更新内存数据并回调
                MainHandler3.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        likeEmotions = newResultObject.likeEmotionObject;
                        sceneGroupLikeEmotion = newResultObject.sceneGroupLikeEmotion;
                        topicResult = newResultObject.topicResultObject;
                        hotSearchWords = newResultObject.hotSearchWords;
                        iconRedPointVer = newResultObject.iconRedPointVer;
                        gifEmotionIcon = newResultObject.gifEmotionIcon;
                        celebrateEmotion = newResultObject.celebrateEmotion;
                        if (likeEmotionUpdate || sceneGroupLikeEmotionUpdate) {
                            notifyQuickPraiseUpdated();
                        }
                        if (fTopicResultUpdate) {
                            notifyTopicResultUpdated();
                        }
                        if (hotSearchWordUpdate) {
                            notifyHotwordsUpdated();
                        }
                        if (iconRedPointVerUpdate) {
                            notifyServerIconRedPointVerChanged();
                        }
                        if (gifEmotionIconUpdate) {
                            notifyGifEmotionIconRefreshed();
                        }
                        if (celebrateEmotionObjectUpdate) {
                            notifyCelebrateEmotionUpdated();
                        }
                        if (fTopicEmotionObjectVersionUpdate) {
                            incrementTopicEmotionServerVersion();
                        }
                        // The server version is saved here only when the default emotion went
                        // straight into the model. Otherwise it is saved in the callback.
                        if (fDefaultEmotionUpdate && !keepDefaultToFile) {
                            saveDefaultEmotionServerVersion(result.defaultEmotion.version);
                        }
                    }
                });
            }
            // Posted for every merge into an existing model, changed or not.
            MainHandler3.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyTopicResultSuccess();
                }
            });
        } else {
            // No saved model: the server result becomes the model after offline or empty topics
            // and invalid like emotions are removed. The local read red-point version starts at 0.
            TopicResultObject topicObject = result.topicResultObject;
            if (topicObject != null) {
                //remove invalid topic
                topicObject.filterNotOnlineOrEmptyTopic();
            }

            LikeEmotionResult likeEmotionObject = result.likeEmotionObject;
            if (likeEmotionObject != null && !likeEmotionObject.isValid()) {
                result.likeEmotionObject = null;
            }

            localObject = new EmotionLocalObject();
            EmotionResultObject localResultObject = result;
            // The copy lets result keep its default emotion for applyDefaultEmotion while the
            // saved model has none.
            if (keepDefaultToFile && defaultEmotionFromServer != null) {
                localResultObject = result.copy();
                // 默认表情包不写入主模型
                localResultObject.defaultEmotion = null;
            }
            localObject.emotionResultObject = localResultObject;
            final long serverIconRedPointVer = result.iconRedPointVer;
            localObject.lastUpdateTime = lastUpdateTime;
            localObject.language = language;
            localObject.localIconRedPointVer = 0;
            localObject.lastMainOrgId = mainOrgId;

            final EmotionResultObject newResultObject = localResultObject.copy();
            // Everything counts as new here, so every listener callback fires and the topic
            // counter is raised.
            MainHandler3.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    likeEmotions = newResultObject.likeEmotionObject;
                    sceneGroupLikeEmotion = newResultObject.sceneGroupLikeEmotion;
                    topicResult = newResultObject.topicResultObject;
                    hotSearchWords = newResultObject.hotSearchWords;
                    localIconRedPointVer = 0;
                    iconRedPointVer = serverIconRedPointVer;
                    gifEmotionIcon = newResultObject.gifEmotionIcon;
                    celebrateEmotion = newResultObject.celebrateEmotion;
                    notifyQuickPraiseUpdated();
                    notifyTopicResultUpdated();
                    notifyHotwordsUpdated();
                    notifyServerIconRedPointVerChanged();
                    notifyTopicResultSuccess();
                    notifyGifEmotionIconRefreshed();
                    notifyGifEmotionIconUpdated();
                    notifyCelebrateEmotionUpdated();
                    incrementTopicEmotionServerVersion();
                    if (!keepDefaultToFile) {
                        DefaultEmotionObject serverDefaultEmotion = result.defaultEmotion;
                        if (serverDefaultEmotion != null) {
                            saveDefaultEmotionServerVersion(serverDefaultEmotion.version);
                        }
                    }
                }
            });
        }
        //持久化存储
        boolean modelSaved = writeLocalObject(localObject);
        final DefaultEmotionObject pendingDefaultEmotionObject = defaultEmotionFromServer;
        final boolean updateVersion = defaultEmotionVersionUpdate;
        //默认表情资源处理完成之后再更新本地缓存文件
        applyDefaultEmotion(oldObject, result, new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                if (AbTestFlags.isChatEmojiWebpDownloadEnabled()) {
                    EmotionLocalObject saveObject = localObject;
                    if (keepDefaultToFile
                            && pendingDefaultEmotionObject != null
                            && localObject != null
                            && localObject.emotionResultObject != null) {
                        saveObject = localObject.copy();
                        saveObject.emotionResultObject.defaultEmotion = pendingDefaultEmotionObject;
                    }
                    boolean saved = writeLocalObject(saveObject);
                    if (reportDefaultStep) {
                        if (saved) {
                            reportDefaultEmojiStepSuccess("persist_default_model");
                            reportDefaultEmojiSuccess();
                        } else {
                            reportDefaultEmojiStepFail("persist_default_model", "model_save_failed", "save default emotion model failed");
                            reportDefaultEmojiFail("model_save_failed", "save default emotion model failed");
                        }
                    }
                    if (saved && saveObject != localObject) {
                        localObject = saveObject;
                    }
                    if (saved && pendingDefaultEmotionObject != null && !CollectionUtils4.isEmpty(pendingDefaultEmotionObject.defaultEmotionList)) {
                        markDefaultEmotionModelApplied();
                    }
                    // If the save fails, it returns before the rebuild, the version save and the
                    // notify, so the committed model stays as it was.
                    if (keepDefaultToFile && !saved) {
                        Logger.info("ImEmotionManager", "default emotion model commit failed, keep committed model");
                        return;
                    }
                } else {
                    if (keepDefaultToFile
                            && pendingDefaultEmotionObject != null
                            && localObject != null
                            && localObject.emotionResultObject != null) {
                        localObject.emotionResultObject.defaultEmotion = pendingDefaultEmotionObject;
                    }
                    boolean saved = writeLocalObject(localObject);
                    if (reportDefaultStep) {
                        if (saved) {
                            reportDefaultEmojiStepSuccess("persist_default_model");
                            reportDefaultEmojiSuccess();
                        } else {
                            reportDefaultEmojiStepFail("persist_default_model", "model_save_failed", "save default emotion model failed");
                            reportDefaultEmojiFail("model_save_failed", "save default emotion model failed");
                        }
                    }
                }
                DefaultEmotionRefreshHelper.Companion.refreshEmotion();
                // Only when the server version went up. pendingDefaultEmotionObject cannot be null
                // then, because updateVersion needs a server default emotion.
                if (keepDefaultToFile && updateVersion) {
                    saveDefaultEmotionServerVersion(pendingDefaultEmotionObject.version);
                }
                notifyDefaultEmotionUpdated();
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                // Failures are only reported. The model saved by the first write stays, and no
                // notify is sent.
                if (reportDefaultStep) {
                    reportDefaultEmojiFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onProgress(Void value, int progress) {
            }
        }, reportDefaultStep);
        return modelSaved;
    }

    /**
     * Same as applyDefaultEmotion with step reporting turned off.
     */
    public final void checkDefaultEmotion(@Nullable EmotionResultObject localObject, EmotionResultObject serverObject,
                                          @Nullable Callback<Void> finalCallback) {
        applyDefaultEmotion(localObject, serverObject, finalCallback, false);
    }

    /**
     * With no server default emotion, the callback succeeds at once, so mergeServerResult's
     * callback still writes and notifies. Otherwise DefaultEmotionHelper compares the old and new
     * default emotions and calls finalCallback.
     */
    public final void applyDefaultEmotion(@Nullable EmotionResultObject localObject,
                                          EmotionResultObject serverObject,
                                          @Nullable final Callback<Void> finalCallback,
                                          final boolean reportDefaultStep) {
        if (serverObject == null || serverObject.defaultEmotion == null) {
            if (finalCallback != null) {
                finalCallback.onSuccess(null);
            }
            return;
        }

        DefaultEmotionObject oldDefaultEmotion = null;
        if (localObject != null) {
            oldDefaultEmotion = localObject.defaultEmotion;
        }
        final DefaultEmotionObject newDefaultEmotion = serverObject.defaultEmotion;
        DefaultEmotionHelper.getInstance().checkEmotionFiles(oldDefaultEmotion,
                newDefaultEmotion, finalCallback, reportDefaultStep);
    }

    public GifEmotionIconObject getGifEmotionIcon() {
        return gifEmotionIcon;
    }

    public CelebrateListObject getCelebrateEmotion() {
        return celebrateEmotion;
    }

    /**
     * Moves the red-point update to the executor, so the file write happens off the caller's
     * thread.
     */
    public void scheduleLocalRedPointUpdate(final long version) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                updateLocalIconRedPointVer(version);
            }
        });
    }
}

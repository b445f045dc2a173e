/*
 * Keeps one process-wide index of default emotions and uses it to draw message text as emotions.
 * The index maps bracketed keys (each name, alias name, alias and a few built-in AI keys) to local
 * static, animated and webp file paths. buildUIModels reads the stored default emotion object into
 * UI models. refreshEmotionList2 rebuilds the key map, the id maps and one regex over every key,
 * and refreshServerEmojiStatus checks that every configured emotion has an unzipped file on disk.
 * checkEmotionFiles compares the local and network configs and picks a full package download, an
 * incremental per-emotion download, or no download, reporting each step. replaceEmotions and its
 * wrappers scan text with the compiled pattern and attach image spans. A generation counter lets a
 * logout cancel a refresh that is still queued, and clearCache empties all derived state in one
 * place.
 */
package com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.ImEmotionManager;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.wukong.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

import unnamed.AiIconSpan;
import unnamed.AnimatedDrawableController;
import unnamed.AppContextHolder;
import unnamed.AsyncEmotionDrawable;
import unnamed.EmotionDrawables;
import unnamed.ChatFeatureSwitches;
import unnamed.CollectionUtils4;
import unnamed.ControlTracker;
import unnamed.DensityUtils;
import unnamed.DynamicEmotionSpan;
import unnamed.EmojiFeatureGate;
import unnamed.EmotionImageSpan;
import unnamed.EmotionItemModel;
import unnamed.EmotionLoadFailureHandler;
import unnamed.EmotionRange;
import unnamed.EmotionIdentifier;
import unnamed.EmotionUIModel;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.ImageUrlUtils;
import unnamed.LocalEmotionFiles;
import unnamed.Logger;

/**
 * Singleton; the mutating methods synchronize on the instance, while the maps are concurrent so
 * that plain lookups such as getEmotionId and getWebpDrawable can read them without taking the
 * lock.
 */
public class DefaultEmotionHelper {
    private static final String TAG = "DefaultEmotionHelper";
    /**
     * Key text to file info. A name, its alias name and every alias share one EmotionInfo object,
     * and the built-in AI keys are copied in on each refresh; this key set is also what
     * emotionPattern is compiled from.
     */
    public final ConcurrentHashMap<String, EmotionInfo> emotionMap = new ConcurrentHashMap<>();
    /**
     * emotionId to UI model, filled during refresh; skin lookups, webp queueing and version checks
     * all go through it.
     */
    public final ConcurrentHashMap<String, EmotionUIModel> uiModelMap = new ConcurrentHashMap<>();
    /**
     * Only primary names are mapped to ids, never aliases, so matchUIModel resolves a primary name
     * but skips past an alias even though the pattern matches it.
     */
    public final ConcurrentHashMap<String, String> emotionKeyToId = new ConcurrentHashMap<>();
    /**
     * Raised by invalidateCache; refreshEmotion compares it with the value its caller captured and
     * does nothing when they differ. It is volatile so getGeneration can read it without the lock.
     */
    public volatile long generation;
    /**
     * Set to true only at the end of a successful refreshServerEmojiStatus; cleared by clearCache
     * and at the start of every status check.
     */
    public boolean serverEmojiReady;
    /**
     * Version string of the locally stored default emotion object, set by buildUIModels and nulled
     * by clearCache; getVersionDir returns null while it is empty.
     */
    public String emotionVersion;
    /**
     * Memoised unzip directory. Once it is set, getVersionDir returns it whatever version is
     * passed, until clearCache nulls it again.
     */
    public String versionDirCache;
    /**
     * Memoised by getResourceDir the first time it runs while emotionVersion is set.
     */
    public String resourceDir;
    /**
     * Null until first compiled, and reset to null by clearCache; the readers compile it lazily
     * from the current key set, so it can be null even while emotionMap has entries.
     */
    @Nullable
    public Pattern emotionPattern;
    /**
     * Replaced as a whole list by buildUIModels and emptied by clearCache; getEmotionUIModels
     * treats empty as "not built yet" and rebuilds.
     */
    public List<EmotionUIModel> emotionUIModels = new CopyOnWriteArrayList<>();
    /**
     * Built-in key drawn from an asset GIF; it is registered only when the AI emotion switch is
     * on.
     */
    private static final String AI_TONE_TEXT = "[AISummary]";
    /**
     * Built-in key handled by handleAIGenerating with a plain string search instead of the regex.
     */
    private static final String AI_GENERATING_EMOTION = "[AIGenerating]";
    /**
     * Matches '[' then 0 to 24 characters that are not brackets, then ']'. For example "[Smile]"
     * matches, and in "[a[b]" only "[b]" does. It is independent of the loaded keys, so it also
     * finds bracketed text that is not an emotion.
     */
    public Pattern bracketPattern = Pattern.compile("\\[[^\\[\\]]{0,24}\\]");
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed helper.
     */
    public static volatile DefaultEmotionHelper instance = null;
    /**
     * Filled once by the constructor and never cleared; refreshEmotionList2 copies it into
     * emotionMap each time, so the built-in keys survive clearCache.
     */
    public ConcurrentHashMap<String, EmotionInfo> builtinEmotionMap = new ConcurrentHashMap<>();

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the class lock stops two threads from both constructing an instance.
     */
    public static DefaultEmotionHelper getInstance() {
        if (instance == null) {
            synchronized (DefaultEmotionHelper.class) {
                if (instance == null) {
                    instance = new DefaultEmotionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The feature switches are read here only once, because the singleton is built once; turning a
     * switch on later does not add the built-in keys until the process restarts.
     */
    private DefaultEmotionHelper() {
        if (ChatFeatureSwitches.isAiEmotionEnabled()) {
            // The light and dark asset paths are chosen by the v8 switch at construction.
            // GifEmotionInfo carries no static path, so getDrawable skips these keys and
            // getEmotionDrawable loads them from assets.
            this.builtinEmotionMap.put("[AILoading]", new GifEmotionInfo(FeatureSwitches.useV8AiLoading()? "inner_gif_emo/ai_loading_light_v8.gif":"inner_gif_emo/ai_loading_l.gif",FeatureSwitches.useV8AiLoading()? "inner_gif_emo/ai_loading_dark_v8.gif":"inner_gif_emo/ai_loading_d.gif"));
            if (FeatureSwitches2.isAiGeneratingEnabled()) {
                this.builtinEmotionMap.put(AI_GENERATING_EMOTION, new GifEmotionInfo("inner_gif_emo/ai_generating_light.gif", "inner_gif_emo/ai_generating_dark.gif"));
            }
            this.builtinEmotionMap.put(AI_TONE_TEXT, new GifEmotionInfo("inner_gif_emo/ai_summary.gif","inner_gif_emo/ai_summary.gif"));
            // This key uses the same dark asset for both themes.
            this.builtinEmotionMap.put("[AILoadingL]", new GifEmotionInfo("inner_gif_emo/ai_loading_d.gif","inner_gif_emo/ai_loading_d.gif"));
        }
    }

    /**
     * Rebuilds the index from scratch. clearCache runs first, so lock-free readers of the
     * concurrent maps can briefly see them empty. The built-ins go in before the configured
     * emotions, so a configured name equal to a built-in key overwrites it.
     */
    public final synchronized void refreshEmotionList2() {
        Logger.log(TAG, " refreshEmotionList");
        clearCache();

        if (this.builtinEmotionMap.size() > 0) {
            this.emotionMap.putAll(this.builtinEmotionMap);
        }

        // clearCache has just emptied emotionUIModels and nulled emotionVersion, so this call runs
        // buildUIModels, which reloads the stored object and sets emotionVersion again. The path
        // helpers below need that version, so this call must come before them.
        List<EmotionUIModel> uiModels = getEmotionUIModels();
        if (!CollectionUtils4.isEmpty(uiModels)) {
            int count = uiModels.size();
            Logger.log(TAG, "refreshEmotionList() emotion list is not null");
            for (int i = 0; i < count; i++) {
                EmotionUIModel uiModel = uiModels.get(i);
                // Models without a name or an id are skipped completely, and none of their keys
                // are indexed.
                if (uiModel != null && !TextUtils.isEmpty(uiModel.name) && !TextUtils.isEmpty(uiModel.emotionId)) {
                    // One EmotionInfo per model, holding paths inside the current version
                    // directory; an empty string means that form is unavailable.
                    EmotionInfo emotionInfo = new EmotionInfo(getStaticPathOf(uiModel), getGifPath(uiModel), getWebpPath(uiModel), uiModel.emotionId);
                    // A later model with the same name or alias replaces the earlier entry.
                    emotionMap.put(uiModel.name, emotionInfo);
                    if (!TextUtils.isEmpty(uiModel.aliasName)) {
                        emotionMap.put(uiModel.aliasName, emotionInfo);
                    }

                    if (!ListUtils.isEmpty(uiModel.aliases)) {
                        Iterator<String> it = uiModel.aliases.iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            emotionMap.put(key, emotionInfo);
                        }
                    }
                    if (!TextUtils.isEmpty(uiModel.emotionId)) {
                        uiModelMap.put(uiModel.emotionId, uiModel);
                    }
                    // Only the primary name is recorded here; alias lookups in matchUIModel fall
                    // through to the next match.
                    emotionKeyToId.put(uiModel.name, uiModel.emotionId);
                }
            }
        } else {
            Logger.log(TAG, "refreshEmotionList() emotion list is null");
        }
        // When the key set yields no regex, the pattern stays null and each lazy reader tries to
        // compile it again.
        if (emotionMap.size() > 0) {
            String regex = DefaultEmotionUtils.buildEmotionRegex(emotionMap.keySet());
            if (!TextUtils.isEmpty(regex)) {
                this.emotionPattern = Pattern.compile(regex);
                Logger.log(TAG, " refreshEmotionList end compile pattern");
            }
        }
        Logger.logJoined(TAG, " refreshEmotionList end", ", emotionMap size:" + emotionMap.size());
    }

    /**
     * Decides whether the downloaded files cover the configured list. Ready becomes true only when
     * the version directory lists at least one file, the config list is not empty, and the
     * emotionId of each non-null model is among the names extracted from the files. The ready
     * broadcast is sent only on that path.
     */
    public final synchronized void refreshServerEmojiStatus() {
        Logger.log(TAG, " refreshServerEmojiStatus begin");
        this.serverEmojiReady = false;
        String dirPath = getVersionDir(this.emotionVersion);
        Logger.logJoined(TAG, "dir path:", dirPath);

        // The directory is empty while emotionVersion is null, for example when no local object
        // could be loaded.
        if (TextUtils.isEmpty(dirPath)) {
            Logger.logValue(TAG, " refreshServerEmojiStatus end dirPath = null, mIsServerEmojiReady = ", Boolean.valueOf(this.serverEmojiReady));
            return;
        }

        List<String> localZipList = LocalEmotionFiles.listFiles(dirPath);
        List<String> localEmojiNameList = LocalEmotionFiles.extractNames(localZipList);

        List<EmotionUIModel> netConfigEmojiList = getEmotionUIModels();
        // Used as a set: each value equals its key, so an empty get() means the id has no file.
        // For example, names {a1, a2} against config ids a1, a2, a3 stop at a3 with ready still
        // false.
        Map<String, String> localEmojiMap = new HashMap<>();
        for (String localName : localEmojiNameList) {
            localEmojiMap.put(localName, localName);
        }

        // When either list is empty, neither a success nor a failure is reported and ready stays
        // false.
        if (!CollectionUtils4.isEmpty(localZipList) && !CollectionUtils4.isEmpty(netConfigEmojiList)) {
            for (EmotionUIModel uiModel : netConfigEmojiList) {
                if (uiModel != null && TextUtils.isEmpty(localEmojiMap.get(uiModel.emotionId))) {
                    Logger.log(TAG, " refreshServerEmojiStatus netconfig is not contained by local zip");

                    if (FeatureSwitches2.isFileVerificationReportEnabled()) {
                        ZeroUsability.reportFail("im", "emotion_file_verification_rate", "401", "Local emotion files are missing");
                    }
                    // Returns at the first missing id, so the failure is reported once per check
                    // and no broadcast goes out.
                    return;
                }
            }

            if (FeatureSwitches2.isFileVerificationReportEnabled()) {
                ZeroUsability.reportSuccess("im", "emotion_file_verification_rate");
            }

            this.serverEmojiReady = true;
            sendReadyBroadcast();
        }
        Logger.logValue(TAG, " refreshServerEmojiStatus end mIsServerEmojiReady = ", Boolean.valueOf(this.serverEmojiReady));
    }

    /**
     * Gate for per-step metrics; code and message are only used on the failure path.
     */
    public final void reportStep(boolean reportMetrics, String stepId, boolean success, String code, String message) {
        if (!reportMetrics) {
            return;
        }
        if (success) {
            ImEmotionManager.reportDefaultEmojiStepSuccess(stepId);
        } else {
            ImEmotionManager.reportDefaultEmojiStepFail(stepId, code, message);
        }
    }

    /**
     * Routing: with the gray switch on, an empty network list ends with "-6" and keeps the current
     * files. With no local object it takes the full route, reusing cached files when they are
     * complete. A newer network version goes incremental when isIncremental is 1, otherwise full.
     * An equal or older version is only re-verified under the gray switch; with that switch off
     * nothing happens and the callback is not called.
     */
    public void checkEmotionFiles(@Nullable DefaultEmotionObject localEmotion, @NonNull DefaultEmotionObject netConfig, @Nullable Callback<Void> callback, boolean reportMetrics) {
        Logger.log(TAG, "checkDefaultEmotionFile start.");
        if (reportMetrics) {
            ImEmotionManager.reportDefaultEmojiStart(netConfig.version);
        }
        if (this.isEmojiGrayEnabled() && CollectionUtils4.isEmpty(netConfig.defaultEmotionList)) {
            Logger.log(TAG, "checkDefaultEmotionFile, latest default emotion list is empty, keep committed version.");
            if (callback != null) {
                callback.onException("-6", "latest default emotion list is empty");
            }
            return;
        }
        if (localEmotion == null) {
            Logger.log(TAG, "checkDefaultEmotionFile, no last data.");
            reportStep(reportMetrics, "route_full", true, null, null);
            String latestVersion = String.valueOf(netConfig.version);
            // Under the gray switch each static file of the list is checked; otherwise the check
            // only asks whether files exist for the version.
            boolean hasCache = this.isEmojiGrayEnabled() ?
                    DefaultEmotionUtils.isStaticFilesComplete(latestVersion, netConfig.defaultEmotionList) :
                    DefaultEmotionUtils.hasEmotionFiles(latestVersion);
            reportStep(reportMetrics, "verify_cached_resources", hasCache,
                    "local_resource_incomplete", "cached static emotion resources unavailable");
            if (!hasCache) {
                Logger.log(TAG, "checkDefaultEmotionFile, no unzip files, fully download.");
                // This route passes packageAuthMediaId as the fallback, while the other full
                // routes pass packageMediaId; getPackageMediaId uses the fallback only when
                // neither the auth preference switch nor the gray switch is on.
                startDownloadEmotionZip(netConfig.packageUrl, getPackageMediaId(netConfig, netConfig.packageAuthMediaId), latestVersion, buildFullUpdateCallback(netConfig, callback, reportMetrics), reportMetrics);
            } else {
                Logger.log(TAG, "checkDefaultEmotionFile, has unzip files, no need download.");
                reportStep(reportMetrics, "prepare_full_package", true, null, null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        } else {
            Logger.log(TAG, "checkDefaultEmotionFile, has last data.");
            // Versions are compared as longs, so an equal version falls to the no-update branch.
            if (netConfig.version > localEmotion.version) {
                Logger.log(TAG, "checkDefaultEmotionFile, find new version");
                // Only the exact value 1 counts as incremental; 0 or any other value takes the
                // full download.
                if (netConfig.isIncremental == 1L) {
                    Logger.log(TAG, "checkDefaultEmotionFile, incrementalUpdate");
                    reportStep(reportMetrics, "route_incremental", true, null, null);
                    applyIncrementalUpdate(localEmotion, netConfig, callback, reportMetrics);
                } else {
                    Logger.log(TAG, "checkDefaultEmotionFile, fully download.");
                    reportStep(reportMetrics, "route_full", true, null, null);
                    startDownloadEmotionZip(netConfig.packageUrl, getPackageMediaId(netConfig, netConfig.packageMediaId), String.valueOf(netConfig.version), buildFullUpdateCallback(netConfig, callback, reportMetrics), reportMetrics);
                }
            } else {
                Logger.log(TAG, "checkDefaultEmotionFile, no version update, last version=" + localEmotion.version + ", latest version=" + netConfig.version);
                if (this.isEmojiGrayEnabled()) {
                    String latestVersion = String.valueOf(netConfig.version);
                    reportStep(reportMetrics, "route_model_refresh", true, null, null);
                    boolean isFilesComplete = DefaultEmotionUtils.isStaticFilesComplete(latestVersion, netConfig.defaultEmotionList);
                    reportStep(reportMetrics, "verify_cached_resources", isFilesComplete,
                            "local_resource_incomplete", "cached static emotion resources unavailable");
                    if (!isFilesComplete) {
                        Logger.log(TAG, "checkDefaultEmotionFile, same version but static files incomplete, fully download.");
                        // Same version but missing static files: the whole package is fetched
                        // again under the same version.
                        startDownloadEmotionZip(netConfig.packageUrl, getPackageMediaId(netConfig, netConfig.packageMediaId), latestVersion, buildFullUpdateCallback(netConfig, callback, reportMetrics), reportMetrics);
                    } else if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }
        }
    }

    /**
     * With an empty diff the update succeeds without downloading or renaming anything. The helper
     * refreshes here unless the gray switch is on and a callback exists; in that case only the
     * callback is told.
     */
    public final void applyIncrementalUpdate(@NonNull DefaultEmotionObject localEmotion, @NonNull DefaultEmotionObject netConfig, @Nullable Callback<Void> callback, boolean reportMetrics) {
        List<EmotionUpdateItem> updateItemList = findUpdateItems(localEmotion, netConfig);
        if (ListUtils.isEmpty(updateItemList)) {
            reportStep(reportMetrics, "download_incremental_resources", true, null, null);
            if (!this.isEmojiGrayEnabled() || callback == null) {
                DefaultEmotionRefreshHelper.Companion.refreshEmotion();
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        // The downloader is given the local version. After every item succeeds, renameEmotionDir
        // moves that version's unzip directory to the network version's path, so a failure
        // beforehand leaves the directory under the old version name.
        new DefaultEmotionBulkDownloader(updateItemList, String.valueOf(localEmotion.version),
                new DefaultEmotionBulkDownloader.OnDefaultEmotionBulkDownloadListener() {
                    // The steps run in this order: any failure, then static verification, then
                    // model rebuild, then rename, then refresh and callback. Each early return
                    // skips the rename, so the local version directory keeps its old name.
                    @Override
                    public void onBulkDownloadCompleted(List<DefaultEmotion> successList, List<DefaultEmotion> failList) {
                        // One failed item fails the whole update with "-2"; items that did
                        // download are not rolled back here.
                        reportStep(reportMetrics, "download_incremental_resources", ListUtils.isEmpty(failList), "-2", "bulk download failed");
                        if (!ListUtils.isEmpty(failList)) {
                            Logger.log(TAG, "onBulkDownloadCompleted, some failed, size=" + failList.size());
                            if (callback != null) {
                                callback.onException("-2", "bulk download failed");
                            }
                            return;
                        }
                        if (isEmojiGrayEnabled()) {
                            // Verification looks under the local version because the directory has
                            // not been renamed yet, and checks it against the network's list.
                            boolean verifyOk = verifyStaticResources(String.valueOf(localEmotion.version), netConfig.defaultEmotionList, reportMetrics);
                            if (!verifyOk) {
                                Logger.log(TAG, "onBulkDownloadCompleted, static files incomplete after incremental update");
                                if (callback != null) {
                                    callback.onException("-5", "static emotion files incomplete");
                                }
                                return;
                            }
                        }
                        if (!isEmojiGrayEnabled()) {
                            // Without the gray switch, the UI models are re-read from the stored
                            // object before the refresh.
                            buildUIModels();
                        }
                        boolean isSuccess = renameEmotionDir(String.valueOf(localEmotion.version), String.valueOf(netConfig.version));
                        Logger.log(TAG, "onBulkDownloadCompleted, all success, rename unzip fold name=" + isSuccess);
                        reportStep(reportMetrics, "move_incremental_directory", isSuccess, "-1", "rename fold name failed");
                        if (isSuccess && (!isEmojiGrayEnabled() || callback == null)) {
                            DefaultEmotionRefreshHelper.Companion.refreshEmotion();
                        }
                        // Without a callback, the refresh above (when the rename succeeded) is the
                        // only visible effect.
                        if (callback == null) return;
                        if (isSuccess) {
                            callback.onSuccess(null);
                        } else {
                            callback.onException("-1", "rename fold name failed");
                        }
                    }
                }).start();
    }

    /**
     * Indexes by emotionId and skips null entries. A duplicate id keeps the last entry, a null id
     * becomes the HashMap's null key, and a null or empty list gives an empty map.
     */
    @NonNull
    public final Map<String, DefaultEmotion> toEmotionMap(List<DefaultEmotion> emotionList) {
        Map<String, DefaultEmotion> result = new HashMap<>();
        if (!ListUtils.isEmpty(emotionList)) {
            for (DefaultEmotion emotion : emotionList) {
                if (emotion == null) {
                    continue;
                }
                result.put(emotion.emotionId, emotion);
            }
        }
        return result;
    }

    // change types: 0 = added, 1 = removed, 2 = updated
    public final List<EmotionUpdateItem> findUpdateItems(@NonNull DefaultEmotionObject lastObject, @NonNull DefaultEmotionObject latestObject) {
        // Two passes. The first goes over the latest ids: an id missing from the last list is
        // added (0), and an emotionMediaIdVersion higher than before is updated (2); an equal or
        // lower version adds nothing. The second pass marks ids that have gone as removed (1). For
        // example, last {a:v1, b:v1} and latest {a:v2, c:v1} give c added, a updated (in HashMap
        // order), then b removed.
        Logger.log(TAG, "findUpdateItem start");
        List<EmotionUpdateItem> updateItems = new ArrayList<>();
        Map<String, DefaultEmotion> lastMap = toEmotionMap(lastObject.defaultEmotionList);
        Map<String, DefaultEmotion> latestMap = toEmotionMap(latestObject.defaultEmotionList);
        for (String emotionId : latestMap.keySet()) {
            if (!lastMap.containsKey(emotionId)) {
                Logger.log(TAG, "findUpdateItem, new added, emotionId=" + emotionId);
                updateItems.add(new EmotionUpdateItem(latestMap.get(emotionId), 0));
                continue;
            }
            DefaultEmotion lastEmotion = lastMap.get(emotionId);
            DefaultEmotion latestEmotion = latestMap.get(emotionId);
            if (latestEmotion == null) {
                continue;
            }
            if (lastEmotion == null) {
                Logger.log(TAG, "findUpdateItem, last emotion is null, it seems as new added, emotionId=" + emotionId);
                updateItems.add(new EmotionUpdateItem(latestEmotion, 0));
                continue;
            }
            if (latestEmotion.emojiMediaIdVersion > lastEmotion.emojiMediaIdVersion) {
                Logger.log(TAG, "findUpdateItem, update item, emotionId=" + emotionId);
                updateItems.add(new EmotionUpdateItem(latestEmotion, 2));
            }
        }
        for (String emotionId : lastMap.keySet()) {
            if (!latestMap.containsKey(emotionId)) {
                Logger.log(TAG, "findUpdateItem, remove item, emotionId=" + emotionId);
                updateItems.add(new EmotionUpdateItem(lastMap.get(emotionId), 1));
            }
        }
        return updateItems;
    }

    /**
     * Moves the unzip directory of the first version to the unzip path of the second version. It
     * returns false when either path is empty, when the source directory does not exist, or when
     * File.renameTo fails, for example because the target cannot be replaced.
     */
    public final boolean renameEmotionDir(String newVersion, String oldVersion) {
        String oldFilePath;
        String newFilePath;
        oldFilePath = DefaultEmotionUtils.getUnzipPath(newVersion);
        newFilePath = DefaultEmotionUtils.getUnzipPath(oldVersion);

        if (!TextUtils.isEmpty(oldFilePath) && !TextUtils.isEmpty(newFilePath)) {
            File oldFile = new File(oldFilePath);
            if (oldFile.exists()) {
                return oldFile.renameTo(new File(newFilePath));
            }
        }
        return false;
    }

    /**
     * Tries the package URL first when it is set and the switch allows it; a failure there falls
     * back to the media id, so one call can start two downloads. The URL failure reports
     * prepare_full_package as failed even if the media id download and unzip then report it as
     * succeeded.
     */
    public final void startDownloadEmotionZip(String packageUrl, String packageMediaId, String emotionVersion, @Nullable Callback<Void> callback, boolean reportMetrics) {
        if (TextUtils.isEmpty(packageUrl) || !FeatureSwitches2.isPackageUrlDownloadEnabled()) {
            Logger.log(TAG, " startDownloadEmotionZip packageUrl is empty or gray not open");
            downloadEmotionByMediaId(packageMediaId, emotionVersion, callback, reportMetrics);
        } else {
            Logger.logJoined(TAG, " startDownloadEmotionZip by packageUrl ", ", emotionVersion = ", emotionVersion);
            // The second argument is true here and false in downloadEmotionByMediaId, matching
            // whether the first argument is a URL or a media id.
            DefaultEmotionUtils.downloadEmotionZip(packageUrl, true, emotionVersion, new ApiEventListener<HashMap<String, Object>>() {
                @Override
                public void onDataReceived(HashMap<String, Object> hashMap) {
                    Logger.logJoined(TAG, " startDownloadEmotionZip by packageUrl success emotionVersion = ", emotionVersion);
                    ImEmotionManager.reportEmotionMonitorStep(true, "key_check_default_emotion", "step_download_default_emotion_by_version", null, null);
                    DefaultEmotionHelper.this.unzipEmotionFile(emotionVersion, callback, reportMetrics);
                }

                @Override
                public void onException(String code, String reason) {
                    // The failure is recorded before falling back, so the rate counter sees this
                    // attempt even when the fallback succeeds.
                    ControlTracker.getStatistics().commitRateFail("im", "emotion_rate", code, reason);
                    ImEmotionManager.reportEmotionMonitorStep(false, "key_check_default_emotion", "step_download_default_emotion_by_version", code, reason);
                    reportStep(reportMetrics, "prepare_full_package", false, code, reason);
                    DefaultEmotionHelper.this.downloadEmotionByMediaId(packageMediaId, emotionVersion, callback, reportMetrics);
                    Logger.logJoined(" startDownloadEmotionZip by packageUrl onException s =", code, ", s1 = ", reason);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            });
        }
    }

    /**
     * The last download route: on failure it reports the overall result as failed and passes the
     * code and reason straight to the callback.
     */
    public final void downloadEmotionByMediaId(String packageMediaId, String emotionVersion, @Nullable Callback<Void> callback, boolean reportMetrics) {
        Logger.logJoined(TAG, " startDownloadEmotionByMediaId packageMediaId = ", packageMediaId, ", emotionVersion = ", emotionVersion);
        DefaultEmotionUtils.downloadEmotionZip(packageMediaId, false, emotionVersion, new ApiEventListener<HashMap<String, Object>>() {
            @Override
            public void onDataReceived(HashMap<String, Object> hashMap) {
                Logger.logJoined(TAG, " startDownloadEmotionZip success emotionVersion = ", emotionVersion);
                ImEmotionManager.reportEmotionMonitorStep(true, "key_check_default_emotion", "step_download_default_emotion_by_mediaid", null, null);
                DefaultEmotionHelper.this.unzipEmotionFile(emotionVersion, callback, reportMetrics);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.logJoined(TAG, " startDownloadEmotionByMediaId onException s =", code, ", s1 = ", reason);
                ImEmotionManager.reportEmotionMonitorStep(false, "key_check_default_emotion", "step_download_default_emotion_by_mediaid", code, reason);
                ImEmotionManager.reportEmotionMonitorResult(false, "key_check_default_emotion", code, reason);
                reportStep(reportMetrics, "prepare_full_package", false, code, reason);
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * After a successful unzip it refreshes, unless the gray switch is on and a callback exists.
     * Every full route passes the non-null wrapper from buildFullUpdateCallback, so under the gray
     * switch that wrapper decides about the refresh after it has verified the files.
     */
    public final void unzipEmotionFile(String emotionVersion, @Nullable Callback<Void> callback, boolean reportMetrics) {
        Logger.log(" unzipFile begin emotionVersion = ", emotionVersion);
        DefaultEmotionUtils.unzipEmotionZip(emotionVersion, new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void aVoid) {
                ControlTracker.getStatistics().commitRateSuccess("im", "emotion_rate");
                Logger.logJoined(TAG, " unzipFile success emotionVersion = ", emotionVersion);
                // The step is reported as succeeded before the callback runs, so a later
                // verification failure shows up under a separate step.
                reportStep(reportMetrics, "prepare_full_package", true, null, null);
                if (!isEmojiGrayEnabled() || callback == null) {
                    DefaultEmotionRefreshHelper.Companion.refreshEmotion();
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
                ImEmotionManager.reportEmotionMonitorStep(true, "key_check_default_emotion", "step_unzip_default_emotion_file", null, null);
                ImEmotionManager.reportEmotionMonitorResult(true, "key_check_default_emotion", null, null);
            }

            @Override
            public void onException(String code, String reason) {
                // The callback is told before the rate and monitor failures are recorded.
                reportStep(reportMetrics, "prepare_full_package", false, code, reason);
                if (callback != null) {
                    callback.onException(code, reason);
                }
                ControlTracker.getStatistics().commitRateFail("im", "emotion_rate", code, reason);
                Logger.logJoined(TAG, " unzipFile onException code=", code, ", reason= ", reason, ", emotionVersion = ", emotionVersion);
                ImEmotionManager.reportEmotionMonitorStep(false, "key_check_default_emotion", "step_unzip_default_emotion_file", code, reason);
                ImEmotionManager.reportEmotionMonitorResult(false, "key_check_default_emotion", code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * Wraps the caller's callback for the full routes. Under the gray switch it first verifies the
     * static files of the network version and turns a gap into "-5". It then forwards success, or
     * refreshes itself when there is no caller callback, because unzipEmotionFile skipped its
     * refresh for a non-null callback. With the switch off, unzipEmotionFile has already refreshed
     * and the wrapper only forwards.
     */
    public final Callback<Void> buildFullUpdateCallback(@NonNull DefaultEmotionObject netConfig, @Nullable Callback<Void> callback, boolean reportMetrics) {
        return new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                boolean verifyOk = !isEmojiGrayEnabled() || verifyStaticResources(String.valueOf(netConfig.version), netConfig.defaultEmotionList, reportMetrics);
                if (!verifyOk) {
                    Logger.log(TAG, "buildFullUpdateCallback, static files incomplete after full update");
                    if (callback != null) {
                        callback.onException("-5", "static emotion files incomplete");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(null);
                } else if (isEmojiGrayEnabled()) {
                    DefaultEmotionRefreshHelper.Companion.refreshEmotion();
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        };
    }

    /**
     * Checks and reports in one call; the "-5" code and message reported here match what the
     * callers pass on.
     */
    public final boolean verifyStaticResources(String version, List<DefaultEmotion> emotionList, boolean reportMetrics) {
        boolean result = DefaultEmotionUtils.isStaticFilesComplete(version, emotionList);
        reportStep(reportMetrics, "verify_static_resources", result, "-5", "static emotion files incomplete");
        return result;
    }

    /**
     * Prefers the auth media id, falling back to the plain id when the auth id is empty, whenever
     * the preference switch or the gray switch is on; otherwise it returns the caller's fallback.
     * Example: auth "" and plain "m1" with the gray switch on give "m1".
     */
    public final String getPackageMediaId(@NonNull DefaultEmotionObject netConfig, String fallback) {
        if (FeatureSwitches2.preferAuthMediaId()) {
            return TextUtils.isEmpty(netConfig.packageAuthMediaId) ? netConfig.packageMediaId : netConfig.packageAuthMediaId;
        }
        if (!this.isEmojiGrayEnabled()) {
            return fallback;
        }
        return TextUtils.isEmpty(netConfig.packageAuthMediaId) ? netConfig.packageMediaId : netConfig.packageAuthMediaId;
    }

    /**
     * Direct key lookup, so an alias gives the same id as its name; built-in GIF keys give null
     * because GifEmotionInfo has no id.
     */
    @Nullable
    public String getEmotionId(String emotionName) {
        if (TextUtils.isEmpty(emotionName)) {
            return null;
        }
        EmotionInfo cachedInfo = this.emotionMap.get(emotionName);
        return cachedInfo != null ? cachedInfo.emotionId : null;
    }

    /**
     * The first primary name matched inside the key decides the model; null when there is none.
     */
    public EmotionGridView.EmotionItem getEmotionGridItem(String key) {
        EmotionUIModel uiModel = matchUIModel(key);
        return uiModel != null ? EmotionUIModel.toGridItem(uiModel) : null;
    }

    public void onLoginSuccess() {
        Logger.log(TAG, " onLoginSuccess");
        // A new session loads and indexes the emotions again through the refresh helper.
        DefaultEmotionRefreshHelper.Companion.refreshEmotion();
    }

    public void onLogout() {
        // Raising the generation here makes any refresh still queued from the old session a no-op.
        invalidateCache();
    }

    /**
     * Runs only when no invalidateCache has happened since the caller read the generation. The
     * order matters: the list refresh loads the models and sets emotionVersion, the status check
     * needs that version's directory, and the webp manager then needs the ready flag. Being
     * synchronized, it cannot interleave with invalidateCache.
     */
    @WorkerThread
    public synchronized void refreshEmotion(long expectedGeneration) {
        if (expectedGeneration != this.generation) return;
        Logger.log(TAG, " refreshEmotionInner");
        refreshEmotionList2();
        refreshServerEmojiStatus();
        List<EmotionUIModel> uiModels = getEmotionUIModels();
        if (this.serverEmojiReady) {
            // Webp files are queued only once the static files are known to be complete; otherwise
            // the manager's queue and state are dropped.
            DefaultEmotionWebpManager.INSTANCE.enqueueAll(uiModels);
        } else {
            DefaultEmotionWebpManager.INSTANCE.invalidateAll();
        }
        DefaultEmotionWebpManager.INSTANCE.updateResourceState(uiModels);
        if (this.serverEmojiReady && this.isWebpEnabled()) {
            // Cached emotion drawables are dropped only when files are ready and webp is on.
            ImEmotionManager.getInstance().clearEmotionDrawables();
        }
        cleanupUnusedFiles();
    }

    /**
     * Collects the emotionKey of each default grid item into a set and passes it, with the current
     * version directory, to preloadRecentEmotions. An empty item list or a missing directory does
     * nothing.
     */
    @WorkerThread
    public final void cleanupUnusedFiles() {
        List<EmotionGridView.EmotionItem> emotionItems = this.serverEmojiReady
                ? EmotionUtils.getDefaultEmotions()
                : EmotionUtils.getDefaultEmotions();
        if (CollectionUtils4.isEmpty(emotionItems)) {
            return;
        }
        Set<String> keepPaths = new HashSet<String>();
        for (EmotionGridView.EmotionItem item : emotionItems) {
            if (item != null && !TextUtils.isEmpty(item.emotionKey)) {
                keepPaths.add(item.emotionKey);
            }
        }
        String dir = this.getVersionDir(this.emotionVersion);
        if (!TextUtils.isEmpty(dir)) {
            DefaultEmotionUtils.preloadRecentEmotions(dir, keepPaths);
        }
    }

    /**
     * Raises the generation, drops the webp state, then clears the caches, all under the instance
     * lock. A refresh already running finishes first, and one that captured the old generation is
     * skipped.
     */
    public final synchronized void invalidateCache() {
        this.generation++;
        DefaultEmotionWebpManager.INSTANCE.invalidateAll();
        clearCache();
    }

    /**
     * Builds into a new list and assigns it at the end, so readers see either the old list or the
     * complete new one. When no stored object loads, the list becomes empty and emotionVersion
     * keeps its value; otherwise emotionVersion is set even when the emotion list is empty.
     */
    public synchronized void buildUIModels() {
        boolean isSkinEnabled = FeatureSwitches.isSkinEnabled();
        List<EmotionUIModel> dynamicUIModels = new CopyOnWriteArrayList<>();
        DefaultEmotionObject defaultEmotionObject = DefaultEmotionUtils.loadLocalDefaultEmotion();
        if (defaultEmotionObject != null) {
            this.emotionVersion = String.valueOf(defaultEmotionObject.version);
            Logger.logJoined(TAG, " getDefaultEmotionUIModels mEmotionVersion = ", this.emotionVersion);
            if (!CollectionUtils4.isEmpty(defaultEmotionObject.defaultEmotionList)) {
                Map<String, DefaultEmotion> emotionMap = new HashMap<>();
                List<String> emotionIds = new ArrayList<>();
                Map<String, EmotionUIModel> uiModelMap = new HashMap<>();
                for (DefaultEmotion defaultEmotion : defaultEmotionObject.defaultEmotionList) {
                    if (defaultEmotion != null) {
                        EmotionUIModel uiModel = EmotionUIModel.from(defaultEmotion, this.emotionVersion);
                        // The skin maps are filled only with the skin switch on, and ids with a
                        // non-empty skin list are kept for the second pass.
                        if (isSkinEnabled) {
                            if (!CollectionUtils4.isEmpty(defaultEmotion.skinList)) {
                                emotionIds.add(defaultEmotion.emotionId);
                            }
                            emotionMap.put(defaultEmotion.emotionId, defaultEmotion);
                            uiModelMap.put(defaultEmotion.emotionId, uiModel);
                        }
                        dynamicUIModels.add(uiModel);
                    }
                }

                // Second pass. It links each base emotion to the skin models listed for it, and
                // each linked skin gets baseEmotionId set to its base. Example: base e1 with
                // skinList [e1s1, x], where x is not in the list, gives e1.skins = [e1s1] and logs
                // x. Skin models also stay in the main list.
                if (isSkinEnabled) {
                    for (String emotionId : emotionIds) {
                        DefaultEmotion defaultEmotion = emotionMap.get(emotionId);
                        EmotionUIModel uiModel = uiModelMap.get(emotionId);
                        if (uiModel == null || defaultEmotion == null || CollectionUtils4.isEmpty(defaultEmotion.skinList)) {
                            continue;
                        }
                        // Recreated each build, so skins that disappeared from the config do not
                        // linger.
                        uiModel.skins = new ArrayList<>();
                        for (String skinEmotionId : defaultEmotion.skinList) {
                            if (!TextUtils.isEmpty(skinEmotionId) && emotionMap.containsKey(skinEmotionId)) {
                                DefaultEmotion skinDefaultEmotion = emotionMap.get(skinEmotionId);
                                if (skinDefaultEmotion != null) {
                                    EmotionUIModel skinUIModel = uiModelMap.get(skinEmotionId);
                                    if (skinUIModel != null) {
                                        skinUIModel.baseEmotionId = defaultEmotion.emotionId;
                                        uiModel.skins.add(skinUIModel);
                                    } else {
                                        Logger.log(TAG, "emotionMap not containsKey");
                                    }
                                }
                            } else {
                                Logger.log(TAG, "skinEmotionId is null or emotionMap not containsKey");
                            }
                        }
                    }
                    Logger.logValue(TAG, "build skin success, emotion(has skin) size", emotionIds.size());
                }
            }
        }

        this.emotionUIModels = dynamicUIModels;
    }

    /**
     * Non-GIF keys load their static file first; on a miss or a failure it falls back to
     * EmotionDrawables by key. The result is a square with bounds of size by size, or null.
     */
    @WorkerThread
    @Nullable
    public Drawable getDrawable(Context context, String key, int size) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        Drawable drawable = null;
        EmotionInfo emotionInfo = this.emotionMap.get(key);
        if (emotionInfo != null
                && !(emotionInfo instanceof GifEmotionInfo)
                && !TextUtils.isEmpty(emotionInfo.staticPath)) {
            drawable = DefaultEmotionUtils.loadBitmapDrawable(emotionInfo.staticPath);
        }
        if (drawable == null) {
            drawable = EmotionDrawables.getInstance().getDrawable(key);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    /**
     * Needs the webp gate, Android P (API 28) or newer, and an indexed key with a webp path. A
     * missing file queues the model at high priority and returns null for now. A failed or
     * throwing decode drops the manager's cached entry and returns null, so the caller uses the
     * png.
     */
    @WorkerThread
    @Nullable
    public Drawable getWebpDrawable(String key, int size) {
        if (!this.isWebpEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || TextUtils.isEmpty(key)) {
            return null;
        }

        EmotionInfo emotionInfo = this.emotionMap.get(key);
        if (emotionInfo == null) {
            Logger.log(TAG, "[EmojiWebp] prepare skipped, reason=emotion_not_indexed");
            return null;
        }
        if (TextUtils.isEmpty(emotionInfo.webpPath)) {
            Logger.log(TAG, "[EmojiWebp] prepare skipped, reason=no_webp_path, emotionId=" + emotionInfo.emotionId);
            return null;
        }

        File webpFile = new File(emotionInfo.webpPath);
        if (!webpFile.isFile()) {
            DefaultEmotionWebpManager.INSTANCE.enqueueHighPriority(this.uiModelMap.get(emotionInfo.emotionId));
            Logger.log(TAG, "[EmojiWebp] prepare skipped, reason=file_missing, emotionId=" + emotionInfo.emotionId + ", path=" + emotionInfo.webpPath);
            return null;
        }

        try {
            Drawable drawable = AnimatedDrawableController.Companion.decodeFile(emotionInfo.webpPath, size, size);
            if (drawable == null) {
                DefaultEmotionWebpManager.INSTANCE.removeCached(this.uiModelMap.get(emotionInfo.emotionId));
            }
            Logger.log(TAG, "[EmojiWebp] decode " + (drawable != null ? "success" : "failed_not_animated, fallback=png")
                    + ", emotionId=" + emotionInfo.emotionId
                    + ", path=" + emotionInfo.webpPath);
            return drawable;
        } catch (Throwable error) {
            DefaultEmotionWebpManager.INSTANCE.removeCached(this.uiModelMap.get(emotionInfo.emotionId));
            Logger.log(TAG, "[EmojiWebp] decode failed, fallback=png, emotionId=" + emotionInfo.emotionId + ", error=" + error.getMessage());
            return null;
        }
    }

    /**
     * Appends a range for each indexed key found in msg. With the editor range switch on, every
     * match is added without loading anything; otherwise a match is added only when its drawable
     * loads. A match past the end of msg stops the scan.
     */
    public synchronized void getEmotionPositions(CharSequence msg, float textSize, List<EmotionRange> list) {
        int cursorSize;
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (this.emotionPattern == null) {
            String regex = DefaultEmotionUtils.buildEmotionRegex(this.emotionMap.keySet());
            if (!TextUtils.isEmpty(regex)) {
                this.emotionPattern = Pattern.compile(regex);
                Logger.log(TAG, "getUIModelByNameMatch compile emotion pattern");
            }
        }
        cursorSize = DensityUtils.dip2px(null, textSize);
        boolean isEditorUseRange = ChatFeatureSwitches.isEditorRangeEnabled();
        if (this.emotionPattern != null) {
            Matcher matcher = this.emotionPattern.matcher(msg);
            while (matcher.find()) {
                String key = matcher.group();
                // The pattern can be older than the map, so each match is checked against the
                // current keys again.
                if (!TextUtils.isEmpty(key) && this.emotionMap.containsKey(key)) {
                    if (isEditorUseRange) {
                        if (matcher.start() <= msg.length() && matcher.end() <= msg.length()) {
                            list.add(new EmotionRange(matcher.start(), matcher.end()));
                            continue;
                        } else {
                            return;
                        }
                    }
                    Drawable drawable = null;
                    // A load failure only drops that match; the scan continues with the next one.
                    try {
                        EmotionInfo emotionInfo = this.emotionMap.get(key);
                        drawable = this.getEmotionDrawable(AppContextHolder.getInstance().getContext(), emotionInfo, cursorSize, true, false, null);
                        if (ImageUrlUtils.isValidPath(emotionInfo.dynamicPath)) {
                            drawable = DefaultEmotionUtils.getCachedResource(emotionInfo.dynamicPath, cursorSize);
                        } else {
                            drawable = DefaultEmotionUtils.loadBitmapDrawable(emotionInfo.staticPath);
                        }
                    } catch (Throwable t) {
                        Logger.logJoined(TAG, " getEmotionPos getImageDrawable Exception = ", t.getMessage());
                    }
                    if (drawable != null) {
                        if (matcher.start() <= msg.length() && matcher.end() <= msg.length()) {
                            list.add(new EmotionRange(matcher.start(), matcher.end()));
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The bracket check runs first so that most plain text returns without touching the pattern.
     * The pattern is compiled lazily under the lock with a second null check. find() means any key
     * inside counts: "[Smile]" is true when Smile is indexed, and "Smile" is false at once.
     */
    public boolean isDefaultEmotionKey(@Nullable String key) {
        char first;
        char last;
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            first = key.charAt(0);
            last = key.charAt(key.length() - 1);
            if (!(first == '[' && last == ']')) {
                return false;
            } else if (emotionPattern == null) {
                synchronized (this) {
                    if (emotionPattern == null) {
                        String regex = DefaultEmotionUtils.buildEmotionRegex(this.emotionMap.keySet());
                        if (!TextUtils.isEmpty(regex)) {
                            emotionPattern = Pattern.compile(regex);
                            Logger.log(TAG, "[isDefaultEmotionKey], compile emotion pattern regex length=" + regex.length());
                        }
                    }
                }
            }
            // Read into a local once, so a clearCache between the null check and the match cannot
            // cause a null dereference.
            Pattern pattern = emotionPattern;
            return pattern != null && pattern.matcher(key).find();
        }
    }

    /**
     * Chooses the source in order: a built-in GIF from assets for the current theme; the animated
     * file when isSpannable is set and the dynamic path is valid; an async static drawable when
     * useCache is set; otherwise a synchronous static load. Without the fallback switch, an
     * IOException from the animated load reaches the caller.
     */
    public final Drawable getEmotionDrawable(Context context, EmotionInfo emotionInfo, int size, boolean isSpannable, boolean useCache, Callback<Void> callback) throws IOException {
        Drawable drawable;
        if (emotionInfo instanceof GifEmotionInfo) {
            drawable = DefaultEmotionUtils.getCachedAssetResource(context, ThemeHelper.isDarkMode() ? ((GifEmotionInfo) emotionInfo).darkPath : ((GifEmotionInfo) emotionInfo).lightPath, size);
        } else if (isSpannable && ImageUrlUtils.isValidPath(emotionInfo.dynamicPath)) {
            if (ChatFeatureSwitches.isGifFallbackEnabled()) {
                try {
                    drawable = DefaultEmotionUtils.getCachedResource(emotionInfo.dynamicPath, size);
                } catch (IOException e) {
                    // fallback to the static image
                    Logger.log(TAG, "get emotion with gif path :[" + emotionInfo.dynamicPath + "] failed, try use static path");
                    drawable = DefaultEmotionUtils.loadBitmapDrawable(emotionInfo.staticPath);
                }
            } else {
                drawable = DefaultEmotionUtils.getCachedResource(emotionInfo.dynamicPath, size);
            }
        } else if (useCache) {
            drawable = AsyncEmotionDrawable.create(emotionInfo.staticPath, callback);
        } else {
            drawable = DefaultEmotionUtils.loadBitmapDrawable(emotionInfo.staticPath);
        }
        if (drawable == null) {
            Logger.log(TAG, "Dingmoji emotion drawable is null, dPath:" + emotionInfo.dynamicPath + ", sPath:" + emotionInfo.staticPath);
        }
        return drawable;
    }

    public SpannableString buildDefaultSpannable(Context context, CharSequence msg) {
        // 24 is the font size in dp, turned into pixels later by dip2px.
        return buildSpannableWithSize(context, msg, 24f);
    }

    public final synchronized SpannableString buildSpannableWithSize(Context context, CharSequence msg, float fontSize) {
        return buildSpannableWithFlag(context, msg, fontSize, false);
    }

    public final synchronized SpannableString buildSpannableWithFlag(Context context, CharSequence msg, float fontSize, boolean isUseCache) {
        // isGif is true only when the emoji gate is off, so further down shouldIgnoreGif is true
        // exactly then and the animated file is used only without the gate.
        return buildEmotionSpannable(context, msg, fontSize, isUseCache, EmojiFeatureGate.isEnabled()? false : true);
    }

    public synchronized SpannableString buildEmotionSpannable(Context context, CharSequence msg, float fontSize, boolean isUseCache,boolean isGif) {
        return replaceEmotions(context, msg, fontSize, isUseCache, isGif,false,null);
    }

    /**
     * Wraps each indexed key of msg in an image span, with the pixel size taken from fontSize.
     * Null msg becomes empty text. isNotify makes static images load asynchronously and attaches
     * the failure handling; callback reaches the async drawable. A key whose drawable fails to
     * load stays plain text.
     */
    public synchronized SpannableString replaceEmotions(Context context, CharSequence msg, float fontSize, boolean isUseCache,boolean isGif,boolean isNotify,Callback<Void> callback) {
        if (msg == null) {
            msg = "";
        }

        reportKeyMatch(msg);

        SpannableString spannable = new SpannableString(msg);

        if (this.emotionPattern == null) {
            String regex = DefaultEmotionUtils.buildEmotionRegex(this.emotionMap.keySet());
            if (!TextUtils.isEmpty(regex)) {
                this.emotionPattern = Pattern.compile(regex);
                Logger.log(TAG, "getUIModelByNameMatch compile emotion pattern regex length=" + regex.length());
            }
        }
        // Example: isGif true with the gate off gives true, so animated files are used; the gate
        // on gives false, so static images are used.
        final boolean shouldIgnoreGif = isGif && !EmojiFeatureGate.isEnabled();
        if (this.emotionPattern != null) {
            Matcher matcher = this.emotionPattern.matcher(msg);
            while (matcher.find()) {
                String key = matcher.group();
                if (!TextUtils.isEmpty(key) && this.emotionMap.containsKey(key)) {
                    Drawable drawable = null;
                    int size = DensityUtils.dip2px(context, fontSize);
                    try {
                        EmotionInfo emotionInfo = this.emotionMap.get(key);
                        drawable = this.getEmotionDrawable(context, emotionInfo, size, shouldIgnoreGif, isNotify, callback);
                    } catch (Throwable t) {
                        Logger.logJoined(TAG, " handleEmotions getImageDrawable Exception = ", t.getMessage());
                    }

                    if (drawable != null) {
                        drawable.setBounds(0, 0, size, size);
                        if (matcher.start() <= msg.length() && matcher.end() <= msg.length()) {
                            if (FeatureSwitches2.useDynamicEmotionSpan()) {
                                EmotionImageSpan span = new DynamicEmotionSpan(drawable, isUseCache);
                                // msg may already be a Spanned; SpannableString copies its spans,
                                // so older emotion spans on this range are removed before the new
                                // one is added.
                                for (DynamicEmotionSpan previous : spannable.getSpans(matcher.start(), matcher.end(), DynamicEmotionSpan.class)) {
                                    spannable.removeSpan(previous);
                                }
                                if (FeatureSwitches2.isSpanTagEnabled()) {
                                    span.setTag("dd_emotion");
                                }
                                // 33 is Android's SPAN_EXCLUSIVE_EXCLUSIVE flag, so text inserted
                                // at either edge does not grow the span.
                                spannable.setSpan(span, matcher.start(), matcher.end(), 33);
                                // An async drawable is not loaded yet; the failure hook must be
                                // attached after the span is set so that it has a span to remove.
                                if (isNotify && drawable instanceof AsyncEmotionDrawable) {
                                    loadAsyncDrawable(context, spannable, (AsyncEmotionDrawable) drawable, span);
                                }
                            } else {
                                EmotionImageSpan span;
                                if (isUseCache) {
                                    // With the cache flag on, the non-dynamic branch uses
                                    // AiIconSpan instead of a plain emotion span.
                                    span = new AiIconSpan(drawable);
                                } else {
                                    span = new EmotionImageSpan(drawable);
                                }
                                if (FeatureSwitches2.isSpanTagEnabled()) {
                                    span.setTag("dd_emotion");
                                }
                                spannable.setSpan(span, matcher.start(), matcher.end(), 33);
                                if (isNotify && drawable instanceof AsyncEmotionDrawable) {
                                    loadAsyncDrawable(context, spannable, (AsyncEmotionDrawable) drawable, span);
                                }
                            }
                        } else {
                            return spannable;
                        }
                    }
                }
            }
        }

        return spannable;
    }

    /**
     * Does nothing when the drawable is already loaded. On a failure it removes the span, so the
     * raw key text shows again, and calls the shared failure handler; success needs no work.
     */
    public static void loadAsyncDrawable(Context context, @NonNull SpannableString spannable, @NonNull AsyncEmotionDrawable drawable, @NonNull EmotionImageSpan span) {
        if (!drawable.isLoaded()) {
            Callback<Void> loadCallback = new Callback<Void>() {
                @Override
                public void onException(String code, String reason) {
                    Logger.logJoined(TAG, "asyncDrawable load exception code=", code);
                    spannable.removeSpan(span);
                    EmotionLoadFailureHandler.onLoadFailed(context);
                }

                @Override
                public void onSuccess(Void data) {
                }

                @Override
                public void onProgress(Void data, int progress) {
                }
            };
            // bind the callback to the activity's lifecycle when loading from an activity
            drawable.setLoadCallback(context instanceof Activity
                    ? ControlTracker.wrapForActivity(loadCallback, Callback.class, (Activity) context)
                    : loadCallback);
        }
    }

    /**
     * Finds each "[AIGenerating]" with indexOf rather than the regex. It returns the text
     * unchanged when the built-in was not registered. The next search starts after the current
     * match: "[AIGenerating]x[AIGenerating]" spans 0 to 14 and 15 to 29.
     */
    public synchronized SpannableString handleAIGenerating(Context context, CharSequence msg, float fontSize, boolean isUseCache, boolean isGif) {
        if (msg == null) {
            msg = "";
        }
        final SpannableString spannable = new SpannableString(msg);
        final EmotionInfo emo = this.builtinEmotionMap.get(AI_GENERATING_EMOTION);
        if (emo == null) {
            return spannable;
        }
        String key = msg.toString();
        for (int start = key.indexOf(AI_GENERATING_EMOTION); start >= 0; start = key.indexOf(AI_GENERATING_EMOTION, start + AI_GENERATING_EMOTION.length())) {
            try {
                int size = DensityUtils.dip2px(context, fontSize);
                // This built-in is a GifEmotionInfo, so the asset branch is taken whatever isGif
                // says.
                Drawable drawable = this.getEmotionDrawable(context, emo, size, isGif, false, null);
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    setEmotionSpan(spannable, drawable, start, start + AI_GENERATING_EMOTION.length(), isUseCache);
                }
            } catch (Throwable t) {
                Logger.logJoined(TAG, " handleAIGeneratingEmotion getImageDrawable Exception = ", t.getMessage());
            }
        }
        return spannable;
    }

    /**
     * The same span choice as in replaceEmotions (dynamic span replacing older ones, or AiIconSpan
     * or plain span, optional tag), without async loading.
     */
    public final void setEmotionSpan(SpannableString spannable, Drawable drawable, int start, int end, boolean isUseCache) {
        if (FeatureSwitches2.useDynamicEmotionSpan()) {
            EmotionImageSpan span = new DynamicEmotionSpan(drawable, isUseCache);
            for (DynamicEmotionSpan previous : spannable.getSpans(start, end, DynamicEmotionSpan.class)) {
                spannable.removeSpan(previous);
            }
            if (FeatureSwitches2.isSpanTagEnabled()) {
                span.setTag("dd_emotion");
            }
            spannable.setSpan(span, start, end, 33);
            return;
        }
        EmotionImageSpan span;
        if (isUseCache) {
            span = new AiIconSpan(drawable);
        } else {
            span = new EmotionImageSpan(drawable);
        }
        if (FeatureSwitches2.isSpanTagEnabled()) {
            span.setTag("dd_emotion");
        }
        spannable.setSpan(span, start, end, 33);
    }

    public static boolean containsAIGeneratingText(CharSequence content) {
        // True when the marker appears anywhere in the text.
        return content != null && content.toString().contains(AI_GENERATING_EMOTION);
    }

    public static boolean isAIGeneratingText(CharSequence content) {
        // True only when the whole text is exactly the marker.
        return content != null && AI_GENERATING_EMOTION.contentEquals(content);
    }

    public boolean hasAIGeneratingEmotion() {
        // True only when both the AI emotion and the AI generating switches were on when the
        // singleton was built.
        return this.builtinEmotionMap.containsKey(AI_GENERATING_EMOTION);
    }

    /**
     * Synchronized so the read sees the value written under the lock by refreshServerEmojiStatus.
     */
    public synchronized boolean isServerEmojiReady() {
        return this.serverEmojiReady;
    }

    public long getGeneration() {
        // Unlocked volatile read; callers pass the value back to refreshEmotion, which compares
        // it.
        return this.generation;
    }

    public final void sendReadyBroadcast() {
        // Local broadcast inside this process, sent only after every configured emotion was found
        // on disk.
        Intent intent = new Intent("intent_action_dynamic_default_emotion_ready");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Counts bracketed tokens for metrics, and only for text of at most 100 characters. It uses
     * bracketPattern, not emotionPattern, so any bracketed text that is not a key counts as a
     * miss. Example: "[Smile] hi [Foo]" with Smile indexed gives one hit and the miss log
     * "key:[Foo];" with count 1.
     */
    public void reportKeyMatch(CharSequence content) {
        if (!FeatureSwitches2.isKeyMatchReportEnabled()) {
            return;
        }
        if (content != null && content.length() <= 100) {
            Matcher matcher = this.bracketPattern.matcher(content);
            // 匹配到的key值集合
            List<String> hitKeys = new ArrayList<>();
            // 无法匹配的key值集合
            List<String> missKeys = new ArrayList<>();
            StringBuilder missLog = new StringBuilder("");
            while (matcher.find()) {
                String key = matcher.group();
                if (emotionMap.containsKey(key)) {
                    // 匹配到key
                    hitKeys.add(key);
                    continue;
                }
                // 未匹配到key
                missKeys.add(key);
            }
            // 无法匹配key的情况上报
            if (!missKeys.isEmpty()) {
                for (String key : missKeys) {
                    missLog.append("key:");
                    missLog.append(key);
                    missLog.append(";");
                }
                Logger.log(TAG, "may find some missed key: " + missLog);
                ControlTracker.getStatistics().commitCountEvent("im", "emotion_key_miss", missLog.toString(), missKeys.size());
            }
            if (!hitKeys.isEmpty()) {
                ControlTracker.getStatistics().commitCountEvent("im", "emotion_key_hit", hitKeys.size());
            }
        }
    }

    public interface DefaultEmotionFileDownloadListener {
        void onDownloadFail(DefaultEmotion emotion, String name, DefaultEmotionUtils.EmotionFormat format);

        void onDownloadSuccess(DefaultEmotion emotion, String name, DefaultEmotionUtils.EmotionFormat format);
    }

    public interface DefaultEmotionDownloadListener {
        void onDownloadFail(DefaultEmotion emotion);

        void onDownloadSuccess(DefaultEmotion emotion);
    }

    /**
     * Immutable pair of an emotion and its change type, using the codes produced by
     * findUpdateItems.
     */
    public static class EmotionUpdateItem {
        public final DefaultEmotion emotion;

        public final int changeType;

        public EmotionUpdateItem(DefaultEmotion emotion, int changeType) {
            this.emotion = emotion;
            this.changeType = changeType;
        }

        public DefaultEmotion getEmotion() {
            return this.emotion;
        }

        public int getChangeType() {
            return this.changeType;
        }
    }

    public void init() {
        Logger.log(TAG, " init");
        // Startup only schedules a refresh through the refresh helper; the index stays empty until
        // that refresh runs.
        DefaultEmotionRefreshHelper.Companion.refreshEmotion();
    }

    /**
     * Not synchronized itself; it is called inside refreshEmotionList2 and invalidateCache, which
     * hold the lock. It leaves builtinEmotionMap, resourceDir and the generation untouched.
     */
    public final void clearCache() {
        this.serverEmojiReady = false;
        this.emotionVersion = null;
        this.emotionMap.clear();
        this.emotionUIModels.clear();
        this.versionDirCache = null;
        this.emotionPattern = null;
        this.uiModelMap.clear();
        this.emotionKeyToId.clear();
    }

    /**
     * True only when a model for the id is indexed and both its webpVersion and its webpKey equal
     * the expected values; after clearCache it returns false for every id.
     */
    public synchronized boolean isEmotionVersionMatch(String emotionId, long expectedVersion, String expectedPath) {
        EmotionUIModel uiModel = this.uiModelMap.get(emotionId);
        if (uiModel == null) {
            return false;
        }
        if (uiModel.webpVersion != expectedVersion || !TextUtils.equals(uiModel.webpKey, expectedPath)) {
            return false;
        }
        return true;
    }

    public synchronized boolean containsEmotionKey(String emotionKey) {
        // Exact key lookup, so names, alias names, aliases and built-in keys all count.
        if (TextUtils.isEmpty(emotionKey)) {
            return false;
        }
        return this.emotionMap.containsKey(emotionKey);
    }

    /**
     * Non-static inner class, so each instance also keeps a reference to the helper. Empty path
     * strings mean that form is unavailable.
     */
    public class EmotionInfo {
        public final String staticPath;
        public final String dynamicPath;
        public final String webpPath;
        public final String emotionId;

        public EmotionInfo(String staticPath, String dynamicPath, String localWebpPath, String emotionId) {
            this.staticPath = staticPath;
            this.dynamicPath = dynamicPath;
            this.webpPath = localWebpPath;
            this.emotionId = emotionId;
        }
    }

    /**
     * Theme-specific asset paths; the webp path and the id are passed as null to the parent, and
     * the two-argument constructor also leaves the static and dynamic paths null.
     */
    public class GifEmotionInfo extends EmotionInfo {
        public final String lightPath;
        public final String darkPath;

        public GifEmotionInfo(String lightPath, String darkPath) {
            // Delegates with null static and dynamic paths, so getDrawable and the static branches
            // skip these keys.
            this(null, null, lightPath, darkPath);
        }

        public GifEmotionInfo(String staticPath, String dynamicPath, String lightPath, String darkPath) {
            super(staticPath, dynamicPath, null, null);
            this.lightPath = lightPath;
            this.darkPath = darkPath;
        }
    }

    /**
     * Joins the version directory, the given name and ".png". getStaticPathOf passes the
     * emotionId, so static files are named by id: with id e1 the result is the directory string
     * followed by "e1.png". It returns "" without a name or a directory.
     */
    public final String getStaticPath(String emotionName) {
        if (TextUtils.isEmpty(emotionName)) {
            return "";
        }
        String dirPath = getVersionDir(this.emotionVersion);
        String path = !TextUtils.isEmpty(dirPath) ? StringUtils.concat(dirPath, emotionName, ".png") : "";
        return path;
    }

    public Drawable getStaticDrawable(String key) {
        // The key is used directly as the file name, so it only finds files named exactly like the
        // key.
        String path = getStaticPath(key);
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            return DefaultEmotionUtils.loadBitmapDrawable(path);
        }
    }

    /**
     * Null while emotionVersion is empty; otherwise it returns the memoised unzip path computed
     * the first time.
     */
    public String getResourceDir() {
        if (TextUtils.isEmpty(this.emotionVersion)) {
            return null;
        }
        if (TextUtils.isEmpty(this.resourceDir)) {
            this.resourceDir = DefaultEmotionUtils.getUnzipPath(this.emotionVersion);
        }
        return this.resourceDir;
    }

    /**
     * Synchronized so two threads cannot compute and store the cache at the same time.
     */
    public final synchronized String getVersionDir(String emotionVersion) {
        if (TextUtils.isEmpty(emotionVersion)) {
            return null;
        }
        if (TextUtils.isEmpty(this.versionDirCache)) {
            this.versionDirCache = DefaultEmotionUtils.getUnzipPath(emotionVersion);
        }
        return this.versionDirCache;
    }

    public String getStaticPathOf(EmotionUIModel uiModel) {
        if (uiModel == null) {
            return "";
        }
        return getStaticPath(uiModel.emotionId);
    }

    /**
     * Only models with a gifName and format "gif" have an animated file. Without the compat
     * switch, the gifName path is returned even if the file does not exist. With the switch, that
     * file is used when present, then a file named by emotionId, otherwise "". Example: gifName
     * "smile" missing and "e1.gif" present gives the e1 path.
     */
    public String getGifPath(EmotionUIModel uiModel) {
        if (uiModel == null) {
            return "";
        }
        if (!TextUtils.isEmpty(uiModel.gifName) && "gif".equals(uiModel.format)) {
            String dirPath = getVersionDir(this.emotionVersion);
            if (TextUtils.isEmpty(dirPath)) {
                return "";
            }
            String gifPath = StringUtils.concat(dirPath, uiModel.gifName, ".gif");
            // 灰度关闭时返回原命名路径
            if (!FeatureSwitches2.isGifPathCompatEnabled()) {
                return gifPath;
            }
            // 原命名文件存在时直接使用
            if (new File(gifPath).isFile()) {
                return gifPath;
            }
            // 兼容旧缓存：只有原命名不存在时，才尝试 emotionId 命名
            if (!TextUtils.isEmpty(uiModel.emotionId)) {
                String compatibleGifPath = StringUtils.concat(dirPath, uiModel.emotionId, ".gif");
                if (new File(compatibleGifPath).isFile()) {
                    return compatibleGifPath;
                }
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Returns the model of the first matched primary name inside emotionName, skipping aliases and
     * ids that are no longer indexed. Example: "[Smile]abc" matches "[Smile]" and goes through
     * emotionKeyToId to uiModelMap.
     */
    public final synchronized EmotionUIModel matchUIModel(String emotionName) {
        if (this.emotionPattern == null) {
            String regex = DefaultEmotionUtils.buildEmotionRegex(this.emotionMap.keySet());
            if (!TextUtils.isEmpty(regex)) {
                this.emotionPattern = Pattern.compile(regex);
                Logger.log(TAG, "getUIModelByNameMatch compile emotion pattern");
            }
        }
        if (this.emotionPattern != null) {
            Matcher matcher = this.emotionPattern.matcher(emotionName);
            while (matcher.find()) {
                String key = matcher.group();
                if (!TextUtils.isEmpty(key)) {
                    String emotionId = this.emotionKeyToId.get(key);
                    if (!TextUtils.isEmpty(emotionId)) {
                        EmotionUIModel uiModel = this.uiModelMap.get(emotionId);
                        if (uiModel != null) return uiModel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds on demand when the list is empty, so an empty stored config is rebuilt on every call.
     */
    public synchronized List<EmotionUIModel> getEmotionUIModels() {
        if (CollectionUtils4.isEmpty(this.emotionUIModels)) {
            buildUIModels();
        }
        return this.emotionUIModels;
    }

    public String resolveEmotionName(String foreign_name) {
        // Bare-name form: the name is wrapped in brackets for matching and the skin name comes
        // back without brackets.
        return resolveSkinName(foreign_name, false);
    }

    /**
     * Replaces a name by the name of its selected skin. Example: "Smile" with withBracket false
     * matches "[Smile]"; selected skin s1 named "[Smile2]" gives "Smile2". Without a match, a
     * selected skin or a named skin model, the input comes back unchanged.
     */
    public String resolveSkinName (String name, boolean withBracket) {
        EmotionUIModel uiModel = this.matchUIModel(withBracket ? name : StringUtils.concat("[", name, "]"));
        if (uiModel != null && !TextUtils.isEmpty(uiModel.selectedSkinId)) {
            EmotionUIModel skinUiModel = uiModelMap.get(uiModel.selectedSkinId);
            if (skinUiModel != null && !TextUtils.isEmpty(skinUiModel.name)) {
                name = skinUiModel.name;
                if (!withBracket) {
                    name = name.replace("[", "").replace("]", "");
                }
            }
        }
        return name;
    }

    public String resolveBaseName(String name) {
        // Skin name to base name: the name must already carry brackets, and only models linked
        // during a skin-enabled build have a baseEmotionId.
        EmotionUIModel uiModel = this.matchUIModel(name);
        if (uiModel != null && !TextUtils.isEmpty(uiModel.baseEmotionId)) {
            String baseEmotionId = uiModel.baseEmotionId;
            EmotionUIModel baseUiModel = uiModelMap.get(baseEmotionId);
            if (baseUiModel != null) {
                name = baseUiModel.name;
            }
        }
        return name;
    }

    public String getSkinKey(String emoKey) {
        // Takes a bare key and returns the selected skin id, which is null when no skin is chosen
        // or the key does not match.
        EmotionUIModel uiModel = matchUIModel(StringUtils.concat("[", emoKey, "]"));

        if (uiModel != null) {
            return uiModel.selectedSkinId;
        }

        return null;
    }

    /**
     * emoKey is looked up in uiModelMap, so it must be an emotionId. The selection is stored in
     * memory every time, but it is persisted and broadcast only when it changes; a null skinKey
     * clears it.
     */
    public void setEmotionSkin(String emoKey, String skinKey) {
        if (TextUtils.isEmpty(emoKey)) {
            return;
        }
        EmotionUIModel uiModel = uiModelMap.get(emoKey);
        if (uiModel != null) {
            boolean isDiff = !TextUtils.equals(uiModel.selectedSkinId, skinKey);
            uiModel.selectedSkinId = skinKey;

            if (isDiff) {
                ImEmotionManager.getInstance().updateDefaultEmotionSkin(emoKey, skinKey);
                Intent it = new Intent("dynamic_emotion_multi_skin_update");
                it.putExtra("update_emotion_name", uiModel.name);
                it.putExtra("update_emotion_id", uiModel.emotionId);
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(it);
            }
        }
    }

    public List<EmotionItemModel> buildEmotionItems(List<EmotionUIModel> netConfigEmojiList) {
        // Positions come from result.size(), so they stay contiguous when null models are skipped;
        // the webp path is filled only with the emoji gate on.
        List<EmotionItemModel> result = new ArrayList<>();
        if (!CollectionUtils4.isEmpty(netConfigEmojiList)) {
            for (EmotionUIModel uiModel : netConfigEmojiList) {
                if (uiModel != null) {
                    String localStaticPath = getStaticPathOf(uiModel);
                    String localGifPath = getGifPath(uiModel);
                    String localWebpPath = EmojiFeatureGate.isEnabled() ? getWebpPath(uiModel) : null;
                    EmotionItemModel emotionItem = new EmotionItemModel(uiModel.name, uiModel.aliasName, localStaticPath, localGifPath, result.size(), uiModel.emotionId, uiModel.gifName, uiModel.label, uiModel.tag, uiModel.getExtra());
                    emotionItem.setWebpPath(localWebpPath);
                    result.add(emotionItem);
                }
            }
        }
        return result;
    }

    public String getWebpPath(EmotionUIModel uiModel) {
        // "" unless the gray switch is on and the model has both an id and a webpKey; otherwise
        // the webp manager decides the local path.
        if (!isEmojiGrayEnabled()
                || uiModel == null
                || TextUtils.isEmpty(uiModel.emotionId)
                || TextUtils.isEmpty(uiModel.webpKey)) {
            return "";
        }

        return DefaultEmotionWebpManager.INSTANCE.getLocalPath(uiModel);
    }

    public final boolean isWebpEnabled() {
        // Delegates to the switch on each call, with no caching here.
        return EmojiFeatureGate.isEnabled();
    }

    public final boolean isEmojiGrayEnabled() {
        return FeatureSwitches.isEmojiGrayEnabled();
    }

    /** The names of the base emotions (skins left out), in the panel's order. */
    public List<String> getEmotionNameList() {
        // A model counts as a skin only when baseEmotionId was set, which happens only in builds
        // made with the skin switch on; with the switch off every named model is listed.
        List<String> names = new ArrayList<>();
        for (EmotionUIModel uiModel : getEmotionUIModels()) {
            if (uiModel != null && TextUtils.isEmpty(uiModel.baseEmotionId) && !TextUtils.isEmpty(uiModel.name)) {
                names.add(uiModel.name);
            }
        }
        return names;
    }

    /** Each name with the skin chosen for it (the name of the skin's model, empty for none). */
    public List<EmotionIdentifier> toIdentifierList(List<String> names) {
        // Names must carry brackets for matchUIModel to find them. The skin name is null when
        // nothing matches, no skin is chosen, or the chosen skin's model is not indexed.
        List<EmotionIdentifier> identifiers = new ArrayList<>();
        if (names == null) {
            return identifiers;
        }
        for (String name : names) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            String skinName = null;
            EmotionUIModel uiModel = matchUIModel(name);
            if (uiModel != null && !TextUtils.isEmpty(uiModel.selectedSkinId)) {
                EmotionUIModel skinModel = uiModelMap.get(uiModel.selectedSkinId);
                skinName = skinModel == null ? null : skinModel.name;
            }
            identifiers.add(new EmotionIdentifier(name, skinName));
        }
        return identifiers;
    }

    /**
     * The text with its emotion keys drawn as emotions; useSkin first puts each emotion in its
     * chosen skin, useDynamic draws the animated form.
     */
    public SpannableString handleEmotions(Context context, CharSequence text, float size, boolean useDynamic, boolean useSkin) {
        // With useSkin on, each bracketed token is replaced by its selected skin's name and
        // unmatched tokens are kept: "[Smile] hi" becomes "[Smile2] hi". The text is then drawn
        // with the cache flag on, and useDynamic is passed as isGif, so animated files still need
        // the emoji gate off.
        CharSequence msg = text == null ? "" : text;
        if (useSkin) {
            Matcher matcher = this.bracketPattern.matcher(msg);
            StringBuilder skinned = new StringBuilder();
            int last = 0;
            while (matcher.find()) {
                skinned.append(msg, last, matcher.start());
                skinned.append(resolveSkinName(matcher.group(), true));
                last = matcher.end();
            }
            skinned.append(msg, last, msg.length());
            msg = skinned.toString();
        }
        return buildEmotionSpannable(context, msg, size, true, useDynamic);
    }

    /** Chooses the skin (by its emotion name) for the emotion of the name; an empty skin name goes back to the plain one. */
    public void updateEmotionSkin(String name, String skinName) {
        // Names are accepted with or without brackets. An unknown emotion or skin name leaves the
        // choice unchanged, and an empty skin name clears the selection through setEmotionSkin
        // with null.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        EmotionUIModel uiModel = matchUIModel(name.startsWith("[") ? name : StringUtils.concat("[", name, "]"));
        if (uiModel == null) {
            return;
        }
        String skinId = null;
        if (!TextUtils.isEmpty(skinName)) {
            EmotionUIModel skinModel = matchUIModel(skinName.startsWith("[") ? skinName : StringUtils.concat("[", skinName, "]"));
            if (skinModel == null) {
                return;
            }
            skinId = skinModel.emotionId;
        }
        setEmotionSkin(uiModel.emotionId, skinId);
    }
}

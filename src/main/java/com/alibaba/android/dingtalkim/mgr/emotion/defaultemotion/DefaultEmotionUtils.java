/*
 * Manages a versioned default-emoji package on disk: it builds its folders, downloads the zip or
 * single PNG/GIF files, unzips the package, checks what is present, and decodes images into the
 * shared bitmap cache. Files live under the app files folder at defaultEmoji/<version>/, with the
 * zip at that level and extracted images in an unzip subfolder that getUnzipPath creates on
 * demand. Per-emoji downloads go from downloadEmotion through downloadEmotionFormats to one
 * downloadEmotionFile per format; each file is fetched under a temp name and renamed, and a batch
 * listener merges the per-file results into one callback. The static downloading and
 * downloadTarget fields are shared by downloadEmotionZip and its downloader callbacks so the same
 * URL is not fetched twice at once. Names of recently shown emoji are kept in a preference string
 * set, which preloadRecentEmotions reads to warm the cache.
 */
package com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionDownloader;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionFileStruct;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionLocalObject;
import com.alibaba.android.dingtalkim.mgr.emotion.step.StepObserver;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.DownloadRequest;
import unnamed.EmotionFileUtils;
import unnamed.EmotionParamsBuilder;
import unnamed.JsonUtils;
import unnamed.ZipExtractor;
import unnamed.BitmapCache;
import unnamed.ExtractStep;
import unnamed.MediaIdUtils;
import unnamed.AppContextHolder;
import unnamed.PreferenceUtils2;
import unnamed.CollectionUtils6;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitch2;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches2;
import unnamed.ImageOptionsFactory;
import unnamed.BitmapSource;

/**
 * 默认表情包文件管理器
 *
 */
public class DefaultEmotionUtils {

    /**
     * Set true when a zip download starts and again on Init or Downloading callbacks; only
     * clearDownloadState resets it. Together with downloadTarget it makes a repeat
     * downloadEmotionZip call for the same URL return early.
     */
    public static boolean downloading = false;
    //当前正在下载的目标
    public static String downloadTarget;

    /**
     * Resets state only if url is still the current target, so a late callback from an earlier
     * download of another URL cannot clear the state of a newer one. url must be non-null because
     * equals is called on it; downloadEmotionZip only reaches here with a non-empty url.
     */
    private static void clearDownloadState(String url) {
        if (url.equals(downloadTarget)) {
            downloadTarget = "";
            downloading = false;
        }
    }

    /**
     * Adds the full path of each recently shown emoji (folderPath joined with the stored file
     * name) into the caller's set, so the passed set is changed, then decodes every non-empty path
     * into the cache. folderPath is joined with no separator added, so it should end with one,
     * e.g. ".../unzip/" + "abc.png".
     */
    @WorkerThread
    public static void preloadRecentEmotions(@NonNull String folderPath, @NonNull Set<String> emotions) {

        Set<String> recentEmotions = PreferenceUtils2.getDefaultStringSet("pref_key_recent_shown_emotion", null);
        if (recentEmotions != null) {
            for (String emotionItem : recentEmotions) {
                emotions.add(DefaultEmotionUtils.joinStrings(folderPath, emotionItem));
            }
        }
        for (String emotion : emotions) {
            if (!TextUtils.isEmpty(emotion)) {
                preloadBitmap(emotion);
            }
        }
    }

    /**
     * Decodes only on a cache miss; a failed decode stores nothing, so a later call tries the file
     * again.
     */
    public static void preloadBitmap(@NonNull String filePath) {
        if (BitmapCache.getInstance().getBitmap(filePath) == null) {
            Bitmap bitmap = DefaultEmotionUtils.decodeBitmapFromFile(filePath);
            if (bitmap != null) {
                //放入内存缓存里
                BitmapCache.getInstance().putBitmap(filePath, bitmap);
            }
        }
    }

    /*
   * 记录最近显示过的表情文件名，输入为fullPathName
   */
    public static void markRecentShown(String fullPathName) {
        if (TextUtils.isEmpty(fullPathName)) {
            return;
        }

        DensityUtils.getExecutor("DefaultEmotionUtils").start(new Runnable() {
            @Override
            public void run() {
                Set<String> recentEmotionSet = PreferenceUtils2.getDefaultStringSet("pref_key_recent_shown_emotion", null);
                Set<String> recentEmotionSetNew = null;
                if (recentEmotionSet == null) {
                    recentEmotionSetNew = new HashSet<String>();
                } else {
                    //必须New一个，不然不会更新
                    recentEmotionSetNew = new HashSet<String>(recentEmotionSet);
                }
                // Only the file name after the last '/' is stored, e.g. ".../unzip/abc.png" gives
                // "abc.png"; a path with no '/' or ending in '/' is ignored.
                int index = fullPathName.lastIndexOf("/");
                if (index != -1) {
                    int start = index + 1;
                    //插入不成功说明集合中已经存在这条数据了
                    if (start < fullPathName.length() && recentEmotionSetNew.add(fullPathName.substring(start))) {
                        // Writes only when add returns true, so showing the same emoji again costs
                        // no preference write.
                        PreferenceUtils2.putStringSet("pref_key_recent_shown_emotion", recentEmotionSetNew);
                    }
                }
            }
        });
    }

    /**
     * Downloads the package zip into getDefaultFolderPath(emotionVersion) under the zip name for
     * "defaultEmoji". An empty url reports "201" at once. A repeat call for a URL already in
     * progress returns without ever calling its listener, so only the first caller's listener
     * hears the result.
     */
    public static void downloadEmotionZip(final String url, boolean isForce, String emotionVersion, final ApiEventListener<HashMap<String, Object>> listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onException("201", "download target is empty");
            }
            return;
        }

        if (url.equals(downloadTarget) && downloading) {
            Logger.log("DefaultEmotionUtils", " startDownloadEmotionZip target = " + url + "is already download");
            return;
        }

        // Set before the downloader is built so a call arriving during setup already sees this URL
        // as in progress.
        downloading = true;
        downloadTarget = url;
        Logger.log("DefaultEmotionUtils", " startDownloadEmotionZip start");
        String defaultEmotionDirPath = getDefaultFolderPath(emotionVersion);
        String zipFileName = EmotionFileStruct.getZipFileName("defaultEmoji");
        //创建下载器
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.url = url;
        downloadRequest.force = isForce;
        downloadRequest.folderPath = defaultEmotionDirPath;
        downloadRequest.fileName = zipFileName;
        final EmotionDownloader emotionDownloader = new EmotionDownloader(downloadRequest);
        emotionDownloader.setDownloaderListener(new EmotionDownloader.DownloaderListener() {
            @Override
            public void onDownloadChanged(final HashMap<String, Object> data, EmotionDownloader.DownloadStatus downloadStatus) {
                switch (downloadStatus.state) {
                    case Init:
                    case Downloading: {
                        downloading = true;
                        break;
                    }
                    // Installing is the state treated as a finished download; the downloader's
                    // data map goes straight to onDataReceived.
                    case Installing: {
                        // Installing, Error and Cancel clear downloadTarget and downloading when this
                        // URL is still the target, so a later call for the same URL can start again.
                        clearDownloadState(url);
                        Logger.log("DefaultEmotionUtils", "DefaultEmotionMgr startDownloadEmotionZip download finish");
                        if (listener != null) {
                            listener.onDataReceived(data);
                        }
                        break;
                    }
                    case Error: {
                        clearDownloadState(url);
                        if (listener != null) {
                            listener.onException("404", "download error");
                        }
                        break;
                    }
                    case Cancel: {
                        clearDownloadState(url);
                        if (listener != null) {
                            listener.onException("400", "download canceled");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("downloadType", EmotionDownloader.DownloadType.ZIP);
        params.put("emotionVersion", emotionVersion);
        // Same path as folderPath plus fileName on the request, handed over so the downloader
        // knows where the zip lands.
        String zipPath = StringUtils.concat(defaultEmotionDirPath, zipFileName);
        params.put("zipFilePath", zipPath);
        emotionDownloader.setParams(params);
        Logger.log("DefaultEmotionUtils", "DefaultEmotionMgr startDownloadEmotionZip target=" + url);
        emotionDownloader.start();
    }

    /**
     * Runs on the background executor and extracts buildDefaultEmojiPath(version) into
     * getUnzipPath(version). The listener is called from the extractor's step observer, so
     * onDataReceived(null) or onException arrive once for each step the extractor reports.
     */
    public static void unzipEmotionZip(final String emotionVersion, final ApiEventListener<Void> listener) {
        Logger.log("DefaultEmotionUtils", " unzipEmotionZip unzip start");
        DensityUtils.getExecutor("DefaultEmotionUtils").start(new Runnable() {
            @Override
            public void run() {
                String zipPath = buildDefaultEmojiPath(emotionVersion);
                // buildDefaultEmojiPath returns null only for an empty version, which is the case
                // caught here.
                if (TextUtils.isEmpty(zipPath)) {
                    Logger.log("DefaultEmotionUtils", "unzipEmotionZip with empty file name");
                    if (listener != null) {
                        listener.onException("201", "zip file path is empty");
                    }
                    return;
                }
                File file = new File(zipPath);
                String unzipFolder = DefaultEmotionUtils.getUnzipPath(emotionVersion);
                ZipExtractor extractor = new ZipExtractor(file, unzipFolder);
                extractor.setStepObserver(new StepObserver() {
                    @Override
                    public void onStepError(ExtractStep step, boolean isRollback) {
                        Logger.log("DefaultEmotionUtils", "unzip error");
                        if (listener != null) {
                            listener.onException("unzipEmotionZip onStepError ", StringUtils.concat("step = ", step.getName()));
                        }
                    }

                    @Override
                    public void onStepSuccess(ExtractStep step) {
                        Logger.log("DefaultEmotionUtils", "unzipEmotionZip unzip success, refreshEmotion");
                        if (listener != null) {
                            listener.onDataReceived(null);
                        }
                    }
                });
                extractor.start();
            }
        });
    }

    /**
     * 创建下载任务的下载监听器
     */
    @Nullable
    public static FileDownloaderTask.DownloadTaskListener createFileDownloadListener(
            @NonNull final DefaultEmotion defaultEmotion,
            final String tmpFileName,
            final String folderPath,
            final String targetFileName,
            final EmotionFormat format,
            @Nullable final DefaultEmotionHelper.DefaultEmotionFileDownloadListener listener) {

        // Returns null when there is no listener; downloadEmotionFile always passes one, so its
        // task gets a real listener.
        if (null == listener) {
            return null;
        }

        // Error and cancel report the final path, not the temp path, so callers always see the
        // name the file would have had.
        final String finalFileFullPath = folderPath + File.separator + targetFileName;
        final String tmpFileFullPath = folderPath + File.separator + tmpFileName;

        return new FileDownloaderTask.DownloadTaskListener() {
            @Override
            public void onDownloadBegin(long totalFileSize, String s) {
            }

            @Override
            public void onDownloading(int percent, long speed) {
            }

            @Override
            public void onDownloadError(FileDownloaderTask.DownloaderError error) {
                listener.onDownloadFail(defaultEmotion, finalFileFullPath, format);
            }

            @Override
            public void onDownloadCancel() {
                listener.onDownloadFail(defaultEmotion, finalFileFullPath, format);
            }

            @Override
            public void onTaskStart() {
            }

            // The file is downloaded under the temp name and only becomes visible under the target
            // name after this rename.
            @Override
            public void onDownloadFinished(String s, String s1) {
                Logger.log("DefaultEmotionUtils", "onDownloadFinished targetFile=" + finalFileFullPath + ", tempFile=" + tmpFileFullPath);
                boolean moveSuccess = false;
                File tmp = new File(folderPath, tmpFileName);
                File target = new File(folderPath, targetFileName);
                // With the GIF name switch on and a GIF target already on disk, the rename is
                // tried straight onto it without deleting it first.
                if (FeatureSwitch2.isDefaultEmotionGifFileNameFixEnabled() && format == EmotionFormat.GIF && target.exists()) {
                    if (tmp.exists()) {
                        moveSuccess = tmp.renameTo(target);
                    }
                } else {
                    // Otherwise an existing target is deleted first; if the delete fails, no
                    // rename is tried and the result is a failure. With no target, only the temp
                    // file has to exist.
                    if ((target.exists() ? target.delete() : true) && tmp.exists()) {
                        moveSuccess = tmp.renameTo(target);
                    }
                }
                Logger.log("DefaultEmotionUtils", "onDownloadFinished rename temp file " + (moveSuccess ? "success" : "fail"));
                // Success and failure both report target.getPath(), the same full path the other
                // callbacks use.
                if (moveSuccess) {
                    listener.onDownloadSuccess(defaultEmotion, target.getPath(), format);
                } else {
                    listener.onDownloadFail(defaultEmotion, target.getPath(), format);
                }
            }
        };
    }

    /**
     * 构建文件名
     *
     * @param mediaId 表情ID
     * @param format  文件格式
     * @return 文件名，可区分格式
     */
    public static String buildFileName(String mediaId, EmotionFormat format) {
        // For example ("abc", PNG) gives "abc.png"; the suffix comes from EmotionFormat.
        final DDStringBuilder builder = new DDStringBuilder();
        builder.append(mediaId);
        builder.append(".");
        builder.append(format.getFileSuffix());
        return builder.toString();
    }

    /**
     * For example ("abc", GIF) gives "abc_temp.gif"; it sits in the same folder as the final file,
     * so finishing is a rename within one directory.
     */
    public static String buildTempFileName(String mediaId, EmotionFormat format) {
        final DDStringBuilder builder = new DDStringBuilder();
        builder.append(mediaId);
        builder.append("_temp");
        builder.append(".");
        builder.append(format.getFileSuffix());
        return builder.toString();
    }

    /**
     * 批量下载的监听器
     */
    @NonNull
    public static DefaultEmotionHelper.DefaultEmotionFileDownloadListener createBatchDownloadListener(
            @NonNull final DefaultEmotion defaultEmotion,
            final DefaultEmotionHelper.DefaultEmotionDownloadListener listener,
            final int downloadCount) {
        // Counts successful files and reports success only when the count reaches downloadCount.
        // For PNG plus GIF, downloadCount is 2: the first success makes the count 1 and reports
        // nothing, the second makes it 2 and reports once. With downloadCount 0 the count starts
        // at 1 after a success and never matches.
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        return new DefaultEmotionHelper.DefaultEmotionFileDownloadListener() {
            @Override
            public void onDownloadSuccess(DefaultEmotion emotion, String path, EmotionFormat format) {
                Logger.log("DefaultEmotionUtils", "download emotion file:" + path + " success.");
                int count = atomicInteger.incrementAndGet();
                if (count == downloadCount && listener != null) {
                    //动态表情开关打开时，需要防止重复回调
                    if (!isDynamicEmotionEnabled() || atomicBoolean.compareAndSet(false, true)) {
                        listener.onDownloadSuccess(defaultEmotion);
                    }
                }
            }

            @Override
            public void onDownloadFail(DefaultEmotion defaultEmotion, String path, EmotionFormat format) {
                Logger.log("DefaultEmotionUtils", "download emotion file:" + path + " fail.");
                if (listener != null) {
                    //动态表情开关打开时，需要防止重复回调
                    if (!isDynamicEmotionEnabled() || atomicBoolean.compareAndSet(false, true)) {
                        listener.onDownloadFail(defaultEmotion);
                    }
                }
            }
        };
    }

    /**
     * emotionKeySet must be non-null because size() is logged before the empty check. Each
     * non-empty key is quoted and joined into one group, e.g. {"[smile]", "[cry]"} gives
     * "(\Q[smile]\E|\Q[cry]\E)", in the collection's iteration order.
     */
    @Nullable
    public static String buildEmotionRegex(Collection<String> emotionKeySet) {
        Logger.logArgs("DefaultEmotionUtils", new Object[]{"buildEmotionRegexString key size=", emotionKeySet.size()});
        if (CollectionUtils6.isEmpty(emotionKeySet)) {
            return null;
        }

        List<String> keyList = new ArrayList(emotionKeySet);
        String regex = null;
        if (keyList.size() > 0) {
            DDStringBuilder pattern = new DDStringBuilder(512);
            Iterator k = keyList.iterator();

            while (k.hasNext()) {
                String key = (String) k.next();
                if (!TextUtils.isEmpty(key)) {
                    pattern.append(Pattern.quote(key)).append('|');
                }
            }

            // If every key was empty nothing was appended, the wrapping is skipped, and the method
            // returns "" rather than null.
            if (pattern.length() > 0) {
                pattern.deleteCharAt(pattern.length() - 1);
                pattern.insert(0, '(');
                pattern.append(')');
            }

            regex = pattern.toString();
            Logger.logArgs("DefaultEmotionUtils", new Object[]{"buildEmotionRegexString success length size=", regex.length()});
        }

        return regex;
    }

    /**
     * Concatenates parts with no separator, skipping null and empty ones: ("a/", null, "b") gives
     * "a/b"; no parts gives "".
     */
    public static String joinStrings(String... str) {
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        if (str != null && str.length > 0) {
            String[] parts = str;
            int length = str.length;

            for (int index = 0; index < length; ++index) {
                String s = parts[index];
                if (!TextUtils.isEmpty(s)) {
                    builder.append(s);
                }
            }
        }

        return builder.toString();
    }

    /**
     * 创建不存在的文件夹
     */
    public static void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns true only if at least one emotion has a non-empty emotionId and every such emotion
     * has a non-empty file at <unzip>/<emotionId>.png. Null entries and empty ids are skipped, so
     * a list of only such entries leaves count at 0 and returns false.
     */
    public static boolean isStaticFilesComplete(String version, List<DefaultEmotion> emotions) {
        // 如果资源包存在，且能全部遍历完本地的表情定义(!否则意味着资源包发布出错，也没办法了= =), 就算通过
        String unzipPath = getUnzipPath(version);
        if (TextUtils.isEmpty(unzipPath)) {
            return false;
        }
        if (CollectionUtils6.isEmpty(emotions)) {
            return false;
        }
        int count = 0;
        for (DefaultEmotion defaultEmotion : emotions) {
            if (defaultEmotion == null || TextUtils.isEmpty(defaultEmotion.emotionId)) {
                continue;
            }
            count++;
            String emotionPath = joinStrings(unzipPath, buildFileName(defaultEmotion.emotionId, EmotionFormat.PNG));
            File file = new File(emotionPath);
            if (!file.isFile() || file.length() <= 0) {
                Logger.log("DefaultEmotionUtils", "default emotion static file incomplete, emotionId=" + defaultEmotion.emotionId);
                // Resetting count to 0 is how one missing or empty file turns the final check into
                // false.
                count = 0;
                break;
            }
        }

        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * 表情包路径目录下有资源，则认为可以显示表情包
     */
    public static boolean hasEmotionFiles(String version) {
        String unzipPath = getUnzipPath(version);
        if (!TextUtils.isEmpty(unzipPath)) {
            List<File> pathFiles = EmotionFileUtils.listFiles(unzipPath);
            return !CollectionUtils6.isEmpty(pathFiles);
        }

        return false;
    }

    /**
     * 下载一个服务端表情
     *
     * @param defaultEmotion 待下载表情
     */
    public static void downloadEmotion(String emotionVersion,
                                       @NonNull DefaultEmotion defaultEmotion,
                                       DefaultEmotionHelper.DefaultEmotionDownloadListener listener) {
        // An emotion without an id fails at once through the listener, with no download started.
        if (TextUtils.isEmpty(defaultEmotion.emotionId)) {
            if (null != listener) {
                listener.onDownloadFail(defaultEmotion);
            }
            return;
        }

        List<EmotionFormat> formats = new ArrayList<>();
        formats.add(EmotionFormat.PNG);
        boolean needGif = false;
        // With the download flag on, a GIF is fetched whenever gifMediaIdForMobile is set;
        // otherwise hasDynamicEmotion decides, which needs a dynamicEmotionId and the extension
        // "gif".
        if (isDynamicEmotionSupported()) {
            needGif = !TextUtils.isEmpty(defaultEmotion.gifMediaIdForMobile);
        } else {
            needGif = hasDynamicEmotion(defaultEmotion);
        }
        if (needGif) {
            formats.add(EmotionFormat.GIF);
        }

        // PNG is always first in the list, so a failure before any download reports the PNG
        // format.
        downloadEmotionFormats(emotionVersion, defaultEmotion, formats, listener);
    }

    /**
     * 下载单个格式的表情文件
     *
     * @param defaultEmotion 表情数据
     * @param format         下载格式
     * @param listener       下载结果回调
     */
    public static void downloadEmotionFile(String version,
                                           @NonNull DefaultEmotion defaultEmotion,
                                           @NonNull EmotionFormat format,
                                           @NonNull DefaultEmotionHelper.DefaultEmotionFileDownloadListener listener) {
        // The version argument is used as the destination folder; downloadEmotionFormats passes
        // the unzip path here.
        String downloadMediaId = getMediaIdForFormat(defaultEmotion, format);
        if (TextUtils.isEmpty(downloadMediaId)) {
            listener.onDownloadFail(defaultEmotion, "", format);
            return;
        }

        //静态版本以emotionId作为文件名，动态版本以dynamicEmotionId作为文件名
        String emotionId = defaultEmotion.emotionId;
        // With the switch on, a GIF is saved under dynamicEmotionId when that is set; otherwise
        // PNG and GIF share emotionId and differ only by suffix.
        if (format == EmotionFormat.GIF && FeatureSwitch2.isDefaultEmotionGifFileNameFixEnabled()) {
            if (!TextUtils.isEmpty(defaultEmotion.dynamicEmotionId)) {
                emotionId = defaultEmotion.dynamicEmotionId;
            }
        }

        final String fileName = buildFileName(emotionId, format);
        final String tmpFileName = buildTempFileName(emotionId, format);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(tmpFileName)) {
            listener.onDownloadFail(defaultEmotion, "", format);
            return;
        }
        String url = "";
        // An exception from resolving the media id, like an empty URL, is reported as a failure
        // for this format and stops the download.
        try {
            url = MediaIdUtils.resolveUrl(downloadMediaId);
        } catch (Throwable t) {
            listener.onDownloadFail(defaultEmotion, fileName, format);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            listener.onDownloadFail(defaultEmotion, fileName, format);
            return;
        }

        // The temp and final names are both relative to the version folder, matching the folder
        // and temp name passed to startDownload.
        FileDownloaderTask.DownloadTaskListener fileDownloadListener = createFileDownloadListener(
                defaultEmotion,
                tmpFileName,
                version,
                fileName,
                format,
                listener);
        FileDownloaderTask fileDownloaderTask = new FileDownloaderTask(fileDownloadListener);
        Map<String, String> options = EmotionParamsBuilder.build("CUSTOM_EMOTION", null, null, null);
        ImageOptionsFactory.apply(options);

        fileDownloaderTask.startDownload(
                url,
                version,
                tmpFileName,
                ImageOptionsFactory.getConfig(),
                options
        );
    }

    /**
     * 下载多个格式的表情文件
     *
     * @param defaultEmotion 表情数据
     * @param formats        下载格式
     * @param listener       下载结果回调
     */
    public static void downloadEmotionFormats(String version,
                                              @NonNull DefaultEmotion defaultEmotion,
                                              @NonNull List<EmotionFormat> formats,
                                              DefaultEmotionHelper.DefaultEmotionDownloadListener listener) {
        // The batch listener expects one result per format, so formats.size() must match the
        // number of downloadEmotionFile calls below.
        DefaultEmotionHelper.DefaultEmotionFileDownloadListener fileDownloadListener =
                createBatchDownloadListener(defaultEmotion, listener, formats.size());
        String unzipPath = getUnzipPath(version);
        if (TextUtils.isEmpty(unzipPath)) {
            // Without an unzip folder the whole batch fails through one call, naming the first
            // requested format or PNG when the list is empty.
            fileDownloadListener.onDownloadFail(defaultEmotion, "", formats.isEmpty() ? EmotionFormat.PNG : formats.get(0));
            return;
        }
        // With an empty list and a valid folder no download starts and the listener is never
        // called.
        for (EmotionFormat format : formats) {
            downloadEmotionFile(unzipPath, defaultEmotion, format, fileDownloadListener);
        }
    }

    /*
     * 规定表情名字格式，使两边保持一致，即text或[text]都使用[text]
     */
    public static String wrapInBrackets(String originStr) {
        // "smile" and "[smile" both give "[smile]", "[smile]" is unchanged, and null or empty
        // input gives null.
        if (TextUtils.isEmpty(originStr)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        if (!originStr.startsWith("[")) {
            sb.append("[");
        }
        sb.append(originStr);
        if (!originStr.endsWith("]")) {
            sb.append("]");
        }
        return sb.toString();
    }

    //从文件路径中解析出一个bitmap
    public static Bitmap decodeBitmapFromFile(String filePath) {
        // Decodes in two passes: first reads only the size, then decodes with a power-of-two
        // sample size that brings the longest side near 128 pixels, to limit memory.
        if (filePath == null) {
            return null;
        }

        int sampleSize = 1;

        //首先计算inSampleSize
        FileInputStream fs = null;
        BitmapFactory.Options op = null;
        // op is created after the stream opens, so a missing file leaves op null and the sample
        // size at 1.
        try {
            File f = new File(filePath);
            fs = new FileInputStream(f);
            op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fs, null, op);
        } catch (FileNotFoundException e) {
            Logger.logDetails("DefaultEmotionUtils", new Object[]{"getBitmapFromFile first exception = ", e.getMessage()});
        } finally {
            IOUtils.close(fs);
        }

        //计算sample size，避免oom
        if (op != null) {
            // The sample size is 2 to the power of round(log2(longest side / 128)). For 512 px:
            // 128/512 = 0.25, log base 0.5 is 2, giving 4 and a 128 px result. For 300 px: about
            // 1.23 rounds to 1, giving 2 and 150 px. For 129 px the log rounds to 0, giving 1.
            if (op.outHeight > 128 || op.outWidth > 128) {
                int maxLen = 128;//目前把sample限制在128，否者下面的算法会计算出0.x这样的sample size
                int maxLenSrc = Math.max(op.outHeight, op.outWidth);
                int maxInputDimTemp = (int) Math.pow(2D, (int) Math.round(Math.log((double) maxLen / (double) maxLenSrc) / Math.log(0.5D)));
                sampleSize = maxInputDimTemp;
            }
        }

        //再decode bitmap
        Bitmap bitmap = null;
        // A fresh Options object is needed because the first one still has inJustDecodeBounds set,
        // which would decode no pixels.
        op = new BitmapFactory.Options();
        op.inSampleSize = sampleSize;
        try {
            File f = new File(filePath);
            fs = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fs, null, op);
        } catch (FileNotFoundException e) {
            Logger.logDetails("DefaultEmotionUtils", new Object[]{"getBitmapFromFile second exception = ", e.getMessage()});
        } catch (OutOfMemoryError e) {
            Logger.logDetails("DefaultEmotionUtils", new Object[]{"getBitmapFromFile oom = ", e.getMessage()});
        } finally {
            IOUtils.close(fs);
        }

        if (bitmap == null) {
            Logger.log("DefaultEmotionUtils", "decode bitmap return null, file path: " + filePath);
        }
        return bitmap;
    }

    /**
     * 获取本地表情包配置
     */
    public static DefaultEmotionObject loadLocalDefaultEmotion() {
        // Reads the local emotion config file, parses it as JSON into EmotionLocalObject and
        // returns its nested defaultEmotion. Returns null when the file is missing, parsing
        // throws, or the nested result is absent.
        DefaultEmotionObject result = null;
        File resultFile = EmotionFileUtils.getFile(EmotionFileUtils.getFileName());
        if (resultFile != null) {
            Logger.logDetails("DefaultEmotionUtils", new Object[]{"get emotion file:", resultFile.getPath()});
            String reusltContent = EmotionFileUtils.readFile(resultFile);
            EmotionLocalObject emotionLocalObject = null;
            try {
                emotionLocalObject = JsonUtils.parseObject(reusltContent, EmotionLocalObject.class);
            } catch (Exception e) {
                Logger.logDetails("DefaultEmotionUtils", new Object[]{"loadFromLocalImpl parseJson error, errMsg:", e.toString()});
            }
            if (emotionLocalObject != null && null != emotionLocalObject.emotionResultObject) {
                result = emotionLocalObject.emotionResultObject.defaultEmotion;
            }
        }
        return result;
    }

    /**
     * Caches one BitmapSource per path and size; size only forms the key, e.g. ("/x/a.png", 32)
     * uses "/x/a.png_32", and is not passed to BitmapSource.
     */
    public static BitmapSource getCachedResource(String path, int size) throws IOException {
        String key = StringUtils.concatAll(path, "_", size);
        BitmapSource result = BitmapCache.getInstance().getSource(key);
        if (result == null) {
            result = new BitmapSource(path);
            BitmapCache.getInstance().putSource(key, result);
        }
        return result;
    }

    /**
     * The "assets_" key prefix keeps asset entries apart from file entries with the same path.
     */
    public static BitmapSource getCachedAssetResource(Context context, String assetRstPath, int size) throws IOException {
        String key = StringUtils.concatAll("assets_", assetRstPath, "_", size);
        BitmapSource result = BitmapCache.getInstance().getSource(key);
        if (result == null) {
            result = new BitmapSource(context.getAssets(), assetRstPath);
            BitmapCache.getInstance().putSource(key, result);
        }
        return result;
    }

    /**
     * A cache miss also records the path as recently shown, even when the decode then fails, so
     * preloadRecentEmotions will try it next time.
     */
    public static BitmapDrawable loadBitmapDrawable(String fileFullPath) {
        Bitmap result = BitmapCache.getInstance().getBitmap(fileFullPath);
        if (result == null) {
            markRecentShown(fileFullPath);
            result = DefaultEmotionUtils.decodeBitmapFromFile(fileFullPath);
            if (result != null) {
                BitmapCache.getInstance().putBitmap(fileFullPath, result);
            }
        }

        if (result != null) {
            return new BitmapDrawable(result);
        }
        return null;
    }

    /**
     * @param downloadEmotion 待下载的表情结构体
     * @param format          下载格式
     * @return 表情媒体ID
     */
    public static String getMediaIdForFormat(@NonNull DefaultEmotion downloadEmotion, @NonNull DefaultEmotionUtils.EmotionFormat format) {
        // PNG and any other format map to mediaIdForMobile; only GIF uses gifMediaIdForMobile.
        switch (format) {
            case GIF:
                return downloadEmotion.gifMediaIdForMobile;
            case PNG:
            default:
                return downloadEmotion.mediaIdForMobile;
        }
    }

    /**
     * 服务端表情解压路径
     *
     * @return 服务端表情解压目录绝对路径
     */
    public static String getUnzipPath(String emotionVersion) {
        // Produces "<filesDir>/defaultEmoji/<version>/<unzip folder>/" and creates it; any
        // exception, such as no app context, returns null.
        try {
            String emotionPath = joinStrings(getDefaultFolderPath(emotionVersion), EmotionFileStruct.EmotionFolder.UNZIP.getFolder(), File.separator);
            ensureDirectory(emotionPath);
            return emotionPath;
        } catch (Throwable e) {
            Logger.log("DefaultEmotionUtils", "getServerDefaultEmotionPackageUnzipPath exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * 服务端表情压缩包路径
     *
     * @return 服务端表情压缩包绝对路径
     */
    public static String buildDefaultEmojiPath(String emotionVersion) {
        // The zip sits directly in the version folder, next to the unzip subfolder.
        if (TextUtils.isEmpty(emotionVersion)) {
            return null;
        }
        return joinStrings(getDefaultFolderPath(emotionVersion), EmotionFileStruct.getZipFileName("defaultEmoji"));
    }

    /**
     * 服务端表情版本目录
     *
     * @return 服务端表情版本目录绝对路径
     */
    public static String getDefaultFolderPath(String emotionVersion) {
        try {
            // For version "v1" this gives "<filesDir>/defaultEmoji/v1/". joinStrings drops a null
            // or empty version, leaving ".../defaultEmoji//".
            String emotionPath = joinStrings(getFilesRootPath(), "defaultEmoji", File.separator, emotionVersion, File.separator);
            ensureDirectory(emotionPath);
            return emotionPath;
        } catch (Throwable e) {
            Logger.log("DefaultEmotionUtils", "getServerDefaultFolderPath exception = " + e.getMessage());
            return null;
        }
    }

    public static String getFilesRootPath() {
        // Ends with a separator so the joined parts need none in front.
        return AppContextHolder.getInstance().getContext().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 动态表情下载的基础开关
     *
     * @return 基础开关
     */
    public static boolean isDynamicEmotionSupported() {
        // Reads an A/B flag each call, so the result can change while the app runs.
        return AbTestFlags.isChatEmojiWebpDownloadEnabled();
    }

    /**
     * 表情是否有动画表情包
     *
     * @param defaultEmotion 表情结构体
     * @return true:存在动画表情包，false:无动画表情包
     */
    public static boolean hasDynamicEmotion(DefaultEmotion defaultEmotion) {
        if (defaultEmotion == null) {
            return false;
        }
        return !TextUtils.isEmpty(defaultEmotion.dynamicEmotionId) && TextUtils.equals("gif", defaultEmotion.fileExtension);
    }

    /**
     * Returns the same flag as isDynamicEmotionSupported, so the batch listener's duplicate guard
     * follows the same switch as the GIF choice in downloadEmotion.
     */
    public static boolean isDynamicEmotionEnabled() {
        return isDynamicEmotionSupported();
    }

    /**
     * Each format's suffix is the file extension that buildFileName and buildTempFileName append
     * after the dot.
     */
    public enum EmotionFormat {
        PNG("png"),
        GIF("gif");

        private final String fileSuffix;

        EmotionFormat(String fileSuffix) {
            this.fileSuffix = fileSuffix;
        }

        public String getFileSuffix() {
            return fileSuffix;
        }
    }
}

/*
 * Serves the light-app media requests: picking, choosing and capturing images and media, cropping,
 * and compressing images. Each result reaches the page through mBizUtil.success or mBizUtil.fail
 * under the request's callbackId. The public entry methods check their arguments and run a
 * permission check. They then launch the album, camera or crop screen and return
 * ActionResponse.furtherResponse(), so the answer comes later. Results return through
 * handleBroadcastResult for album broadcasts, or onActivityResult for request codes 1,
 * PHOTO_CROP_REQUEST_CODE and 7. The pending request is kept in mChooseImageReq, mChooseMediaReq
 * or mCropActionRequest, and a new call of the same kind replaces the stored one. Files go back to
 * the page as LocalResManager URLs, with slow work on threads from DensityUtils.newThread and
 * screen launches posted through CallbackUtils.runOnUiThread.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.video.DefaultVideoCompressWorker;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.parameter.VideoRecordParameter;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogV2Fragment;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.laiwang.photokit.compress.CompressConfig;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.laiwang.photokit.compress.ImageCompressEngine;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.ariver.IsolateHelper;
import com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager;
import com.alibaba.lightapp.runtime.miniapp.model.LocalResModel;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;
import com.alibaba.lightapp.runtime.plugin.util.MediaUtil;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alipay.android.h5appmanager.impl.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.PermissionCallback;
import unnamed.AppLogger;
import unnamed.StoragePermissions;
import unnamed.FileCopier;
import unnamed.ConfigHelper;
import unnamed.ActionSheetStyle;
import unnamed.PermissionHelper;
import unnamed.CollectionUtils;
import unnamed.IntentExtras;
import unnamed.FeatureSwitches;
import unnamed.AbTestFlags;
import unnamed.VideoRecordResult;
import unnamed.LoadingDialogHelper;
import unnamed.VideoUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import unnamed.CameraHelper;

/**
 * Request and result calls share instance state, so onActivityResult and handleBroadcastResult
 * must reach the same instance that started the request. Otherwise the result handlers find a null
 * pending request and only log.
 */
public class MediaProcessor {
    /**
     * Read at the top of most methods below. When InstrumentAPI.support accepts it for the
     * method's id, the call is forwarded through surgeon$dispatch and the method's own body is
     * skipped, including any return value it would have computed.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "MediaProcess";
    /**
     * Action values for handleBroadcastResult. Only METHOD_CHOOSE_IMAGE, METHOD_PICK_IMAGE and
     * METHOD_CHOOSE_MEDIA are handled there; any other action makes it return false.
     * METHOD_CHOOSE_IMAGE, whose value is 3, is also reused as the error code in several fail
     * results.
     */
    public static final int METHOD_UPLOAD_ATTACHMENT = 0;
    public static final int METHOD_UPLOAD_IMAGE = 1;
    public static final int METHOD_UPLOAD_MEDIA = 2;
    public static final int METHOD_CHOOSE_IMAGE = 3;
    public static final int METHOD_PICK_IMAGE = 4;
    public static final int METHOD_UPLOAD_PICKED_IMAGE = 5;

    public static final int METHOD_CHOOSE_MEDIA = 6;

    private static final String KEY_COMPRESS_LEVEL = "compressLevel";

    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_FILE_PATHS = "filePaths";
    private static final String KEY_MAX_PHOTO_COUNT = "count";

    private static final String KEY_ASPECT_RATIO = "aspectRatio";
    private static final String KEY_KEEP_PNG = "keepPNG";

    /**
     * Request code given to DensityUtils.startCropImage in gotoCropImage and matched in
     * onActivityResult. It has the same value as METHOD_CHOOSE_MEDIA, but the two are compared in
     * separate places (activity request codes against broadcast actions), so they never collide.
     */
    public static final int PHOTO_CROP_REQUEST_CODE = 6;

    private static final String KEY_MAX_CNT = "maxCnt";

    /**
     * compressImage accepts only 0 to QUALITY_COMPRESS_AUTO. It maps AUTO to QUALITY_COMPRESS_100
     * on high-density screens and to QUALITY_COMPRESS_50 otherwise before the level reaches
     * Compressor.
     */
    private static final int QUALITY_COMPRESS_25 = 0;
    private static final int QUALITY_COMPRESS_50 = 1;
    private static final int QUALITY_COMPRESS_75 = 2;
    private static final int QUALITY_COMPRESS_100 = 3;
    private static final int QUALITY_COMPRESS_AUTO = 4;
    /**
     * Boolean argument of a chooseImage request that handleSecretFiles reads to decide whether
     * captured files are moved into the app cache.
     */
    private static String PARAM_SECRET = "secret";
    /**
     * Separators on both sides mean a path only matches when this is a whole directory segment.
     * handleSecretFiles relocates only paths containing this substring.
     */
    private static String PATH_FROM_CAMERA = File.separator + "Pissarro" + File.separator;

    /**
     * Set only when the camera is launched through CameraHelper.startCameraForUri. It is set to
     * null when the custom camera or media capture is used, so the result handlers then read the
     * photo path from the returned intent instead.
     */
    private Uri mCaptureUri;
    /**
     * Error code used by onImageCaptureResult when the camera returns a result code other than
     * RESULT_OK.
     */
    private static int CHOOSE_CANCEL = 11;
    /**
     * Error code for crop failures, used by cropImage for video input and by onImageCropResult.
     */
    private static int CROP_ERROR = 12;

    private static final int STATUS_INIT = 1;
    private static final int STATUS_RUNNING = 2;
    private static final int STATUS_FINISHED = 3;

    private int mJsapiStatus = STATUS_INIT;
    /**
     * Pending request shared by pickImage and chooseImage and read by their result handlers. The
     * handlers set it back to null after a success or failure, so a late or duplicate result for
     * the same request only logs.
     */
    private ActionRequest mChooseImageReq;
    /**
     * Assigned in gotoCropImage just before the crop screen is posted, and cleared by
     * onImageCropResult or by the launch failure paths.
     */
    private ActionRequest mCropActionRequest;

    private static final String KEY_COVERED = "covered";
    private static final String KEY_MAX_DURATION = "maxDuration";
    private static final String KEY_SIZE_TYPE = "sizeType";
    private static final String KEY_CAMERA = "camera";
    private static final String KEY_SOURCE_TYPE = "sourceType";
    private static final String KEY_MEDIA_TYPE = "mediaType";
    private static final String SIZE_TYPE_ORIGINAL = "original";
    private static final String SIZE_TYPE_COMPRESSED = "compressed";
    private static final String CAMERA_BACK = "back";
    private static final String CAMERA_FRONT = "front";
    private static final String SOURCE_TYPE_CAMERA = "camera";
    private static final String SOURCE_TYPE_ALBUM = "album";
    private static final String MEDIA_TYPE_MIX = "mix";
    private static final String MEDIA_TYPE_IMAGE = "image";
    private static final String MEDIA_TYPE_VIDEO = "video";

    private static final String KEY_MEDIA_MAX_COUNT = "maxCount";
    /**
     * chooseMedia clamps maxDuration, given in seconds, to the range 3 to 60.
     */
    private static final int MAX_DURATION_MAX = 60;
    private static final int MAX_DURATION_MIN = 3;
    /**
     * Without the new option, count is clamped to 1 through MEDIA_COUNT_MAX. With
     * mChooseMediaOptEnabled and a maxCount argument, values above MEDIA_COUNT_MAX_V2 are cut to
     * 50.
     */
    private static final int MEDIA_COUNT_MAX = 9;
    private static final int MEDIA_COUNT_MIN = 1;
    private static final int MEDIA_COUNT_MAX_V2 = 50;
    /**
     * Record types passed to VideoRecordParameter.setRecordType in chooseMediaByCamera, chosen
     * from the mediaType argument.
     */
    private static final int TYPE_PHOTO_ONLY = 100;
    private static final int TYPE_VIDEO_ONLY = 101;
    private static final int TYPE_PHOTO_AND_VIDEO = 102;
    private static final String KEY_MEDIA_COUNT = "count";

    /**
     * Pending chooseMedia request. chooseMediaFail and callbackChooseMediaResult answer it, but
     * neither clears it, so it stays set until the next chooseMedia call replaces it.
     */
    private ActionRequest mChooseMediaReq;

    private Util mBizUtil;

    /**
     * These flags are copied from the latest chooseMedia call and config switches, and read later
     * on background threads. A new chooseMedia call while an earlier result is still being
     * compressed changes how that earlier result is processed.
     */
    private boolean mChooseMediaShowCover;

    private boolean mChooseMediaNeedCompress;
    private boolean mChooseMediaOptEnabled;
    private boolean mChooseMediaHeicFixEnabled;
    private boolean mChooseMediaCompressLoadingEnabled;
    /**
     * Guards the loading dialog so show and dismiss each post at most one UI action per show
     * cycle, even when called from several compression threads.
     */
    private final AtomicBoolean mChooseMediaCompressLoadingShown = new AtomicBoolean(false);

    public MediaProcessor(Util bizUtil) {
        mBizUtil = bizUtil;
    }

    /**
     * Holds one shared CompressConfig. Class initialization builds INSTANCE the first time
     * compressChooseMediaImage uses it, and the JVM makes that initialization thread-safe without
     * locking.
     */
    public static final class ChooseMediaCompressConfigHolder {
        private static transient ISurgeon $surgeonFlag;
        private static final CompressConfig INSTANCE = createCompressConfig();

        private static CompressConfig createCompressConfig() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "272607269")) {
                return (CompressConfig) surgeon.surgeon$dispatch("272607269", new Object[0]);
            }
            CompressConfig config = new CompressConfig();
            // Only the align style is changed from the CompressConfig defaults. Every compression
            // through this holder shares this object.
            config.setAlignStyle(1);
            return config;
        }

        private ChooseMediaCompressConfigHolder() {
        }
    }

    /**
     * Inner (non-static) class, so instances need an enclosing MediaProcessor. mediaType is
     * TYPE_UNKNOWN, 0 for image or 1 for video, as set by handleChooseMediaList and read by
     * isVideoMedia. forceImageCompress marks an item that must go through compressMedia even when
     * the caller did not ask for compression.
     */
    public class MediaData {
        public static final int TYPE_UNKNOWN = -1;

        public String originPath;
        public String coverPath;
        public int mediaType;
        public boolean forceImageCompress;

        public MediaData(String originPath) {
            // The shorter constructors chain down to the four-argument one, which gives
            // TYPE_UNKNOWN and false for forceImageCompress when those are omitted.
            this(originPath, (String)null, TYPE_UNKNOWN);
        }

        public MediaData(String originPath, String coverPath) {
            this(originPath, coverPath, TYPE_UNKNOWN);
        }

        public MediaData(String originPath, String coverPath, int mediaType) {
            this(originPath, coverPath, mediaType, false);
        }

        public MediaData(String originPath, String coverPath, int mediaType, boolean forceImageCompress) {
            this.originPath = originPath;
            this.coverPath = coverPath;
            this.mediaType = mediaType;
            this.forceImageCompress = forceImageCompress;
        }
    }

    /**
     * Receives the path to report for one media item after compression. Implementations below fall
     * back to the original path, so an empty value still yields an entry.
     */
    public interface IMediaCompressCallback {
        void onResult(String targetPath);
    }

    /**
     * Registers the file with LocalResManager and returns the URL the page can load. Any exception
     * is logged and gives null, which callers store as is (JSONObject.put with null removes the
     * key) or test with TextUtils.isEmpty.
     */
    private String parseLocalRes(@NotNull String icon, @NotNull LocalResManager.FileType fileType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2066302657")) {
            return (String) surgeon.surgeon$dispatch("2066302657", new Object[]{this, icon, fileType});
        }
        LocalResManager mgr = LocalResManager.getInstance();
        try {
            return mgr.buildResUrl(mgr.addLocalRes(icon, fileType));
        } catch (Exception e) {
            AppLogger.log("lightapp", TAG, StringUtils.concat("parseLocalRes, fileType: ", fileType.name(), Log.getStackTraceString(e)));
            return null;
        }
    }

    private String parseLocalImageRes(@NotNull String icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "987312569")) {
            return (String) surgeon.surgeon$dispatch("987312569", new Object[]{this, icon});
        }
        return parseLocalRes(icon, LocalResManager.FileType.IMAGE);
    }

    private String parseLocalVideoRes(@NotNull String video){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60738201")) {
            return (String) surgeon.surgeon$dispatch("60738201", new Object[]{this, video});
        }
        return parseLocalRes(video, LocalResManager.FileType.VIDEO);
    }

    /**
     * Reverse of parseLocalRes: it parses the resource id out of the URL and looks up the stored
     * model. It returns null when the id cannot be parsed, no model exists, or an exception
     * occurs, so callers may receive null for a path.
     */
    private String getRealPathFromLocalRes(@NotNull String url){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1502096446")) {
            return (String) surgeon.surgeon$dispatch("1502096446", new Object[]{this, url});
        }
        LocalResManager mgr = LocalResManager.getInstance();
        try {
            String ins = LocalResManager.parseResId(url);
            if(ins != null){
                LocalResModel model = mgr.getResModel(ins);
                return model != null ? model.filePath : null;
            }
        } catch (Exception e) {
            AppLogger.log("lightapp",TAG,StringUtils.concat("getRealPathFromLocalRes ", Log.getStackTraceString(e)));
        }

        return null;
    }

    /**
     * Multi-select album picking with a confirm button. Album results come back as a broadcast
     * with METHOD_PICK_IMAGE and are turned into per-image details by handlePickedImageList.
     */
    public ActionResponse pickImage(@NonNull final ActionRequest req) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "731711334")) {
            return (ActionResponse) surgeon.surgeon$dispatch("731711334", new Object[]{this, req});
        }

        // Stored before validation, so even a rejected call replaces any earlier pending pick or
        // choose request.
        mChooseImageReq = req;
        // optInt yields 0 when maxCnt is missing or not a number, so a missing argument fails the
        // check below with code 2.
        int count = req.args.optInt(KEY_MAX_CNT);

        if(count <= 0){
            return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(2, "argument maxCnt is invalid"));
        }

        final int finalCount = count;
        // The callback may run synchronously when checkPermissions grants without asking, so the
        // album can be launched before this method returns furtherResponse.
        checkPermissions(new PermissionCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void grant() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1788752447")) {
                    surgeon.surgeon$dispatch("-1788752447", new Object[]{this});
                } else {
                    // isMulti true keeps album_single false even for maxCnt 1, sendOriginPicture
                    // false and needPreDecode false. The send button is labelled with the common
                    // confirm string.
                    openAlbum(req, finalCount, false, true, false, ResourceUtils.getString(R.string.dt_common_confirm));
                }
            }

            @Override
            public void onDenied() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1488294131")) {
                    surgeon.surgeon$dispatch("1488294131", new Object[]{this});
                } else {
                    // Code 4 marks a permission denial, matching the other denial callbacks in
                    // this class except cropImage and compressImage, which use 3.
                    mBizUtil.fail(Plugin.buildErrorResult(4, "request Permissions onDenied"), req.callbackId);
                }

            }
        }, StoragePermissions.getImagePermissions(getContext()));

        // Tells the runtime that the real answer arrives later through the callbackId.
        return ActionResponse.furtherResponse();
    }

    /**
     * Reads count, default 1, and sourceType. ["camera"] alone goes straight to the camera. Both
     * sources, only album, or a missing sourceType open the album, where the user can still shoot.
     * Camera results return through onActivityResult with code 1, and album results as a
     * METHOD_CHOOSE_IMAGE broadcast.
     */
    public ActionResponse chooseImage(@NonNull final ActionRequest req){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1392720540")) {
            return (ActionResponse) surgeon.surgeon$dispatch("1392720540", new Object[]{this, req});
        }

        mChooseImageReq = req;
        int count = 1;
        boolean gotoAlbum = false;
        boolean gotoCamera = false;

        if(req.args != null){

            if(req.args.has(KEY_MAX_PHOTO_COUNT)){
                try {
                    // A non-integer count throws JSONException, which is only logged, so the
                    // default of 1 is kept. An integer of 0 or less is rejected.
                    count = req.args.getInt(KEY_MAX_PHOTO_COUNT);
                    if(count <= 0) {
                        return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(2, "argument count is invalid"));
                     }
                } catch (JSONException e) {
                    AppLogger.log("lightapp", TAG, StringUtils.concat("chooseImage ", Log.getStackTraceString(e)));
                }
            }

            if (req.args.has("sourceType")) {

                try {
                    // Any entry other than album or camera rejects the whole call. For example
                    // ["album","video"] returns an error even though album is valid.
                    JSONArray array = req.args.getJSONArray("sourceType");
                    if (array != null) {
                       for (int i = 0; i < array.length(); i++) {
                            String value = array.getString(i);
                            if ("album".equals(value)) {
                                gotoAlbum = true;
                            } else if ("camera".equals(value)) {
                                gotoCamera = true;
                            } else {
                                return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(2, "argument sourceType is invalid"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogger.log("lightapp", TAG, StringUtils.concat("chooseImage ", Log.getStackTraceString(e)));
                }
            }
        }

        final int finalCount = count;
        if(gotoCamera && !gotoAlbum){
            String[] permissions;
            // The permission set depends on whether the platform uses the per-media read
            // permissions. The camera flow needs storage access as well as the camera.
            if (StoragePermissions.useMediaPermissions(Doraemon.getContext())) {
                permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
            } else {
                permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            }

            checkPermissions(new PermissionCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void grant() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1087687869")) {
                        surgeon.surgeon$dispatch("-1087687869", new Object[]{this});
                    } else {
                        // openCamera starts the capture with request code 1, and
                        // onImageCaptureResult handles the outcome.
                        openCamera(req, finalCount);
                    }
                }

                @Override
                public void onDenied() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "477176881")) {
                        surgeon.surgeon$dispatch("477176881", new Object[]{this});
                    } else {
                        mBizUtil.fail(Plugin.buildErrorResult(4, "request Permissions onDenied"), req.callbackId);
                    }

                }
            }, permissions);
            return ActionResponse.furtherResponse();
        }

        checkPermissions(new PermissionCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void grant() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1410328068")) {
                    surgeon.surgeon$dispatch("1410328068", new Object[]{this});
                } else {
                    // Single-select when count is 1 or less, sends the original picture, and turns
                    // on pre-decoding. A null button text leaves the album's default label.
                    openAlbum(req, finalCount, true,  false, true, null);
                }
            }

            @Override
            public void onDenied() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-28381744")) {
                    surgeon.surgeon$dispatch("-28381744", new Object[]{this});
                } else {
                    mBizUtil.fail(Plugin.buildErrorResult(4, "request Permissions onDenied"), req.callbackId);
                }
            }
        }, StoragePermissions.getStoragePermissions(Doraemon.getContext()));

        return ActionResponse.furtherResponse();
    }

    /**
     * Reads the count, duration, size, camera and source arguments, then opens the camera, the
     * album, or an action sheet to choose between them. Camera results come back through
     * onActivityResult with code 7. Album results come as a METHOD_CHOOSE_MEDIA broadcast handled
     * by handleChooseMediaList. Both paths end in callbackChooseMediaResult or chooseMediaFail.
     */
    public void chooseMedia(ActionRequest req) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1235007117")) {
            surgeon.surgeon$dispatch("-1235007117", new Object[]{this, req});
            return;
        }
        if(req == null || req.args == null || req.callbackId == null){
            mBizUtil.fail(Plugin.buildErrorResult(2, "req or req.args or req.callbackId is null."), req.callbackId);
            return;
        }

        // The action sheet and the album need a FragmentActivity, so any other context fails with
        // code 3.
        if(!(getContext() instanceof FragmentActivity)){
            mBizUtil.fail(Plugin.buildErrorResult(3, "activity is null."), req.callbackId);
            return;
        }

        FragmentActivity activity = (FragmentActivity)getContext();

        // The first two switches default to true unless the running mode equals 4. The loading
        // switch defaults to true everywhere.
        boolean singleChooseMediaOpt = Doraemon.getRunningMode() != 4;
        mChooseMediaOptEnabled = ConfigHelper.isEnabledWithDefault("ra_855x_choose_media_opt_android", singleChooseMediaOpt);
        mChooseMediaHeicFixEnabled = ConfigHelper.isEnabledWithDefault("ra_855x_choose_media_heic_fix_android", singleChooseMediaOpt);
        mChooseMediaCompressLoadingEnabled = ConfigHelper.isEnabledWithDefault("ra_855x_choose_media_compress_loading_android", true);

        // Example: count 20 gives 9 and count 0 gives 1. A missing count gives 9.
        int count = limitValue(req.args.optInt(KEY_MEDIA_COUNT, MEDIA_COUNT_MAX), MEDIA_COUNT_MIN, MEDIA_COUNT_MAX);
        // With the option on, an explicit maxCount replaces count entirely. maxCount 20 gives 20,
        // 80 is cut to 50, and 0 or a non-integer fails with code 2.
        if (mChooseMediaOptEnabled && req.args.has(KEY_MEDIA_MAX_COUNT)
                && !req.args.isNull(KEY_MEDIA_MAX_COUNT)) {
            try {
                count = req.args.getInt(KEY_MEDIA_MAX_COUNT);
                if (count < MEDIA_COUNT_MIN) {
                    mBizUtil.fail(Plugin.buildErrorResult(2, "argument maxCount is invalid"),
                            req.callbackId);
                    return;
                }
            } catch (JSONException e) {
                mBizUtil.fail(Plugin.buildErrorResult(2, "argument maxCount is invalid"),
                        req.callbackId);
                return;
            }
            count = Math.min(count, MEDIA_COUNT_MAX_V2);
        }
        String mediaType = req.args.optString(KEY_MEDIA_TYPE, MEDIA_TYPE_MIX);
        JSONArray sourceArray = req.args.optJSONArray(KEY_SOURCE_TYPE);

        // Example: maxDuration 120 becomes 60 and 1 becomes 3. A missing value gives 60 seconds.
        int maxDuration = limitValue(req.args.optInt(KEY_MAX_DURATION, MAX_DURATION_MAX), MAX_DURATION_MIN, MAX_DURATION_MAX);
        String sizeType = req.args.optString(KEY_SIZE_TYPE, SIZE_TYPE_ORIGINAL);
        String camera = req.args.optString(KEY_CAMERA, CAMERA_BACK);
        // 默认不展示
        mChooseMediaShowCover = req.args.optBoolean(KEY_COVERED);
        mChooseMediaReq = req;

        // Only the exact string "compressed" turns compression on. Any other sizeType, including
        // unknown values, is treated as original.
        mChooseMediaNeedCompress = SIZE_TYPE_COMPRESSED.equals(sizeType);

        int finalCount = count;

        boolean gotoAlbum = false;
        boolean gotoCamera = false;

        // Unlike chooseImage, unknown entries here are ignored rather than rejected, and optString
        // yields "" for non-string entries.
        if(sourceArray != null){
            for(int i = 0; i < sourceArray.length(); i++){
                if(SOURCE_TYPE_ALBUM.equals(sourceArray.optString(i))){
                    gotoAlbum = true;
                }else if(SOURCE_TYPE_CAMERA.equals(sourceArray.optString(i))){
                    gotoCamera = true;
                }
            }
        }

        // Both sources or neither show an action sheet. Item 0 is the camera and item 1 the album,
        // matching the order the items are added.
        if(gotoCamera && !gotoAlbum){
            chooseMediaByCamera(activity, mediaType, maxDuration, camera);
        }else if(!gotoCamera && gotoAlbum) {
            chooseMediaByAlbum(activity, mediaType, maxDuration, camera, finalCount);
        }else{
            List<DtActionSheetItemBuilder> list = new ArrayList<>();
            list.add(new DtActionSheetItemBuilder(getContext()).setStyle(new ActionSheetStyle()).setContentText(activity.getString(R.string.dt_circle_start_taopai_camera)).setClickable(true));
            list.add(new DtActionSheetItemBuilder(getContext()).setStyle(new ActionSheetStyle()).setContentText(activity.getString(R.string.dt_circle_select_from_photo)).setClickable(true));

            new DtBottomSheetDialogV2Fragment.Builder(getContext(), activity.getSupportFragmentManager())
                    .setItems(list, (dialog, which) -> {
                        if(which == 0){
                            chooseMediaByCamera(activity, mediaType, maxDuration, camera);
                        }else{
                            chooseMediaByAlbum(activity, mediaType, maxDuration, camera, finalCount);
                        }
                    })
                    .setCancelable(true)
                    .setOnCancelListener((dialog) -> {
                        // Dismissing the sheet answers the request with code -1 "user cancel", the
                        // same result as cancelling inside the album.
                        chooseMediaFail(-1, "user cancel");
                    }).show();
        }
    }

    /**
     * Asks for camera and microphone and maps mediaType to a record type; image and video select
     * single modes and anything else means both. Video-only uses startVideoRecord. Photo-only
     * without the custom camera uses CameraHelper.startCameraForUri and keeps its Uri. Every other
     * case uses startMediaCapture. All three use request code 7, so onChooseMediaResult receives
     * the result.
     */
    private void chooseMediaByCamera(@NotNull Activity activity, String mediaType, int maxDuration, String camera){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37579370")) {
            surgeon.surgeon$dispatch("37579370", new Object[]{this, activity, mediaType, maxDuration, camera});
            return;
        }
        // 增加音频权限，支持摄影同时录音
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        checkPermissions(new PermissionCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void grant() {

                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "314441287")) {
                    surgeon.surgeon$dispatch("314441287", new Object[]{this});
                } else {
                    int mode = TYPE_PHOTO_AND_VIDEO;
                    if (MEDIA_TYPE_IMAGE.equals(mediaType)) {
                        mode = TYPE_PHOTO_ONLY;
                    } else if (MEDIA_TYPE_VIDEO.equals(mediaType)) {
                        mode = TYPE_VIDEO_ONLY;
                    }

                    // 1 selects the front camera only for the exact value "front". Any other
                    // value, including unknown ones, gives 0.
                    int captureCamera = CAMERA_FRONT.equals(camera) ? 1 : 0;

                    // maxDuration is in seconds and is converted to milliseconds here, so 15
                    // becomes 15000. The minimum recording length is fixed at 3.
                    VideoRecordParameter params = new VideoRecordParameter.Builder().setMaxDuration(1000 * maxDuration).setCameraFacing(captureCamera)
                            .setRecordType(mode).setMinDuration(3)
                            .setTemplateId(VideoRecordParameter.TEMPLATE_ID_NOT_DEFINED).build();
                    if (TYPE_VIDEO_ONLY == mode) {
                        IMInterface.getInstance().startVideoRecord(activity, 7, params);
                    } else {
                        if(!RuntimeUtil.isCustomCameraEnabled() && TYPE_PHOTO_ONLY == mode){
                            mCaptureUri = CameraHelper.startCameraForUri(activity, 7,
                                    CAMERA_FRONT.equals(camera));
                        }else{
                            // Cleared so onChooseMediaImageResult reads the photo path from the
                            // capture intent rather than from a Uri left over from an earlier
                            // capture.
                            mCaptureUri = null;
                            IMInterface.getInstance().startMediaCapture(activity, 7, TYPE_PHOTO_AND_VIDEO == mode, params);
                        }
                    }
                }
            }

            @Override
            public void onDenied() {

                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1545057619")) {
                    surgeon.surgeon$dispatch("-1545057619", new Object[]{this});
                } else {
                    chooseMediaFail(4, "request Permissions onDenied");
                }
            }

            @Override
            public void onNeverAsk() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1765559301")) {
                    surgeon.surgeon$dispatch("-1765559301", new Object[]{this});
                } else {
                    // When the user has blocked future prompts, a settings guide is shown and the
                    // request is answered with code 4 in the same step.
                    PermissionHelper.showPermissionGuide(activity, permissions);
                    chooseMediaFail(4, "request Permissions onNeverAsk");
                }
            }
        }, permissions);
    }

    /**
     * Opens the album configured for media selection and registers for its result broadcast
     * through setImageBroadCastInit, which handleBroadcastResult then receives as
     * METHOD_CHOOSE_MEDIA. Image maps to mode 0, video to 2, and anything else to 1. Videos are
     * shown in every mode except 0.
     */
    private void chooseMediaByAlbum(@NotNull Activity activity, String mediaType, int maxDuration, String camera, int count){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "848183681")) {
            surgeon.surgeon$dispatch("848183681", new Object[]{this, activity, mediaType, maxDuration, camera, count});
            return;
        }

        String[] permissions = StoragePermissions.getStoragePermissions(Doraemon.getContext());
        checkPermissions(new PermissionCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void grant() {

                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-386623291")) {
                    surgeon.surgeon$dispatch("-386623291", new Object[]{this});
                } else {
                    mBizUtil.setImageBroadCastInit(true);
                    // 0是图片
                    int mode = 1;
                    if (MEDIA_TYPE_IMAGE.equals(mediaType)) {
                        mode = 0;
                    } else if (MEDIA_TYPE_VIDEO.equals(mediaType)) {
                        mode = 2;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("k_use_album_v2", true);
                    bundle.putBoolean("album_need_pre_compress", true);
                    bundle.putBoolean("album_need_pre_decode", false);
                    // One item or fewer gives single-select. album_choose_num still carries the
                    // clamped count, for example 50 with maxCount 80 and the option on.
                    bundle.putBoolean("album_single", count <= 1);
                    bundle.putBoolean("album_need_crop", false);
                    bundle.putInt("album_choose_num", count);
                    bundle.putBoolean("album_show_video", mode != 0);
                    bundle.putBoolean("front_camera", CAMERA_FRONT.equals(camera));
                    bundle.putInt("album_mode", mode);
                    // Passed in seconds unchanged, unlike the camera path, which multiplies by
                    // 1000 before handing the value over.
                    bundle.putLong("video_duration_limit", maxDuration);
                    // Original sending and video compression are opposites, both driven by
                    // sizeType. Image compression for the compressed case is also applied later in
                    // handleChooseMediaList.
                    bundle.putBoolean("send_origin_picture", !mChooseMediaNeedCompress);
                    bundle.putBoolean("video_compress", mChooseMediaNeedCompress);
                    bundle.putSerializable("video_compress_worker", new DefaultVideoCompressWorker());
                    // 隐藏原图和发送按钮
                    bundle.putBoolean("album_hide_function_button", true);

                    MainModuleInterface.getInstance().startAlbum(activity, activity.getPackageName(), bundle);
                }
            }

            @Override
            public void onDenied() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-533940369")) {
                    surgeon.surgeon$dispatch("-533940369", new Object[]{this});
                } else {
                    chooseMediaFail(4, "request Permissions onDenied");
                }
            }

            @Override
            public void onNeverAsk() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-744490947")) {
                    surgeon.surgeon$dispatch("-744490947", new Object[]{this});
                } else {
                    PermissionHelper.showPermissionGuide(activity, permissions);
                    chooseMediaFail(4, "request Permissions onNeverAsk");
                }
            }
        }, permissions);
    }

    /**
     * Dismisses any loading dialog before answering, so no dialog outlives a failure. When no
     * chooseMedia request is pending, only the dialog is handled. mChooseMediaReq is not cleared
     * here.
     */
    private void chooseMediaFail(int code, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1986685384")) {
            surgeon.surgeon$dispatch("1986685384", new Object[]{this, code, message});
        } else {
            dismissChooseMediaCompressLoading();
            if (mChooseMediaReq != null) {
                mBizUtil.fail(Plugin.buildErrorResult(code, message), mChooseMediaReq.callbackId);
            }
        }
    }

    /**
     * Builds {"tempFiles":[...]}, where each entry has tempFilePath, tempCoverPath, width, height,
     * duration, fileType and size, and answers mChooseMediaReq. Entries with an empty path are
     * dropped first, and an empty list fails with code 3 "empty result". Any exception fails with
     * "generate result fail". The finally block dismisses the loading dialog on every path.
     */
    private void callbackChooseMediaResult(List<MediaData> mediaList) {

        // 将用户选择的媒体资源回调给H5页面
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "579186460")) {
            surgeon.surgeon$dispatch("579186460", new Object[]{this, mediaList});
        } else {

            try {
                if (mediaList != null) {
                    boolean optEnabled = mChooseMediaOptEnabled || mChooseMediaHeicFixEnabled;
                    // With either option on, filtering works on an ArrayList copy, which supports
                    // removal, and null entries are also dropped. Without the options, a null
                    // entry would throw and end in the failure path.
                    List<MediaData> copyOfMediaList = optEnabled ? new ArrayList<>(mediaList) : mediaList;
                    // 过滤空资源
                    for (Iterator<MediaData> iterator = copyOfMediaList.listIterator(); iterator.hasNext();) {
                        MediaData mediaData = iterator.next();
                        boolean filter = optEnabled ? mediaData == null || TextUtils.isEmpty(mediaData.originPath)
                                : TextUtils.isEmpty(mediaData.originPath);
                        if (filter) {
                            iterator.remove();
                        }
                    }
                    //noinspection ConstantConditions
                    mediaList = copyOfMediaList;
                }
                if (CollectionUtils.isEmpty(mediaList)) {
                    chooseMediaFail(3, "empty result");
                    return;
                }

                JSONObject result = new JSONObject();
                JSONArray tempFiles = new JSONArray();

                for (int i = 0; i < mediaList.size(); i++) {
                    JSONObject tempFile = new JSONObject();
                    MediaData mediaData = mediaList.get(i);
                    String originPath = mediaData.originPath;
                    // Local-resource URLs are mapped back to file paths for measuring, while the
                    // page still receives a URL.
                    String realPath = isLocalResUrl(originPath) ? getRealPathFromLocalRes(originPath) : originPath;

                    boolean isVideo = isVideoMedia(mediaData, realPath);

                    File file = new File(realPath);
                    int width = 0;
                    int height = 0;
                    long duration = 0;

                    String coverPath = "";
                    if (isVideo) {
                        // A plain file path is registered as a video resource, and width, height
                        // and duration come from the file's metadata.
                        originPath = isLocalResUrl(originPath) ? originPath : parseLocalVideoRes(originPath);
                        VideoInfo videoCompat = VideoUtils.getVideoInfo(realPath);
                        width = videoCompat.width;
                        height = videoCompat.height;
                        duration = videoCompat.duration;

                        // A cover is only returned when the switch is on, the request asked for
                        // covered, and the item carries a cover path. Otherwise tempCoverPath is
                        // "".
                        if (ConfigHelper.isEnabled("ra_7522x_choose_media_cover_android")) {
                            if (mChooseMediaShowCover && !TextUtils.isEmpty(mediaData.coverPath)) {
                                coverPath = mediaData.coverPath;
                                coverPath = isLocalResUrl(coverPath) ? coverPath : parseLocalImageRes(coverPath);
                            }
                        }
                    } else {
                        // Images keep duration 0 and only get dimensions when the path names an
                        // existing regular file. If the size cannot be read, both dimensions stay
                        // 0.
                        originPath = isLocalResUrl(originPath) ? originPath : parseLocalImageRes(originPath);
                        if (file.exists() && file.isFile()) {
                            ChatMsgImageCalculator.Size size = ImageUtils.getImageSize(file);
                            if (size != null) {
                                width = size.getWidth();
                                height = size.getHeight();
                            }
                        }
                    }

                    tempFile.put("tempFilePath", originPath);
                    tempFile.put("tempCoverPath", coverPath);
                    tempFile.put("width", width);
                    tempFile.put("height", height);
                    tempFile.put("duration", duration);
                    tempFile.put("fileType", isVideo ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_IMAGE);
                    // Measured on the resolved path, so local-resource URLs report the size of
                    // their stored file.
                    tempFile.put("size", FileCopier.getFileSize(file));
                    tempFiles.put(tempFile);

                }
                result.put("tempFiles", tempFiles);

                if (mChooseMediaReq != null) {
                    mBizUtil.success(result, mChooseMediaReq.callbackId);
                }
            } catch (Throwable e) {
                AppLogger.log("lightapp", TAG, "callbackChooseMediaResult error: " + Log.getStackTraceString(e));
                chooseMediaFail(3, "generate result fail");
            } finally {
                dismissChooseMediaCompressLoading();
            }
        }
    }

    /**
     * Checks aspectRatio and keepPNG and answers with an error response if either has the wrong
     * type. filePath is required and videos are rejected before any permission prompt.
     * gotoCropImage then launches the crop screen, and onImageCropResult answers through the
     * callbackId.
     */
    public ActionResponse cropImage(@NonNull final ActionRequest req){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "634310101")) {
            return (ActionResponse) surgeon.surgeon$dispatch("634310101", new Object[]{this, req});
        }

        String filePath = null;
        double aspectRatio = -1;
        boolean keepPNG = false;
        if(req.args != null){
            if(req.args.has(KEY_ASPECT_RATIO)){
                try {
                    aspectRatio = req.args.getDouble(KEY_ASPECT_RATIO);
                } catch (Exception e) {
                    AppLogger.log("lightapp",TAG,StringUtils.concat("cropImage:", Log.getStackTraceString(e)));
                    return getErrorResponse(e.getMessage());
                }
            }

            if(req.args.has(KEY_FILE_PATH)){
                try {
                    // A non-string filePath is only printed and leaves filePath null, so the empty
                    // check below rejects it.
                    filePath = req.args.getString(KEY_FILE_PATH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(req.args.has(KEY_KEEP_PNG)){
                try {
                    keepPNG = req.args.getBoolean(KEY_KEEP_PNG);
                } catch (Exception e) {
                    AppLogger.log("lightapp",TAG,StringUtils.concat("cropImage:", Log.getStackTraceString(e)));
                    return getErrorResponse(e.getMessage());
                }
            }
        }

        if(TextUtils.isEmpty(filePath)){
            return getErrorResponse("argument filePath is valid");
        }

        final String finalFilePath = filePath;
        final double finalAspectRatio = aspectRatio;
        final boolean finalKeepPNG = keepPNG;

        // Decided from the path by Util.isVideo, before any file is opened.
        if (Util.isVideo(filePath)) {
            return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(CROP_ERROR, "file is not a valid image"));
        }

        checkPermissions(new PermissionCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void grant() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1363665129")) {
                    surgeon.surgeon$dispatch("1363665129", new Object[]{this});
                } else {
                    gotoCropImage(req, finalFilePath, finalAspectRatio, finalKeepPNG);
                }
            }

            @Override
            public void onDenied() {

                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1405406411")) {
                    surgeon.surgeon$dispatch("1405406411", new Object[]{this});
                } else {
                    // Denial here uses code 3, while the pick and choose flows use 4.
                    mBizUtil.fail(Plugin.buildErrorResult(3, "request Permissions onDenied"), req.callbackId);
                }
            }
        }, StoragePermissions.getStoragePermissions(Doraemon.getContext()));

        return ActionResponse.furtherResponse();
    }

    /**
     * Requires filePaths, a non-empty array of non-empty strings, and an optional compressLevel
     * from 0 to 4. Each failed check returns an immediate error response, and a valid call
     * compresses in doCompress after the storage permission check. With null args no paths are
     * read, so the call fails with "filePaths is empty".
     */
    public ActionResponse compressImage(@NonNull final ActionRequest req){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "563011879")) {
            return (ActionResponse) surgeon.surgeon$dispatch("563011879", new Object[]{this, req});
        }


        int compressLevel = QUALITY_COMPRESS_AUTO;
        final List<String> images = new ArrayList<>();

        JSONArray filePaths = null;
        if(req.args != null){
            if(!req.args.has(KEY_FILE_PATHS)){
                AppLogger.log("lightapp", TAG, "not has argument filePaths!");
                return getErrorResponse("Invalid Parameters filePaths");
            }else{
                try {
                    filePaths = req.args.getJSONArray(KEY_FILE_PATHS);
                    for (int i = 0; i < filePaths.length(); i++) {
                        // The cast throws ClassCastException for non-string entries. It is caught
                        // below and the call answers with the exception message.
                        String _url = (String) filePaths.get(i);
                        if (TextUtils.isEmpty(_url)) {
                            return getErrorResponse("filePaths url is empty");
                        }
                        images.add(_url);
                    }
                } catch (Exception e) {
                    AppLogger.log("lightapp",TAG,StringUtils.concat("compressImage:", Log.getStackTraceString(e)));
                    return getErrorResponse(e.getMessage());
                }
            }

            if(req.args.has(KEY_COMPRESS_LEVEL)){
                try {
                    // A non-integer compressLevel is only logged, so QUALITY_COMPRESS_AUTO stays
                    // in effect.
                    compressLevel = req.args.getInt(KEY_COMPRESS_LEVEL);
                } catch (Exception e) {
                    AppLogger.log("lightapp",TAG,StringUtils.concat("compressImage:", Log.getStackTraceString(e)));
                }
            }
        }

        if(0 > compressLevel || compressLevel > QUALITY_COMPRESS_AUTO){
            return getErrorResponse("argument compressLevel is invalid");
        }

        if(images.size() == 0){
            return getErrorResponse("filePaths is empty");
        }

        // Example: compressLevel 4 on a high-density screen becomes 3 and on others becomes 1.
        // Levels 0 to 3 pass through unchanged.
        final int finalCompressLevel = compressLevel == QUALITY_COMPRESS_AUTO ? (DensityUtils.isHighDensity(mBizUtil.getContext()) ? QUALITY_COMPRESS_100 : QUALITY_COMPRESS_50) : compressLevel;

        checkPermissions(new PermissionCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void grant() {

                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "662600551")) {
                    surgeon.surgeon$dispatch("662600551", new Object[]{this});
                } else {
                    doCompress(req, images, finalCompressLevel);
                }
            }

            @Override
            public void onDenied() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1878443635")) {
                    surgeon.surgeon$dispatch("-1878443635", new Object[]{this});
                } else {
                    mBizUtil.fail(Plugin.buildErrorResult(3, "request Permissions onDenied"), req.callbackId);
                }
            }
        }, StoragePermissions.getStoragePermissions(Doraemon.getContext()));

        return ActionResponse.furtherResponse();
    }


    /**
     * Routes album broadcasts. The cancel action answers the matching pending request with code
     * -1. Other actions pass the intent to the list handler. Returning false for unknown actions
     * lets the caller route the broadcast elsewhere.
     */
    public boolean handleBroadcastResult(int action, @NotNull Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-435332310")) {
            return (Boolean) surgeon.surgeon$dispatch("-435332310", new Object[]{this, action, intent});
        }

        boolean isCancel = TextUtils.equals(intent.getAction(), "com.workapp.choose.picture.from.album.cancel");
        switch (action) {
            // chooseImage and pickImage share mChooseImageReq, so cancelling either answers the
            // same stored request.
            case METHOD_CHOOSE_IMAGE: {
                if (isCancel) {
                    cancel(mChooseImageReq);
                } else {
                    handleChoosePictureList(intent);
                }
                return true;
            }
            case METHOD_PICK_IMAGE: {
                if (isCancel) {
                    cancel(mChooseImageReq);
                } else {
                    handlePickedImageList(intent);
                }
                return true;
            }
            case METHOD_CHOOSE_MEDIA: {
                if (isCancel) {
                    cancel(mChooseMediaReq, "user cancel");
                } else {
                    handleChooseMediaList(intent);
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Uses the message "Cancel" with code -1. A null request is ignored, so a cancel after the
     * request was already answered has no effect.
     */
    private void cancel(ActionRequest req) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-56013360")) {
            surgeon.surgeon$dispatch("-56013360", new Object[]{this, req});
        } else {
            cancel(req, "Cancel");
        }
    }

    private void cancel(ActionRequest req, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1627693978")) {
            surgeon.surgeon$dispatch("1627693978", new Object[]{this, req, msg});
            return;
        }
        if (req == null) {
            return;
        }
        mBizUtil.fail(Plugin.buildErrorResult(-1, msg), req.callbackId);
    }

    /**
     * Extras are read on the calling thread, and file inspection runs on a new thread. The answer
     * is a JSONArray with one object per existing regular file. Missing files are skipped
     * silently, so all-missing input gives an empty success array, while an empty or absent list
     * fails with code 3. mChooseImageReq is cleared after either answer.
     */
    public void handlePickedImageList(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "526664956")) {
            surgeon.surgeon$dispatch("526664956", new Object[]{this, intent});
        } else {
            final ArrayList<String> uris = intent != null ? intent.getStringArrayListExtra("choose_picture_ids") : null;
            // The album reports whether originals were chosen; picType 1 means it did and 0 means
            // it did not or the flag is absent.
            final int picType = IntentExtras.getBooleanExtra(intent, "send_origin_picture", false) ? 1 : 0;

            DensityUtils.newThread("MediaProcess").start(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-811977997")) {
                        surgeon.surgeon$dispatch("-811977997", new Object[]{this});
                    } else {
                        if (mChooseImageReq == null) {
                            AppLogger.log("lightapp", TAG, "pickImage req is null");
                            return;
                        }

                        if (uris != null && uris.size() > 0) {
                            JSONArray paths = new JSONArray();
                            try {
                                for (String url : uris) {
                                    if (TextUtils.isEmpty(url)) {
                                        continue;
                                    }

                                    File file = new File(url);
                                    if (file.exists() && file.isFile()) {
                                        JSONObject path = new JSONObject();
                                        ChatMsgImageCalculator.Size size = ImageUtils.getImageSize(file);
                                        int orientation = ImageUtils.getOrientation(file);
                                        if (size != null) {
                                            path.put("width", size.getWidth());
                                            path.put("height", size.getHeight());

                                            int renderWidth = 0;
                                            int renderHeight = 0;
                                            // These four EXIF orientations turn the image by a
                                            // quarter turn, so the displayed size swaps the stored
                                            // dimensions. Example: a 4000x3000 file with
                                            // ORIENTATION_ROTATE_90 gives renderWidth 3000 and
                                            // renderHeight 4000.
                                            if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                                                    || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                                                    || orientation == ExifInterface.ORIENTATION_TRANSVERSE
                                                    || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                                renderWidth = size.getHeight();
                                                renderHeight = size.getWidth();
                                            } else {
                                                renderWidth = size.getWidth();
                                                renderHeight = size.getHeight();
                                            }

                                            path.put("renderWidth", renderWidth);
                                            path.put("renderHeight", renderHeight);
                                        }
                                        // localMediaId is the raw file path and placeholder the
                                        // registered resource URL, which is null if registration
                                        // failed.
                                        path.put("localMediaId", url);
                                        path.put("placeholder", parseLocalImageRes(url));
                                        path.put("picType", picType);
                                        path.put("orientation", orientation);
                                        paths.put(path);
                                    }
                                }

                                mBizUtil.success(paths, mChooseImageReq.callbackId);
                            } catch (JSONException e) {
                                mBizUtil.fail(Plugin.buildErrorResult(METHOD_CHOOSE_IMAGE, e.getMessage()), mChooseImageReq.callbackId);
                            }
                        } else {
                            AppLogger.log("lightapp", TAG, "pickImage uris select empty");
                            mBizUtil.fail(Plugin.buildErrorResult(3, "uris select empty"), mChooseImageReq.callbackId);
                        }

                        mChooseImageReq = null;
                    }
                }
            });
        }
    }

    /**
     * Passes the album's chosen paths, or null when there is no intent, to
     * handleChoosePictureResult, which answers mChooseImageReq.
     */
    public void handleChoosePictureList(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2006373232")) {
            surgeon.surgeon$dispatch("-2006373232", new Object[]{this, intent});
        } else {
            handleChoosePictureResult(intent != null ? intent.getStringArrayListExtra("choose_picture_ids") : null);
        }
    }

    /**
     * Handles request code 1 from openCamera. The photo path comes from mCaptureUri when the Uri
     * launcher was used, otherwise from the intent when the custom camera is on.
     * CameraHelper.handlePhoto processes the file and its result goes to
     * handleChoosePictureResult. An empty result or an exception reaches that method as an empty
     * or null list, which fails with "uris select empty".
     */
    private void onImageCaptureResult(int resultCode, Intent data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1721565485")) {
            surgeon.surgeon$dispatch("1721565485", new Object[]{this, resultCode, data});
            return;
        }

        if (mChooseImageReq == null) {
            AppLogger.log("lightapp", TAG, "mChooseImageReq is null ");
            return;
        }

        if(resultCode == Activity.RESULT_OK){
            String picPath = null;
            if (mCaptureUri != null && !TextUtils.isEmpty(mCaptureUri.getPath())) {
                picPath = mCaptureUri.getPath();
            } else if (RuntimeUtil.isCustomCameraEnabled() && data != null) {
                picPath = CameraHelper.getPhotoPath(data);
            }

            if(TextUtils.isEmpty(picPath)) {
                AppLogger.log("lightapp", TAG, "camera return null");
                mBizUtil.fail(Plugin.buildErrorResult(3, "camera return null"), mChooseImageReq.callbackId);
                mChooseImageReq = null;
                return;
            }

            CameraHelper.handlePhoto(picPath, new Callback<String>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(String data) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1234575513")) {
                        surgeon.surgeon$dispatch("-1234575513", new Object[]{this, data});
                    } else {
                        List<String> uris = new ArrayList<>();
                        if (!TextUtils.isEmpty(data)) {
                            uris.add(data);
                        }
                        handleChoosePictureResult(uris);
                    }
                }

                @Override
                public void onException(String code, String message) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "526944485")) {
                        surgeon.surgeon$dispatch("526944485", new Object[]{this, code, message});
                    } else {
                        AppLogger.log("lightapp", TAG, StringUtils.concat("handle pic exp: ", code, ",", message));
                        handleChoosePictureResult(null);
                    }
                }

                @Override
                public void onProgress(String data, int progress) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "288045596")) {
                        surgeon.surgeon$dispatch("288045596", new Object[]{this, data, progress});
                    }
                }
            });
        } else {
            // Any result code other than RESULT_OK answers with CHOOSE_CANCEL and clears the
            // pending request.
            mBizUtil.fail(Plugin.buildErrorResult(CHOOSE_CANCEL, "cancel"), mChooseImageReq.callbackId);
            mChooseImageReq = null;
        }
    }

    /**
     * Runs only when both the option and the loading switch are on. compareAndSet lets only the
     * first caller post the dialog. The posted runnable checks the flag again, so a dismiss that
     * runs before the UI thread reaches it stops the dialog from appearing.
     */
    private void showChooseMediaCompressLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-892728336")) {
            surgeon.surgeon$dispatch("-892728336", new Object[]{this});
        } else {
            if(mChooseMediaOptEnabled && mChooseMediaCompressLoadingEnabled
                    && mChooseMediaCompressLoadingShown.compareAndSet(false, true)){
                CallbackUtils.runOnUiThread(() -> {
                    if(mChooseMediaCompressLoadingShown.get()){
                        LoadingDialogHelper.show(getContext());
                    }
                });
            }
        }
    }

    private void dismissChooseMediaCompressLoading(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-109037863")) {
            surgeon.surgeon$dispatch("-109037863", new Object[]{this});
        } else {
            // Only a caller that flips the flag from true to false posts a dismiss, so repeated
            // calls, or calls when nothing was shown, do nothing.
            if(!mChooseMediaCompressLoadingShown.compareAndSet(true, false)){
                return;
            }
            CallbackUtils.runOnUiThread(LoadingDialogHelper::dismiss);
        }
    }

    /**
     * Closes the compression dialog if one is showing when the host is destroyed, so it is not
     * left on screen. No request is answered here.
     */
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1453321749")) {
            surgeon.surgeon$dispatch("1453321749", new Object[]{this});
            return;
        }
        if (mChooseMediaOptEnabled && mChooseMediaCompressLoadingEnabled) {
            dismissChooseMediaCompressLoading();
        }
    }

    /**
     * Clamps value into [min, max]. Example: (0, 1, 9) gives 1 and (20, 1, 9) gives 9. It assumes
     * min is not above max.
     */
    private int limitValue(int value, int min, int max) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "586685714")) {
            return (Integer) surgeon.surgeon$dispatch("586685714", new Object[]{this, value, min, max});
        }
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Builds the item reported after compression. The cover path is always kept, mediaType only
     * with the HEIC option, and forceImageCompress always resets to false.
     */
    private MediaData copyMediaDataWithPath(MediaData mediaData, String path){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2115439680")) {
            return (MediaData) surgeon.surgeon$dispatch("-2115439680", new Object[]{this, mediaData, path});
        } else {
            if(!mChooseMediaHeicFixEnabled){
                return new MediaData(path, mediaData.coverPath);
            }
            return new MediaData(path, mediaData.coverPath, mediaData.mediaType);
        }
    }

    /**
     * Chooses a path for one item and hands it to the callback. If compression was not requested
     * and the item is not forced, which happens to unforced items in a batch that also holds a
     * forced HEIC image, the original path is returned unchanged. Videos go through
     * MediaUtil.compressVideo, and other items through compressChooseMediaImage. Every failure
     * reports the original path instead of failing the request.
     */
    private void compressMedia(MediaData mediaData, IMediaCompressCallback callback){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1002179104")) {
            surgeon.surgeon$dispatch("1002179104", new Object[]{this, mediaData, callback});
        } else {

            String path = mediaData.originPath;
            try {
                // Example: sizeType original, HEIC option on, and a JPEG in the same selection as
                // a forced HEIC. The JPEG takes this branch and keeps its path.
                boolean handleHeic = mChooseMediaHeicFixEnabled && !mChooseMediaNeedCompress && !mediaData.forceImageCompress;
                if(handleHeic){
                    notifyCompressMediaResult(callback, path);
                }else if(isVideoMedia(mediaData, path)){
                    MediaUtil.compressVideo(path, new ApiEventListener<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onDataReceived(String s) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-1506077112")) {
                                surgeon.surgeon$dispatch("-1506077112", new Object[]{this, s});
                            } else {
                                AppLogger.log("lightapp", TAG, "compressMedia video success");
                                // An empty compressed path falls back to the original, so the item
                                // still appears in the result.
                                notifyCompressMediaResult(callback, TextUtils.isEmpty(s) ? path : s);
                            }
                        }

                        @Override
                        public void onException(String s, String s1) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-324983482")) {
                                surgeon.surgeon$dispatch("-324983482", new Object[]{this, s, s1});
                            } else {
                                AppLogger.log("lightapp", TAG, "compressMedia fail, code: " + s + " reason: " + s1);
                                notifyCompressMediaResult(callback, path);
                            }
                        }

                        @Override
                        public void onProgress(Object o, int i) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "620419307")) {
                                surgeon.surgeon$dispatch("620419307", new Object[]{this, o, i});
                            }
                        }
                    });
                }else{
                    String imgPath = path;
                    // The compressor needs a file path, so a local-resource URL is resolved first.
                    // If compression yields nothing, the original value (possibly still the URL)
                    // is reported.
                    if(isLocalResUrl(imgPath)){
                        imgPath = getRealPathFromLocalRes(imgPath);
                    }

                    String compressPath = compressChooseMediaImage(imgPath);
                    notifyCompressMediaResult(callback, TextUtils.isEmpty(compressPath) ? path : compressPath);
                }
            }catch (Throwable e) {
                AppLogger.log("lightapp", TAG, "compressMedia fail: " + Log.getStackTraceString(e));
                notifyCompressMediaResult(callback, path);
            }
        }
    }

    /**
     * Exceptions thrown by the callback, such as the batch bookkeeping, become a chooseMediaFail
     * with code 3 instead of escaping into the compression thread or listener.
     */
    private void notifyCompressMediaResult(IMediaCompressCallback callback, String targetPath){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-522471401")) {
            surgeon.surgeon$dispatch("-522471401", new Object[]{this, callback, targetPath});
        } else {
            try {
                callback.onResult(targetPath);
            } catch (Throwable e) {
                AppLogger.log("lightapp", TAG, "compressMedia callback fail: " + Log.getStackTraceString(e));
                chooseMediaFail(3, "process media result fail");
            }
        }
    }

    /**
     * Without the option, Compressor runs at level 1, the same value compressImage uses for
     * QUALITY_COMPRESS_50. With it, ImageCompressEngine runs with the shared holder config.
     * Exceptions and OutOfMemoryError are logged and give null, so callers keep the original path.
     */
    private String compressChooseMediaImage(String imgPath){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1672100396")) {
            return (String) surgeon.surgeon$dispatch("1672100396", new Object[]{this, imgPath});
        } else {
            if(!mChooseMediaOptEnabled){
                return Compressor.getInstance().compress(imgPath, 1);
            }

            try {
                File compressFile = ImageCompressEngine.Companion.with(Doraemon.getContext())
                        .setConfig(ChooseMediaCompressConfigHolder.INSTANCE)
                        .compress(imgPath);
                return compressFile != null ? compressFile.getAbsolutePath() : null;
            } catch (Exception | OutOfMemoryError e) {
                AppLogger.log("lightapp", TAG, StringUtils.concat("compressChooseMediaImage fail: ", Log.getStackTraceString(e)));
            }
        }

        return null;
    }

    /**
     * True when any item in the list must be re-encoded. Null items are skipped and an empty list
     * gives false.
     */
    private boolean hasMandatoryImageConversion(List<MediaData> mediaList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1324655213")) {
            return (Boolean) surgeon.surgeon$dispatch("-1324655213", new Object[]{this, mediaList});
        } else {

            if (CollectionUtils.isEmpty(mediaList)) {
                return false;
            }

            for (MediaData mediaData : mediaList) {
                if (mediaData != null && mediaData.forceImageCompress) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Starts compression for every item and answers once, keeping the original order. dataList
     * starts as a copy of the input, and each finished item replaces its own index. Example with
     * three items where item 1 finishes first: index 1 is replaced and count drops to 2, and only
     * the last finisher calls callbackChooseMediaResult.
     */
    private void compressMediaInSelectionOrder(List<MediaData> mediaList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1727286152")) {
            surgeon.surgeon$dispatch("-1727286152", new Object[]{this, mediaList});
        } else {

            final int itemSize = mediaList.size();
            // CopyOnWriteArrayList allows set calls from several compression threads at once while
            // each index stays in its slot.
            final List<MediaData> dataList = new CopyOnWriteArrayList<>(mediaList);
            final AtomicInteger count = new AtomicInteger(itemSize);
            final AtomicBoolean completed = new AtomicBoolean(false);
            for (int i = 0; i < itemSize; i++) {
                final int index = i;
                //noinspection AtomicFieldUpdaterIssue
                final AtomicBoolean itemCompleted = new AtomicBoolean(false);
                final MediaData mediaData = mediaList.get(index);
                compressMedia(mediaData, targetPath -> {
                    // completed stops late callbacks once the batch has been answered or failed,
                    // and itemCompleted ignores a second callback for the same item, so one item
                    // cannot decrement count twice.
                    if (completed.get() || !itemCompleted.compareAndSet(false, true)) {
                        return;
                    }

                    try {
                        String finalPath = TextUtils.isEmpty(targetPath) ? mediaData.originPath : targetPath;
                        dataList.set(index, copyMediaDataWithPath(mediaData, finalPath));
                        // The decrement that reaches zero must also win completed, so the result
                        // goes out once even if a failure raced it.
                        if (count.decrementAndGet() == 0 && completed.compareAndSet(false, true)) {
                            callbackChooseMediaResult(dataList);
                        }
                    } catch (Throwable e) {
                        AppLogger.log("lightapp", TAG, "compressMediaInSelectionOrder callback fail: " + Log.getStackTraceString(e));
                        // A failure answers the request only if the batch has not completed yet,
                        // so the page never gets both a success and a failure from this path.
                        if (completed.compareAndSet(false, true)) {
                            chooseMediaFail(3, "process media result fail");
                        }
                    }
                });
            }
        }
    }

    /**
     * Turns the album's broadcast into MediaData items and answers the chooseMedia request on a
     * new thread. With the cover switch on, PhotoPickResult objects supply types, cover frames and
     * converted image paths. Otherwise only plain paths are read, and HEIC files are detected by
     * extension. Items are compressed when the request asked for it or any item needs conversion,
     * and each branch ends in callbackChooseMediaResult or chooseMediaFail.
     */
    private void handleChooseMediaList(Intent intent){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-21193878")) {
            surgeon.surgeon$dispatch("-21193878", new Object[]{this, intent});
        } else {

            if(intent == null){
                chooseMediaFail(3, "result intent is empty");
                return;
            }

            List<MediaData> mediaList = new ArrayList<>();

            if(ConfigHelper.isEnabled("ra_7522x_choose_media_cover_android")){
                ArrayList<PhotoPickResult> results = null;
                try {
                    // Missing extras or a payload of another type throw here and are ignored,
                    // leaving results null. An empty list later fails with "empty result".
                    results = (ArrayList<PhotoPickResult>) (intent.getExtras().getSerializable("com.workapp.choose.pictire.from.album.results"));
                } catch (Exception ignore) {
                }
                if (!CollectionUtils.isEmpty(results)) {
                    for (PhotoPickResult item : results) {
                        if (!mChooseMediaHeicFixEnabled) {
                            // type 1 with a VideoInfo extension marks a video, and the extension's
                            // picUrl becomes the cover path.
                            if(item.type == 1 && item.extension instanceof VideoInfo){
                                MediaData mediaData = new MediaData(item.originUrl, ((VideoInfo)item.extension).picUrl);
                                mediaList.add(mediaData);
                            }else{
                                mediaList.add(new MediaData(item.originUrl));
                            }
                            continue;
                        }
                        if(item.type == 1 && item.extension instanceof VideoInfo){
                            MediaData mediaData = new MediaData(item.originUrl, ((VideoInfo)item.extension).picUrl, 1);
                            mediaList.add(mediaData);
                        }else{
                            boolean forceImageCompress = false;
                            String originPath = item.originUrl;
                            // For an image that needed conversion, and when compression was not
                            // requested: if the album already produced a distinct converted file,
                            // that file is reported. Otherwise the item is forced through
                            // compression, which produces a compatible file. When compression was
                            // requested, every item is compressed anyway.
                            if(item.type == 0 && item.needConvertPic){
                                if(!mChooseMediaNeedCompress && hasConvertedImagePath(item)){
                                    originPath = item.url;
                                }else if(!mChooseMediaNeedCompress){
                                    forceImageCompress = true;
                                }
                            }
                            mediaList.add(new MediaData(originPath, null, item.type, forceImageCompress));
                        }
                    }
                }
            }else{
                ArrayList<String> paths = intent.getStringArrayListExtra("choose_picture_ids");
                if (!CollectionUtils.isEmpty(paths)) {
                    for (String item : paths) {
                        if (!mChooseMediaHeicFixEnabled) {
                            mediaList.add(new MediaData(item));
                            continue;
                        }
                        // Only the extension decides here. For example "a.HEIF" is treated as an
                        // image and forced through compression when the request asked for
                        // originals.
                        final boolean imagePath = isHeicPath(item);
                        boolean forceImageCompress = imagePath && !mChooseMediaNeedCompress;
                        int mediaType = imagePath ? 0
                                : MediaData.TYPE_UNKNOWN;
                        mediaList.add(new MediaData(item, null, mediaType, forceImageCompress));
                    }
                }
            }

            DensityUtils.newThread(TAG).start(() -> {
                try {
                    // Example: sizeType original, HEIC option on, and one forced item makes
                    // recompressAll true. The whole batch then goes through compressMedia, and
                    // unforced items pass through unchanged.
                    boolean recompressAll = mChooseMediaNeedCompress;
                    if(mChooseMediaHeicFixEnabled){
                        recompressAll = recompressAll || hasMandatoryImageConversion(mediaList);
                    }
                    if (recompressAll && !CollectionUtils.isEmpty(mediaList)) {
                        showChooseMediaCompressLoading();
                        if(mChooseMediaOptEnabled){
                            compressMediaInSelectionOrder(mediaList);
                        }else{
                            // This branch adds items in completion order, so results may not
                            // follow the selection order. It also has no guard against a callback
                            // that fires twice for one item.
                            final int itemSize = mediaList.size();
                            final List<MediaData> dataList = new CopyOnWriteArrayList<>();
                            final AtomicInteger remaining = new AtomicInteger(itemSize);
                            for(int i = 0; i < itemSize; i++){
                                final MediaData mediaData = mediaList.get(i);
                                compressMedia(mediaData, targetPath -> {
                                    dataList.add(copyMediaDataWithPath(mediaData, targetPath));
                                    if(remaining.decrementAndGet() == 0){
                                        callbackChooseMediaResult(dataList);
                                    }
                                });
                            }
                        }
                    }else{
                        callbackChooseMediaResult(mediaList);
                    }
                }catch (Throwable e){
                    AppLogger.log("lightapp", TAG, "handleChooseMediaList fail: " + Log.getStackTraceString(e));
                    chooseMediaFail(3, "process media fail");
                }
            });
        }
    }

    /**
     * True only when the album produced a non-empty url that differs from originUrl, meaning a
     * separate converted file exists.
     */
    private boolean hasConvertedImagePath(PhotoPickResult item){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1726407644")) {
            return (Boolean) surgeon.surgeon$dispatch("1726407644", new Object[]{this, item});
        } else {
            return !TextUtils.isEmpty(item.url) && !TextUtils.equals(item.url, item.originUrl);
        }
    }

    /**
     * Locale.US keeps lowercasing independent of the device language, so "IMG.HEIC" matches
     * ".heic" on every locale. Null or empty paths give false.
     */
    private boolean isHeicPath(String path){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17953122")) {
            return (Boolean) surgeon.surgeon$dispatch("17953122", new Object[]{this, path});
        } else {
            if(TextUtils.isEmpty(path)){
                return false;
            }
            String lowerPath = path.toLowerCase(Locale.US);
            return lowerPath.endsWith(".heic") || lowerPath.endsWith(".heif");
        }
    }

    /**
     * Without the HEIC option, only Util.isVideo decides. With it, mediaType 1 means video, and
     * mediaType 0 or a HEIC extension means image. Anything else, including a null item, falls
     * back to Util.isVideo on the path.
     */
    private boolean isVideoMedia(MediaData mediaData, String path){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "562955726")) {
            return (Boolean) surgeon.surgeon$dispatch("562955726", new Object[]{this, mediaData, path});
        } else {
            if(!mChooseMediaHeicFixEnabled){
                return Util.isVideo(path);
            }

            if (mediaData != null) {
                if (mediaData.mediaType == 1) {
                    return true;
                }
                if (mediaData.mediaType == 0 || isHeicPath(path)) {
                    return false;
                }
            }
            return Util.isVideo(path);
        }
    }

    /**
     * Handles request code 7 from chooseMediaByCamera. RESULT_OK processing runs on a new thread
     * that tries the intent as a video recording first and otherwise as a photo. Any other result
     * code answers with -1 "user cancel".
     */
    private void onChooseMediaResult(int resultCode, Intent data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31956059")) {
            surgeon.surgeon$dispatch("31956059", new Object[]{this, resultCode, data});
        } else {
            if (mChooseMediaReq == null) {
                AppLogger.log("lightapp", TAG, "mChooseMediaReq is null.");
                return;
            }

            if(resultCode == Activity.RESULT_OK){
                DensityUtils.newThread(TAG).start(() -> {
                    try {
                        if (!onChooseMediaVideoResult(data)) {
                            onChooseMediaImageResult(data);
                        }
                    } catch (Throwable e) {
                        AppLogger.log("lightapp", TAG, "onChooseMediaResult fail: " + Log.getStackTraceString(e));
                        chooseMediaFail(3, "process camera media fail");
                    }
                });
            }else{
                chooseMediaFail(-1, "user cancel");
            }
        }
    }

    /**
     * False when there are no extras or the parsed result has no video path, which sends the
     * caller on to the photo handling.
     */
    private boolean onChooseMediaVideoResult(Intent data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1894992623")) {
            return (Boolean) surgeon.surgeon$dispatch("-1894992623", new Object[]{this, data});
        } else if (data == null || data.getExtras() == null) {
            return false;
        } else {
            VideoRecordResult result = IMInterface.getInstance().parseVideoRecordResult(data.getExtras());
            if (result != null && result.videoPath != null) {
                onChooseMediaVideoResult(result, mChooseMediaNeedCompress);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Without compression, the recording is reported as one item with its cover; under the HEIC
     * option it carries mediaType 1. With compression, the loading dialog is shown and the video
     * is compressed. Then finishChooseMediaVideoCompress calls back into this method with
     * needCompress false, so nothing is compressed twice.
     */
    private void onChooseMediaVideoResult(@NotNull VideoRecordResult recordResult, boolean needCompress){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50236648")) {
            surgeon.surgeon$dispatch("50236648", new Object[]{this, recordResult, needCompress});
        } else {

            AppLogger.log("lightapp", TAG, "onChooseMediaVideoResult needCompress: " + needCompress);
            if(!needCompress){
                List<MediaData> list = Collections.singletonList(mChooseMediaHeicFixEnabled ? new MediaData(recordResult.videoPath, recordResult.coverPath, 1) : new MediaData(recordResult.videoPath, recordResult.coverPath));
                callbackChooseMediaResult(list);
                return;
            }

            showChooseMediaCompressLoading();
            final String originPath = recordResult.videoPath;
            try {
                MediaUtil.compressVideo(originPath, new ApiEventListener<String>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onProgress(Object taskId, int progress) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "358479371")) {
                            surgeon.surgeon$dispatch("358479371", new Object[]{this, taskId, progress});
                        }
                    }

                    @Override
                    public void onDataReceived(String data) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1003133656")) {
                            surgeon.surgeon$dispatch("-1003133656", new Object[]{this, data});
                        } else {
                            AppLogger.log("lightapp", TAG, "onChooseMediaVideoResult compress success");
                            finishChooseMediaVideoCompress(recordResult, data);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {

                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1398588826")) {
                            surgeon.surgeon$dispatch("-1398588826", new Object[]{this, code, reason});
                        } else {

                            AppLogger.log("lightapp", TAG, "onChooseMediaVideoResult compress fail, code: " + code + " reason: " + reason);
                            // 失败降级返回原始逻辑
                            finishChooseMediaVideoCompress(recordResult, null);
                        }
                    }
                });
            }catch (Throwable e){
                AppLogger.log("lightapp", TAG, "onChooseMediaVideoResult compress fail: " + Log.getStackTraceString(e));
                finishChooseMediaVideoCompress(recordResult, null);
            }
        }
    }

    /**
     * A non-empty compressed path replaces videoPath on the shared record. Otherwise the original
     * recording is reported. Exceptions while answering fail with code 3.
     */
    private void finishChooseMediaVideoCompress(VideoRecordResult recordResult, String data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1493331055")) {
            surgeon.surgeon$dispatch("1493331055", new Object[]{this, recordResult, data});
        } else {
            try {
                if(!TextUtils.isEmpty(data)){
                    recordResult.videoPath = data;
                }
                onChooseMediaVideoResult(recordResult, false);
            } catch (Throwable e) {
                AppLogger.log("lightapp", TAG, "finishChooseMediaVideoCompress fail: " + Log.getStackTraceString(e));
                chooseMediaFail(3, "process video result fail");
            }
        }
    }

    /**
     * Prefers mCaptureUri, set when the Uri launcher was used. Otherwise the path is read from the
     * returned intent through CameraHelper.getPhotoPath.
     */
    private void onChooseMediaImageResult(@NotNull Intent data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-97502163")) {
            surgeon.surgeon$dispatch("-97502163", new Object[]{this, data});
        } else {
            String picPath = null;
            if (mCaptureUri != null && !TextUtils.isEmpty(mCaptureUri.getPath())) {
                picPath = mCaptureUri.getPath();
            } else  {
                picPath = CameraHelper.getPhotoPath(data);
            }

            AppLogger.log("lightapp", TAG, "onChooseMediaImageResult origin picPath: " + picPath);

            onChooseMediaImageResult(picPath, mChooseMediaNeedCompress);
        }
    }

    /**
     * Compresses the photo when requested and keeps the original when compression yields nothing.
     * The item is reported as mediaType 0 under the HEIC option, so it is never measured as a
     * video. A null picPath ends in a failure callback rather than a result.
     */
    private void onChooseMediaImageResult(String picPath, boolean needCompress){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-213317670")) {
            surgeon.surgeon$dispatch("-213317670", new Object[]{this, picPath, needCompress});
        } else {
            if(needCompress){
                showChooseMediaCompressLoading();
                String imgPath = picPath;
                if(isLocalResUrl(imgPath)){
                    imgPath = getRealPathFromLocalRes(imgPath);
                }
                String compressPath = compressChooseMediaImage(imgPath);
                if(!TextUtils.isEmpty(compressPath)){
                    picPath = compressPath;
                }
            }
            callbackChooseMediaResult(Collections.singletonList(mChooseMediaHeicFixEnabled ? new MediaData(picPath, null, 0) : new MediaData(picPath)));
        }
    }

    /**
     * Request code 1 comes from openCamera, PHOTO_CROP_REQUEST_CODE from gotoCropImage and 7 from
     * chooseMediaByCamera. Any other code is ignored and leaves pending requests untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2038123820")) {
            surgeon.surgeon$dispatch("2038123820", new Object[]{this, requestCode, resultCode, data});
        } else {
            if(requestCode == 1){
                onImageCaptureResult(resultCode, data);
            } else if(requestCode == PHOTO_CROP_REQUEST_CODE) {
                onImageCropResult(resultCode, data);
            } else if (requestCode == 7) {
                onChooseMediaResult(resultCode, data);
            }
        }
    }

    /**
     * Runs only when its switch is on and the pending chooseImage request has secret set to true.
     * Each path containing PATH_FROM_CAMERA is copied into the cache's lightapp folder with the
     * current time in milliseconds prefixed, and the original is deleted. For example
     * ".../Pissarro/a.jpg" becomes "<cache>/lightapp/<millis>a.jpg". The list is changed in place,
     * so callers must pass a mutable list.
     */
    private void handleSecretFiles(List<String> pictureUriList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1306960318")) {
            surgeon.surgeon$dispatch("-1306960318", new Object[]{this, pictureUriList});
        } else {

            try {
                if(ConfigHelper.isEnabled("ra_6526x_secret_file_android") == false) return;

                if (mChooseImageReq == null || mChooseImageReq.args == null) {
                    AppLogger.log("lightapp", TAG, "chooseImage req is null");
                    return;
                }

                boolean isSecret = mChooseImageReq.args.optBoolean(PARAM_SECRET);
                if (!isSecret || pictureUriList == null || pictureUriList.isEmpty()) {
                    return;
                }

                if (mBizUtil == null || mBizUtil.getContext() == null) return;

                Context context = mBizUtil.getContext();
                for (int i = 0; i < pictureUriList.size(); i++) {
                    String uri = pictureUriList.get(i);
                    if (TextUtils.isEmpty(uri) || !uri.contains(PATH_FROM_CAMERA)) continue;
                    try {
                        // Creates the target folder on each iteration before copying, so the copy
                        // has somewhere to go.
                        FileUtil.mkdirs(context.getCacheDir() + File.separator + "lightapp");
                        File currentFile = new File(uri);
                        String destFile = context.getCacheDir() + File.separator + "lightapp" + File.separator + System.currentTimeMillis() + currentFile.getName();
                        boolean ret = FileUtil.copy(currentFile.getAbsolutePath(), destFile);
                        boolean deleteRet = com.alibaba.wireless.security.aopsdk.replace.java.io.File.delete(currentFile);
                        // The entry is replaced only when both the copy and the delete succeed.
                        // Otherwise the page keeps the original path, even if the copy exists.
                        if (ret && deleteRet) {
                            pictureUriList.set(i, destFile);
                        }

                        AppLogger.log("lightapp", TAG, "handleSecretFiles:" + destFile + " ret:" + ret + " " + deleteRet);
                    } catch (Exception e) {
                        AppLogger.log("lightapp", TAG, "handleSecretFiles " + e.getMessage());
                    }
                }
            } catch (Throwable t) {
                // Other throwables leave through rethrow unchanged, without being wrapped.
                throw rethrow(t);
            }
        }
    }

    /**
     * Runs on a new thread and answers mChooseImageReq with {"filePaths":[urls], "files":[{path,
     * size, fileType}]}. Empty entries are skipped, and a null or empty list fails with
     * METHOD_CHOOSE_IMAGE. The request is cleared after either answer.
     */
    private void handleChoosePictureResult(List<String> uris) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-832727067")) {
            surgeon.surgeon$dispatch("-832727067", new Object[]{this, uris});
        } else {
            final List<String> finalUris = uris;
            DensityUtils.newThread(TAG).start(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1121707796")) {
                        surgeon.surgeon$dispatch("1121707796", new Object[]{this});
                    } else {
                        if (mChooseImageReq == null) {
                            AppLogger.log("lightapp", TAG, "chooseImage req is null");
                            return;
                        }

                        if (finalUris != null && finalUris.size() > 0) {

                            JSONObject response = new JSONObject();
                            JSONArray paths = new JSONArray();
                            JSONArray files = new JSONArray();
                            try {
                                // Runs before the URLs are built, so relocated secret files are
                                // the ones registered and measured.
                                handleSecretFiles(finalUris);
                                response.put(KEY_FILE_PATHS, paths);
                                response.put("files", files);

                                for (String url : finalUris) {
                                    if (!TextUtils.isEmpty(url)) {
                                        String path = parseLocalImageRes(url);
                                        paths.put(path);

                                        JSONObject fileObj = new JSONObject();
                                        // With the switch on, files[].path is the resource URL,
                                        // the same value as in filePaths. Otherwise it is the raw
                                        // file path.
                                        if(ConfigHelper.isEnabled("ra_6530x_ci_android")) {
                                            fileObj.put("path", path);
                                        }else{
                                            fileObj.put("path", url);
                                        }
                                        File file = new File(url);
                                        if (file.exists() && file.isFile()) {
                                            fileObj.put("size",file.length());
                                            fileObj.put("fileType", FileCopier.getFileType(file));
                                        }
                                        files.put(fileObj);
                                    }
                                }

                                mBizUtil.success(response, mChooseImageReq.callbackId);
                            } catch (JSONException e) {
                                mBizUtil.fail(Plugin.buildErrorResult(METHOD_CHOOSE_IMAGE, e.getMessage()), mChooseImageReq.callbackId);
                            }
                        } else {
                            AppLogger.log("lightapp", TAG, "chooseImage uris select empty");
                            mBizUtil.fail(Plugin.buildErrorResult(METHOD_CHOOSE_IMAGE, "uris select empty"), mChooseImageReq.callbackId);
                        }

                        mChooseImageReq = null;
                    }
                }
            });
        }
    }

    /**
     * On a new thread, each entry that is a local-resource URL is resolved to its file and
     * compressed at compressLevel. The output is registered as a new URL. Other entries, and
     * compressions that give no file, are skipped without error, so the answer may hold fewer
     * paths than were sent, or none. Exceptions fail with METHOD_CHOOSE_IMAGE.
     */
    private void doCompress(@NonNull final ActionRequest req, @NonNull final List<String> images, final int compressLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2102363509")) {
            surgeon.surgeon$dispatch("2102363509", new Object[]{this, req, images, compressLevel});
        } else {
            DensityUtils.newThread(TAG).start(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "674370073")) {
                        surgeon.surgeon$dispatch("674370073", new Object[]{this});
                    } else {

                        String path;

                        try {
                            JSONObject responseBody = new JSONObject();
                            JSONArray filePaths = new JSONArray();
                            responseBody.put(KEY_FILE_PATHS, filePaths);
                            for (String file : images) {
                                if (isLocalResUrl(file)) {
                                    file = getRealPathFromLocalRes(file);
                                    String targetFile = Compressor.getInstance().compress(file, compressLevel);
                                    if (!TextUtils.isEmpty(targetFile)) {
                                        path = parseLocalImageRes(targetFile);
                                        if (!TextUtils.isEmpty(path)) {
                                            filePaths.put(path);
                                        }
                                    }
                                }
                            }

                            mBizUtil.success(responseBody, req.callbackId);
                        } catch (Exception e) {
                            AppLogger.log("lightapp", TAG, StringUtils.concat("compressImage: ", Log.getStackTraceString(e)));
                            mBizUtil.fail(Plugin.buildErrorResult(METHOD_CHOOSE_IMAGE, e.getMessage()), req.callbackId);
                        }
                    }
                }
            });
        }
    }

    /**
     * With RESULT_OK and data, a new thread reads the "file-data" name and finds it in the app's
     * private files folder through getFileStreamPath. It answers {size, fileType, path} for an
     * existing regular file and otherwise fails once with "crop error". Any other outcome answers
     * code -1 "cancel". The pending crop request is cleared afterwards.
     */
    private void onImageCropResult(int resultCode, final Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-743575335")) {
            surgeon.surgeon$dispatch("-743575335", new Object[]{this, resultCode, data});
        } else {
            if(resultCode == Activity.RESULT_OK && data != null){
                DensityUtils.newThread(TAG).start(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-685746667")) {
                            surgeon.surgeon$dispatch("-685746667", new Object[]{this});
                        } else {

                            if (mCropActionRequest == null) {
                                AppLogger.log("lightapp", TAG, "mCropActionRequest is null ");
                                return;
                            }

                            boolean flag = false;

                            Bundle bundle = data.getExtras();

                            if(bundle != null){
                                String fileData = bundle.getString("file-data");
                                if(!TextUtils.isEmpty(fileData)){
                                    File file = mBizUtil.getContext().getFileStreamPath(fileData);

                                    if(file != null){
                                        if(!file.exists() || !file.isFile()){
                                            AppLogger.log("lightapp", TAG, StringUtils.concat("imageCrop file:", file.getAbsolutePath()));
                                        }else{
                                            JSONObject responseBody = new JSONObject();

                                            try {
                                                String path = parseLocalImageRes(file.getAbsolutePath());

                                                // flag records that a success was sent, so the
                                                // generic failure below only fires when no success
                                                // was sent.
                                                if(!TextUtils.isEmpty(path)) {
                                                    responseBody.put("size", file.length());
                                                    responseBody.put("fileType", FileCopier.getFileType(file));
                                                    responseBody.put("path", path);
                                                    flag = true;

                                                    mBizUtil.success(responseBody, mCropActionRequest.callbackId);
                                                }else{
                                                    AppLogger.log("lightapp", TAG, "imageCrop parseLocalRes error:");
                                                }

                                            } catch (JSONException e) {
                                                mBizUtil.fail(Plugin.buildErrorResult(CROP_ERROR, e.getMessage()), mCropActionRequest.callbackId);
                                            }
                                        }
                                    }
                                }
                            }

                            if(!flag){
                                mBizUtil.fail(Plugin.buildErrorResult(CROP_ERROR, "crop error"), mCropActionRequest.callbackId);
                            }

                            mCropActionRequest = null;

                        }
                    }
                });
            }else{
                if (mCropActionRequest == null) {
                    AppLogger.log("lightapp", TAG, "mCropActionRequest is null ");
                    return;
                }
                mBizUtil.fail(Plugin.buildErrorResult(-1, "cancel"), mCropActionRequest.callbackId);
                mCropActionRequest = null;
            }
        }
    }

    /**
     * Converts aspectRatio into an integer pair, resolves local-resource URLs, and launches the
     * crop screen on the UI thread with request code PHOTO_CROP_REQUEST_CODE. The output name is
     * the current time in milliseconds with .png when keepPNG is set, otherwise .jpg. A ratio of 0
     * or less leaves both sides at -1.
     */
    private void gotoCropImage(@NonNull ActionRequest req, String filePath, double aspectRatio, boolean keepPNG){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "919481464")) {
            surgeon.surgeon$dispatch("919481464", new Object[]{this, req, filePath, aspectRatio, keepPNG});
        } else {

            final String fileName = keepPNG ? System.currentTimeMillis() + ".png" : System.currentTimeMillis() + ".jpg";

            int aspectX = -1;
            int aspectY = -1;

            // Example: 1.5 prints as "1.5", with the point at index 1 and length 2, so mNumber is
            // 1 and the pair is 15:10. 0.75 gives 75:100, and 2.0 gives 20:10.
            if (aspectRatio > 0) {
                String val = String.valueOf(aspectRatio);
                int point = val.indexOf(".");
                if (point > 0) {
                    int len = val.length() - 1;
                    int mNumber = len - point;
                    while (mNumber > 0 && Math.max(aspectRatio, 1) * Math.pow(10, mNumber) > Integer.MAX_VALUE) {
                        mNumber--;
                    }
                    // The multiplier is 10 raised to the number of characters after the decimal
                    // point in the string form of the ratio, reduced until both values fit in an int.
                    aspectX = (int) (aspectRatio * Math.pow(10, mNumber));
                    aspectY = (int) Math.pow(10, mNumber);
                } else {
                    // Reached when the string has no point, such as "Infinity". The cast then
                    // saturates to Integer.MAX_VALUE against 1.
                    aspectX = (int) aspectRatio;
                    aspectY = 1;
                }
            }

            if(isLocalResUrl(filePath)){
                filePath = getRealPathFromLocalRes(filePath);
            }

            final String finalRealPath = filePath;
            final int finalAspectX = aspectX;
            final int finalAspectY = aspectY;

            // Assigned before the launch is posted, so onImageCropResult can match the result. The
            // failure paths below reset it.
            mCropActionRequest = req;
            CallbackUtils.runOnUiThread(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {

                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1354428443")) {
                        surgeon.surgeon$dispatch("1354428443", new Object[]{this});
                    } else {

                        // Checked on the UI thread just before launching. A missing or
                        // unresolvable file fails with METHOD_CHOOSE_IMAGE.
                        if(TextUtils.isEmpty(finalRealPath) || !FileCopier.exists(finalRealPath)){
                            AppLogger.log("lightapp", TAG, StringUtils.concat("cropImage path:", finalRealPath));
                            mBizUtil.fail(Plugin.buildErrorResult(METHOD_CHOOSE_IMAGE, "realpath invalid"), req.callbackId);
                            mCropActionRequest = null;
                            return;
                        }

                        try {
                            // The context is cast to Activity. A non-Activity context throws
                            // ClassCastException, which the catch below turns into a failure.
                            DensityUtils.startCropImage((Activity) mBizUtil.getContext(),
                                    Uri.fromFile(new File(finalRealPath)),
                                    false,
                                    PHOTO_CROP_REQUEST_CODE,
                                    fileName,
                                    finalAspectX,
                                    finalAspectY,
                                    -1,
                                    -1,
                                    keepPNG);
                        } catch (Exception e) {
                            AppLogger.log("lightapp",TAG,StringUtils.concat("cropImage error:", Log.getStackTraceString(e)));
                            mBizUtil.fail(Plugin.buildErrorResult(METHOD_CHOOSE_IMAGE, e.getMessage()), req.callbackId);
                            mCropActionRequest = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Grants at once, and synchronously, when the context is not an Activity or the platform is
     * below Android 6.0, where runtime permission prompts do not exist. Otherwise PermissionHelper
     * asks with request code 1001 and calls grant, onDenied or onNeverAsk.
     */
    private void checkPermissions(PermissionCallback callback, String... permissions){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1628243202")) {
            surgeon.surgeon$dispatch("1628243202", new Object[]{this, callback, permissions});
        } else {
            if(!(getContext() instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                callback.grant();
            }else {
                PermissionHelper.requestPermissions((Activity)getContext(),1001, permissions, callback);
            }
        }
    }

    private Context getContext(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1100858087")) {
            return (Context) surgeon.surgeon$dispatch("-1100858087", new Object[]{this});
        }
        return mBizUtil.getContext();
    }

    /**
     * Builds a synchronous error response with only a message, unlike mBizUtil.fail results, which
     * carry a numeric code from Plugin.buildErrorResult.
     */
    private ActionResponse getErrorResponse(String msg){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1554581519")) {
            return (ActionResponse) surgeon.surgeon$dispatch("-1554581519", new Object[]{this, msg});
        }
        return new ActionResponse(ActionResponse.Status.ERROR, msg);
    }

    private boolean isLocalResUrl(@NotNull String icon){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2142571794")) {
            return (Boolean) surgeon.surgeon$dispatch("-2142571794", new Object[]{this, icon});
        }
        LocalResManager.getInstance();
        return LocalResManager.isLocalResUrl(icon);
    }

    /**
     * Fills the album options and launches it on the UI thread. setImageBroadCastInit is called
     * first so the selection comes back as a broadcast. A front-camera preference is honoured only
     * when its switch is on and position is "front". WebP output is requested only when the A/B
     * flag is on and the request URL's intent_key_compress_to_webp query parameter is true.
     */
    private void openAlbum(ActionRequest req, int count, boolean sendOriginPicture, boolean isMulti, boolean needPreDecode, String albumSenderText){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "160533174")) {
            surgeon.surgeon$dispatch("160533174", new Object[]{this, req, count, sendOriginPicture, isMulti, needPreDecode, albumSenderText});
        } else {

            mBizUtil.setImageBroadCastInit(true);

            final Bundle bundle = new Bundle();
            bundle.putBoolean("send_origin_picture", sendOriginPicture);  //原图发送
            // isMulti forces multi-select, so pickImage stays multi even with a count of 1, while
            // chooseImage becomes single when count is 1 or less.
            bundle.putBoolean("album_single", count <= 1 && !isMulti);
            bundle.putBoolean("album_need_crop", false);  //是否裁剪
            bundle.putInt("album_choose_num", count);  //多选时 最大选图数
            bundle.putBoolean("album_need_pre_compress", false);  //预压缩
            bundle.putBoolean("album_need_pre_decode", needPreDecode);  // 预解码

            if (ConfigHelper.isEnabled("ra_6526x_front_cam_android")) {
                boolean isFront = req != null && req.args != null && "front".equals(req.args.optString("position"));
                bundle.putBoolean("front_camera", isFront);
            } else {
                bundle.putBoolean("front_camera", false);
            }
            if (!TextUtils.isEmpty(albumSenderText)) {
                bundle.putString("intent_key_send_btn_name", albumSenderText);
            }

            if (AbTestFlags.isImageSendWebpEnabled()
                    && !TextUtils.isEmpty(req.url)) {
                boolean compressToWebpEnabled = Uri.parse(req.url)
                        .getBooleanQueryParameter("intent_key_compress_to_webp", false);
                if (compressToWebpEnabled) {
                    bundle.putBoolean("intent_key_compress_to_webp", true);
                }
            }

            CallbackUtils.runOnUiThread(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-579257350")) {
                        surgeon.surgeon$dispatch("-579257350", new Object[]{this});
                    } else {
                        Context context = mBizUtil.getContext();
                        // Under an isolated plugin manager whose context is the Application, the
                        // album is started from the top activity, because starting an activity
                        // needs an Activity here.
                        if(mBizUtil.getIPluginManagerContext() instanceof IsolateHelper && (context instanceof Application)){
                            context = TheOneContainerTaskManager.getInstance().getTopActivity();
                        }
                        if(context instanceof Activity){
                            MainModuleInterface.getInstance().startAlbum((Activity) context,
                                    context.getPackageName(),
                                    bundle);
                        }else{
                            // The failure is reported on mChooseImageReq, which pickImage and
                            // chooseImage both set to req before reaching this point.
                            mBizUtil.fail(Plugin.buildErrorResult(METHOD_CHOOSE_IMAGE, "openAlbum err"), mChooseImageReq.callbackId);
                        }
                    }
                }
            });
        }
    }

    /**
     * On the UI thread, starts CameraHelper with request code 1 so onImageCaptureResult handles
     * the photo. The third argument is true unless position is exactly "back", which includes
     * missing arguments. The custom camera path clears mCaptureUri so the path is read from the
     * intent, and the Uri path keeps the returned Uri.
     */
    private void openCamera(ActionRequest req, final int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "80175944")) {
            surgeon.surgeon$dispatch("80175944", new Object[]{this, req, count});
        } else {

            final boolean downcameraFacing = req == null || req.args == null || !CAMERA_BACK.equals(req.args.optString("position"));

            CallbackUtils.runOnUiThread(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1228197113")) {
                        surgeon.surgeon$dispatch("1228197113", new Object[]{this});
                    } else {

                        Context context = mBizUtil.getContext();
                        if(mBizUtil.getIPluginManagerContext() instanceof IsolateHelper && (context instanceof Application)){
                            context = TheOneContainerTaskManager.getInstance().getTopActivity();
                        }

                        // With no context at all, the method returns without answering the
                        // request.
                        if(context == null){
                            return;
                        }
                        if (RuntimeUtil.isCustomCameraEnabled()) {
                            CameraHelper.startCamera((Activity) context,
                                    1,
                                    downcameraFacing);
                            mCaptureUri = null;
                            mJsapiStatus = STATUS_RUNNING;
                        } else {
                            mCaptureUri = CameraHelper.startCameraForUri((Activity) context,
                                    1,
                                    downcameraFacing);
                            // mJsapiStatus moves to running only when the Uri launcher returned a
                            // Uri, while the custom camera path always sets it.
                            if (mCaptureUri != null) {
                                mJsapiStatus = STATUS_RUNNING;
                            }
                        }
                    }
                }
            });
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Type erasure makes this cast unchecked, so any throwable, checked or not, propagates
        // without a throws clause. The declared return type lets callers write throw rethrow(t) so
        // the compiler sees the branch end.
        throw (T) t;
    }
}

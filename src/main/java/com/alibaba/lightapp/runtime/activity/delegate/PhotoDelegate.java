/*
 * Builds and runs the context menu for a long press on an image in a web view, offering preview,
 * save to album and QR code recognition. prepareContextMenu works out from the page url and remote
 * config whether the page matches a controlled scene, then showImageMenu and addImageMenuItems add
 * items and start a QR check on a worker thread; the listener from createMenuItemListener sends
 * item ids 0, 1 and 2 to previewImage, saveImageToPhone and the QR handlers. Decoded pixels are
 * shared through saveBitmap, decoded under lock, while scanBitmap, scanSession, qrResults and
 * qrResult hold the current QR scan, whose generation scanId lets stale callbacks be dropped. UI
 * work is posted to the main handler, and onDestroy frees bitmaps and unregisters the long-press
 * receiver. Most methods first ask InstrumentAPI whether their key is supported and, if so, hand
 * the call to the ISurgeon object and skip their own body.
 */
package com.alibaba.lightapp.runtime.activity.delegate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.ImageUtil;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.dingtalk.scanbase.model.QRCodeResultObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.ddweb.DDCookieManager;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.alibaba.lightapp.runtime.net.HydroNetStack;
import com.alibaba.lightapp.runtime.net.NetCallback;
import com.alibaba.lightapp.runtime.plugin.biz.Util;
import com.alibaba.lightapp.runtime.webview.RimetWebView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory;
import com.alibaba.wireless.security.aopsdk.replace.android.provider.MediaStore;
import com.alibaba.wukong.Callback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.BaseDelegate;
import unnamed.ConfigHelper;
import unnamed.ConfigSwitchProvider;
import unnamed.DensityUtils;
import unnamed.FileCopier;
import unnamed.FileUtils3;
import unnamed.HashUtils2;
import unnamed.ImageSaveManager;
import unnamed.JsonUtils;
import unnamed.MainHandler3;
import unnamed.MimeUtils;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.PreviewHandler;
import unnamed.ServiceLocator;
import unnamed.StoragePermissions;
import unnamed.TempFileUtils;

public class PhotoDelegate extends BaseDelegate {
    /**
     * Static ISurgeon that most methods here consult: when InstrumentAPI.support accepts the
     * method's key, surgeon$dispatch is called with this and the arguments and the method's own
     * body is skipped, returning the dispatch result where a value is needed.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Full decoded image used by the save path and the stream-based QR check. saveStreamToAlbum
     * and QrCheckTask decode into it under lock only when it is null or recycled, so recycling it,
     * as addImageMenuItems and release do, makes the next save or check decode afresh.
     */
    public Bitmap saveBitmap;
    /**
     * Single raw QR result that menu item 2 acts on; set by handleQrResult, postQrResult and the
     * menu callbacks, cleared when a new scan starts, and left untouched by resetScan.
     */
    public Object qrResult;
    public Bitmap scanBitmap;
    /**
     * Every result of the latest progressive scan, kept so handleQrScanResult can still use them
     * once the session has been cancelled or dropped.
     */
    public QRCodeMultiResultObject qrResults;
    public QRCodeInterface.QRCodeProgressiveScanSession scanSession;
    /**
     * Generation counter for QR scans. resetScan and retryQrCodeGray increment it, and callbacks
     * carrying an older id are ignored by checkScanCurrent and postQrResult. Example: a scan
     * started at id 4 whose result arrives after another long press moved the counter to 5 is
     * discarded.
     */
    public int scanId;
    public BroadcastReceiver longPressReceiver;
    public final String tag = "PhotoDelegate";
    /**
     * Guards the check-then-decode of saveBitmap so the save thread and a QR-check thread reading
     * the same response do not both decode into it.
     */
    public final Object lock = new Object();
    /**
     * Toggled by the local broadcasts registered in registerLongPressReceiver and read by
     * shouldBlockDownload, which blocks the menu only when a config flag is also on.
     */
    public boolean longPressDisabled = false;
    /**
     * Recomputed at the start of each prepareContextMenu call. When true, saving is replaced by
     * the realm selection call and the preview receives the scene name or page url.
     */
    public boolean sceneMatched = false;
    public String currentUrl = "";
    public String previewScene = "";

    /**
     * Registers the long-press receiver at construction so enable or disable broadcasts sent
     * before the first context menu are already tracked; onDestroy unregisters it.
     */
    public PhotoDelegate(Activity activity) {
        super(activity);
        host = activity;
        registerLongPressReceiver();
    }

    /**
     * Runs on the thread started from saveImageFromUrl. On the target-30 path the Base64 bytes are
     * decoded to a bitmap and stored by saveBitmapTarget30; otherwise they are written to a temp
     * file whose path serves as both source and file name for saveOriginImage, with a null save
     * directory. Any exception, including a malformed payload, ends in showSaveFail.
     */
    private void loadBase64Image(String base64Url) {
        try {
            if (MediaStoreUtils.isNeedCompatTarget30() && ConfigHelper.isEnabled("ra_7115x_photo_delegate_target_30_android")) {
                byte[] bytes = Base64.decode(ImageUtil.base64Deal(base64Url), 0);
                saveBitmapTarget30(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } else {
                String path = TempFileUtils.saveBytesToFile("", host, true, Base64.decode(ImageUtil.base64Deal(base64Url), 0));
                saveOriginImage(path, null, path);
            }
        } catch (Exception e) {
            AppLogger.log("lightapp", "PhotoDelegate", "loadImage exception: " + e.getMessage());
            showSaveFail();
        }
    }

    /**
     * Loads the image through the Doraemon IMAGE artifact with a timeOut parameter of 100000. The
     * callback either stores the decoded bitmap on the target-30 path or has saveOriginImage copy
     * the original from the url into the image directory; a loader exception ends in showSaveFail.
     */
    private void loadImageByUrl(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("timeOut", "100000");
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).loadImageDrawable(url, 8, false, null, params, new ImageMagician.DrawableLoadCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onException(String code, String reason) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1002069882")) {
                    surgeon.surgeon$dispatch("1002069882", new Object[]{this, code, reason});
                    return;
                }
                AppLogger.log("lightapp", "PhotoDelegate", "loadImageDrawable onException: " + code + reason);
                PhotoDelegate.this.showSaveFail();
            }

            @Override
            public void onSuccess(Drawable drawable) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2113864534")) {
                    surgeon.surgeon$dispatch("2113864534", new Object[]{this, drawable});
                    return;
                }
                // Only a BitmapDrawable can be cast in saveDrawableBitmap, so any other drawable
                // falls through to the file-copy path even when the target-30 path is on. The
                // store itself is moved onto a new thread named PhotoDelegate_save.
                if (drawable instanceof BitmapDrawable && MediaStoreUtils.isNeedCompatTarget30()
                        && ConfigHelper.isEnabled("ra_7115x_photo_delegate_target_30_android")) {
                    DensityUtils.newThread("PhotoDelegate_save").start(() -> saveDrawableBitmap(drawable));
                    return;
                }
                // File name is a millisecond timestamp plus the url's extension, with jpg when
                // none is found: if MimeUtils yields png at time 1234567890123 the name is
                // 1234567890123.png, and an empty extension gives 1234567890123.jpg.
                String extension = StringUtils.normalize(MimeUtils.getExtension(url));
                String fileName = System.currentTimeMillis() + "." + (TextUtils.isEmpty(extension) ? "jpg" : extension);
                try {
                    String dirPath = FileCopier.getImageDir(PhotoDelegate.this.host).getAbsolutePath();
                    String separator = File.separator;
                    // Makes the directory end with the separator, so /data/images becomes
                    // /data/images/ while /data/images/ is kept as is, since the directory and
                    // file name are passed separately.
                    String saveDir = !dirPath.endsWith(separator) ? dirPath + separator : dirPath;
                    PhotoDelegate.this.saveOriginImage(url, saveDir, fileName);
                } catch (Exception e) {
                    AppLogger.log("lightapp", "PhotoDelegate", "loadImageDrawable exception: " + e.getMessage());
                    PhotoDelegate.this.showSaveFail();
                }
            }

            private void saveDrawableBitmap(Drawable drawable) {
                PhotoDelegate.this.saveBitmapTarget30(((BitmapDrawable) drawable).getBitmap());
            }
        });
    }

    /**
     * Must run on the main thread: saveBitmapTarget30 posts it through MainHandler3. Besides the
     * toast it dismisses the loading dialog that an earlier step may have shown.
     */
    private void onSaveSuccess() {
        DensityUtils.showToast(R.string.dt_lightapp_webview_save_photo_success);
        if (host instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) host).dismissLoadingDialog();
        }
    }

    /**
     * Posted by showSaveFail; pairs the failure toast with dismissing any loading dialog so a
     * failed save never leaves it open.
     */
    private void onSaveFail() {
        DensityUtils.showToast(R.string.pic_save_fail);
        if (host instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) host).dismissLoadingDialog();
        }
    }

    /**
     * Copies the image through ImageSaveManager. Success is shown on the main handler, failure
     * through showSaveFail, and onProgress does nothing beyond the dispatch check. An empty
     * imageUrl fails at once without calling the manager.
     */
    public final void saveOriginImage(String imageUrl, String saveDir, String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-140293991")) {
            surgeon.surgeon$dispatch("-140293991", new Object[]{this, imageUrl, saveDir, fileName});
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageSaveManager.getInstance().saveOriginImage2File(imageUrl, saveDir, fileName, new Callback<String>() {
                private static transient ISurgeon $surgeonFlag;

                private void showSaveSuccess() {
                    DensityUtils.showToast(R.string.dt_lightapp_webview_save_photo_success);
                    if (PhotoDelegate.this.host instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) PhotoDelegate.this.host).dismissLoadingDialog();
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-923463429")) {
                        surgeon.surgeon$dispatch("-923463429", new Object[]{this, code, reason});
                        return;
                    }
                    AppLogger.log("lightapp", "PhotoDelegate", "saveOriginImage2File exception: " + code + " " + reason);
                    PhotoDelegate.this.showSaveFail();
                }

                @Override
                public void onProgress(String data, int progress) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "14728114")) {
                        surgeon.surgeon$dispatch("14728114", new Object[]{this, data, progress});
                    }
                }

                @Override
                public void onSuccess(String path) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "530501245")) {
                        surgeon.surgeon$dispatch("530501245", new Object[]{this, path});
                        return;
                    }
                    MainHandler3.getHandler().post(() -> showSaveSuccess());
                }
            });
        } else {
            AppLogger.log("lightapp", "PhotoDelegate", "loadImage fail");
            showSaveFail();
        }
    }

    /**
     * Called by each progressive-scan callback in decodeQrCode. Besides the id match it needs the
     * host activity alive and scanBitmap present and unrecycled, so a scan whose bitmap was
     * recycled by resetScan or handed to the result chooser stops reporting.
     */
    public final boolean checkScanCurrent(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1810270529")) {
            return (Boolean) surgeon.surgeon$dispatch("1810270529", new Object[]{this, id});
        }
        // Only the latest scan with a live bitmap may deliver results
        if (id == scanId && DensityUtils.isActivityAlive(host)) {
            Bitmap bitmap = scanBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for menu item 0. The PreviewHandler from ServiceLocator gets the first try when
     * config allows; only if it is missing or declines does the built-in path run, which shows a
     * loading dialog after a 300 ms delay, builds a PhotoObject on a worker thread and opens the
     * preview on the main thread.
     */
    public final void previewImage(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "772908060")) {
            surgeon.surgeon$dispatch("772908060", new Object[]{this, url});
            return;
        }
        PreviewHandler previewHandler = ServiceLocator.getInstance().getPreviewHandler();
        if (previewHandler != null && ConfigHelper.isPreviewDelegateEnabled() && previewHandler.preview(host, url, "image")) {
            RuntimeTrace.trace("H5", url, "PhotoDelegate", new Object[]{" preview by delegate"});
            return;
        }
        if (host instanceof DingtalkBaseActivity) {
            ExecutorUtils.runOnMain(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-545107968")) {
                        surgeon.surgeon$dispatch("-545107968", new Object[]{this});
                        return;
                    }
                    ((DingtalkBaseActivity) host).showLoadingDialogDelay(R.string.dt_processing_please_wait, 300L);
                }
            });
        }
        DensityUtils.newThread(StringUtils.concat("PhotoDelegate", "_VIEWIMAGE")).start(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1942404865")) {
                    surgeon.surgeon$dispatch("1942404865", new Object[]{this});
                    return;
                }
                PhotoObject photo = new PhotoObject();
                photo.id = 0L;
                if (ImageUtil.isBase64Url(url)) {
                    // Base64 images are written to a temp file before preview
                    try {
                        String imageTempDir = ImageUtil.getImageTempDir(host);
                        String base64 = ImageUtil.base64Deal(url);
                        // The temp file is named after the MD5 of the Base64 payload, so
                        // previewing the same image again writes the same path; an empty payload
                        // is used as is, leaving only the extension as the name.
                        String fileName = StringUtils.concat(!TextUtils.isEmpty(base64) ? HashUtils2.md5(base64) : base64, ".jgp");
                        File file = new File(imageTempDir, fileName);
                        FileUtils3.copyStreamToFile(ImageUtil.base64ToInputStream(url), file);
                        photo.url = file.getPath();
                    } catch (IOException e) {
                        // On failure the method returns before any preview is opened; the finally
                        // block below still runs and dismisses the loading dialog.
                        AppLogger.log("lightapp", "PhotoDelegate", "ID_VIEWIMAGE preview base64 error: " + e.getMessage());
                        DensityUtils.showTextToast("Preview Failed");
                        return;
                    } finally {
                        // Runs after success and failure alike so the delayed loading dialog is
                        // closed, and is skipped when the activity is no longer alive.
                        if (host instanceof DingtalkBaseActivity && DensityUtils.isActivityAlive(host)) {
                            ExecutorUtils.runOnMain(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "755744014")) {
                                        surgeon.surgeon$dispatch("755744014", new Object[]{this});
                                        return;
                                    }
                                    ((DingtalkBaseActivity) host).dismissLoadingDialog();
                                }
                            });
                        }
                    }
                } else if (ConfigHelper.isEnabled("ra_7021x_long_click_img_android") && LocalResManager.isLocalResource(url)) {
                    // Local resources are passed to the previewer as their on-disk path from
                    // LocalResManager instead of the url.
                    photo.url = LocalResManager.getInstance().getLocalPath(url);
                } else {
                    photo.url = url;
                }
                // The page cookie for the image url is attached when present, with one header map
                // shared by all four header fields of the photo. startsWith("http") also admits
                // https urls.
                if (ConfigHelper.isConfigOn("ra_long_click_preview_image_cookie_android") && url.startsWith("http")) {
                    String cookie = DDCookieManager.getCookie(url);
                    if (!TextUtils.isEmpty(cookie)) {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Cookie", cookie);
                        photo.urlHeader = headers;
                        photo.originUrlHeader = headers;
                        photo.bigUrlHeader = headers;
                        photo.smallUrlHeader = headers;
                    }
                }
                // The preview gets a one-element array with the remove and list buttons hidden.
                // When the page matched a controlled scene, the scene name is passed if the page
                // url carried one, otherwise the page url itself.
                PhotoObject[] photos = {photo};
                Bundle extras = new Bundle();
                extras.putBoolean("showRemove", false);
                extras.putBoolean("hide_list_button", true);
                if (sceneMatched) {
                    if (!TextUtils.isEmpty(previewScene)) {
                        extras.putString("preview_image_scene", previewScene);
                    } else {
                        extras.putString("preview_image_page_url", currentUrl);
                    }
                }
                ExecutorUtils.runOnMain(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1051710449")) {
                            surgeon.surgeon$dispatch("-1051710449", new Object[]{this});
                            return;
                        }
                        // The dialog is dismissed here as well because only the Base64 branch has
                        // a finally that does it; the preview then opens with this photo as the
                        // current item.
                        if (host instanceof DingtalkBaseActivity && DensityUtils.isActivityAlive(host)) {
                            ((DingtalkBaseActivity) host).dismissLoadingDialog();
                        }
                        MainModuleInterface.getInstance().showPhotoPreview(host, photos, photo, false, extras);
                    }
                });
            }
        });
    }

    /**
     * Handler for menu item 1. A matched scene suppresses saving and only calls selectRealm with
     * an empty string. With the config switch on, saving takes the permission-checked
     * saveImageWithPermission path. Otherwise an existing saveBitmap is inserted directly, and
     * without one the image is turned into a stream, from the Base64 payload or a network
     * response, and given to saveStreamToAlbum.
     */
    public final void saveImageToPhone(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2015184289")) {
            surgeon.surgeon$dispatch("2015184289", new Object[]{this, url});
            return;
        }
        if (sceneMatched) {
            RealmInterface.getInstance().selectRealm("");
            return;
        }
        if (ConfigHelper.isSwitchOn("ga_7110x_long_click_photo_android")) {
            saveImageWithPermission(url);
            return;
        }
        Bitmap bitmap = saveBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            AppLogger.log("lightapp", "PhotoDelegate", " ID_SAVEIMAGE mSaveBitmap not null and saveImageToPhone directly");
            saveBitmapToAlbum(url);
        } else {
            AppLogger.log("lightapp", "PhotoDelegate", " ID_SAVEIMAGE to getResponse before saveImageToPhone");
            if (host instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity) host).showLoadingDialogDelay(R.string.dt_processing_please_wait, 300L);
            }
            // Base64 decoding runs off the calling thread; a null stream means the payload could
            // not be turned into bytes and is reported as a save failure on the main thread.
            if (ImageUtil.isBase64Url(url)) {
                DensityUtils.newThread(StringUtils.concat("PhotoDelegate", "_base64")).start(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1225166338")) {
                            surgeon.surgeon$dispatch("-1225166338", new Object[]{this});
                            return;
                        }
                        InputStream stream = ImageUtil.base64ToInputStream(url);
                        if (stream == null) {
                            AppLogger.log("lightapp", "PhotoDelegate", " ID_SAVEIMAGE base64 fail");
                            if (!DensityUtils.isActivityAlive(host)) {
                                return;
                            }
                            ExecutorUtils.runOnMain(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1851630795")) {
                                        surgeon.surgeon$dispatch("1851630795", new Object[]{this});
                                        return;
                                    }
                                    if (host instanceof DingtalkBaseActivity) {
                                        ((DingtalkBaseActivity) host).dismissLoadingDialog();
                                    }
                                    DensityUtils.showToast(R.string.pic_save_fail);
                                }
                            });
                            return;
                        }
                        // Album title is the MD5 of the payload from ImageUtil.base64Deal, or that
                        // value unchanged when it is empty.
                        String title = ImageUtil.base64Deal(url);
                        if (!TextUtils.isEmpty(title)) {
                            title = HashUtils2.md5(title);
                        }
                        AppLogger.log("lightapp", "PhotoDelegate", " ID_SAVEIMAGE save base64 success");
                        // Nothing is saved when the activity finished while decoding.
                        if (!DensityUtils.isActivityAlive(host)) {
                            return;
                        }
                        saveStreamToAlbum(stream, title);
                    }
                });
            } else {
                // The returned response is not used here; the stream arrives through the
                // NetCallback, whose onSuccess passes it to saveStreamToAlbum with the url as the
                // album title, and onError shows the failure toast.
                fetchImageResponse(url, new NetCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-173705867")) {
                            surgeon.surgeon$dispatch("-173705867", new Object[]{this, errorCode, errorMsg});
                            return;
                        }
                        AppLogger.log("lightapp", "PhotoDelegate", "ID_SAVEIMAGE to getResponse error: errorCode " + errorCode + errorMsg);
                        if (!DensityUtils.isActivityAlive(PhotoDelegate.this.host)) {
                            return;
                        }
                        if (PhotoDelegate.this.host instanceof DingtalkBaseActivity) {
                            ((DingtalkBaseActivity) PhotoDelegate.this.host).dismissLoadingDialog();
                        }
                        DensityUtils.showToast(R.string.pic_save_fail);
                    }

                    @Override
                    public void onSuccess(InputStream stream) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "83758669")) {
                            surgeon.surgeon$dispatch("83758669", new Object[]{this, stream});
                            return;
                        }
                        AppLogger.log("lightapp", "PhotoDelegate", " ID_SAVEIMAGE to getResponse success");
                        if (!DensityUtils.isActivityAlive(PhotoDelegate.this.host)) {
                            return;
                        }
                        PhotoDelegate.this.saveStreamToAlbum(stream, url);
                    }
                });
            }
        }
    }

    /**
     * Adds items only for image hit types; other hit types leave the menu untouched. Item ids 0, 1
     * and 2 map to preview, save and QR recognition in createMenuItemListener, and each item
     * carries an Intent whose url extra is the image url from the hit test. The QR item is added
     * later from a worker-thread callback, and only once a result is found.
     */
    public final void addImageMenuItems(View view, ContextMenu menu, WebView.HitTestResult result, MenuItem.OnMenuItemClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "550843259")) {
            surgeon.surgeon$dispatch("550843259", new Object[]{this, view, menu, result, listener});
            return;
        }
        // Hit test types 5 and 8 are images, plain or inside a link
        if (result.getType() == 5 || result.getType() == 8) {
            // With barcode scanning off, any running scan is cleared here; with it on,
            // decodeQrCode clears it when the new scan starts.
            if (!QRCodeInterface.getInstance().isBarCodeEnabled()) {
                resetScan();
            }
            Intent intent = new Intent();
            intent.putExtra("url", result.getExtra());
            // Two ways to get the pixels: Glide loads a Bitmap directly, or a synchronous
            // fetchImageResponse supplies a data stream that QrCheckTask decodes.
            if (ConfigHelper.isEnabled("ra_7617x_long_click_qr_code_android")) {
                // Recycling the old saveBitmap without clearing the field makes saveImageToPhone
                // take the stream route and makes saveStreamToAlbum and QrCheckTask decode the new
                // image, since they only reuse a bitmap that is not recycled.
                Bitmap previous = saveBitmap;
                if (previous != null && !previous.isRecycled()) {
                    previous.recycle();
                }
                menu.add(0, 0, 0, R.string.dt_lightapp_webview_browse_big_photo).setOnMenuItemClickListener(listener).setIntent(intent);
                // Only with this switch on can the realm config save_image_to_ablum hide the save
                // item; otherwise the item is always added.
                if (ConfigHelper.isSwitchOn("ra_830x_photo_menu_can_save_image_check_android")) {
                    if (RealmInterface.getInstance().getBooleanConfig("save_image_to_ablum", true)) {
                        menu.add(0, 1, 1, R.string.save_to_phone).setOnMenuItemClickListener(listener).setIntent(intent);
                    }
                } else {
                    menu.add(0, 1, 1, R.string.save_to_phone).setOnMenuItemClickListener(listener).setIntent(intent);
                }
                // Glide delivers the bitmap asynchronously; the QR check then runs on another
                // worker thread, and when it finds a result the item is added and the result
                // stored in qrResult.
                Glide.with(view.getContext()).asBitmap().load(result.getExtra()).into(new CustomTarget<Bitmap>() {
                    private static transient ISurgeon $surgeonFlag;

                    // Needs at least one result; only the first element is kept as qrResult.
                    private void addQrMenuItem(ContextMenu menu, MenuItem.OnMenuItemClickListener listener, Intent intent, Object[] results) {
                        if (results != null && results.length >= 1) {
                            menu.add(0, 2, 2, R.string.dt_lightapp_webview_identifyQRCode).setOnMenuItemClickListener(listener).setIntent(intent);
                            PhotoDelegate.this.qrResult = results[0];
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1016391165")) {
                            surgeon.surgeon$dispatch("1016391165", new Object[]{this, bitmap, transition});
                            return;
                        }
                        DensityUtils.newThread(StringUtils.concat("PhotoDelegate", "_checkQr"))
                                .start(new QrCheckTask(results -> addQrMenuItem(menu, listener, intent, results), PhotoDelegate.this.host, bitmap));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "615478243")) {
                            surgeon.surgeon$dispatch("615478243", new Object[]{this, placeholder});
                            return;
                        }
                        AppLogger.log("lightapp", "PhotoDelegate", "onLoadCleared");
                    }
                });
            } else {
                // A null callback makes this a synchronous lookup; when no response comes back,
                // this branch adds no menu items at all.
                WebResourceResponse response = fetchImageResponse(result.getExtra(), null);
                if (response != null) {
                    try {
                        Bitmap bitmap = saveBitmap;
                        if (bitmap != null && !bitmap.isRecycled()) {
                            saveBitmap.recycle();
                        }
                        menu.add(0, 0, 0, R.string.dt_lightapp_webview_browse_big_photo).setOnMenuItemClickListener(listener).setIntent(intent);
                        if (ConfigHelper.isSwitchOn("ra_830x_photo_menu_can_save_image_check_android")) {
                            if (RealmInterface.getInstance().getBooleanConfig("save_image_to_ablum", true)) {
                                menu.add(0, 1, 1, R.string.save_to_phone).setOnMenuItemClickListener(listener).setIntent(intent);
                            }
                        } else {
                            menu.add(0, 1, 1, R.string.save_to_phone).setOnMenuItemClickListener(listener).setIntent(intent);
                        }
                        // QrCheckTask decodes response.getData() into saveBitmap under lock and
                        // scans a downsampled copy; any exception while adding items is only
                        // logged.
                        DensityUtils.newThread(StringUtils.concat("PhotoDelegate", "_checkQr")).start(new QrCheckTask(new ParamsRunnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run(Object[] results) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "2011536821")) {
                                    surgeon.surgeon$dispatch("2011536821", new Object[]{this, results});
                                    return;
                                }
                                if (results != null && results.length >= 1) {
                                    menu.add(0, 2, 2, R.string.dt_lightapp_webview_identifyQRCode).setOnMenuItemClickListener(listener).setIntent(intent);
                                    qrResult = results[0];
                                }
                            }
                        }, host, response.getData()));
                    } catch (Exception e) {
                        AppLogger.log("lightapp", "PhotoDelegate", StringUtils.concat("menuAddItem Exception" + e.getMessage()));
                    }
                }
            }
        }
    }

    /**
     * Creates the receiver once and reuses it, while registration happens on each call that has a
     * non-null host. The two actions only flip longPressDisabled, which shouldBlockDownload reads
     * when the next menu is built.
     */
    public final void registerLongPressReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1916539148")) {
            surgeon.surgeon$dispatch("1916539148", new Object[]{this});
            return;
        }
        if (longPressReceiver == null) {
            longPressReceiver = new BroadcastReceiver() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onReceive(Context context, Intent intent) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1592244431")) {
                        surgeon.surgeon$dispatch("-1592244431", new Object[]{this, context, intent});
                        return;
                    }
                    String action = intent.getAction();
                    if ("intent_action_disable_image_long_press".equals(action)) {
                        PhotoDelegate.this.longPressDisabled = true;
                    } else if ("intent_action_enable_image_long_press".equals(action)) {
                        PhotoDelegate.this.longPressDisabled = false;
                    }
                }
            };
        }
        if (host != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent_action_disable_image_long_press");
            filter.addAction("intent_action_enable_image_long_press");
            LocalBroadcastManager.getInstance(host).registerReceiver(longPressReceiver, filter);
        }
    }

    /**
     * Cancels and clears the current scan, recycles saveBitmap and forgets the single QR result.
     * saveBitmap stays referenced after recycling; the decode sites treat a recycled bitmap like
     * null.
     */
    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "719294788")) {
            surgeon.surgeon$dispatch("719294788", new Object[]{this});
            return;
        }
        resetScan();
        Bitmap bitmap = saveBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            saveBitmap.recycle();
        }
        qrResult = null;
    }

    /**
     * Inserts saveBitmap into MediaStore on the calling thread, with the title as both title and
     * description, and broadcasts a media-scan intent on the returned uri. An empty uri, an
     * exception or a missing or recycled bitmap each show the failure toast. No loading dialog is
     * dismissed, since saveImageToPhone shows none on this route.
     */
    public final void saveBitmapToAlbum(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1082196870")) {
            surgeon.surgeon$dispatch("1082196870", new Object[]{this, title});
            return;
        }
        Bitmap bitmap = saveBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                String uri = MediaStore.Images.Media.insertImage(host.getContentResolver(), saveBitmap, title, title);
                if (!TextUtils.isEmpty(uri)) {
                    DensityUtils.showToast(R.string.dt_lightapp_webview_save_photo_success);
                    host.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(uri)));
                } else {
                    DensityUtils.showToast(R.string.pic_save_fail);
                }
            } catch (Exception e) {
                DensityUtils.showToast(R.string.pic_save_fail);
                AppLogger.log("lightapp", "PhotoDelegate", "saveImageToPhone exception " + e.getMessage());
            }
            return;
        }
        DensityUtils.showToast(R.string.pic_save_fail);
    }

    /**
     * Asks for the permissions from StoragePermissions with request code 1001 when
     * PermissionHelper reports them not held; denial or never-ask ends in showSaveFail, and a
     * grant continues to saveImageFromUrl. A null host fails at once.
     */
    public final void saveImageWithPermission(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1120228182")) {
            surgeon.surgeon$dispatch("-1120228182", new Object[]{this, url});
            return;
        }
        if (host != null) {
            if (!PermissionHelper.hasPermissions(host, StoragePermissions.getPermissions(host))) {
                PermissionHelper.requestPermissions(host, 1001, StoragePermissions.getPermissions(host), new PermissionCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onDenied() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "335395458")) {
                            surgeon.surgeon$dispatch("335395458", new Object[]{this});
                            return;
                        }
                        super.onDenied();
                        PhotoDelegate.this.showSaveFail();
                    }

                    @Override
                    public void onNeverAsk() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1463583376")) {
                            surgeon.surgeon$dispatch("1463583376", new Object[]{this});
                            return;
                        }
                        super.onNeverAsk();
                        PhotoDelegate.this.showSaveFail();
                    }

                    @Override
                    public void grant() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1622563182")) {
                            surgeon.surgeon$dispatch("-1622563182", new Object[]{this});
                            return;
                        }
                        PhotoDelegate.this.saveImageFromUrl(url);
                    }
                });
            } else {
                saveImageFromUrl(url);
            }
        } else {
            AppLogger.log("lightapp", "PhotoDelegate", "saveImageToPhoneV2 fail activity is null");
            showSaveFail();
        }
    }

    /**
     * Starts a progressive scan keyed h5_long_press on the given bitmap, which becomes scanBitmap
     * and is later recycled by resetScan. currentId is read after resetScan has incremented
     * scanId, so each callback acts only while no newer scan has begun. onReady passes the menu
     * callback to handleQrResult so item 2 can be added, while onUpdate and onComplete pass null
     * and only refresh stored results. A null or recycled bitmap does nothing; with barcode
     * scanning off the legacy path is used.
     */
    public final void decodeQrCode(Bitmap bitmap, ParamsRunnable callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1898675241")) {
            surgeon.surgeon$dispatch("-1898675241", new Object[]{this, bitmap, callback});
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            if (!QRCodeInterface.getInstance().isBarCodeEnabled()) {
                decodeQrCodeLegacy(bitmap, callback);
                return;
            }
            resetScan();
            int currentId = scanId;
            qrResult = null;
            scanBitmap = bitmap;
            scanSession = QRCodeInterface.getInstance().startProgressiveScanWithKey(bitmap, false, null, "h5_long_press", new QRCodeInterface.QRCodeProgressiveDecodeCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onComplete(QRCodeMultiResultObject object) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1001615846")) {
                        surgeon.surgeon$dispatch("1001615846", new Object[]{this, object});
                        return;
                    }
                    if (!checkScanCurrent(currentId)) {
                        return;
                    }
                    if (!QRCodeInterface.getInstance().isBarCodeEnabled()) {
                        resetScan();
                        return;
                    }
                    if (object != null && !object.isEmpty()) {
                        handleQrResult(object, null);
                    }
                }

                @Override
                public void onReady(QRCodeMultiResultObject object) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1513688538")) {
                        surgeon.surgeon$dispatch("-1513688538", new Object[]{this, object});
                        return;
                    }
                    if (!checkScanCurrent(currentId)) {
                        return;
                    }
                    if (!QRCodeInterface.getInstance().isBarCodeEnabled()) {
                        // If barcode scanning was switched off while scanning, the first-stage
                        // result is discarded and a retry through the gray fallback task runs
                        // instead.
                        retryQrCodeGray(bitmap, callback);
                        return;
                    }
                    if (object != null && !object.isEmpty()) {
                        handleQrResult(object, callback);
                        return;
                    }
                    // An empty first result sends the bitmap to the fallback decode under the same
                    // id, so it still counts as the current scan.
                    decodeQrCodeFallback(bitmap, currentId, callback);
                }

                @Override
                public void onUpdate(QRCodeMultiResultObject object) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1666186934")) {
                        surgeon.surgeon$dispatch("1666186934", new Object[]{this, object});
                        return;
                    }
                    if (!checkScanCurrent(currentId)) {
                        return;
                    }
                    if (!QRCodeInterface.getInstance().isBarCodeEnabled()) {
                        resetScan();
                        return;
                    }
                    if (object != null && !object.isEmpty()) {
                        handleQrResult(object, null);
                    }
                }
            });
        }
    }

    /**
     * Same preparation as decodeQrCode without a session: clear the old scan, clear qrResult, keep
     * the bitmap as scanBitmap, then pass it to the fallback task with the id resetScan just
     * produced.
     */
    public final void decodeQrCodeLegacy(Bitmap bitmap, ParamsRunnable callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "308583651")) {
            surgeon.surgeon$dispatch("308583651", new Object[]{this, bitmap, callback});
            return;
        }
        resetScan();
        qrResult = null;
        scanBitmap = bitmap;
        decodeQrCodeFallback(bitmap, scanId, callback);
    }

    /**
     * Like resetScan it increments the id and cancels the session, but it only drops the
     * scanBitmap reference without recycling it, because that same bitmap is given to
     * QrGrayFallbackTask.
     */
    public final void retryQrCodeGray(Bitmap bitmap, ParamsRunnable callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1728300589")) {
            surgeon.surgeon$dispatch("1728300589", new Object[]{this, bitmap, callback});
            return;
        }
        scanId++;
        QRCodeInterface.QRCodeProgressiveScanSession session = scanSession;
        if (session != null) {
            session.cancel();
            scanSession = null;
        }
        qrResults = null;
        scanBitmap = null;
        qrResult = null;
        int currentId = scanId;
        DensityUtils.newThread(StringUtils.concat("PhotoDelegate", "_checkQrGrayFallback"))
                .start(new QrGrayFallbackTask(this, bitmap, currentId, callback));
    }

    /**
     * Unregisters the receiver created in registerLongPressReceiver from the LocalBroadcastManager
     * of host; called from onDestroy.
     */
    public final void unregisterLongPressReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1915996997")) {
            surgeon.surgeon$dispatch("1915996997", new Object[]{this});
            return;
        }
        if (longPressReceiver != null) {
            LocalBroadcastManager.getInstance(host).unregisterReceiver(longPressReceiver);
        }
    }

    /**
     * Stores the whole result set, then the first raw result as qrResult; a given callback
     * receives that raw result as a one-element array. A missing first element or raw result
     * leaves qrResult unchanged and calls nothing.
     */
    public final void handleQrResult(QRCodeMultiResultObject results, ParamsRunnable callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1985892073")) {
            surgeon.surgeon$dispatch("-1985892073", new Object[]{this, results, callback});
            return;
        }
        qrResults = results;
        QRCodeResultObject first = results.getFirst();
        if (first != null) {
            Object rawResult = first.rawResult;
            if (rawResult != null) {
                qrResult = rawResult;
                if (callback != null) {
                    callback.run(new Object[]{rawResult});
                }
            }
        }
    }

    /**
     * Frees the scan and save bitmaps through release, then stops listening for the long-press
     * broadcasts.
     */
    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "299672222")) {
            surgeon.surgeon$dispatch("299672222", new Object[]{this});
            return;
        }
        release();
        unregisterLongPressReceiver();
    }

    /**
     * Only a WebView gets items, and nothing is added while shouldBlockDownload is true. A new
     * listener is created for each menu and passed with the hit test result.
     */
    public final void showImageMenu(View view, ContextMenu menu) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2041028192")) {
            surgeon.surgeon$dispatch("2041028192", new Object[]{this, view, menu});
            return;
        }
        if (view instanceof WebView) {
            if (shouldBlockDownload()) {
                return;
            }
            MenuItem.OnMenuItemClickListener listener = createMenuItemListener();
            WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
            if (hitTestResult != null) {
                addImageMenuItems(view, menu, hitTestResult, listener);
            }
        }
    }

    /**
     * Runs before each new scan and after a result is handled. The session is cancelled and
     * dropped, the result set cleared and scanBitmap recycled; qrResult is kept so the non-barcode
     * branch of the menu listener can still act on it after resetting.
     */
    public final void resetScan() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1766872632")) {
            surgeon.surgeon$dispatch("1766872632", new Object[]{this});
            return;
        }
        // A new id invalidates callbacks of any running scan
        scanId++;
        QRCodeInterface.QRCodeProgressiveScanSession session = scanSession;
        if (session != null) {
            session.cancel();
            scanSession = null;
        }
        qrResults = null;
        Bitmap bitmap = scanBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            scanBitmap.recycle();
        }
        scanBitmap = null;
    }

    /**
     * Returns an immutable ARGB_8888 copy so the scan can own and later recycle it apart from the
     * source. Any Throwable, such as an OutOfMemoryError on a large image, gives null, and the
     * callers then decode synchronously instead.
     */
    public final Bitmap copyBitmapForScan(Bitmap bitmap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1425931823")) {
            return (Bitmap) surgeon.surgeon$dispatch("-1425931823", new Object[]{this, bitmap});
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                return bitmap.copy(Bitmap.Config.ARGB_8888, false);
            } catch (Throwable e) {
                AppLogger.log("lightapp", "PhotoDelegate", "copyBitmapForH5ProgressiveScan failed " + e.getClass().getSimpleName());
                return null;
            }
        }
        return null;
    }

    /**
     * Entry point for building the image context menu. Scene state is cleared first so a previous
     * page's match never carries over. Two config-gated checks can set sceneMatched: a general one
     * comparing the page's preview_image_scene parameter and urlRegex entries with the
     * img_ctrl_scenes list, and an interactive one that needs the /vip/interact_show.html path,
     * saving disabled by realm config and interactive_service_window in that list. showImageMenu
     * then runs in every case.
     */
    public void prepareContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2103125331")) {
            surgeon.surgeon$dispatch("2103125331", new Object[]{this, menu, view, info});
            return;
        }
        currentUrl = "";
        previewScene = "";
        sceneMatched = false;
        boolean isRimetWebView = view instanceof RimetWebView;
        List<String> scenes = null;
        if (isRimetWebView && ConfigHelper.isImageSceneCtrlEnabled()) {
            currentUrl = ((RimetWebView) view).getRimetCurrentUrl();
            if (!TextUtils.isEmpty(currentUrl)) {
                Uri uri;
                try {
                    uri = Uri.parse(currentUrl);
                } catch (Exception e) {
                    AppLogger.log("lightapp", "PhotoDelegate", "mCurrentUrl parse error");
                    uri = null;
                }
                if (ConfigHelper.isPreviewSceneEnabled() && uri != null) {
                    // getQueryParameter may return null when the parameter is absent; the later
                    // TextUtils checks treat null like an empty scene.
                    previewScene = uri.getQueryParameter("preview_image_scene");
                }
                try {
                    scenes = JsonUtils.parseArray(RealmInterface.getInstance().getStringConfig("img_ctrl_scenes", "[]"), String.class);
                } catch (Exception e) {
                    AppLogger.log("lightapp", "PhotoDelegate", "json parse error");
                }
                if (!ListUtils.isEmpty(scenes)) {
                    // A scene named in the url is matched exactly against the list; only when that
                    // fails are the regex entries tried.
                    if (!TextUtils.isEmpty(previewScene) && scenes.contains(previewScene)) {
                        sceneMatched = true;
                    } else {
                        // Entries prefixed with "urlRegex:" are matched against the page url
                        for (String scene : scenes) {
                            if (!TextUtils.isEmpty(scene) && scene.startsWith("urlRegex:")) {
                                try {
                                    if (currentUrl.matches(scene.substring(9))) {
                                        sceneMatched = true;
                                    }
                                } catch (Exception e) {
                                    AppLogger.log("lightapp", "PhotoDelegate", "scene match error " + scene);
                                }
                            }
                        }
                    }
                }
            }
        } else if (isRimetWebView && ConfigHelper.isInteractImageCtrlEnabled()) {
            currentUrl = ((RimetWebView) view).getRimetCurrentUrl();
            Uri uri;
            try {
                uri = Uri.parse(currentUrl);
            } catch (Exception e) {
                AppLogger.log("lightapp", "PhotoDelegate", "mCurrentUrl parse error");
                uri = null;
            }
            // In this branch sceneMatched can only become true when realm config disables saving
            // to the album on that exact path.
            if (uri != null && TextUtils.equals("/vip/interact_show.html", uri.getPath())
                    && !RealmInterface.getInstance().getBooleanConfig("save_image_to_ablum", true)) {
                try {
                    scenes = JsonUtils.parseArray(RealmInterface.getInstance().getStringConfig("img_ctrl_scenes", "[]"), String.class);
                } catch (Exception e) {
                    AppLogger.log("lightapp", "PhotoDelegate", "json parse error");
                }
                if (scenes != null && scenes.contains("interactive_service_window")) {
                    sceneMatched = true;
                }
            }
        }
        showImageMenu(view, menu);
    }

    /**
     * Base64 payloads are decoded on a worker thread named PhotoDelegate_save; other urls have
     * their loading started through the main handler.
     */
    public final void saveImageFromUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1240229217")) {
            surgeon.surgeon$dispatch("-1240229217", new Object[]{this, url});
            return;
        }
        if (ImageUtil.isBase64Url(url)) {
            DensityUtils.newThread("PhotoDelegate_save").start(() -> loadBase64Image(url));
        } else {
            MainHandler3.getHandler().post(() -> loadImageByUrl(url));
        }
    }

    /**
     * The switch chooses the order of two sources: the local response first and HydroNetStack
     * second, or HydroNetStack first and a local fallback that another config value can turn off.
     * The callback goes only to HydroNetStack; callers passing null rely on the returned response.
     * Throwables from the local lookup are traced only in the second order.
     */
    public final WebResourceResponse fetchImageResponse(String url, NetCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1012124581")) {
            return (WebResourceResponse) surgeon.surgeon$dispatch("1012124581", new Object[]{this, url, callback});
        }
        WebResourceResponse response;
        if (ConfigSwitchProvider.getInstance().isEnabled("ra_5111x_disable_hydronetstack_android")) {
            response = RuntimeUtil.getLocalResponse(url);
            if (response == null) {
                response = HydroNetStack.getInstance().getResponse(url, new HashMap<>(), true, callback);
            }
        } else {
            response = HydroNetStack.getInstance().getResponse(url, new HashMap<>(), true, callback);
            if (response == null && ConfigSwitchProvider.getInstance().getBoolean("hybrid_webview_longclick_pic_menu_1", true)) {
                try {
                    response = RuntimeUtil.getLocalResponse(url);
                } catch (Throwable e) {
                    RuntimeTrace.trace("lightapp", null, "PhotoDelegate", new Object[]{"getResponse ", CommonUtils.getStackMsg(e)});
                }
            }
        }
        return response;
    }

    /**
     * Handler for menu item 2 when barcode scanning is on. Results come from freezing the live
     * session, or from qrResults when no session remains. More than one result opens the
     * multi-result chooser; otherwise the first raw result is handled, then the single qrResult,
     * and a toast reports failure when there is nothing. resetScan always runs in finally.
     */
    public final void handleQrScanResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "399400667")) {
            surgeon.surgeon$dispatch("399400667", new Object[]{this});
            return;
        }
        try {
            QRCodeInterface.QRCodeProgressiveScanSession session = scanSession;
            QRCodeMultiResultObject results;
            if (session == null) {
                results = qrResults;
            } else {
                results = session.freeze();
            }
            if (results != null && !results.isEmpty()) {
                qrResults = results;
                Bitmap previewBitmap = scanBitmap;
                // When the chooser is shown its dismiss runnable recycles previewBitmap;
                // scanBitmap is cleared below so the resetScan in finally does not recycle the
                // bitmap while it is still on screen.
                if (results.size() > 1 && PhotoUIInterface.getInstance().showMultiQRCodeResult(host, previewBitmap, results, true, new PhotoUIInterface.QRCodeResultClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onResultClick(Object result) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-881140567")) {
                            surgeon.surgeon$dispatch("-881140567", new Object[]{this, result});
                            return;
                        }
                        if (result != null) {
                            QRCodeInterface.getInstance().handleScanResult2(host, result, true, null);
                        }
                    }
                }, new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "-1344052433")) {
                            surgeon.surgeon$dispatch("-1344052433", new Object[]{this});
                            return;
                        }
                        if (previewBitmap != null && !previewBitmap.isRecycled()) {
                            previewBitmap.recycle();
                        }
                    }
                })) {
                    // The result page now owns the bitmap
                    scanBitmap = null;
                    return;
                }
                QRCodeResultObject first = results.getFirst();
                if (first != null && first.rawResult != null) {
                    QRCodeInterface.getInstance().handleScanResult2(host, first.rawResult, true, null);
                    return;
                }
            }
            if (qrResult != null) {
                QRCodeInterface.getInstance().handleScanResult2(host, qrResult, true, null);
            } else {
                DensityUtils.showToast(R.string.dt_lightapp_webview_identifyQRCode_fail);
            }
        } finally {
            resetScan();
        }
    }

    /**
     * An empty string from Util.handleSaveBitmapTarget30 counts as failure. Success is posted to
     * the main thread because callers run on worker threads started from saveImageFromUrl and the
     * drawable callback.
     */
    public final void saveBitmapTarget30(@NonNull Bitmap bitmap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-683708257")) {
            surgeon.surgeon$dispatch("-683708257", new Object[]{this, bitmap});
            return;
        }
        if (TextUtils.isEmpty(Util.handleSaveBitmapTarget30(bitmap))) {
            showSaveFail();
        } else {
            MainHandler3.getHandler().post(() -> onSaveSuccess());
        }
    }

    /**
     * Posts to the main handler so worker threads and loader callbacks can report failure;
     * onSaveFail shows the toast and dismisses the loading dialog.
     */
    public final void showSaveFail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1528021965")) {
            surgeon.surgeon$dispatch("-1528021965", new Object[]{this});
            return;
        }
        MainHandler3.getHandler().post(() -> onSaveFail());
    }

    /**
     * QrCheckTask calls this when no scan copy can be made and decoding was done synchronously. On
     * the main thread the result is dropped if a newer scan began after id was read; otherwise
     * resetScan runs and moves scanId on, so a second post with the same id is ignored: id 7
     * matching scanId 7 leaves scanId at 8. A non-null result is stored and delivered; a null one
     * is delivered as a null array only with notifyEmpty.
     */
    public final void postQrResult(int id, Object result, ParamsRunnable callback, boolean notifyEmpty) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-337882359")) {
            surgeon.surgeon$dispatch("-337882359", new Object[]{this, id, result, callback, notifyEmpty});
            return;
        }
        MainHandler3.getHandler().post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "16064307")) {
                    surgeon.surgeon$dispatch("16064307", new Object[]{this});
                    return;
                }
                if (id != scanId) {
                    return;
                }
                resetScan();
                qrResult = null;
                if (DensityUtils.isActivityAlive(host)) {
                    if (callback != null) {
                        if (result != null) {
                            qrResult = result;
                            callback.run(new Object[]{result});
                        } else if (notifyEmpty) {
                            callback.run(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Decodes the stream into saveBitmap unless a usable one is already there, inserts it into
     * MediaStore with the title as title and description, and broadcasts a media-scan intent. The
     * loading dialog is dismissed on the main thread after success and after a caught failure, and
     * an OutOfMemoryError shows the too-big message. The stream is closed in finally whether or
     * not it was read.
     */
    public final void saveStreamToAlbum(InputStream stream, String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1309501793")) {
            surgeon.surgeon$dispatch("1309501793", new Object[]{this, stream, title});
            return;
        }
        DensityUtils.newThread(StringUtils.concat("PhotoDelegate", "_save")).start(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "134950402")) {
                    surgeon.surgeon$dispatch("134950402", new Object[]{this});
                    return;
                }
                try {
                    // A QR-check thread may be decoding into saveBitmap at the same time, so the
                    // check and decode share lock; when a usable bitmap already exists the stream
                    // is not read and that bitmap is saved instead.
                    synchronized (lock) {
                        if (saveBitmap == null || saveBitmap.isRecycled()) {
                            saveBitmap = BitmapFactory.decodeStream(stream);
                        }
                    }
                    // With this flag on, a stream that decodes to null gives the failure toast
                    // instead of passing a null bitmap to insertImage.
                    if (ConfigHelper.isEnabled("ra_7110x_long_click_delete_photo_android") && saveBitmap == null) {
                        DensityUtils.showToast(R.string.pic_save_fail);
                    } else {
                        ContentResolver contentResolver = host.getContentResolver();
                        Bitmap bitmap = saveBitmap;
                        String uri = MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, title);
                        if (!TextUtils.isEmpty(uri)) {
                            DensityUtils.showToast(R.string.dt_lightapp_webview_save_photo_success);
                            host.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(uri)));
                        } else {
                            DensityUtils.showToast(R.string.pic_save_fail);
                        }
                    }
                    MainHandler3.getHandler().post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-1041207345")) {
                                surgeon.surgeon$dispatch("-1041207345", new Object[]{this});
                                return;
                            }
                            if (host instanceof DingtalkBaseActivity) {
                                ((DingtalkBaseActivity) host).dismissLoadingDialog();
                            }
                        }
                    });
                } catch (OutOfMemoryError e) {
                    MainHandler3.getHandler().post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1446305488")) {
                                surgeon.surgeon$dispatch("1446305488", new Object[]{this});
                                return;
                            }
                            if (host instanceof DingtalkBaseActivity) {
                                ((DingtalkBaseActivity) host).dismissLoadingDialog();
                            }
                            DensityUtils.showToast(R.string.dt_lightapp_webview_save_photo_error_too_big);
                            AppLogger.log("lightapp", "PhotoDelegate", "saveImageToPhone OutOfMemoryError: " + e.getMessage());
                        }
                    });
                } catch (Exception e) {
                    MainHandler3.getHandler().post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-361148975")) {
                                surgeon.surgeon$dispatch("-361148975", new Object[]{this});
                                return;
                            }
                            if (host instanceof DingtalkBaseActivity) {
                                ((DingtalkBaseActivity) host).dismissLoadingDialog();
                            }
                            DensityUtils.showToast(R.string.pic_save_fail);
                            AppLogger.log("lightapp", "PhotoDelegate", "saveImageToPhone exception: " + e.getMessage());
                        }
                    });
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            AppLogger.log("lightapp", "PhotoDelegate", "saveImageToPhone close stream exception: " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the bitmap, the scan id and the callback to QrFallbackTask, started on a worker
     * thread named PhotoDelegate_checkQrFallback.
     */
    public final void decodeQrCodeFallback(Bitmap bitmap, int id, ParamsRunnable callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1960267335")) {
            surgeon.surgeon$dispatch("-1960267335", new Object[]{this, bitmap, id, callback});
            return;
        }
        DensityUtils.newThread(StringUtils.concat("PhotoDelegate", "_checkQrFallback"))
                .start(new QrFallbackTask(this, bitmap, id, callback));
    }

    /**
     * True only when the last long-press broadcast received was the disable action and the config
     * flag is on; a blocked long press gets no menu items at all.
     */
    public final boolean shouldBlockDownload() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1907794630")) {
            return (Boolean) surgeon.surgeon$dispatch("-1907794630", new Object[]{this});
        }
        return longPressDisabled && ConfigHelper.isEnabled("ra_630x_disable_image_download_android");
    }

    /**
     * Reads the image url from the item's Intent extra and routes by item id: 0 previews, 1 saves,
     * 2 recognizes a QR code, and any other id returns false. For id 2 with barcode scanning off,
     * resetScan runs first and the stored qrResult is used, which resetScan leaves intact.
     */
    public final MenuItem.OnMenuItemClickListener createMenuItemListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-373498004")) {
            return (MenuItem.OnMenuItemClickListener) surgeon.surgeon$dispatch("-373498004", new Object[]{this});
        }
        return new MenuItem.OnMenuItemClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-798210280")) {
                    return (Boolean) surgeon.surgeon$dispatch("-798210280", new Object[]{this, item});
                }
                int itemId = item.getItemId();
                String url = item.getIntent().getStringExtra("url");
                if (itemId != 0) {
                    if (itemId != 1) {
                        if (itemId != 2) {
                            return false;
                        }
                        if (QRCodeInterface.getInstance().isBarCodeEnabled()) {
                            handleQrScanResult();
                        } else {
                            resetScan();
                            if (qrResult != null) {
                                Object result = qrResult;
                                QRCodeInterface.getInstance().handleScanResult2(host, result, true, null);
                            } else {
                                DensityUtils.showToast(R.string.dt_lightapp_webview_identifyQRCode_fail);
                            }
                        }
                    } else {
                        saveImageToPhone(url);
                    }
                } else {
                    previewImage(url);
                }
                return true;
            }
        };
    }

    /**
     * Callback for QR results: a one-element array with the raw result, or null when a check
     * reports an empty result.
     */
    public interface ParamsRunnable {
        void run(Object[] results);
    }

    /**
     * Keeps the callback only when an activity is given too; with a null activity the callback
     * field stays null, and the delivery paths that check for null then deliver nothing.
     */
    public abstract class QrTask implements Runnable {
        public ParamsRunnable callback;

        public QrTask(ParamsRunnable callback, Activity activity) {
            if (callback != null && activity != null) {
                this.callback = callback;
            }
        }
    }

    /**
     * Built with either a Bitmap from Glide or an InputStream from a fetched response, and run
     * handles whichever is set. With barcode scanning on, a copy of the pixels goes to
     * decodeQrCode on the main thread; without it, decodeBitmap runs here and the result is posted
     * back.
     */
    public class QrCheckTask extends QrTask {
        private static transient ISurgeon $surgeonFlag;
        public Bitmap bitmap;
        public InputStream stream;

        public QrCheckTask(ParamsRunnable callback, Activity activity, InputStream stream) {
            super(callback, activity);
            this.stream = stream;
        }

        public QrCheckTask(ParamsRunnable callback, Activity activity, Bitmap bitmap) {
            super(callback, activity);
            this.bitmap = bitmap;
        }

        /**
         * Passes a one-element array when there is a result and null otherwise; does nothing when
         * no callback was kept.
         */
        private void deliverResult(Object result) {
            ParamsRunnable runnable = callback;
            if (runnable != null) {
                if (result != null) {
                    runnable.run(new Object[]{result});
                } else {
                    runnable.run(null);
                }
            }
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "433877367")) {
                surgeon.surgeon$dispatch("433877367", new Object[]{this});
                return;
            }
            Bitmap source = bitmap;
            if (source != null && !source.isRecycled()) {
                if (QRCodeInterface.getInstance().isBarCodeEnabled()) {
                    // The copy, not the Glide bitmap, enters the scan, because the scan's bitmap
                    // is later recycled by resetScan.
                    Bitmap copy = copyBitmapForScan(bitmap);
                    if (copy != null) {
                        MainHandler3.getHandler().post(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-1535202812")) {
                                    surgeon.surgeon$dispatch("-1535202812", new Object[]{this});
                                    return;
                                }
                                decodeQrCode(copy, callback);
                            }
                        });
                    } else {
                        // When no copy can be made, decoding happens here and notifyEmpty is true
                        // so the callback also hears of an empty result; scanId is read before
                        // decoding so a scan started in the meantime takes precedence.
                        int currentId = scanId;
                        Object result = QRCodeInterface.getInstance().decodeBitmap(bitmap, false);
                        postQrResult(currentId, result, callback, true);
                    }
                } else {
                    Object result = QRCodeInterface.getInstance().decodeBitmap(bitmap, false);
                    MainHandler3.getHandler().post(() -> deliverResult(result));
                }
            }
            // Only the stream constructor sets stream, so the bitmap path ends here.
            if (stream == null) {
                return;
            }
            Bitmap scaled = null;
            try {
                synchronized (lock) {
                    if (saveBitmap == null || saveBitmap.isRecycled()) {
                        saveBitmap = BitmapFactory.decodeStream(stream);
                    }
                }
                // Scan a downsampled copy to keep memory use low
                if (saveBitmap != null && !saveBitmap.isRecycled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int width = saveBitmap.getWidth();
                    int height = saveBitmap.getHeight();
                    // Example: if calculateSampleSize returns 4 for a 4000 by 3000 image, the
                    // scaled copy is 1000 by 750; integer division rounds down, so a width of 1001
                    // with sample size 4 gives 250.
                    int sampleSize = ImageUtils.calculateSampleSize(host, width, height, 0.5F);
                    if (sampleSize > 1) {
                        scaled = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createScaledBitmap(saveBitmap,
                                width / sampleSize, height / sampleSize, false);
                    } else {
                        // With no downsampling a mutable copy is still made, so recycling scaled
                        // in finally never recycles saveBitmap itself.
                        scaled = saveBitmap.copy(saveBitmap.getConfig(), true);
                    }
                }
                if (QRCodeInterface.getInstance().isBarCodeEnabled()) {
                    Bitmap scanSource;
                    if (scaled != null) {
                        scanSource = scaled;
                    } else {
                        scanSource = saveBitmap;
                    }
                    // copyBitmapForScan makes a further copy because scaled is recycled in finally
                    // while the scan keeps its own bitmap.
                    Bitmap copy = copyBitmapForScan(scanSource);
                    if (copy != null) {
                        MainHandler3.getHandler().post(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "952310021")) {
                                    surgeon.surgeon$dispatch("952310021", new Object[]{this});
                                    return;
                                }
                                decodeQrCode(copy, callback);
                            }
                        });
                    } else {
                        // notifyEmpty is false here, so an empty synchronous decode delivers
                        // nothing to the callback.
                        int currentId = scanId;
                        Object result = QRCodeInterface.getInstance().decodeBitmap(scanSource, false);
                        postQrResult(currentId, result, callback, false);
                    }
                } else {
                    // Without barcode scanning the scaled bitmap is decoded first; if the switch
                    // is on and nothing is found, a full-size copy is decoded and recycled
                    // straight after.
                    Object result = QRCodeInterface.getInstance().decodeBitmap(scaled, false);
                    if (ConfigHelper.isSwitchOn("ga_630x_big_qr_bitmap_android") && result == null) {
                        // Retry on the full-size bitmap
                        Bitmap fullCopy = saveBitmap.copy(saveBitmap.getConfig(), true);
                        result = QRCodeInterface.getInstance().decodeBitmap(fullCopy, false);
                        if (fullCopy != null && !fullCopy.isRecycled()) {
                            fullCopy.recycle();
                        }
                        if (scaled != null && !scaled.isRecycled()) {
                            scaled.recycle();
                        }
                    }
                    // Only a found result is posted to the callback; an empty decode in this
                    // branch delivers nothing.
                    if (result != null) {
                        Object found = result;
                        MainHandler3.getHandler().post(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "-855144442")) {
                                    surgeon.surgeon$dispatch("-855144442", new Object[]{this});
                                    return;
                                }
                                ParamsRunnable runnable = callback;
                                if (runnable != null) {
                                    runnable.run(new Object[]{found});
                                }
                            }
                        });
                    }
                }
            } catch (OutOfMemoryError e) {
                // Decode failures are only logged, so no QR menu item appears.
                AppLogger.log("lightapp", "PhotoDelegate", "CheckItemForQRCodeThreadTask OutOfMemoryError" + e.getMessage());
            } catch (Exception e) {
                AppLogger.log("lightapp", "PhotoDelegate", "CheckItemForQRCodeThreadTask exception" + e.getMessage());
            } finally {
                // scaled can only be non-null on M and later, where it was created above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && scaled != null) {
                    scaled.recycle();
                }
            }
        }
    }
}

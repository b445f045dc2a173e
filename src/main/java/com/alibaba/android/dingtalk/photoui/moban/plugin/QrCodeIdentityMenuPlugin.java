/*
 * Adds a QR-code entry to the picture viewer's options menu and opens the decoded result when the
 * entry is tapped. createMenuObject always returns null and only starts scanCurrentImage, which
 * reuses a result cached on the pager context or item model, or decodes the shown bitmap.
 * QrFeatureSwitches chooses one of two modes: a one-shot decode through QrDecodeTask and
 * decodeBitmap, or a progressive scan session whose partial results are cached and whose ready
 * result adds the entry. Progressive state lives on PicViewContext as scanSession, scanToken,
 * scanIndex and progressiveBitmap, and the callbacks that act on progressive results check
 * isProgressiveSessionCurrent, so late results from an earlier scan or page are dropped. Results
 * reach the menu through storeDecodeResult and then addQrCodeMenuEntry; a click goes through
 * handleQrCodeMenuClick to showQrResult.
 */
package com.alibaba.android.dingtalk.photoui.moban.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.alibaba.android.dingtalk.photoui.moban.IShowInterface;
import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalk.photoui.widget.PicOptionsMenuDialog;
import com.alibaba.android.dingtalk.photoui.widget.QrCodeSelectDialog;
import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.dingtalk.scanbase.model.QRCodeResultObject;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.laiwang.photokit.browser.BaseBrowserFragment;
import com.alibaba.laiwang.photokit.browser.IBrowserFragment;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.im.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ControlTracker;
import unnamed.MainHandler3;
import unnamed.R;
import unnamed.MessageUtils;
import unnamed.PhotoItemModel;
import unnamed.PicFeatureSwitches;
import unnamed.PicMenuUtils;
import unnamed.PicViewContext;
import unnamed.QrFeatureSwitches;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "im_chat_photo_browser_qrScan")
public class QrCodeIdentityMenuPlugin implements PicViewMenuPlugin, IShowInterface {
    private static final String TAG = "QrCodeIdentityMenuPlugin";

    /**
     * Returns the pager context at the fragment's current index. It returns null when the context,
     * fragment or list is missing, or when the index is out of range; for example, index 3 with a
     * list of size 3 gives null.
     */
    public static BaseBrowserFragment.PagerContext getCurrentPagerContext(PicViewContext picContext) {
        IBrowserFragment browserFragment;
        if (picContext == null || (browserFragment = picContext.browserFragment) == null) {
            return null;
        }
        ArrayList<BaseBrowserFragment.PagerContext> pagerContexts = browserFragment.getPagerContexts();
        int currentIndex = picContext.browserFragment.getCurrentIndex();
        if (pagerContexts == null || currentIndex < 0 || pagerContexts.size() <= currentIndex) {
            return null;
        }
        return pagerContexts.get(currentIndex);
    }

    /**
     * Accepts only a non-empty multi-result whose first entry carries a raw result. Anything else,
     * including a non-multi object, gives null, so callers fall back to the raw scan result.
     */
    public static QRCodeMultiResultObject toMultiResult(Object result) {
        if (!(result instanceof QRCodeMultiResultObject)) {
            return null;
        }
        QRCodeMultiResultObject multiResult = (QRCodeMultiResultObject) result;
        if (multiResult.isEmpty() || firstRawResult(multiResult) == null) {
            return null;
        }
        return multiResult;
    }

    /**
     * Prefers the fragment's bitmap for index. Otherwise it renders the visible image view into a
     * new ARGB_8888 bitmap of the view's size, trying the current page holder's image view first.
     * It returns null when no view is shown with a non-zero size, or when drawing fails with an
     * OutOfMemoryError or any other Throwable.
     */
    public static Bitmap captureViewportBitmap(PicViewContext picContext, int index) {
        Bitmap showBitmap = picContext.browserFragment.getShowBitmap(index);
        if (showBitmap != null && !showBitmap.isRecycled()) {
            return showBitmap;
        }
        BaseBrowserFragment.PagerContext pagerContext = getCurrentPagerContext(picContext);
        View view = pagerContext != null && pagerContext.getPageHolder() != null ? pagerContext.getPageHolder().getImageView() : null;
        // The lookup by id under the fragment root is reached only when the page holder gives no
        // visible view, and only a BaseBrowserFragment offers that root view.
        if (!isViewVisible(view) && picContext.browserFragment instanceof BaseBrowserFragment) {
            View root = ((BaseBrowserFragment) picContext.browserFragment).getView();
            if (root != null) {
                view = root.findViewById(R.id.photo_page_view);
                if (isViewVisible(view)) {
                    AppLogger.log(TAG, "viewport image view resolved from fragment root");
                }
            }
        }
        if (!isViewVisible(view)) {
            return null;
        }
        try {
            // isViewVisible has already checked that both sizes are positive. For example, a
            // 1080x1920 view needs 8,294,400 bytes at 4 bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            AppLogger.log(TAG, "viewport bitmap captured from image view");
            return bitmap;
        } catch (OutOfMemoryError e) {
            AppLogger.log(TAG, "capture viewport bitmap oom");
            return null;
        } catch (Throwable t) {
            AppLogger.log(TAG, "capture viewport bitmap failed " + t.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Handles a tap on the QR entry. With progressive scanning on, the live session is frozen for
     * the shown page. If that gives a result, it is cached and replaces the scanResult carried by
     * the entry. A multi-code result with a live progressive bitmap is shown over that bitmap
     * through postProgressiveResult; any other result goes to showQrResultSimple without an
     * overlay.
     */
    public static void handleQrCodeMenuClick(PicViewContext picContext, Object scanResult) {
        if (picContext == null || picContext.browserFragment == null) {
            return;
        }
        if (QrFeatureSwitches.isProgressiveScanEnabled()) {
            QRCodeMultiResultObject freezeResult = freezeProgressiveResult(picContext);
            if (freezeResult != null) {
                storeDecodeResult(picContext, new Object[]{freezeResult});
            }
            QRCodeMultiResultObject result = freezeResult != null ? freezeResult : toMultiResult(scanResult);
            Bitmap bitmap = picContext.progressiveBitmap;
            // progressiveBitmap is cleared before use, so a later click does not find this bitmap
            // and takes the non-overlay path.
            picContext.progressiveBitmap = null;
            if (result != null) {
                int currentIndex = picContext.browserFragment.getCurrentIndex();
                // For example, three codes and an unrecycled bitmap go to the overlay dialog,
                // while one code, or a recycled or missing bitmap, go to showQrResultSimple.
                if (result.size() > 1 && bitmap != null && !bitmap.isRecycled()) {
                    AppLogger.log(TAG, "handleQrCodeMenuClick use progressive result count " + result.size());
                    postProgressiveResult(picContext, result, bitmap, currentIndex);
                } else {
                    AppLogger.log(TAG, "handleQrCodeMenuClick dispatch progressive result count " + result.size());
                    showQrResultSimple(picContext, result);
                }
            } else {
                AppLogger.log(TAG, "handleQrCodeMenuClick progressive result unavailable");
                showQrResultSimple(picContext, scanResult);
            }
        } else {
            // With progressive scanning off, any leftover session is stopped before the result
            // stored in the menu entry is shown.
            cancelProgressiveScan(picContext);
            showQrResultSimple(picContext, scanResult);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public List<MenuObject> createMenuObject(PicViewContext picContext) {
        if (picContext == null || picContext.browserFragment == null) {
            return null;
        }
        if (PicMenuUtils.isMenuDisabled(picContext)) {
            return null;
        }
        Object obj = picContext.browserFragment.getCurrentObject();
        if (obj instanceof Message) {
            Message action = (Message) obj;
            if (MessageUtils.isRestrictedMessage(action)) {
                if (MessageUtils.getRestrictedContent(action) != null) {
                    scanCurrentImage(picContext);
                }
                return null;
            }
        }
        if (!picContext.qrScanDisabled) {
            scanCurrentImage(picContext);
        }
        return null;
    }

    @Override
    public void onClick(MenuObject menuObject, PicViewContext picContext) {
        // Only the QR identity entry is handled here, and its extra holds the result that
        // addQrCodeMenuEntry stored.
        if (menuObject == null || picContext == null || R.id.chat_menu_barcode_identity != menuObject.id) {
            return;
        }
        ControlTracker.getStatistics().ctrlClicked("img_view_menu_extract_QRCode");
        handleQrCodeMenuClick(picContext, menuObject.extra);
    }

    /**
     * Checks for a cached result on the pager context first, then on the item model. With a cached
     * result, progressive mode rescans the page, while one-shot mode posts the cached result
     * straight to the menu. Without one, the work is handed to the "PicViewActivity" thread from
     * AppUtils, which reads the shown bitmap.
     */
    public final void scanCurrentImage(final PicViewContext picContext) {
        if (picContext.browserFragment == null || picContext.photoObject == null) {
            return;
        }
        final BaseBrowserFragment.PagerContext pagerContext = getCurrentPagerContext(picContext);
        final PhotoItemModel itemModel = getPhotoItemModel(picContext);
        if (pagerContext != null && pagerContext.qrResult != null) {
            final Object qrResult = pagerContext.qrResult;
            if (QrFeatureSwitches.isProgressiveScanEnabled()) {
                // In progressive mode the cached result is not reused. The rescan sets up the
                // session that handleQrCodeMenuClick freezes on a later click.
                restartViewportQrScan(picContext);
            } else {
                MainHandler3.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        QrCodeIdentityMenuPlugin.addQrCodeMenuEntry(picContext, new Object[]{qrResult});
                    }
                });
            }
            return;
        }
        if (itemModel != null && itemModel.getQrResult() != null) {
            final Object qrResult = itemModel.getQrResult();
            if (QrFeatureSwitches.isProgressiveScanEnabled()) {
                restartViewportQrScan(picContext);
            } else {
                MainHandler3.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        QrCodeIdentityMenuPlugin.addQrCodeMenuEntry(picContext, new Object[]{qrResult});
                    }
                });
            }
        } else {
            AppUtils.getThread("PicViewActivity").start(new Runnable() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void run() {
                    // A null or recycled bitmap leads to the else branch, which polls the viewport
                    // in progressive mode.
                    Bitmap checkItemBitmap = picContext.browserFragment.getShowBitmap(picContext.browserFragment.getCurrentIndex());
                    if (checkItemBitmap != null && !checkItemBitmap.isRecycled()) {
                        // Oversized images and pages already known to have no code go through the full check
                        boolean skipQuickScan = checkItemBitmap.getHeight() > QrFeatureSwitches.getMaxScanSize()
                                || checkItemBitmap.getWidth() > QrFeatureSwitches.getMaxScanSize()
                                || (pagerContext != null && pagerContext.qrNotFound)
                                || (itemModel != null && itemModel.isQrNotFound());
                        boolean isProgressive = QrFeatureSwitches.isProgressiveScanEnabled();
                        // cancelProgressiveScan sets scanIndex to -1, so pending progressive
                        // callbacks stop passing isProgressiveSessionCurrent while a real page
                        // index is shown.
                        if (!isProgressive) {
                            QrCodeIdentityMenuPlugin.cancelProgressiveScan(picContext);
                        }
                        // For example, if the max scan size were 4096, a 5000x3000 bitmap would
                        // skip the quick decode and be posted to checkItemForQRCode instead.
                        if (skipQuickScan) {
                            MainHandler3.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    QrCodeIdentityMenuPlugin.checkItemForQRCode(picContext);
                                }
                            });
                            return;
                        }
                        Bitmap decodeBitmap = checkItemBitmap;
                        // One-shot mode on API 23+ decodes a mutable copy instead of the shown
                        // bitmap, unless isLargePicAvifDisabled is set. That copy can be recycled
                        // after decoding while the shown bitmap stays untouched.
                        if (!isProgressive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                Bitmap.Config config = checkItemBitmap.getConfig();
                                // getConfig can return null for bitmaps whose config is not a
                                // public one, so ARGB_8888 is used in that case.
                                if (config == null) {
                                    config = Bitmap.Config.ARGB_8888;
                                }
                                if (!PicFeatureSwitches.isLargePicAvifDisabled()) {
                                    decodeBitmap = checkItemBitmap.copy(config, true);
                                    if (decodeBitmap == null) {
                                        AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "checkItemForQRCode bitmap copy null");
                                    }
                                }
                            } catch (OutOfMemoryError e) {
                                AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "checkItemForQRCode bitmap copy oom");
                                if (checkItemBitmap != null) {
                                    try {
                                        int width = checkItemBitmap.getWidth();
                                        int height = checkItemBitmap.getHeight();
                                        // On OOM, the shown bitmap is downscaled by the sample
                                        // size instead; for example, a sample size of 2 turns
                                        // 4000x3000 into 2000x1500. A sample size of 1 leaves
                                        // decodeBitmap pointing at the shown bitmap.
                                        int s = ImageUtils.calculateSampleSize(picContext.browserFragment.getActivity(), width, height, 0.5f);
                                        if (s > 1) {
                                            AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "checkItemForQRCode bitmap sample>1");
                                            decodeBitmap = Bitmap.createScaledBitmap(checkItemBitmap, width / s, height / s, false);
                                        }
                                        if (decodeBitmap == null) {
                                            AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "checkItemForQRCode bitmap sample null");
                                        }
                                    } catch (OutOfMemoryError e2) {
                                        AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "checkItemForQRCode bitmap sample oom");
                                    }
                                }
                            } catch (Throwable e3) {
                                AppLogger.log(QrCodeIdentityMenuPlugin.TAG, StringUtils.concat("checkItemForQRCode bitmap sample exception ", e3.getMessage()));
                            }
                        }
                        // Progressive decoding is started through MainHandler3's handler with
                        // addMenu and fallbackOnEmpty set and recycleAfter false, so the shown
                        // bitmap is kept. One-shot decoding runs directly on this thread.
                        if (decodeBitmap != null && !decodeBitmap.isRecycled()) {
                            if (isProgressive) {
                                final Bitmap bitmap = decodeBitmap;
                                MainHandler3.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        QrCodeIdentityMenuPlugin.startProgressiveDecode(picContext, bitmap, null, true, false, true);
                                    }
                                });
                            } else {
                                // The last argument is true only for a copy or a downscaled
                                // bitmap, so only those are recycled after decoding.
                                QrCodeIdentityMenuPlugin.newDecodeTask(new ScanResultCallback(picContext), picContext.browserFragment.getActivity(), decodeBitmap, decodeBitmap != checkItemBitmap).run();
                            }
                        }
                    } else {
                        AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "current bitmap null");
                        // With no usable bitmap yet, progressive mode starts a new attempt and
                        // polls the viewport through scheduleRetry.
                        if (QrFeatureSwitches.isProgressiveScanEnabled()) {
                            MainHandler3.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (QrFeatureSwitches.isProgressiveScanEnabled()) {
                                        int retryIndex = picContext.browserFragment.getCurrentIndex();
                                        // Incrementing the token makes callbacks of any older
                                        // session stale, and it ties these retries to this
                                        // attempt.
                                        long scanToken = picContext.scanToken += 1L;
                                        picContext.scanIndex = retryIndex;
                                        AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "schedule qr scan with viewport bitmap");
                                        QrCodeIdentityMenuPlugin.scheduleRetry(new WeakReference<>(picContext), scanToken, retryIndex, 0);
                                    } else {
                                        QrCodeIdentityMenuPlugin.cancelProgressiveScan(picContext);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives a decode outcome: a one-element array holding the result, or null when nothing was
     * found.
     */
    public interface ParamsRunnable {
        void run(Object[] params);
    }

    /**
     * Receives a one-shot decode outcome and holds PicViewContext through a WeakReference, so a
     * pending callback does not keep the viewer reachable. If the context has been collected, the
     * outcome is dropped.
     */
    public static class ScanResultCallback implements ParamsRunnable {
        public final WeakReference<PicViewContext> browserRef;

        public ScanResultCallback(PicViewContext picContext) {
            browserRef = new WeakReference<>(picContext);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void run(Object[] params) {
            PicViewContext picContext = browserRef.get();
            if (picContext == null) {
                return;
            }
            BaseBrowserFragment.PagerContext pagerContext = QrCodeIdentityMenuPlugin.getCurrentPagerContext(picContext);
            PhotoItemModel itemModel = getPhotoItemModel(picContext);
            // Setting qrNotFound makes the next scanCurrentImage skip the quick decode for this
            // page and go straight to checkItemForQRCode.
            if ((params == null || params.length == 0) && pagerContext != null) {
                pagerContext.qrNotFound = true;
            }
            if ((params == null || params.length == 0) && itemModel != null) {
                itemModel.setQrNotFound(true);
            }
            if (AppUtils.isActivityAlive(picContext.browserFragment.getActivity())) {
                // For example, {result} is cached and added as an entry, while null or {} triggers
                // checkItemForQRCode. An array of length 2 also goes to checkItemForQRCode, but it
                // does not set qrNotFound.
                if (params != null && params.length == 1 && params[0] != null) {
                    QrCodeIdentityMenuPlugin.storeDecodeResult(picContext, params);
                    QrCodeIdentityMenuPlugin.addQrCodeMenuEntry(picContext, params);
                } else {
                    QrCodeIdentityMenuPlugin.checkItemForQRCode(picContext);
                }
            }
        }
    }

    /**
     * One-shot decode task. It decodes through decodeBitmap, passes the outcome to the callback
     * through CallbackUtils.runOnUiThread, and releases the bitmap in a finally block even if the
     * callback throws.
     */
    public static class QrDecodeTask extends CallbackRunnable {
        public Bitmap bitmap;
        /** Set for a bitmap that is still shown: it is decoded but not recycled. */
        public boolean keepBitmap;

        public QrDecodeTask(ParamsRunnable runnable, Activity activity, Bitmap sourceBitmap) {
            super(runnable, activity);
            bitmap = sourceBitmap;
        }

        /**
         * Recycles only when keepBitmap is false and the device runs API 23+. The field is then
         * set to null, so a second call does nothing.
         */
        public final void recycleBitmap() {
            if (!keepBitmap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            // A null bitmap means the callback is never invoked and no fallback runs.
            if (bitmap != null) {
                decodeBitmap(bitmap, new DecodeQrCodeCallback() {
                    @Override
                    public void onDecodeResult(final Object result) {
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // callback stays null when the task was built without a
                                    // runnable or activity; the bitmap is still released.
                                    if (callback != null) {
                                        if (result != null) {
                                            callback.run(new Object[]{result});
                                        } else {
                                            callback.run(null);
                                        }
                                    }
                                } finally {
                                    QrDecodeTask.this.recycleBitmap();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Stores the ParamsRunnable that ControlTracker's callback factory returns for runnable and
     * activity. If either argument is null, callback stays null and outcomes are dropped.
     */
    public abstract static class CallbackRunnable implements Runnable {
        public ParamsRunnable callback;

        public CallbackRunnable(ParamsRunnable runnable, Activity activity) {
            if (runnable != null && activity != null) {
                callback = ControlTracker.getCallbackFactory().newCallback(runnable, ParamsRunnable.class, activity);
            }
        }
    }

    /**
     * result is either a multi-result object or whatever the single decoder returns, possibly
     * null.
     */
    public interface DecodeQrCodeCallback {
        void onDecodeResult(Object result);
    }

    /**
     * A view counts only when it is shown and has positive width and height, which are the sizes
     * Bitmap.createBitmap needs in captureViewportBitmap.
     */
    public static boolean isViewVisible(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Freezes the live session only when it was started for the page now shown. For example, a
     * scan started on page 2 while page 4 is visible gives null. The frozen result must also pass
     * toMultiResult.
     */
    public static QRCodeMultiResultObject freezeProgressiveResult(PicViewContext picContext) {
        if (picContext == null || picContext.browserFragment == null || picContext.scanSession == null) {
            return null;
        }
        if (picContext.scanIndex != picContext.browserFragment.getCurrentIndex()) {
            return null;
        }
        return toMultiResult(picContext.scanSession.freeze());
    }

    /**
     * Unwraps the raw result of the first entry, or returns null when the result or its first
     * entry is null.
     */
    public static Object firstRawResult(QRCodeMultiResultObject result) {
        if (result == null) {
            return null;
        }
        QRCodeResultObject first = result.getFirst();
        return first != null ? first.rawResult : null;
    }

    /**
     * Stops any session and clears progressiveBitmap. It also sets scanIndex to -1, so
     * isProgressiveSessionCurrent fails for pending callbacks while the fragment reports a real
     * index. scanToken is left unchanged.
     */
    public static void cancelProgressiveScan(PicViewContext picContext) {
        if (picContext == null) {
            return;
        }
        QRCodeInterface.QRCodeProgressiveScanSession scan = picContext.scanSession;
        if (scan != null) {
            scan.cancel();
            picContext.scanSession = null;
        }
        picContext.progressiveBitmap = null;
        picContext.scanIndex = -1;
    }

    /**
     * Caches the first param on the current pager context, and on the item model only when there
     * is no pager context. Null or empty params store nothing. scanCurrentImage reads this cache
     * first.
     */
    public static void storeDecodeResult(PicViewContext picContext, Object[] params) {
        BaseBrowserFragment.PagerContext pagerContext = getCurrentPagerContext(picContext);
        PhotoItemModel itemModel = getPhotoItemModel(picContext);
        if (pagerContext != null && params != null && params.length > 0) {
            pagerContext.qrResult = params[0];
        } else if (itemModel != null && params != null && params.length > 0) {
            itemModel.setQrResult(params[0]);
        }
    }

    /**
     * Looks up the view model entry by the photo's id, and returns null when the context, view
     * model or photo is missing.
     */
    public static PhotoItemModel getPhotoItemModel(PicViewContext picContext) {
        return picContext != null && picContext.browserViewModel != null && picContext.photoObject != null
                ? picContext.browserViewModel.getItemModel(picContext.photoObject.id) : null;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void checkItemForQRCode(final PicViewContext picContext) {
        if (picContext.browserFragment == null || picContext.photoObject == null) {
            return;
        }
        Bitmap bitmap = picContext.browserFragment.getShowBitmap(picContext.browserFragment.getCurrentIndex());
        Bitmap shownBitmap = bitmap;
        if (bitmap == null) {
            AppLogger.log(TAG, "current bitmap null");
            return;
        }
        boolean isProgressive = QrFeatureSwitches.isProgressiveScanEnabled();
        if (!isProgressive) {
            cancelProgressiveScan(picContext);
        }
        if (!isProgressive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Bitmap.Config config = bitmap.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                if (!PicFeatureSwitches.isLargePicAvifDisabled()) {
                    // bitmap now refers to the copy, while shownBitmap keeps the original, so the
                    // decode step can tell the two apart.
                    bitmap = bitmap.copy(config, true);
                    if (bitmap == null) {
                        AppLogger.log(TAG, "checkItemForQRCode bitmap copy null");
                    }
                }
            } catch (OutOfMemoryError e) {
                AppLogger.log(TAG, "checkItemForQRCode bitmap copy oom");
                if (bitmap != null) {
                    try {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int s = ImageUtils.calculateSampleSize(picContext.browserFragment.getActivity(), width, height, 0.5f);
                        if (s > 1) {
                            AppLogger.log(TAG, "checkItemForQRCode bitmap sample>1");
                            bitmap = Bitmap.createScaledBitmap(bitmap, width / s, height / s, false);
                        }
                        if (bitmap == null) {
                            AppLogger.log(TAG, "checkItemForQRCode bitmap sample null");
                        }
                    } catch (OutOfMemoryError ex) {
                        AppLogger.log(TAG, "checkItemForQRCode bitmap sample oom");
                    }
                }
            }
        }
        if (bitmap != null) {
            if (isProgressive) {
                startProgressiveDecode(picContext, bitmap, null, true, false, false);
            } else {
                // Comparing with shownBitmap sets recycleAfter only for a copy or scaled bitmap.
                // storeDecodeResult and addQrCodeMenuEntry ignore null params, so an empty outcome
                // adds nothing and ends here.
                AppUtils.getThread("PicViewActivity").start(newDecodeTask(new ParamsRunnable() {
                    @Override
                    public void run(Object[] params) {
                        QrCodeIdentityMenuPlugin.storeDecodeResult(picContext, params);
                        QrCodeIdentityMenuPlugin.addQrCodeMenuEntry(picContext, params);
                    }
                }, picContext.browserFragment.getActivity(), bitmap, bitmap != shownBitmap));
            }
        }
    }

    /**
     * Starts a progressive session for bitmap after cancelling any previous one. A new scanToken
     * and the current index identify the session, and the callbacks act only while
     * isProgressiveSessionCurrent still matches both. progressiveBitmap keeps the bitmap for the
     * overlay dialog unless recycleAfter is set. addMenu decides whether a ready result adds the
     * entry and whether an empty one falls back to submitDecodeTask.
     */
    public static void startProgressiveDecode(final PicViewContext picContext, Bitmap bitmap, QRCodeMultiResultObject preset, boolean addMenu, boolean recycleAfter, boolean fallbackOnEmpty) {
        if (picContext == null || picContext.browserFragment == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        QRCodeInterface.QRCodeProgressiveScanSession currentScan = picContext.scanSession;
        if (currentScan != null) {
            currentScan.cancel();
        }
        // For example, token 7 becomes 8, and a callback still holding 7 then fails the check.
        final long scanToken = picContext.scanToken + 1;
        picContext.scanToken = scanToken;
        final int currentIndex = picContext.browserFragment.getCurrentIndex();
        picContext.scanIndex = currentIndex;
        picContext.progressiveBitmap = recycleAfter ? null : bitmap;
        final WeakReference<PicViewContext> ref = new WeakReference<>(picContext);
        picContext.scanSession = QRCodeInterface.getInstance().startProgressiveScanWithKey(bitmap, false, preset, "picture_preview", new QRCodeInterface.QRCodeProgressiveDecodeCallback() {
            @Override
            public void onUpdate(QRCodeMultiResultObject result) {
                PicViewContext target = ref.get();
                // Partial results are only cached, and the menu is untouched. Null or empty
                // updates are ignored, and a stale update cancels only its own session.
                if (result == null || result.isEmpty()) {
                    AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "progressive qr empty update");
                } else if (!QrCodeIdentityMenuPlugin.isProgressiveSessionCurrent(target, scanToken, currentIndex)) {
                    if (target != null && target.scanToken == scanToken) {
                        QrCodeIdentityMenuPlugin.cancelProgressiveScan(target);
                    }
                } else if (!QrFeatureSwitches.isProgressiveScanEnabled()) {
                    QrCodeIdentityMenuPlugin.cancelProgressiveScan(target);
                } else {
                    QrCodeIdentityMenuPlugin.storeDecodeResult(target, new Object[]{result});
                    AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "progressive qr cache update count " + result.size());
                }
            }

            @Override
            public void onReady(QRCodeMultiResultObject result) {
                PicViewContext target = ref.get();
                if (!QrCodeIdentityMenuPlugin.isProgressiveSessionCurrent(target, scanToken, currentIndex)) {
                    QrCodeIdentityMenuPlugin.cancelProgressiveScan(target);
                    QrCodeIdentityMenuPlugin.recycleBitmap(bitmap, recycleAfter);
                } else if (!QrFeatureSwitches.isProgressiveScanEnabled()) {
                    QrCodeIdentityMenuPlugin.cancelProgressiveScan(target);
                    if (result == null || result.isEmpty()) {
                        if (addMenu) {
                            QrCodeIdentityMenuPlugin.submitDecodeTask(target, bitmap, scanToken, currentIndex, recycleAfter, fallbackOnEmpty);
                        } else {
                            QrCodeIdentityMenuPlugin.recycleBitmap(bitmap, recycleAfter);
                        }
                    } else {
                        QrCodeIdentityMenuPlugin.storeDecodeResult(target, new Object[]{result});
                        if (addMenu) {
                            QrCodeIdentityMenuPlugin.addQrCodeMenuEntry(target, new Object[]{result});
                        }
                        QrCodeIdentityMenuPlugin.recycleBitmap(bitmap, recycleAfter);
                    }
                } else if (result == null || result.isEmpty()) {
                    if (addMenu) {
                        // An empty ready result is decoded again by the single decoder through
                        // ProgressiveDecodeTask. The token and index travel with it, so
                        // PostDecodeResultTask can drop the result after a page change, and that
                        // task then recycles the bitmap.
                        QrCodeIdentityMenuPlugin.submitDecodeTask(target, bitmap, scanToken, currentIndex, recycleAfter, fallbackOnEmpty);
                    } else {
                        QrCodeIdentityMenuPlugin.recycleBitmap(bitmap, recycleAfter);
                    }
                } else {
                    QrCodeIdentityMenuPlugin.storeDecodeResult(target, new Object[]{result});
                    if (addMenu) {
                        QrCodeIdentityMenuPlugin.addQrCodeMenuEntry(target, new Object[]{result});
                    }
                    QrCodeIdentityMenuPlugin.recycleBitmap(bitmap, recycleAfter);
                }
            }

            @Override
            public void onComplete(QRCodeMultiResultObject result) {
                // onComplete only logs, so the cache holds what onUpdate and onReady wrote.
                AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "progressive qr complete count " + (result != null ? result.size() : 0));
            }
        });
    }

    /**
     * Holds the context through a WeakReference until the post runs. The overlay dialog is shown
     * only if page scanIndex is still current, the activity is alive and the bitmap is not
     * recycled.
     */
    public static void postProgressiveResult(PicViewContext picContext, final QRCodeMultiResultObject result, final Bitmap bitmap, final int scanIndex) {
        final WeakReference<PicViewContext> ref = new WeakReference<>(picContext);
        MainHandler3.getHandler().post(new Runnable() {
            @Override
            public void run() {
                PicViewContext target = ref.get();
                if (target != null && target.browserFragment != null && target.browserFragment.getCurrentIndex() == scanIndex
                        && AppUtils.isActivityAlive(target.browserFragment.getActivity()) && !bitmap.isRecycled()) {
                    QrCodeIdentityMenuPlugin.showQrResult(target, result, bitmap, true);
                }
            }
        });
    }

    /**
     * Rescans the current page's shown bitmap progressively, with addMenu set, no fallback, and
     * the bitmap kept. It does nothing when there is no usable bitmap, and it cancels any session
     * when the switch is off.
     */
    public static void restartViewportQrScan(PicViewContext picContext) {
        if (picContext == null || picContext.browserFragment == null) {
            return;
        }
        if (!QrFeatureSwitches.isProgressiveScanEnabled()) {
            cancelProgressiveScan(picContext);
            return;
        }
        int scanIndex = picContext.browserFragment.getCurrentIndex();
        Bitmap bitmap = picContext.browserFragment.getShowBitmap(scanIndex);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        AppLogger.log(TAG, "restart progressive qr for current viewport");
        startProgressiveDecode(picContext, bitmap, null, true, false, false);
    }

    /**
     * Adds the identity entry to the open options dialog, with params[0] as its extra for onClick.
     * It needs a live activity and exactly one non-null param. The entry is suppressed when the
     * enter-hide switch is on and the photo's extension maps qr_code_enter_hide to "true".
     */
    public static void addQrCodeMenuEntry(PicViewContext picContext, Object[] params) {
        if (AppUtils.isActivityAlive(picContext.browserFragment.getActivity()) && params != null && params.length == 1 && params[0] != null) {
            if (QrFeatureSwitches.isEnterHideEnabled() && picContext.photoObject != null && picContext.photoObject.extension != null
                    && "true".equals(picContext.photoObject.extension.get("qr_code_enter_hide"))) {
                return;
            }
            int menuId = R.id.chat_menu_barcode_identity;
            MenuObject menuObject = new MenuObject(menuId, menuId, null, params[0]);
            PicOptionsMenuDialog dialog = picContext.optionsMenuDialog;
            if (dialog != null) {
                dialog.addMenuObject(true, menuObject);
            }
        }
    }

    // True while the scan identified by token and index is still the latest one for the visible page
    public static boolean isProgressiveSessionCurrent(PicViewContext picContext, long scanToken, int scanIndex) {
        // All conditions must hold. For example, token 8 with index 2 passes only if picContext
        // still holds 8 and 2 and page 2 is shown.
        return picContext != null
                && picContext.browserFragment != null
                && picContext.scanToken == scanToken
                && picContext.scanIndex == scanIndex
                && picContext.browserFragment.getCurrentIndex() == scanIndex
                && AppUtils.isActivityAlive(picContext.browserFragment.getActivity());
    }

    public static void showQrResultSimple(PicViewContext picContext, Object result) {
        showQrResult(picContext, result, null, false);
    }

    /**
     * A multi-result with more than one code goes to the selection dialog when the multi-result
     * switch is on. Any other multi-result hands only its first raw result to handleScanResult2,
     * and non-multi results are passed through unchanged.
     */
    public static void showQrResult(final PicViewContext picContext, Object result, Bitmap previewBitmap, boolean replaceOverlay) {
        if (picContext == null || picContext.browserFragment == null) {
            return;
        }
        final Activity activity = picContext.browserFragment.getActivity();
        if (result instanceof QRCodeMultiResultObject) {
            QRCodeMultiResultObject results = (QRCodeMultiResultObject) result;
            if (QrFeatureSwitches.isMultiResultEnabled() && results.size() > 1) {
                // The overlay uses the progressive bitmap only when replaceOverlay is set, the
                // bitmap exists and is not recycled, and progressive mode is still on. Otherwise
                // the dialog gets the shown bitmap and no overlay.
                boolean overlayAvailable = replaceOverlay && previewBitmap != null && !previewBitmap.isRecycled() && QrFeatureSwitches.isProgressiveScanEnabled();
                Bitmap content = overlayAvailable
                        ? previewBitmap
                        : picContext.browserFragment.getShowBitmap(picContext.browserFragment.getCurrentIndex());
                // When this returns false, the first code is handled directly instead.
                if (QrCodeSelectDialog.showSelectDialogWithPlacement(
                        activity,
                        content,
                        results,
                        overlayAvailable,
                        new QrCodeSelectDialog.ResultClickListener() {
                            @Override
                            public void onResultClick(Object resultObject) {
                                QRCodeInterface.getInstance().handleScanResult2(activity, resultObject, true, null);
                            }
                        }
                )) {
                    return;
                }
            }
            QRCodeInterface.getInstance().handleScanResult2(activity, firstRawResult(results), true, null);
            return;
        }
        QRCodeInterface.getInstance().handleScanResult2(activity, result, true, null);
    }

    /**
     * Starts a ProgressiveDecodeTask on the AppUtils thread named by TAG, carrying the token and
     * index so its result is checked against the session when it comes back.
     */
    public static void submitDecodeTask(PicViewContext picContext, Bitmap bitmap, long scanToken, int scanIndex, boolean recycleAfter, boolean fallbackOnEmpty) {
        AppUtils.getThread(TAG).start(new ProgressiveDecodeTask(bitmap, picContext, scanToken, scanIndex, fallbackOnEmpty, recycleAfter));
    }

    /**
     * keepBitmap is the inverse of recycleAfter, so a shown bitmap passed with false stays intact
     * after decoding.
     */
    private static CallbackRunnable newDecodeTask(ParamsRunnable runnable, Activity activity, Bitmap bitmap, boolean recycleAfter) {
        QrDecodeTask task = new QrDecodeTask(runnable, activity, bitmap);
        task.keepBitmap = !recycleAfter;
        return task;
    }

    /**
     * Polls every 200 ms for a viewport bitmap of page scanIndex, at most 15 times (retryCount 0
     * to 14, about 3 seconds), and then cancels the session. Each attempt stops if the context is
     * gone, and it cancels only its own token when the switch is off. It stops quietly when a
     * newer scan or a page change made it stale. A captured bitmap starts a progressive decode,
     * which increments scanToken again.
     */
    public static void scheduleRetry(final WeakReference<PicViewContext> ref, final long scanToken, final int scanIndex, final int retryCount) {
        MainHandler3.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PicViewContext target = ref.get();
                if (target == null || target.browserFragment == null) {
                    return;
                }
                if (!QrFeatureSwitches.isProgressiveScanEnabled()) {
                    if (target.scanToken == scanToken) {
                        QrCodeIdentityMenuPlugin.cancelProgressiveScan(target);
                    }
                    return;
                }
                if (!QrCodeIdentityMenuPlugin.isProgressiveSessionCurrent(target, scanToken, scanIndex)) {
                    return;
                }
                Bitmap bitmap = QrCodeIdentityMenuPlugin.captureViewportBitmap(target, scanIndex);
                if (bitmap != null && !bitmap.isRecycled()) {
                    AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "viewport bitmap ready after retry count " + retryCount);
                    QrCodeIdentityMenuPlugin.startProgressiveDecode(target, bitmap, null, true, false, false);
                    return;
                }
                int nextRetryCount = retryCount + 1;
                if (nextRetryCount < 15) {
                    QrCodeIdentityMenuPlugin.scheduleRetry(ref, scanToken, scanIndex, nextRetryCount);
                } else {
                    AppLogger.log(QrCodeIdentityMenuPlugin.TAG, "viewport bitmap retry exhausted");
                    QrCodeIdentityMenuPlugin.cancelProgressiveScan(target);
                }
            }
        }, 200L);
    }

    /**
     * With multi-result off, it decodes at once with the single decoder on the calling thread.
     * With it on, the multi decoder runs first, and a null or empty result is retried with the
     * single decoder on the TAG thread, so the callback may run on a different thread from the
     * caller.
     */
    public static void decodeBitmap(final Bitmap bitmap, final DecodeQrCodeCallback callback) {
        if (!QrFeatureSwitches.isMultiResultEnabled()) {
            callback.onDecodeResult(QRCodeInterface.getInstance().decodeBitmap(bitmap, false));
        } else {
            QRCodeInterface.getInstance().decode(bitmap, false, new QRCodeInterface.QRCodeMultiDecodeCallback() {
                @Override
                public void onDecodeResult(QRCodeMultiResultObject result) {
                    if (result == null || result.isEmpty()) {
                        AppUtils.getThread(TAG).start(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDecodeResult(QRCodeInterface.getInstance().decodeBitmap(bitmap, false));
                            }
                        });
                    } else {
                        callback.onDecodeResult(result);
                    }
                }
            });
        }
    }

    /**
     * Recycles only when allowed, on API 23+, and only a bitmap that is not already recycled, so
     * repeated calls for the same bitmap have no further effect.
     */
    public static void recycleBitmap(Bitmap bitmap, boolean allowRecycle) {
        if (allowRecycle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static void showQrResultFromPreview(PicViewContext picContext, Object result) {
        showQrResultSimple(picContext, result);
    }

    @Override // com.alibaba.android.dingtalk.photoui.moban.IShowInterface
    public boolean showWhenImageTranslateShowing() {
        return false;
    }
}

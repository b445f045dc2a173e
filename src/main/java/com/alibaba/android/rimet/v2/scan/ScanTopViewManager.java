/*
 * Drives the top layer of the scan screen: it binds the finder, scan ray, torch, card, multi-code
 * views and buttons, and forwards clicks and zoom events to a TopViewCallback. Album pictures are
 * decoded either inline or through a progressive session with worker fallbacks. Async work is
 * guarded by a shared AtomicLong request id, the volatile stopped flag and the callback identity,
 * which isValidRequest checks before a result touches the UI. UI work from other threads is posted
 * to mainHandler on the main looper, and stopScan clears that queue. computeScanRect should run
 * before the overlays are shown, because it caches the sizes they use.
 */
package com.alibaba.android.rimet.v2.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.aopsdk.replace.android.graphics.BitmapFactory;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.MaPictureEngineService;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.BitmapDecoder;
import unnamed.ControlTracker;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ScanConfig;
import unnamed.ScanMonitor;

/**
 * ScaleFinderView reports zoom through setZoom and onZoomReverted, and V2TorchView reports taps
 * through onTorchStateSwitch; all of them end in the callback.
 */
public class ScanTopViewManager implements ScaleFinderView.OnZoomOperatedListener,  V2TorchView.OnTorchClickListener{
    private static transient ISurgeon $surgeonFlag;

    /**
     * Host of the scan screen. Several paths check getScanTargetActivity before UI work so that no
     * result lands on a finishing activity.
     */
    public interface TopViewCallback {
        Activity getScanTargetActivity();
        void onCancelMaScanResult();

        void clickCameraShutterBtn();

        void clickAlbum();
        void clickClose();
        void clickMore();
        void clickPersonalInfo();
        boolean isTorchOn();
        /**
         * Its return value goes straight into setTorchOn from onTorchStateSwitch, so it must be
         * the state the torch view should show.
         */
        boolean turnTorch();

        void setZoom(int zoom);
        void revertZoom();
        void setActualZoomRatio(float ratio, boolean zoomDown);

        void startCamera();

        void playQRShootSound(); // 拍照声

        void vibrator();

        void scanNothing();
        /**
         * Receives the album codes. The array can be empty when the engine returned an empty array
         * and no retry result replaced it.
         */
        void onAlbumResult(MaScanResult[] maScanResults, String path);
        /**
         * Called only from a completed progressive session with a non-empty result.
         */
        void onAlbumMultiResult(QRCodeMultiResultObject decodeResult, String path);
        void onMaScanResult(MaScanResult result);
    }

    public View anchorView;
    public ScaleFinderView scaleFinderView;
    public V2ScanRayView scanRayView;

    public TextView reminderView;
    public V2TorchView torchView;
    public ImageView shutterButton;

    public IconFontTextView albumButton;
    public IconFontTextView moreButton;

    public IconFontTextView backButton;

    public TextView personalInfoText;
    public TextView albumText;

    public BgPreviewContainer bgPreviewContainer;
    public MultiCodesGuideContainer multiCodesContainer;

    /**
     * Finder square in preview coordinates. computeScanRect sets it when computeFinderRect returns
     * a rect, and it is read through getValidPreviewRect.
     */
    public Rect previewRect;
    public int previewWidth;
    public int previewHeight;
    /**
     * Camera frame size cached by computeScanRect and passed to the overlays; it stays 0 until
     * computeScanRect has run with a positive preview size.
     */
    public int frameWidth;
    public int frameHeight;

    public int orientation;
    public ScanCardRectView cardRectView;

    public IconFontTextView personalInfoButton;

    /**
     * Time of the last setZoom call, used to count one zoom event per burst of calls less than a
     * second apart.
     */
    public long lastZoomTime;

    /**
     * Within this class, stopScan is the only place that assigns it, and it sets it to true; once
     * set, posted zoom tasks and late decode results are ignored.
     */
    public volatile boolean stopped;
    /**
     * Generation counter for album requests. startProgressiveDecode increments it and each async
     * step carries the value it saw, so any newer request makes older results fail isValidRequest.
     */
    public final AtomicLong requestId = new AtomicLong();
    /**
     * The live progressive session, or null when none is running; isCurrentAlbumRequest also
     * requires it to be non-null.
     */
    public volatile QRCodeInterface.QRCodeProgressiveScanSession scanSession;
    public TopViewCallback callback;
    public Handler mainHandler;
    /**
     * Requested visibility of the album button and label, reapplied by resetCodesView and
     * restoreScanView. stopScan resets it to false, while personalInfoHidden keeps its value.
     */
    public volatile boolean albumHidden;

    public volatile boolean personalInfoHidden;

    /**
     * Created lazily by scheduleZoomAction and then reused, so repeated zoom levels post the same
     * Runnable instance.
     */
    public Runnable hideZoomTask;
    public Runnable showTorchTask;
    /**
     * Chooses the follow-up after an album decode fails: true posts callback.scanNothing, false
     * restarts the camera at once.
     */
    public boolean scanNothingOnFail;

    /**
     * The click listeners read the callback field only when tapped, so binding views before
     * storing it is fine. The handler is always tied to the main looper, whatever thread builds
     * the manager.
     */
    public ScanTopViewManager(View topView, TopViewCallback callback) {
        bindViews(topView);
        this.callback = callback;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void bindViews(View topView) {
        // Most methods and listeners here start with this check. When InstrumentAPI reports
        // support for the key, the call and its arguments go to $surgeonFlag and the local body is
        // skipped; non-void methods return what the dispatch returns.
        if(InstrumentAPI.support($surgeonFlag,"-1863199847")){
            $surgeonFlag.surgeon$dispatch("-1863199847",new Object[]{this,topView});
            return;

        }
        // Views are cast and then used without null checks, so the layout passed in must provide
        // these ids with these view types.
        moreButton = (IconFontTextView) topView.findViewById(R.id.top_more_btn_id);
        moreButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"-1056296558")){
                    $surgeonFlag.surgeon$dispatch("-1056296558",new Object[]{this,v});
                    return;
                }
                onMoreClick();
            }
        });

        shutterButton = (ImageView) topView.findViewById(R.id.camera_shutter_btn_id);
        shutterButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1228566897")){
                    $surgeonFlag.surgeon$dispatch("1228566897",new Object[]{this,v});
                    return;
                }
                onShutterClick();
            }
        });

        scaleFinderView = (ScaleFinderView)topView.findViewById(R.id.scale_finder_view_v2);
        scaleFinderView.setOnZoomOperatedListener(this);

        // The scale finder doubles as the anchor whose window position computeScanRect maps into
        // preview coordinates.
        anchorView = scaleFinderView;
        scanRayView = (V2ScanRayView)topView.findViewById(R.id.scan_ray_view_v2);
        reminderView = (TextView) topView.findViewById(R.id.top_reminder_view_id);
        torchView = (V2TorchView) topView.findViewById(R.id.torch_view_v2);
        torchView.setOnTorchClickListener(this);

        bgPreviewContainer = (BgPreviewContainer) topView.findViewById(R.id.bgPreviewContainer);
        multiCodesContainer = (MultiCodesGuideContainer) topView.findViewById(R.id.v2_multi_codes_container);
        multiCodesContainer.bindPreviewContainer(bgPreviewContainer);
        // Tapping a code in the overlay goes to callback.onMaScanResult; cancelling the overlay
        // returns to live scanning through resetCodesView.
        multiCodesContainer.setCallback(new MultiCodesGuideContainer.Callback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClickMaScanResult(MaScanResult result) {
                if (InstrumentAPI.support($surgeonFlag,"1307314649")){
                    $surgeonFlag.surgeon$dispatch("1307314649",new Object[]{this,result});
                }else {
                    if (callback != null) {
                        callback.onMaScanResult(result);
                    }
                }
            }

            @Override
            public void onClickMultiCodesCancel() {
                if (InstrumentAPI.support($surgeonFlag,"1223050619")){
                    $surgeonFlag.surgeon$dispatch("1223050619",new Object[]{this});
                }else {
                    resetCodesView();
                }
            }
        });

        personalInfoButton = (IconFontTextView) topView.findViewById(R.id.personal_info_view_id);
        personalInfoButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1503326511")){
                    $surgeonFlag.surgeon$dispatch("1503326511",new Object[]{this,v});
                    return;
                }
                onPersonalInfoClick();
            }
        });
        albumButton = (IconFontTextView) topView.findViewById(R.id.album_view_id);
        albumButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"-506777330")){
                    $surgeonFlag.surgeon$dispatch("-506777330",new Object[]{this,v});
                    return;
                }
                onAlbumClick();
            }
        });

        // The labels are looked up only when labels are shown, so personalInfoText and albumText
        // stay null otherwise; every later use sits behind the same ScanConfig check.
        if(ScanConfig.showsButtonLabels()) {
            personalInfoText = (TextView) topView.findViewById(R.id.personal_info_tv);
            albumText = (TextView) topView.findViewById(R.id.album_tv);
        }

        backButton = (IconFontTextView) topView.findViewById(R.id.top_back_btn_id);
        backButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag,"1778086125")){
                    $surgeonFlag.surgeon$dispatch("1778086125",new Object[]{this,v});
                    return;
                }
                onCloseClick();
            }
        });
        cardRectView = (ScanCardRectView) topView.findViewById(R.id.scan_card_rect_view_id);

    }

    /**
     * Leaves the multi-code overlay and returns to live scanning. It restarts the ray, shows the
     * reminder and back button, and restores the album and personal-info controls by their hidden
     * flags. It then resets, clears and hides the overlay.
     */
    public final void resetCodesView() {
        if (InstrumentAPI.support($surgeonFlag,"-1984518433")){
            $surgeonFlag.surgeon$dispatch("-1984518433",new Object[]{this});
            return;
        }
        startScanRay();
        reminderView.setVisibility(View.VISIBLE);
        albumButton.setVisibility(albumHidden ? View.GONE : View.VISIBLE);
        personalInfoButton.setVisibility(personalInfoHidden ? View.GONE : View.VISIBLE);
        if(ScanConfig.showsButtonLabels()) {
            personalInfoText.setVisibility(personalInfoHidden ? View.GONE : View.VISIBLE);
            albumText.setVisibility(albumHidden ? View.GONE : View.VISIBLE);
        }
        backButton.setVisibility(View.VISIBLE);
        multiCodesContainer.resetGuide();
        multiCodesContainer.clearCodes();
        multiCodesContainer.setVisibility(View.GONE);
        // The torch control is brought back here only when the torch is on: setTorchOn syncs its
        // state and hideTorchTip swaps the reminder for it.
        if (callback != null && callback.isTorchOn()) {
            setTorchOn(true);
            hideTorchTip();
        }
        // The host is told last, after the views are back in scan state.
        if (callback != null) {
            callback.onCancelMaScanResult();
        }
    }

    public final void onAlbumClick() {
        if (InstrumentAPI.support($surgeonFlag,"-1721331105")){
            $surgeonFlag.surgeon$dispatch("-1721331105",new Object[]{this});
            return;
        }
        // Click tracking is sent even when no callback is set.
        DoraemonUT.uploadClickProps(null, "Scan_Local", null, "a2o5v.b69270952.c1632392930741.d1632392930741");
        if (callback != null) {
            callback.clickAlbum();
        }
    }

    public final void onShutterClick() {
        if (InstrumentAPI.support($surgeonFlag,"56516968")){
            $surgeonFlag.surgeon$dispatch("56516968",new Object[]{this});
        }else {
            if (callback != null) {
                callback.clickCameraShutterBtn();
            }
        }
    }

    public final void onCloseClick() {
        if (InstrumentAPI.support($surgeonFlag,"2134383158")){
            $surgeonFlag.surgeon$dispatch("2134383158",new Object[]{this});
        }else {
            if (callback != null) {
                callback.clickClose();
            }
        }
    }

    public final void onMoreClick() {
        if (InstrumentAPI.support($surgeonFlag,"1689061671")){
            $surgeonFlag.surgeon$dispatch("1689061671",new Object[]{this});
        }else {
            if (callback != null) {
                callback.clickMore();
            }
        }
    }

    public final void onPersonalInfoClick() {
        if (InstrumentAPI.support($surgeonFlag,"955615182")){
            $surgeonFlag.surgeon$dispatch("955615182",new Object[]{this});
            return;
        }
        DoraemonUT.uploadClickProps(null, "Scan_Me", null, "a2o5v.b69270952.c1632392892691.d1632392892691");
        if (callback != null) {
            callback.clickPersonalInfo();
        }
    }

    /**
     * Stricter than isValidRequest: a progressive session must still be registered. Callbacks
     * arriving after onComplete cleared scanSession, or after cancelProgressiveScan, are therefore
     * ignored.
     */
    public final boolean isCurrentAlbumRequest(long requestId, TopViewCallback callback) {
        if (InstrumentAPI.support($surgeonFlag,"-1638473018")){
            return (boolean) $surgeonFlag.surgeon$dispatch("-1638473018",new Object[]{this,requestId,callback});
        }else {
            return this.requestId.get() == requestId && scanSession != null && isValidRequest(requestId, callback);
        }
    }

    public final boolean isValidRequest(long requestId, TopViewCallback callback) {
        if (InstrumentAPI.support($surgeonFlag,"-599303399")){
            return (boolean) $surgeonFlag.surgeon$dispatch("-599303399",new Object[]{this,requestId,callback});
        }else {
            // All five must hold. Example: a worker started under id 3 posts its result after a
            // newer progressive decode moved requestId to 4; 4 != 3, so the result is dropped. The
            // callback is compared by identity, so replacing the callback also invalidates pending
            // work.
            return !stopped
                    && this.requestId.get() == requestId
                    && this.callback == callback
                    && callback != null
                    && DensityUtils.isActivityAlive(callback.getScanTargetActivity());
        }
    }

    /**
     * 隐藏多码窗口
     * @return 有窗口要隐藏，返回true
     */
    public boolean hideMultiCodes(){
        if (InstrumentAPI.support($surgeonFlag,"557940388")){
            return (boolean) $surgeonFlag.surgeon$dispatch("557940388",new Object[]{this});
        }else {
            if(multiCodesContainer.getVisibility() == View.VISIBLE){
                resetCodesView();
                return true;
            }
            return false;
        }
    }

    public void cancelMultiCodes() {
        if (InstrumentAPI.support($surgeonFlag,"2134526507")){
            $surgeonFlag.surgeon$dispatch("2134526507",new Object[]{this});
            return;
        }
        resetCodesView();
    }

    @Override
    public void onZoomReverted() {
        if (InstrumentAPI.support($surgeonFlag,"-598849607")){
            $surgeonFlag.surgeon$dispatch("-598849607",new Object[]{this});
        }else {
            if (callback != null) {
                callback.revertZoom();
            }
        }
    }

    @Override
    public void setZoom(float zoom) {
        if (InstrumentAPI.support($surgeonFlag,"1210178777")){
            $surgeonFlag.surgeon$dispatch("1210178777",new Object[]{this,zoom});
        }else {
            if (callback != null) {
                // The float zoom is truncated for the host, so 2.7 becomes 2.
                callback.setZoom((int) zoom);
            }
            // An event is counted only after more than a second without a zoom, and lastZoomTime
            // is updated on every call. After a quiet period, calls at t, t+400 and t+900 ms count
            // once; a call at t+2000 counts again because 2000 - 900 = 1100 > 1000.
            if (System.currentTimeMillis() - lastZoomTime > 1000) {
                ControlTracker.getInstance().commitCountEvent("scan_v2", "scan_v2_zoom_event", 1.0);
                if(ScanConfig.isUsabilityReportEnabled()) {
                    ZeroUsability.reportCount("General", "scan_v2_zoom_event");
                }
            }
            lastZoomTime = System.currentTimeMillis();
        }
    }


    /**
     * Maps a zoom level to a posted UI step. Below 70, hideZoomTask runs hideTorchTip; above 140,
     * showTorchTask runs showTorchHint; 70 to 140 inclusive posts nothing. For example, 50 may
     * bring the torch control back and 150 hides it.
     */
    public void scheduleZoomAction(int zoomLevel) {
        if (InstrumentAPI.support($surgeonFlag,"-1092777709")){
            $surgeonFlag.surgeon$dispatch("-1092777709",new Object[]{this,zoomLevel});
            return;
        }
        // This check keeps level 0 out of the below-70 branch.
        if (zoomLevel == 0) {
            return;
        }
        if (zoomLevel < 70) {
            if (hideZoomTask == null) {
                hideZoomTask = new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag,"-1917243087")){
                            $surgeonFlag.surgeon$dispatch("-1917243087",new Object[]{this});
                            return;
                        }
                        // stopScan removes only tasks already queued, so a task posted later
                        // checks the flag itself when it runs.
                        if (stopped) {
                            return;
                        }
                        hideTorchTip();
                    }
                };
            }
            postOnMain(hideZoomTask);
        } else if (zoomLevel > 140) {
            if (showTorchTask == null) {
                showTorchTask = new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag,"1268431687")){
                            $surgeonFlag.surgeon$dispatch("1268431687",new Object[]{this});
                            return;
                        }
                        if (stopped) {
                            return;
                        }
                        showTorchHint();
                    }
                };
            }
            postOnMain(showTorchTask);
        }
    }

    /**
     * Acts only for ratios above 1. With fractionalZoom the exact ratio goes to
     * setActualZoomRatio. Otherwise the host gets a fixed step of 20 for ratios of 2 or more and
     * 10 below, so 1.5 gives 10 and 2.0 gives 20. Both paths run on the main looper and skip a
     * finishing activity.
     */
    public void applyZoomRatio(final float ratio, int roundedPercent, boolean fractionalZoom) {
        if (InstrumentAPI.support($surgeonFlag,"1404860816")){
            $surgeonFlag.surgeon$dispatch("1404860816",new Object[]{this,ratio,roundedPercent,fractionalZoom});
            return;
        }
        if (ratio > 1) {
            if (fractionalZoom) {
                postOnMain(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag,"1697665839")){
                            $surgeonFlag.surgeon$dispatch("1697665839",new Object[]{this});
                            return;
                        }
                        if (stopped) {
                            return;
                        }
                        TopViewCallback callback = ScanTopViewManager.this.callback;
                        if (callback != null
                                && callback.getScanTargetActivity() != null
                                && !callback.getScanTargetActivity().isFinishing()) {
                            ScanTopViewManager.this.callback.setActualZoomRatio(ratio, true);
                        }
                    }
                });
            } else {
                final int calculatedPercent = ratio >= 2 ? 20 : 10;
                postOnMain(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag,"-109788624")){
                            $surgeonFlag.surgeon$dispatch("-109788624",new Object[]{this});
                            return;
                        }
                        if (stopped) {
                            return;
                        }
                        TopViewCallback callback = ScanTopViewManager.this.callback;
                        if (callback != null
                                && callback.getScanTargetActivity() != null
                                && !callback.getScanTargetActivity().isFinishing()) {
                            // Only the fixed-step path reports the auto-zoom event.
                            ControlTracker.getInstance().commitCountEvent("scan_v2", "scan_v2_auto_zoom_event", 1.0);
                            if(ScanConfig.isUsabilityReportEnabled()) {
                                ZeroUsability.reportCount("General", "scan_v2_auto_zoom_event");
                            }
                            ScanTopViewManager.this.callback.setZoom(calculatedPercent);
                        }
                    }
                });
            }
        }

    }

    /**
     * Decodes the album picture at picPath on the calling thread, after sound and vibration
     * feedback. With the progressive switch on it starts a session and returns. Otherwise it runs
     * the multi-code engine inline and falls back to retryWithScaledBitmap when nothing is found.
     * Codes go to onAlbumResult; anything else takes the failure path.
     */
    public void decodeAlbumImage(String picPath) {
        if (InstrumentAPI.support($surgeonFlag,"-638734420")){
            $surgeonFlag.surgeon$dispatch("-638734420",new Object[]{this,picPath});
            return;
        }
        if (stopped) {
            return;
        }
        // The callback is read once into cb, so the decode and the posted scanNothing use the same
        // host even if the field changes meanwhile.
        final TopViewCallback cb = callback;
        if (cb == null
                || cb.getScanTargetActivity() == null
                || cb.getScanTargetActivity().isFinishing()) {
            return;
        }
        cb.playQRShootSound();
        cb.vibrator();
        Bitmap bitmap = null;
        try {
            // Decode errors, out-of-memory included, are caught and leave bitmap null, which takes
            // the failure branch below.
            bitmap = BitmapFactory.decodeFile(picPath);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            if (DensityUtils.isActivityAlive(cb.getScanTargetActivity())) {
                DensityUtils.showToast(cb.getScanTargetActivity().getString(R.string.pic_fail_qr_code), Gravity.CENTER);
            }
            ScanMonitor.getInstance().reportFailure("scan_v2_album", "unknown image");
            // Without a bitmap the camera restarts directly; scanNothingOnFail is not consulted on
            // this branch.
            cb.startCamera();
        } else {
            if (ScanConfig.isProgressiveDecodeEnabled()) {
                startProgressiveDecode(bitmap, picPath, cb);
            } else {
                MaPictureEngineService maPictureEngineService = new MaPictureEngineServiceImpl();
                MultiMaScanResult multiMaScanResultTemp = maPictureEngineService.processMultiMa(bitmap, 4, false);
                MaScanResult[] maScanResults = multiMaScanResultTemp == null ? null : multiMaScanResultTemp.maScanResults;
                if ((maScanResults == null || maScanResults.length == 0) && ScanConfig.isScaleRetryEnabled()) {
                    MaScanResult retryResult = retryWithScaledBitmap(maPictureEngineService, bitmap);
                    if (retryResult != null) {
                        maScanResults = new MaScanResult[] {retryResult};
                    }
                }
                // A non-null but empty array, left when the retry also finds nothing or is
                // disabled, still goes to onAlbumResult; only null reaches the toast.
                if (maScanResults != null) {
                    cb.onAlbumResult(maScanResults, picPath);
                } else {
                    if (DensityUtils.isActivityAlive(cb.getScanTargetActivity())) {
                        DensityUtils.showToast(cb.getScanTargetActivity().getString(R.string.pic_fail_qr_code), Gravity.CENTER);
                    }
                    ScanMonitor.getInstance().reportFailure("scan_v2_album", "unknown image");
                    // scanNothing is posted to the main looper, while startCamera is called
                    // directly on the current thread.
                    if (scanNothingOnFail) {
                        postOnMain(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                if (InstrumentAPI.support($surgeonFlag,"-342509271")){
                                    $surgeonFlag.surgeon$dispatch("-342509271",new Object[]{this});
                                    return;
                                }
                                cb.scanNothing();
                            }
                        });
                    } else {
                        cb.startCamera();
                    }
                }
            }
        }
    }

    /**
     * Shows a progressive result as overlays on the album picture. It reads the current request id
     * without incrementing it, so the loaded picture stays valid as long as no newer request
     * started. A non-empty result is handed to DecodeAlbumTask to load the picture; a null or
     * empty one posts a camera restart instead.
     */
    public void showAlbumMultiResult(QRCodeMultiResultObject decodeResult, String picPath) {
        if (InstrumentAPI.support($surgeonFlag,"2065662185")){
            $surgeonFlag.surgeon$dispatch("2065662185",new Object[]{this,decodeResult,picPath});
            return;
        }
        final long requestId = this.requestId.get();
        final TopViewCallback cb = callback;
        if (decodeResult != null && !decodeResult.isEmpty()) {
            // The picture is loaded off the calling thread, and DecodeAlbumTask posts its own
            // result back through postOnMain.
            DensityUtils.createThread("ScanTopViewManager").start(new ScanTopViewManager$DecodeAlbumTask(this, picPath, requestId, cb, decodeResult));
            return;
        }
        postOnMain(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag,"1510024806")){
                    $surgeonFlag.surgeon$dispatch("1510024806",new Object[]{this});
                    return;
                }
                if (!isValidRequest(requestId, cb)) {
                    return;
                }
                // The ray is stopped before the camera restarts and started after it, the same
                // order the overlay-failure path uses.
                stopScanRay();
                cb.startCamera();
                startScanRay();
            }
        });
    }

    /**
     * Starts a progressive session for the album bitmap under a fresh request id. The earlier
     * session is cancelled and the id incremented first, so its callbacks fail
     * isCurrentAlbumRequest. scanSession is assigned only after startProgressiveScanWithKey
     * returns; a callback delivered before that sees null and is rejected.
     */
    public final void startProgressiveDecode(final Bitmap bitmap, final String picPath, final TopViewCallback cb) {
        if (InstrumentAPI.support($surgeonFlag,"1548522288")){
            $surgeonFlag.surgeon$dispatch("1548522288",new Object[]{this,bitmap,picPath,cb});
            return;
        }
        cancelProgressiveScan();
        final long requestId = this.requestId.incrementAndGet();
        scanSession = QRCodeInterface.getInstance().startProgressiveScanWithKey(bitmap, false, null, "scan_album", new QRCodeInterface.QRCodeProgressiveDecodeCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReady(QRCodeMultiResultObject result) {
                if (InstrumentAPI.support($surgeonFlag,"-353227924")){
                    $surgeonFlag.surgeon$dispatch("-353227924",new Object[]{this,result});
                    return;
                }
                if (!isCurrentAlbumRequest(requestId, cb)) {
                    return;
                }
                // While the progressive switch stays on, onReady and onUpdate do nothing. If it
                // was turned off mid-session, the session is cancelled and the bitmap goes to the
                // multi-code worker under the same request id.
                if (!ScanConfig.isProgressiveDecodeEnabled()) {
                    cancelProgressiveScan();
                    decodeMultiBitmapAsync(bitmap, picPath, requestId, cb);
                }
            }

            @Override
            public void onUpdate(QRCodeMultiResultObject result) {
                if (InstrumentAPI.support($surgeonFlag,"-1014239696")){
                    $surgeonFlag.surgeon$dispatch("-1014239696",new Object[]{this,result});
                    return;
                }
                if (!isCurrentAlbumRequest(requestId, cb)) {
                    return;
                }
                if (!ScanConfig.isProgressiveDecodeEnabled()) {
                    cancelProgressiveScan();
                    decodeMultiBitmapAsync(bitmap, picPath, requestId, cb);
                }
            }

            @Override
            public void onComplete(QRCodeMultiResultObject result) {
                if (InstrumentAPI.support($surgeonFlag,"2092002016")){
                    $surgeonFlag.surgeon$dispatch("2092002016",new Object[]{this,result});
                    return;
                }
                if (!isCurrentAlbumRequest(requestId, cb)) {
                    return;
                }
                if (!ScanConfig.isProgressiveDecodeEnabled()) {
                    cancelProgressiveScan();
                    decodeMultiBitmapAsync(bitmap, picPath, requestId, cb);
                    return;
                }
                // Clearing scanSession before delivery makes any later callback for this request
                // fail isCurrentAlbumRequest.
                scanSession = null;
                if (result != null && !result.isEmpty()) {
                    cb.onAlbumMultiResult(result, picPath);
                } else {
                    // A null or empty progressive result falls back to the single-code worker with
                    // the same request id.
                    decodeSingleBitmapAsync(bitmap, picPath, requestId, cb);
                }
            }
        });
    }

    /**
     * Cancels and forgets the live session; with no session this does nothing, so a second call
     * has no effect.
     */
    public final void cancelProgressiveScan() {
        if (InstrumentAPI.support($surgeonFlag,"-264731620")){
            $surgeonFlag.surgeon$dispatch("-264731620",new Object[]{this});
            return;
        }
        if (scanSession != null) {
            scanSession.cancel();
            scanSession = null;
        }
    }

    public final void decodeSingleBitmapAsync(final Bitmap bitmap, final String picPath, final long requestId, final TopViewCallback cb) {
        if (InstrumentAPI.support($surgeonFlag,"-418759978")){
            $surgeonFlag.surgeon$dispatch("-418759978",new Object[]{this,bitmap,picPath,requestId,cb});
            return;
        }
        // The task decodes in the thread from DensityUtils.createThread and posts its result back
        // through postOnMain.
        DensityUtils.createThread("ScanTopViewManager").start(new ScanTopViewManager$DecodeSingleBitmapTask(this, bitmap, requestId, cb, picPath));
    }

    /**
     * Shared failure ending for the worker paths. It shows a toast if the activity is alive,
     * reports to ScanMonitor, then posts scanNothing or restarts the camera. Its callers are the
     * posted result steps, so startCamera runs on the main looper here.
     */
    public final void handleAlbumFailure(final TopViewCallback cb) {
        if (InstrumentAPI.support($surgeonFlag,"-1776921420")){
            $surgeonFlag.surgeon$dispatch("-1776921420",new Object[]{this,cb});
            return;
        }
        if (DensityUtils.isActivityAlive(cb.getScanTargetActivity())) {
            DensityUtils.showToast(cb.getScanTargetActivity().getString(R.string.pic_fail_qr_code), Gravity.CENTER);
        }
        ScanMonitor.getInstance().reportFailure("scan_v2_album", "unknown image");
        if (scanNothingOnFail) {
            postOnMain(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag,"1017607469")){
                        $surgeonFlag.surgeon$dispatch("1017607469",new Object[]{this});
                        return;
                    }
                    cb.scanNothing();
                }
            });
        } else {
            cb.startCamera();
        }
    }

    public final void decodeMultiBitmapAsync(final Bitmap bitmap, final String picPath, final long requestId, final TopViewCallback cb) {
        if (InstrumentAPI.support($surgeonFlag,"1717304172")){
            $surgeonFlag.surgeon$dispatch("1717304172",new Object[]{this,bitmap,picPath,requestId,cb});
            return;
        }
        // Same pattern as decodeSingleBitmapAsync, with the multi-code engine.
        DensityUtils.createThread("ScanTopViewManager").start(new ScanTopViewManager$DecodeMultiBitmapTask(this, bitmap, requestId, cb, picPath));
    }

    /**
     * Single-code fallback. It tries the engine on the bitmap as given, and if that finds nothing
     * and the longer side is under 2560 px, on a copy scaled so that the longer side is 2560. For
     * 1280x720 the scale is 2560 / 1280 = 2.0, giving 2560x1440; a 3000x2000 picture is not
     * enlarged and null is returned.
     */
    public final MaScanResult retryWithScaledBitmap(MaPictureEngineService maPictureEngineService, Bitmap bitmap) {
        if (InstrumentAPI.support($surgeonFlag,"-1775116172")){
            return (MaScanResult) $surgeonFlag.surgeon$dispatch("-1775116172",new Object[]{this,maPictureEngineService,bitmap});
        }else {
            // A null or recycled input yields null without calling the engine.
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            MaScanResult result = null;
            Bitmap scaledBitmap = null;
            try {
                result = maPictureEngineService.process(bitmap);
                if (result != null) {
                    return result;
                }
                int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (maxSide <= 0 || maxSide >= 2560) {
                    return result;
                }
                float scale = 2560f / (float) maxSide;
                // Each side is rounded, so 800x601 scales by 3.2 to 2560x1923.2 and ends as
                // 2560x1923.
                int scaledWidth = Math.round(bitmap.getWidth() * scale);
                int scaledHeight = Math.round(bitmap.getHeight() * scale);
                scaledBitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
                if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                    result = maPictureEngineService.process(scaledBitmap);
                }
                return result;
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            } finally {
                // The scaled copy is recycled on every exit, early returns and errors included,
                // unless it is the same object as the input, which the caller still owns.
                if (scaledBitmap != null && scaledBitmap != bitmap && !scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }

            }

        }
    }

    /**
     * Ends the manager's async work. Once stopped is set, isValidRequest fails for every pending
     * request, the session is cancelled, and queued mainHandler tasks are removed. Most tasks
     * posted later check stopped or isValidRequest when they run.
     */
    public void stopScan() {
        if (InstrumentAPI.support($surgeonFlag,"1544960258")){
            $surgeonFlag.surgeon$dispatch("1544960258",new Object[]{this});
            return;
        }
        stopped = true;
        cancelProgressiveScan();
        // The null token removes every queued task and message of this handler, delayed ones
        // included.
        mainHandler.removeCallbacksAndMessages(null);
        multiCodesContainer.release();
        // Only albumHidden is reset here; personalInfoHidden and scanNothingOnFail keep their
        // values.
        albumHidden = false;
    }

    public int readPreviewHeight() {
        if (InstrumentAPI.support($surgeonFlag,"-802905800")){
            return (int) $surgeonFlag.surgeon$dispatch("-802905800",new Object[]{this});
        }else {
            return cardRectView.getPreviewHeight();
        }
    }

    public int readPreviewWidth() {
        if (InstrumentAPI.support($surgeonFlag,"2102684843")){
            return (int) $surgeonFlag.surgeon$dispatch("2102684843",new Object[]{this});
        }else {
            return cardRectView.getPreviewWidth();
        }
    }

    public Rect readCardRect() {
        if (InstrumentAPI.support($surgeonFlag,"-821656389")){
            return (Rect) $surgeonFlag.surgeon$dispatch("-821656389",new Object[]{this});
        }else {
            return cardRectView.getCardRect();
        }
    }

    /**
     * Caches the preview and frame sizes and orientation, then maps the anchor's window rect into
     * preview coordinates with x and y swapped. Preview x comes from window y times previewWidth /
     * frameHeight, and preview y from window x times previewHeight / frameWidth. The returned rect
     * is clamped and aligned to multiples of 4, and previewRect is set from the finder square.
     * Non-positive preview sizes return null and leave the cache untouched.
     */
    public Rect computeScanRect(int previewWidth, int previewHeight, int frameWidth, int frameHeight, int orientation) {
        if (InstrumentAPI.support($surgeonFlag,"-1455774905")){
            return (Rect) $surgeonFlag.surgeon$dispatch("-1455774905",new Object[]{this,previewWidth,previewHeight,frameWidth,frameHeight,orientation});
        }else {
            if (previewWidth <= 0 || previewHeight <= 0) {
                return null;
            }
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.orientation = orientation;


            int[] loc = new int[2];
            // The location is in window coordinates, so the result depends on where the finder
            // sits in the window.
            anchorView.getLocationInWindow(loc);
            Rect scaleFinderRect = new Rect(loc[0], loc[1] - 0 , loc[0] + anchorView.getWidth(), loc[1] + anchorView.getHeight());

            Rect temp = scaleFinderRect;

            // Example: previewWidth 1920, previewHeight 1080, frameWidth 1080 and frameHeight 1920
            // give rate = 1 and rate2 = 1.
            double rate = (double) previewHeight / (double) frameWidth;
            double rate2 = (double) previewWidth / (double) frameHeight;

            int w = temp.width();
            int h = temp.height();
            // The third and fourth values are the scaled height and width as they stand. With the
            // anchor at (0, 250) sized 1080x1080, this yields (250, 0, 1080, 1080).
            temp = new Rect((int) (temp.top * rate2),
                    (int) (temp.left * rate),
                    (int) (h * rate2),
                    (int) (w * rate));

            // Left and top are raised to at least 0, and right and bottom are capped at the
            // preview size; (250, 0, 1080, 1080) passes unchanged.
            Rect rect = new Rect(temp.left < 0 ? 0 : temp.left,
                    temp.top < 0 ? 0 : temp.top,
                    temp.right > previewWidth ? previewWidth : temp.right,
                    temp.bottom > previewHeight ? previewHeight : temp.bottom);

            // 将边界对齐到4的倍数
            rect = new Rect(rect.left / 4 * 4,
                    rect.top / 4 * 4,
                    rect.right / 4 * 4,
                    rect.bottom / 4 * 4);


            // The finder square is built from the anchor's size alone and then swapped and scaled
            // the same way as above.
            Rect finderRect = computeFinderRect(scaleFinderRect);
            if (finderRect != null) {
                finderRect = new Rect((int) (finderRect.top * rate2),
                        (int) (finderRect.left * rate),
                        (int) (finderRect.bottom * rate2),
                        (int) (finderRect.right * rate));

                previewRect = new Rect(finderRect.left < 0 ? 0 : finderRect.left,
                        finderRect.top < 0 ? 0 : finderRect.top,
                        finderRect.right > previewWidth ? previewWidth : finderRect.right,
                        finderRect.bottom > previewHeight ? previewHeight : finderRect.bottom);
            }

            return rect;
        }
    }

    /**
     * previewRect counts as valid only with a strictly positive left and top and a positive size,
     * so a square clamped to an edge at 0 gives null. With rates of 1, a finder of (120, 220, 680,
     * 780) becomes (220, 120, 780, 680) and is returned.
     */
    public Rect getValidPreviewRect() {
        if (InstrumentAPI.support($surgeonFlag,"-1009726370")){
            return (Rect) $surgeonFlag.surgeon$dispatch("-1009726370",new Object[]{this});
        }else {
            if (previewRect == null) {
                return null;
            }
            return previewRect.left > 0
                    && previewRect.top > 0
                    && previewRect.right > previewRect.left
                    && previewRect.bottom > previewRect.top
                    ? previewRect : null;
        }
    }

    /**
     * Builds a centred square of 70% of the shorter side, in a frame whose width is the shorter
     * side and whose height is the longer one; the input's position is ignored. For a 1000x800
     * rect: sw 800, sh 1000, side 560, x 120, y 220, giving (120, 220, 680, 780).
     */
    public final Rect computeFinderRect(Rect scaledRect) {
        if (InstrumentAPI.support($surgeonFlag,"2089338759")){
            return (Rect) $surgeonFlag.surgeon$dispatch("2089338759",new Object[]{this,scaledRect});
        }else {
            if (scaledRect == null) {
                return null;
            }
            int sw = scaledRect.width();
            int sh = scaledRect.height();
            // 短边在前
            if (sw > sh) {
                int tmp = sw;
                sw = sh;
                sh = tmp;
            }
            int side = (int) (sw * 0.7);
            int x = (sw - side) / 2;
            x = x > 0 ? x : 0;
            int y = (sh - side) / 2;
            y = y > 0 ? y : 0;
            return new Rect(x, y, x + side, y + side);
        }
    }

    /**
     * Puts the card view into background mode 2 with the recognise text and hides the shutter,
     * back and more buttons. Album, torch and reminder are left as they are.
     */
    public void showCardRecognizeMode() {
        if (InstrumentAPI.support($surgeonFlag,"-843487204")){
            $surgeonFlag.surgeon$dispatch("-843487204",new Object[]{this});
            return;
        }
        cardRectView.setText(cardRectView.getResources().getString(R.string.dt_user_recognize_card));
        cardRectView.setBgMode(2);
        shutterButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
    }

    /**
     * Hides the scan controls and ray, then shows the card frame in mode 1 with the shutter and
     * more buttons. restoreScanView reverses this, except that it brings the torch control back
     * only when the torch is on.
     */
    public void showCameraCardMode() {
        if (InstrumentAPI.support($surgeonFlag,"-644134369")){
            $surgeonFlag.surgeon$dispatch("-644134369",new Object[]{this});
            return;
        }
        albumButton.setVisibility(View.GONE);
        personalInfoButton.setVisibility(View.GONE);
        if(ScanConfig.showsButtonLabels()) {
            personalInfoText.setVisibility(View.GONE);
            albumText.setVisibility(View.GONE);
        }
        torchView.hideTorch();
        reminderView.setVisibility(View.GONE);
        stopScanRay();

        cardRectView.setText(cardRectView.getResources().getString(R.string.camera_card_tip));
        cardRectView.setBgMode(1);
        cardRectView.setVisibility(View.VISIBLE);
        shutterButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);

    }

    public void restoreScanView() {
        if (InstrumentAPI.support($surgeonFlag,"816402894")){
            $surgeonFlag.surgeon$dispatch("816402894",new Object[]{this});
            return;
        }
        albumButton.setVisibility(albumHidden ? View.GONE : View.VISIBLE);
        personalInfoButton.setVisibility(personalInfoHidden ? View.GONE : View.VISIBLE);
        if(ScanConfig.showsButtonLabels()) {
            personalInfoText.setVisibility(personalInfoHidden ? View.GONE : View.VISIBLE);
            albumText.setVisibility(albumHidden ? View.GONE : View.VISIBLE);
        }
        reminderView.setVisibility(View.VISIBLE);
        startScanRay();
        if (callback != null && callback.isTorchOn()) {
            setTorchOn(true);
            hideTorchTip();
        }
        cardRectView.setVisibility(View.GONE);
        shutterButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);

    }

    public void startScanRay() {
        if (InstrumentAPI.support($surgeonFlag,"-1819150965")){
            $surgeonFlag.surgeon$dispatch("-1819150965",new Object[]{this});
            return;
        }
        if (scanRayView != null) {
            scanRayView.startScan();
        }
    }

    public void stopScanRay() {
        if (InstrumentAPI.support($surgeonFlag,"-414870625")){
            $surgeonFlag.surgeon$dispatch("-414870625",new Object[]{this});
            return;
        }
        if (scanRayView != null) {
            scanRayView.stopScan();
        }
    }

    /**
     * Routes live scan results. Without multiple codes they go to showBqcResults. With multiple
     * codes, a posted step loads the preview picture at previewBitmapPath and overlays the codes
     * on it, restarting the camera and ray if loading or overlaying fails. A null or empty array
     * in that branch only stops the ray.
     */
    public void handleCodeResult(final BQCScanResult[] scanResult, boolean hasMultiQrCodes, final String previewBitmapPath) {
        if (InstrumentAPI.support($surgeonFlag,"126276465")){
            $surgeonFlag.surgeon$dispatch("126276465",new Object[]{this,scanResult,hasMultiQrCodes,previewBitmapPath});
            return;
        }
        if (!hasMultiQrCodes) {
            showBqcResults(scanResult);
        } else {
            postOnMain(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag,"-977488027")){
                        $surgeonFlag.surgeon$dispatch("-977488027",new Object[]{this});
                        return;
                    }
                    if (stopped) {
                        return;
                    }
                    stopScanRay();

                    // The cast requires the runtime array to be a MaScanResult[]; otherwise it
                    // throws ClassCastException.
                    MaScanResult[] maScanResults = scanResult != null ? (MaScanResult[]) scanResult : null;
                    boolean showMultiCodesView = maScanResults != null && maScanResults.length >= 1;
                    if (showMultiCodesView) {
                        // The preview picture is loaded on the main looper inside this posted
                        // step.
                        BitmapDecoder.DecodedBitmap decoded = new ImageLoader().load(ResourceUtils.getContext(), previewBitmapPath);
                        if (decoded == null || decoded.bitmap == null || !multiCodesContainer.showPreviewCodes((MaScanResult[]) scanResult, decoded, frameWidth, frameHeight, previewBitmapPath)) {
                            callback.startCamera();
                            startScanRay();
                        } else {
                            if (reminderView != null)reminderView.setVisibility(View.GONE);
                            if (null != albumButton)albumButton.setVisibility(View.GONE);
                            if(ScanConfig.showsButtonLabels()) {
                                if (null != albumText)albumText.setVisibility(View.GONE);
                            }
                            if (null != torchView)torchView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Unless stopped, hides the scan controls and back button on the main looper and overlays the
     * codes on the live preview. The sizes come from computeScanRect and are passed height before
     * width. With a null or empty array the controls stay hidden and no overlay appears.
     */
    public void showBqcResults(final BQCScanResult[] scanResult) {
        if (InstrumentAPI.support($surgeonFlag,"1645281037")){
            $surgeonFlag.surgeon$dispatch("1645281037",new Object[]{this,scanResult});
            return;
        }
        postOnMain(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag,"829966436")){
                    $surgeonFlag.surgeon$dispatch("829966436",new Object[]{this});
                }else {

                    if (stopped) {
                        return;
                    }
                    if (callback != null) {
                        callback.vibrator();
                    }
                    stopScanRay();
                    reminderView.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    torchView.hideTorch();
                    personalInfoButton.setVisibility(View.GONE);
                    if(ScanConfig.showsButtonLabels()) {
                        personalInfoText.setVisibility(View.GONE);
                        albumText.setVisibility(View.GONE);
                    }
                    backButton.setVisibility(View.GONE);

                    MaScanResult[] maScanResults = scanResult != null ? (MaScanResult[]) scanResult : null;
                    boolean showMultiCodesView = maScanResults != null && maScanResults.length >= 1;
                    if (showMultiCodesView) {
                        multiCodesContainer.showScanCodes(maScanResults, previewHeight, previewWidth, orientation, frameHeight, frameWidth);
                    }
                }
            }
        });
    }

    /**
     * Delivers a single live-scan code on the main looper, after sound and vibration; nothing
     * happens once stopped or without a callback.
     */
    public void reportMaScanResult(final MaScanResult maResult) {
        if (InstrumentAPI.support($surgeonFlag,"-1181674405")){
            $surgeonFlag.surgeon$dispatch("-1181674405",new Object[]{this,maResult});
            return;
        }
        postOnMain(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag,"-789846994")){
                    $surgeonFlag.surgeon$dispatch("-789846994",new Object[]{this});
                    return;
                }
                if (stopped) {
                    return;
                }
                if (callback != null) {
                    callback.playQRShootSound();
                    callback.vibrator();
                    callback.onMaScanResult(maResult);
                }
            }
        });
    }

    /**
     * Does nothing while the torch is on. Otherwise it shows the reminder only while the
     * personal-info button is visible, which is not the case after showBqcResults or
     * showCameraCardMode. The torch control is hidden either way.
     */
    public void showTorchHint() {
        if (InstrumentAPI.support($surgeonFlag,"-327452830")){
            $surgeonFlag.surgeon$dispatch("-327452830",new Object[]{this});
            return;
        }
        if (callback != null && callback.isTorchOn()) {
            return;
        }
        if (personalInfoButton.getVisibility() == View.VISIBLE) {
            reminderView.setVisibility(View.VISIBLE);
        }
        torchView.hideTorch();
    }

    public final void setTorchOn(boolean torchOn) {
        if (InstrumentAPI.support($surgeonFlag,"746327994")){
            $surgeonFlag.surgeon$dispatch("746327994",new Object[]{this,torchOn});
            return;
        }
        torchView.setTorchState(torchOn);
    }

    /**
     * The torch view shows whatever turnTorch returns, not the state the user asked for.
     */
    @Override
    public void onTorchStateSwitch() {
        if (InstrumentAPI.support($surgeonFlag,"897489606")){
            $surgeonFlag.surgeon$dispatch("897489606",new Object[]{this});
            return;
        }
        DoraemonUT.uploadClickProps(null, "Scan_Light", null, "a2o5v.b69270952.c1632392950184.d1632392950184");
        if (callback != null) {
            boolean isTorchOn = callback.turnTorch();
            setTorchOn(isTorchOn);
        }
    }

    /**
     * Counterpart of showTorchHint: the reminder is hidden, and the torch control returns only
     * while the personal-info button is visible.
     */
    public void hideTorchTip() {
        if (InstrumentAPI.support($surgeonFlag,"-1741649379")){
            $surgeonFlag.surgeon$dispatch("-1741649379",new Object[]{this});
            return;
        }
        reminderView.setVisibility(View.GONE);
        if (personalInfoButton.getVisibility() == View.VISIBLE) {
            torchView.showTorch();
        }
    }

    /**
     * Tasks run on the main looper in posting order; stopScan drops those still queued.
     */
    public void postOnMain(Runnable task) {
        if (InstrumentAPI.support($surgeonFlag,"-2122736660")){
            $surgeonFlag.surgeon$dispatch("-2122736660",new Object[]{this,task});
        }else {
            mainHandler.post(task);
        }
    }

    /**
     * Uses the same queue as postOnMain, so stopScan also removes pending delayed tasks.
     */
    public void postDelayedOnMain(Runnable task, long delayMillis) {
        if (InstrumentAPI.support($surgeonFlag,"1151936620")){
            $surgeonFlag.surgeon$dispatch("1151936620",new Object[]{this,task,delayMillis});
        }else {
            mainHandler.postDelayed(task, delayMillis);
        }
    }

    /**
     * Stores the flag for resetCodesView and restoreScanView and applies it at once to the button,
     * and to the label when labels are shown.
     */
    public void setAlbumHidden(boolean albumHidden) {
        if (InstrumentAPI.support($surgeonFlag,"-733880291")){
            $surgeonFlag.surgeon$dispatch("-733880291",new Object[]{this,albumHidden});
        }else {
            this.albumHidden = albumHidden;
            if(albumButton != null)albumButton.setVisibility(this.albumHidden ? View.GONE : View.VISIBLE);
            if(ScanConfig.showsButtonLabels()) {
                if(albumText != null) albumText.setVisibility(this.albumHidden ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setPersonalInfoHidden(boolean personalInfoHidden) {
        if (InstrumentAPI.support($surgeonFlag,"-1938737016")){
            $surgeonFlag.surgeon$dispatch("-1938737016",new Object[]{this,personalInfoHidden});
        }else {
            this.personalInfoHidden = personalInfoHidden;
            if(personalInfoButton != null) personalInfoButton.setVisibility(personalInfoHidden ? View.GONE : View.VISIBLE);
            if(ScanConfig.showsButtonLabels()) {
                if(personalInfoText != null) personalInfoText.setVisibility(personalInfoHidden ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Read by the album failure paths in decodeAlbumImage and handleAlbumFailure.
     */
    public void setScanNothingOnFail(boolean scanNothingOnFail) {
        if (InstrumentAPI.support($surgeonFlag,"-1202136050")){
            $surgeonFlag.surgeon$dispatch("-1202136050",new Object[]{this,scanNothingOnFail});
        }else {
            this.scanNothingOnFail = scanNothingOnFail;
        }
    }
}

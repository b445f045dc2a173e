/*
 * Decodes QR codes from still bitmaps, opens the scan page and dispatches decoded text. Multi
 * decodes call processMultiMa for up to four codes on a DensityUtils worker thread and, under the
 * enhance switch, search around a lone small hit for neighbours. The progressive path returns a
 * ProgressiveSession at once, posts onReady after the first pass, then scans masked copies of the
 * whole image and four quadrants, posting onUpdate per gain and onComplete last. Session state is
 * shared with callers of freeze and cancel, so it is locked and each posted progressive callback
 * rechecks isOpen.
 */
package com.alibaba.android.rimet.huoyan.scan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.extension.plugin.EpScan;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.extras.EnumExtras.RecognizeCardType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.dingtalk.scanbase.model.QRCodeResultObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alipay.mobile.mascanengine.MaPictureEngineService;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CollectionUtils5;
import unnamed.ControlTracker;
import unnamed.DensityUtils;
import unnamed.ScanDebugLog;
import unnamed.ExclusiveScanContainer;
import unnamed.ScanMetrics;
import unnamed.ScanResultHandler;
import unnamed.ScanSwitches;
import unnamed.ScanTracker;
import unnamed.TraceLogger2;

/**
 * 二维码扫描接口定义。scanner服务实现
 */
@RegisterPlugin("module_qrcode_impl")
public class QRCodeImpl extends QRCodeInterface {
    /**
     * Needs no setup: every decode path builds its own engine instance when it runs.
     */
    @Override
    public void init(Application context) {
    }

    /**
     * Returns at once and delivers the result later through postDecodeResult. With no callback
     * nothing runs at all; a null or recycled bitmap yields a posted null result instead of an
     * exception. The worker reads the caller's bitmap directly, without copying it first.
     */
    @Override
    public void decode(final Bitmap bitmap, final boolean fromAlbum, final QRCodeMultiDecodeCallback callback) {
        if (callback == null) {
            return;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithMultiQr bitmap null");
            postDecodeResult(callback, null);
            return;
        }

        // decodeMultiDefault decodes under source "unknown" with no session, so the nearby-code
        // search inside decodeMultiQr can still run here.
        DensityUtils.getThread("decodeBitmap").start(new Runnable() {
            @Override
            public void run() {
                QRCodeMultiResultObject qrCodeResultObject = decodeMultiDefault(bitmap);
                postDecodeResult(callback, qrCodeResultObject);
            }
        });
    }

    /**
     * Same as the keyed variant with the request source fixed to "unknown".
     */
    @Override
    public QRCodeProgressiveScanSession startProgressiveScan(Bitmap bitmap, boolean fromAlbum, QRCodeMultiResultObject cached, QRCodeProgressiveDecodeCallback callback) {
        return startProgressiveScanWithKey(bitmap, fromAlbum, cached, "unknown", callback);
    }

    /**
     * Builds and returns the session before any decoding starts, so the caller can freeze or
     * cancel it at any point while the worker runs. Every delivered result lives in the session;
     * the worker only merges into it and posts snapshots of it.
     */
    @Override
    public QRCodeProgressiveScanSession startProgressiveScanWithKey(final Bitmap bitmap, boolean fromAlbum, final QRCodeMultiResultObject cached, String requestSource, final QRCodeProgressiveDecodeCallback callback) {
        final ProgressiveSession session = new ProgressiveSession(normalizeSource(requestSource));
        // A non-empty cache is rescaled to this bitmap's size and becomes both the initial count
        // and the base count, and the worker then skips the whole-image pass.
        if (cached != null && !cached.isEmpty()) {
            QRCodeMultiResultObject rescaledCached = rescaleResults(cached, bitmap);
            session.setInitialCount(countResults(rescaledCached));
            session.setResults(rescaledCached);
        }

        // With no callback there is nobody to notify, so the session is cancelled at once; it
        // still holds any cached results set just above.
        if (callback == null) {
            session.cancel();
            return session;
        }

        // A missing bitmap still follows the callback order: onReady with null, then onComplete
        // carrying whatever cached results the session holds.
        if (bitmap == null || bitmap.isRecycled()) {
            ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithMultiQrProgressively bitmap null");
            postReady(callback, session, null);
            notifyComplete(callback, session);
            return session;
        }

        // The whole progressive run happens on this worker; freeze or cancel from another thread
        // only changes session state, which the loops poll between steps.
        DensityUtils.getThread("decodeBitmap").start(new Runnable() {
            @Override
            public void run() {
                // Guards the catch block so a failure in the enhancement stage does not post a
                // second onReady.
                boolean readyDelivered = false;
                Bitmap scanBitmap = null;
                long startMs = SystemClock.elapsedRealtime();
                try {
                    try {
                        // The copy is immutable and owned by this worker, so it is recycled in
                        // finally. If copying fails, the first pass falls back to the caller's
                        // bitmap but enhancement is skipped.
                        scanBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    } catch (Throwable copyError) {
                        ScanDebugLog.log("decodeBitmap", "copy progressive bitmap failed " + copyError.getClass().getSimpleName());
                    }
                    Bitmap targetBitmap = scanBitmap != null ? scanBitmap : bitmap;

                    // With a session, decodeMultiQr also records initialCount as the raw engine
                    // count before any nearby additions. setResults is ignored if the caller
                    // already froze or cancelled.
                    if (cached == null || cached.isEmpty()) {
                        QRCodeMultiResultObject wholeImageResult = decodeMultiQr(targetBitmap, session.getSource(), session);
                        session.setResults(wholeImageResult);
                    }

                    // markReady starts the clock that isStableTimeout and getReadyElapsed measure
                    // from, so it must precede the enhancement stages.
                    session.markReady();
                    session.reportProgress("ready", 0, SystemClock.elapsedRealtime() - startMs);
                    if (session.getResultCount() > 0) {
                        session.reportProgress("result_found", session.getResultCount(), session.getElapsed());
                    }
                    postReady(callback, session, session.getCurrentResult());
                    readyDelivered = true;

                    // Enhancement draws only from the private copy; without it the run ends right
                    // after onReady with a copy_failed metric.
                    if (scanBitmap == null) {
                        session.reportProgress("copy_failed", 0, 0);
                        return;
                    }
                    // Enhancement is tried only with one to three known codes; four is the result
                    // cap used throughout this class. It gets its own engine instance.
                    if (ScanSwitches.isMultiQrEnhanceEnabled() && session.getResultCount() > 0 && session.getResultCount() < 4) {
                        appendProgressively(new MaPictureEngineServiceImpl(), scanBitmap, session, callback);
                    }
                } catch (Throwable throwable) {
                    ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithMultiQrProgressively failed " + throwable.getClass().getSimpleName());
                    if (!readyDelivered) {
                        postReady(callback, session, session.getCurrentResult());
                    }
                } finally {
                    session.reportProgress("complete", 0, session.getReadyElapsed());
                    session.reportEnd("complete");
                    notifyComplete(callback, session);
                    if (scanBitmap != null && !scanBitmap.isRecycled()) {
                        scanBitmap.recycle();
                    }
                }
            }
        });
        return session;
    }

    /**
     * Synchronous single-code decode on the calling thread. Returns the raw MaScanResult only when
     * its text is non-empty, otherwise null. Exceptions and errors are logged and close the
     * scan_image trace instead of propagating, so each started trace is ended; a result whose type
     * is null throws inside the try and ends the trace as an exception.
     */
    @Override
    public Object decodeBitmap(final Bitmap bitmap, final boolean fromAlbum) {
        if (bitmap == null || bitmap.isRecycled()) {
            ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithQr bitmap null");
            return null;
        }

        ScanTracker.getInstance().startTrace("scan_image");

        MaScanResult maScanResult = null;
        try {
            MaPictureEngineService maPictureEngineService = new MaPictureEngineServiceImpl();
            maScanResult = maPictureEngineService.process(bitmap);
            if (maScanResult != null && !TextUtils.isEmpty(maScanResult.text)) {
                ScanTracker.getInstance().endTrace("scan_image", maScanResult.type.name());
                ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithQr result not null");
                return maScanResult;
            }

            ScanTracker.getInstance().endTrace("scan_image", "decode fail");
            ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithQr result null");
        } catch (Exception e) {
            TraceLogger2.logError(QRCodeImpl.class.getName(), e.getMessage());
            ScanDebugLog.log("decodeBitmap", e.getMessage());
            ScanTracker.getInstance().endTrace("scan_image", "decode fail exception");
        } catch (Throwable th2) {
            TraceLogger2.logError(QRCodeImpl.class.getName(), th2.getMessage());
            ScanTracker.getInstance().endTrace("scan_image", "decode fail throwable");
            ScanDebugLog.log("decodeBitmap", th2.getMessage());
        }

        return null;
    }

    /**
     * When DensityUtils.isRestrictedMode is true or the contact check reports scanning
     * unavailable, the scan page is opened here with the bundle plus a NameCard RecognizeCardType
     * extra. Otherwise startScan opens the same page without that extra.
     */
    @Override
    public void initScanner(final Context context, final Bundle bundle) {
        if (DensityUtils.isRestrictedMode() || !ContactInterface.getInstance().checkScanAvailable(context, false, true)) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/scan_v2_combine.html", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    // putExtras runs first, so a bundle entry under the card-type key is
                    // overwritten by NameCard.
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    intent.putExtra(RecognizeCardType.class.getName(), RecognizeCardType.NameCard);
                    return intent;
                }
            });
        } else {
            startScan(context, bundle);
        }
    }

    /**
     * Copies the caller's bundle onto the navigation intent; a null bundle leaves the intent as
     * the navigator built it.
     */
    @Override
    public void startScan(Context context, final Bundle bundle) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/scan_v2_combine.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                return intent;
            }
        });
    }

    /**
     * Navigates to the scan page with no intent rewrite.
     */
    @Override
    public void releaseScanner(Context context) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/scan_v2_combine.html");
    }

    @Override
    public boolean isLocalDecodeEnabled() {
        return ScanSwitches.isLocalDecodeEnabled();
    }

    @Override
    public boolean isBarCodeEnabled() {
        return ScanSwitches.isMultiQrEnhanceEnabled();
    }

    /**
     * Acts only on a MaScanResult; any other object, including null, is ignored and completed is
     * not called. Non-empty text counts toward the scan success rate before dispatch. If the first
     * registered handler is an EpScan and claims the text, the result is consumed and the activity
     * finished; otherwise, or if the handler lookup throws, ScanResultHandler.handleResult
     * processes it with its last flag false.
     */
    @Override
    public void handleScanResult2(Activity activity, Object qrResult, boolean fromAlbum, OnQRResultHandlerCompleted completed) {
        if (qrResult instanceof MaScanResult) {
            if (qrResult != null && !TextUtils.isEmpty(((MaScanResult) qrResult).text)) {
                ControlTracker.getInstance().commitRateSuccess("scan", "scan_rate");
            }

            try {
                ExclusiveScanContainer scanHandlerConfig = new ExclusiveScanContainer();
                Object epBase = null;

                // Only the first handler in the list is consulted; any later entries are ignored.
                List<?> epBaseList = scanHandlerConfig.getScanHandlers();
                if (!CollectionUtils5.isEmpty(epBaseList)) {
                    epBase = epBaseList.get(0);
                }

                if (epBase instanceof EpScan) {
                    if (((EpScan) epBase).handleScanResult(((MaScanResult) qrResult).text)) {
                        if (activity != null) {
                            activity.finish();
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("decodeBitmap", "onQRCodeResultArrived", e.toString());
            }
            ScanResultHandler.handleResult(activity, (MaScanResult) qrResult, fromAlbum, completed, false);
        }
    }

    /**
     * Synchronous multi-code decode on the caller's thread, under source "unknown" and with no
     * session.
     */
    public final QRCodeMultiResultObject decodeMultiDefault(Bitmap bitmap) {
        return decodeMultiFrom(bitmap, "unknown");
    }

    public final QRCodeMultiResultObject decodeMultiFrom(Bitmap bitmap, String requestSource) {
        return decodeMultiQr(bitmap, requestSource, null);
    }

    /**
     * Null or empty sources become "unknown", so metrics always carry a source key.
     */
    public final String normalizeSource(String requestSource) {
        return TextUtils.isEmpty(requestSource) ? "unknown" : requestSource;
    }

    /**
     * The result may be null and reaches the callback unchanged. There is no open check here
     * because plain decodes have no session.
     */
    public final void postDecodeResult(final QRCodeMultiDecodeCallback callback, final QRCodeMultiResultObject result) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onDecodeResult(result);
            }
        });
    }

    /**
     * isOpen is checked when the posted task runs, not when it is posted, so a freeze or cancel in
     * between drops the callback.
     */
    public final void postReady(final QRCodeProgressiveDecodeCallback callback, final ProgressiveSession session, final QRCodeMultiResultObject result) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (session.isOpen()) {
                    callback.onReady(result);
                }
            }
        });
    }

    /**
     * Same deferred open check as postReady; called only for merges that added at least one code
     * while the session was open.
     */
    public final void postUpdate(final QRCodeProgressiveDecodeCallback callback, final ProgressiveSession session, final QRCodeMultiResultObject result) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (session.isOpen()) {
                    callback.onUpdate(result);
                }
            }
        });
    }

    /**
     * Unlike postReady and postUpdate, the result is read here on the calling thread, so
     * onComplete carries the session contents as of the end of the worker run.
     */
    public final void notifyComplete(final QRCodeProgressiveDecodeCallback callback, final ProgressiveSession session) {
        final QRCodeMultiResultObject current = session.getCurrentResult();
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (session.isOpen()) {
                    callback.onComplete(current);
                }
            }
        });
    }

    /**
     * A code counts as small when its box spans at most 35% of both image width and height. For
     * example, a 300x300 box in a 1000x1000 image gives 0.3 on each axis and qualifies, while a
     * 400x300 box fails on width. Missing or empty boxes and non-positive sizes count as not
     * small.
     */
    public final boolean isSmallCode(QRCodeResultObject result, int bitmapWidth, int bitmapHeight) {
        if (result == null || result.rect == null || result.rect.width() <= 0 || result.rect.height() <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
            return false;
        }

        float widthRatio = (float) result.rect.width() / bitmapWidth;
        float heightRatio = (float) result.rect.height() / bitmapHeight;
        return widthRatio <= 0.35f && heightRatio <= 0.35f;
    }

    /**
     * Pads the box by 20% of its size on each side, clamped to the bitmap. For example,
     * (100,100)-(200,200) in 1000x1000 gets 20 pixels of padding and becomes (80,80)-(220,220). It
     * serves as the white mask over an already found code. Invalid input, or a box that clamps to
     * nothing, returns null.
     */
    public final Rect expandRectSmall(Rect rect, int bitmapWidth, int bitmapHeight) {
        if (rect == null || rect.width() <= 0 || rect.height() <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null;
        }

        int padX = Math.round(rect.width() * 0.2f);
        int padY = Math.round(rect.height() * 0.2f);
        int left = Math.max(0, rect.left - padX);
        int top = Math.max(0, rect.top - padY);
        int right = Math.min(bitmapWidth, rect.right + padX);
        int bottom = Math.min(bitmapHeight, rect.bottom + padY);
        if (left >= right || top >= bottom) {
            return null;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Pads by twice the box size on each side, so the area can reach five times the box per axis.
     * For example, (100,100)-(200,200) in 1000x1000 becomes (0,0)-(400,400) after clamping.
     * Returns null when the clamped area covers the whole bitmap, since that is the same area the
     * full-image decode already scanned.
     */
    public final Rect expandRectLarge(Rect rect, int bitmapWidth, int bitmapHeight) {
        if (rect == null || rect.width() <= 0 || rect.height() <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null;
        }

        int padX = Math.round(rect.width() * 2.0f);
        int padY = Math.round(rect.height() * 2.0f);
        int left = Math.max(0, rect.left - padX);
        int top = Math.max(0, rect.top - padY);
        int right = Math.min(bitmapWidth, rect.right + padX);
        int bottom = Math.min(bitmapHeight, rect.bottom + padY);
        if (left >= right || top >= bottom || (left == 0 && top == 0 && right == bitmapWidth && bottom == bitmapHeight)) {
            return null;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Runs inside decodeMultiQr when exactly one code was found; the list must be non-empty
     * because entry 0 is read unconditionally. It copies the large area around that code into a
     * new bitmap, whites out the code's small padded box, and asks the engine for the remaining
     * slots. Hits are shifted back to full-image coordinates, deduplicated and appended to
     * allResults in place, stopping at four.
     */
    public final void appendNearbyCodes(MaPictureEngineService maPictureEngineService, Bitmap bitmap, List<QRCodeResultObject> allResults, String requestSource) {
        QRCodeResultObject firstResult = allResults.get(0);
        if (!isSmallCode(firstResult, bitmap.getWidth(), bitmap.getHeight())) {
            ScanDebugLog.log("decodeBitmap", "appendNearbyQrCodes skip non-small qr code");
            return;
        }

        Rect expandedRect = expandRectLarge(firstResult.rect, bitmap.getWidth(), bitmap.getHeight());
        Rect smallRect = expandRectSmall(firstResult.rect, bitmap.getWidth(), bitmap.getHeight());
        if (expandedRect == null || smallRect == null) {
            ScanDebugLog.log("decodeBitmap", "appendNearbyQrCodes rect invalid");
            return;
        }

        long startMs = SystemClock.elapsedRealtime();
        // Taken before any work so the metrics in finally can report the gain even when decoding
        // throws.
        int beforeCount = allResults.size();
        Bitmap crop = null;
        try {
            crop = Bitmap.createBitmap(expandedRect.width(), expandedRect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(crop);
            Rect dest = new Rect(0, 0, expandedRect.width(), expandedRect.height());
            canvas.drawBitmap(bitmap, expandedRect, dest, null);

            // Paint over the already decoded code so only neighbours are found
            Rect maskRect = new Rect(smallRect);
            // The mask starts in bitmap coordinates and is shifted into crop coordinates. The
            // early return still passes through finally, so the crop is recycled and metrics are
            // reported.
            maskRect.offset(-expandedRect.left, -expandedRect.top);
            if (!maskRect.intersect(dest)) {
                ScanDebugLog.log("decodeBitmap", "appendNearbyQrCodes mask outside nearby rect");
                return;
            }

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(maskRect, paint);

            // With one known code this asks for at most three more.
            MultiMaScanResult multiMaScanResult = maPictureEngineService.processMultiMa(crop, 4 - allResults.size(), false);
            int added = 0;
            if (multiMaScanResult != null && multiMaScanResult.maScanResults != null) {
                for (MaScanResult result : multiMaScanResult.maScanResults) {
                    // Offsets by the crop origin so the box lands in full-bitmap coordinates,
                    // while the recorded image size stays the full bitmap's.
                    QRCodeResultObject converted = convertResult(result, bitmap.getWidth(), bitmap.getHeight(), expandedRect.left, expandedRect.top);
                    if (converted != null && !isDuplicate(allResults, converted)) {
                        allResults.add(converted);
                        added++;
                        if (allResults.size() >= 4) {
                            break;
                        }
                    }
                }
            }
            ScanDebugLog.log("decodeBitmap", "appendNearbyQrCodes added count " + added + ", merged count " + allResults.size()
                    + ", region " + expandedRect.width() + "x" + expandedRect.height()
                    + ", cost " + (SystemClock.elapsedRealtime() - startMs));
        } catch (Throwable throwable) {
            ScanDebugLog.log("decodeBitmap", "appendNearbyQrCodes failed " + throwable.getClass().getSimpleName());
        } finally {
            // Reports on every exit once both rects are valid, including the mask return and
            // failures; the gain is clamped so it is never negative.
            int afterCount = allResults.size();
            ScanMetrics.getInstance().reportAppend(requestSource, "nearby", beforeCount, afterCount, Math.max(0, afterCount - beforeCount), SystemClock.elapsedRealtime() - startMs);
            if (crop != null && !crop.isRecycled()) {
                crop.recycle();
            }
        }
    }

    /**
     * First enhancement stage. It makes a mutable copy of the whole bitmap, whites out every known
     * code padded by 20%, and decodes the rest for the remaining slots. Hits merge into the
     * session, which drops duplicates and caps at four, and onUpdate is posted only when the merge
     * added codes while the session was open.
     */
    public final void appendMaskedWholeImage(MaPictureEngineService maPictureEngineService, Bitmap bitmap, ProgressiveSession session, QRCodeProgressiveDecodeCallback callback) {
        QRCodeMultiResultObject currentResult = session.getCurrentResult();
        // For example, three known codes leave one slot; zero slots, or a frozen or cancelled
        // session, skip the stage entirely.
        int maxAdd = 4 - countResults(currentResult);
        if (maxAdd <= 0 || !session.isOpen()) {
            return;
        }

        long startMs = SystemClock.elapsedRealtime();
        Bitmap maskedBitmap = null;
        try {
            // A mutable copy is needed because the Canvas draws masks into it, while the worker's
            // own copy is immutable.
            maskedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (maskedBitmap == null) {
                return;
            }

            Canvas canvas = new Canvas(maskedBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            Rect allRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            maskKnownCodes(canvas, allRect, currentResult, paint, bitmap.getWidth(), bitmap.getHeight());

            MultiMaScanResult regionResult = maPictureEngineService.processMultiMa(maskedBitmap, maxAdd, false);
            // The masked bitmap is full size, so no offset is applied.
            List<QRCodeResultObject> regionResults = toResults(regionResult, bitmap, 0, 0);
            MergeOutcome outcome = session.mergeResults(regionResults);
            long cost = SystemClock.elapsedRealtime() - startMs;
            // finished means the session was frozen while this decode ran: the find is reported as
            // late and nothing is posted.
            if (outcome.finished) {
                session.reportProgress("late_after_freeze", outcome.addedCount, cost);
                return;
            }

            session.reportProgress("update", outcome.addedCount, cost);
            if (outcome.addedCount > 0) {
                session.reportProgress("result_found", outcome.addedCount, session.getElapsed());
            }
            if (outcome.addedCount > 0 && outcome.result != null) {
                postUpdate(callback, session, outcome.result);
            }
        } catch (Throwable throwable) {
            ScanDebugLog.log("decodeBitmap", "appendQrCodesFromMaskedWholeImage failed " + throwable.getClass().getSimpleName());
        } finally {
            if (maskedBitmap != null && !maskedBitmap.isRecycled()) {
                maskedBitmap.recycle();
            }
        }
    }

    /**
     * Second stage after the masked whole image. It splits the bitmap into four overlapping
     * quadrants, scans those least covered by known codes first, and decodes each with known codes
     * masked. Before the stage and before each quadrant it stops once the session is closed, holds
     * four codes, or has passed the stable timeout measured from markReady.
     */
    public final void appendProgressively(MaPictureEngineService maPictureEngineService, Bitmap bitmap, ProgressiveSession session, QRCodeProgressiveDecodeCallback callback) {
        appendMaskedWholeImage(maPictureEngineService, bitmap, session, callback);
        if (!session.isOpen() || session.getResultCount() >= 4 || session.isStableTimeout()) {
            return;
        }

        Rect[] regions = splitIntoQuadrants(bitmap.getWidth(), bitmap.getHeight());
        sortRegions(regions, session.getCurrentResult());

        // One crop sized to the largest quadrant is reused for all four. On odd dimensions
        // quadrants differ by one pixel, and the unused strip stays white.
        int maxWidth = 0;
        int maxHeight = 0;
        for (Rect region : regions) {
            maxWidth = Math.max(maxWidth, region.width());
            maxHeight = Math.max(maxHeight, region.height());
        }
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        Bitmap crop = null;
        try {
            crop = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(crop);
            Paint whitePaint = new Paint();
            whitePaint.setColor(Color.WHITE);
            whitePaint.setStyle(Paint.Style.FILL);
            Rect reusableDest = new Rect();

            for (Rect region : regions) {
                if (!session.isOpen() || session.getResultCount() >= 4 || session.isStableTimeout()) {
                    return;
                }

                long startMs = SystemClock.elapsedRealtime();
                // Clears the previous quadrant so leftover pixels outside the current region
                // cannot yield stale codes.
                crop.eraseColor(Color.WHITE);
                reusableDest.set(0, 0, region.width(), region.height());
                canvas.drawBitmap(bitmap, region, reusableDest, null);
                // Re-read for each quadrant, so codes found in earlier quadrants are masked and
                // counted too.
                QRCodeMultiResultObject currentResult = session.getCurrentResult();
                maskKnownCodes(canvas, region, currentResult, whitePaint, bitmap.getWidth(), bitmap.getHeight());

                // Recomputed because earlier quadrants may have filled slots; for example, after
                // two more finds from one known code, none remain.
                int maxAdd = 4 - countResults(currentResult);
                if (maxAdd <= 0) {
                    return;
                }

                MultiMaScanResult regionResult = maPictureEngineService.processMultiMa(crop, maxAdd, false);
                // Offsets by the quadrant origin so hits land in full-bitmap coordinates before
                // merging.
                List<QRCodeResultObject> regionResults = toResults(regionResult, bitmap, region.left, region.top);
                MergeOutcome outcome = session.mergeResults(regionResults);
                long cost = SystemClock.elapsedRealtime() - startMs;
                if (outcome.finished) {
                    session.reportProgress("late_after_freeze", outcome.addedCount, cost);
                    return;
                }

                session.reportProgress("update", outcome.addedCount, cost);
                if (outcome.addedCount > 0) {
                    session.reportProgress("result_found", outcome.addedCount, session.getElapsed());
                }
                if (outcome.addedCount > 0 && outcome.result != null) {
                    postUpdate(callback, session, outcome.result);
                }
            }
        } catch (Throwable throwable) {
            ScanDebugLog.log("decodeBitmap", "appendQrCodesProgressively failed " + throwable.getClass().getSimpleName());
        } finally {
            if (crop != null && !crop.isRecycled()) {
                crop.recycle();
            }
        }
    }

    /**
     * Each quadrant reaches 8% of the dimension past the midline, so a code straddling a midline
     * within that margin lies whole in one quadrant. For example, 1000x800 gives (0,0)-(580,464),
     * (420,0)-(1000,464), (0,336)-(580,800) and (420,336)-(1000,800), in that order.
     */
    public final Rect[] splitIntoQuadrants(int width, int height) {
        int overlapX = Math.round(width * 0.08f);
        int overlapY = Math.round(height * 0.08f);
        int midX = width / 2;
        int midY = height / 2;

        return new Rect[]{
                new Rect(0, 0, Math.min(width, midX + overlapX), Math.min(height, midY + overlapY)),
                new Rect(Math.max(0, midX - overlapX), 0, width, Math.min(height, midY + overlapY)),
                new Rect(0, Math.max(0, midY - overlapY), Math.min(width, midX + overlapX), height),
                new Rect(Math.max(0, midX - overlapX), Math.max(0, midY - overlapY), width, height)
        };
    }

    /**
     * The canvas must hold regionRect drawn at its origin. Each known code is padded by 20%,
     * clipped in place to the region by intersect, shifted into region-local coordinates and
     * painted over. Null entries and codes outside the region are skipped.
     */
    public final void maskKnownCodes(Canvas canvas, Rect regionRect, QRCodeMultiResultObject knownResult, Paint paint, int bitmapWidth, int bitmapHeight) {
        if (knownResult == null) {
            return;
        }

        for (QRCodeResultObject knownCode : knownResult.getResults()) {
            Rect maskRect = expandRectSmall(knownCode == null ? null : knownCode.rect, bitmapWidth, bitmapHeight);
            if (maskRect == null || !maskRect.intersect(regionRect)) {
                continue;
            }
            maskRect.offset(-regionRect.left, -regionRect.top);
            canvas.drawRect(maskRect, paint);
        }
    }

    /**
     * Selection sort by ascending overlap with known codes; only a strictly smaller overlap
     * displaces the current pick. For example, overlaps 50, 0, 0, 20 for the original quadrants 0
     * to 3 produce the order 1, 2, 3, 0.
     */
    public final void sortRegions(Rect[] regions, QRCodeMultiResultObject knownResult) {
        for (int i = 0; i < regions.length - 1; i++) {
            long bestOverlap = overlapArea(regions[i], knownResult);
            int bestIndex = i;
            for (int j = i + 1; j < regions.length; j++) {
                long overlap = overlapArea(regions[j], knownResult);
                if (overlap < bestOverlap) {
                    bestOverlap = overlap;
                    bestIndex = j;
                }
            }
            if (bestIndex != i) {
                Rect temp = regions[i];
                regions[i] = regions[bestIndex];
                regions[bestIndex] = temp;
            }
        }
    }

    /**
     * Sums the intersection of rect with each known box in long arithmetic. Overlapping known
     * boxes are counted separately, so shared pixels can count twice. A null result gives 0.
     */
    public final long overlapArea(Rect rect, QRCodeMultiResultObject knownResult) {
        if (knownResult == null) {
            return 0;
        }
        long area = 0;
        for (QRCodeResultObject result : knownResult.getResults()) {
            Rect otherRect = result == null ? null : result.rect;
            if (otherRect == null) {
                continue;
            }
            int intersectLeft = Math.max(rect.left, otherRect.left);
            int intersectTop = Math.max(rect.top, otherRect.top);
            int intersectRight = Math.min(rect.right, otherRect.right);
            int intersectBottom = Math.min(rect.bottom, otherRect.bottom);
            area += Math.max(0L, (long) intersectRight - intersectLeft) * Math.max(0L, (long) intersectBottom - intersectTop);
        }
        return area;
    }

    /**
     * Whole-image pass: asks for up to four codes, converts them with the full bitmap size and no
     * offset, and drops entries with empty text. Returns null for no codes or any failure. The
     * scan_image_multi_qr trace is closed on each path, with the first code's type as the outcome
     * when known.
     */
    public final QRCodeMultiResultObject decodeMultiQr(Bitmap bitmap, String requestSource, ProgressiveSession progressiveSession) {
        if (bitmap == null || bitmap.isRecycled()) {
            ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithMultiQr bitmap null");
            return null;
        }

        ScanTracker.getInstance().startTrace("scan_image_multi_qr");

        try {
            List<QRCodeResultObject> allResults = new ArrayList<>();
            MaPictureEngineService maPictureEngineService = new MaPictureEngineServiceImpl();
            int maxCount = 4;
            MultiMaScanResult multiMaScanResult = maPictureEngineService.processMultiMa(bitmap, maxCount, false);

            if (multiMaScanResult != null && multiMaScanResult.maScanResults != null && multiMaScanResult.maScanResults.length != 0) {
                for (MaScanResult maScanResult : multiMaScanResult.maScanResults) {
                    QRCodeResultObject res = convertWholeResult(maScanResult, bitmap.getWidth(), bitmap.getHeight());
                    if (res != null) {
                        allResults.add(res);
                    }
                }

                if (progressiveSession != null) {
                    // Recorded before the nearby search, so initialCount reflects only what the
                    // engine found in the whole image.
                    progressiveSession.setInitialCount(allResults.size());
                }

                // Runs only for exactly one code, which appendNearbyCodes relies on when it reads
                // entry 0.
                if (ScanSwitches.isMultiQrEnhanceEnabled() && allResults.size() == 1) {
                    appendNearbyCodes(maPictureEngineService, bitmap, allResults, requestSource);
                }

                // Can still be empty here when the engine returned only entries with empty text.
                if (allResults.isEmpty()) {
                    ScanTracker.getInstance().endTrace("scan_image_multi_qr", "decode fail");
                    ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithMultiQr result empty");
                    return null;
                } else {
                    String resultType = "decode success";
                    if (allResults.get(0).rawResult instanceof MaScanResult && ((MaScanResult) allResults.get(0).rawResult).type != null) {
                        resultType = ((MaScanResult) allResults.get(0).rawResult).type.name();
                    }
                    ScanTracker.getInstance().endTrace("scan_image_multi_qr", resultType);
                }
                ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithMultiQr result count " + allResults.size());
                return new QRCodeMultiResultObject(allResults);
            } else {
                ScanTracker.getInstance().endTrace("scan_image_multi_qr", "decode fail");
                ScanDebugLog.log("decodeBitmap", "codeDecodePictureWithMultiQr result null");
                return null;
            }
        } catch (Exception e) {
            TraceLogger2.logError(QRCodeImpl.class.getName(), e.getMessage());
            ScanDebugLog.log("decodeBitmap", e.getMessage());
            ScanTracker.getInstance().endTrace("scan_image_multi_qr", "decode fail exception");
        } catch (Throwable th2) {
            TraceLogger2.logError(QRCodeImpl.class.getName(), th2.getMessage());
            ScanTracker.getInstance().endTrace("scan_image_multi_qr", "decode fail throwable");
            ScanDebugLog.log("decodeBitmap", th2.getMessage());
        }

        return null;
    }

    /**
     * A null result counts as zero codes.
     */
    public final int countResults(QRCodeMultiResultObject result) {
        return result == null ? 0 : result.size();
    }

    public final QRCodeResultObject convertWholeResult(MaScanResult maScanResult, int bitmapWidth, int bitmapHeight) {
        return convertResult(maScanResult, bitmapWidth, bitmapHeight, 0, 0);
    }

    public final List<QRCodeResultObject> toResults(MultiMaScanResult multiMaScanResult, Bitmap bitmap, int offsetX, int offsetY) {
        List<QRCodeResultObject> results = new ArrayList<>();
        if (multiMaScanResult == null || multiMaScanResult.maScanResults == null) {
            return results;
        }

        for (MaScanResult maScanResult : multiMaScanResult.maScanResults) {
            QRCodeResultObject result = convertResult(maScanResult, bitmap.getWidth(), bitmap.getHeight(), offsetX, offsetY);
            if (result != null) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Copies the engine box before offsetting, so the engine's own result is not modified. Empty
     * text yields null. A missing box stays null, which isDuplicate treats as matching any code
     * with the same text. For example, (10,10)-(60,60) found in a quadrant at (420,336) becomes
     * (430,346)-(480,396).
     */
    public final QRCodeResultObject convertResult(MaScanResult maScanResult, int bitmapWidth, int bitmapHeight, int offsetX, int offsetY) {
        if (maScanResult == null || TextUtils.isEmpty(maScanResult.text)) {
            return null;
        }

        Rect offsetRect = maScanResult.rect == null ? null : new Rect(maScanResult.rect);
        if (offsetRect != null) {
            offsetRect.offset(offsetX, offsetY);
        }
        return new QRCodeResultObject(maScanResult.text, offsetRect, bitmapWidth, bitmapHeight, maScanResult);
    }

    /**
     * Maps cached boxes from their stored image size to this bitmap, multiplying each coordinate
     * by the new size over the stored size and clipping to the bitmap. For example,
     * (100,50)-(200,150) stored for 2000x1000 becomes (50,25)-(100,75) at 1000x500. Items without
     * a stored size are taken to be at this size, null items are dropped, and invalid input is
     * returned unchanged.
     */
    public final QRCodeMultiResultObject rescaleResults(QRCodeMultiResultObject source, Bitmap bitmap) {
        if (source == null || source.isEmpty() || bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return source;
        }

        List<QRCodeResultObject> transformed = new ArrayList<>();
        for (QRCodeResultObject item : source.getResults()) {
            if (item == null) {
                continue;
            }

            int sourceWidth = item.imageWidth > 0 ? item.imageWidth : bitmap.getWidth();
            int sourceHeight = item.imageHeight > 0 ? item.imageHeight : bitmap.getHeight();
            Rect newRect = null;
            if (item.rect != null && sourceWidth > 0 && sourceHeight > 0) {
                newRect = new Rect(
                        Math.round(item.rect.left * (float) bitmap.getWidth() / sourceWidth),
                        Math.round(item.rect.top * (float) bitmap.getHeight() / sourceHeight),
                        Math.round(item.rect.right * (float) bitmap.getWidth() / sourceWidth),
                        Math.round(item.rect.bottom * (float) bitmap.getHeight() / sourceHeight));
                // Rect.intersect leaves the box unchanged when it lies wholly outside the bitmap.
                newRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }

            transformed.add(new QRCodeResultObject(item.text, newRect, bitmap.getWidth(), bitmap.getHeight(), item.rawResult));
        }

        // Returns null rather than an empty object when every item was null.
        return transformed.isEmpty() ? null : new QRCodeMultiResultObject(transformed);
    }

    /**
     * A match needs the same text plus either a missing box or an intersection-over-union of at
     * least 0.5. The same text at clearly separate positions counts as separate codes.
     */
    public final boolean isDuplicate(List<QRCodeResultObject> exists, QRCodeResultObject target) {
        for (QRCodeResultObject exist : exists) {
            if (!TextUtils.equals(exist.text, target.text)) {
                continue;
            }
            if (exist.rect == null || target.rect == null) {
                return true;
            }
            if (overlapRatio(exist.rect, target.rect) >= 0.5f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Intersection over union in long arithmetic. For example, two 100x100 boxes offset by 50
     * horizontally share 5000 of a 15000 union, giving 0.33, below the duplicate threshold. A
     * non-positive union returns 0.
     */
    public final float overlapRatio(Rect rect1, Rect rect2) {
        int left = Math.max(rect1.left, rect2.left);
        int top = Math.max(rect1.top, rect2.top);
        int right = Math.min(rect1.right, rect2.right);
        int bottom = Math.min(rect1.bottom, rect2.bottom);
        long intersectionArea = (long) Math.max(0, right - left) * Math.max(0, bottom - top);
        long area1 = (long) rect1.width() * rect1.height();
        long area2 = (long) rect2.width() * rect2.height();
        long unionArea = area1 + area2 - intersectionArea;
        if (unionArea <= 0) {
            return 0f;
        }
        return (float) intersectionArea / unionArea;
    }

    /**
     * Outcome of one merge: how many new codes were accepted, whether the session was frozen, and
     * the snapshot to post. The snapshot is null when frozen and a fresh build otherwise.
     */
    public static class MergeOutcome {
        public final int addedCount;
        public final boolean finished;
        public final QRCodeMultiResultObject result;

        public MergeOutcome(int addedCount, boolean finished, QRCodeMultiResultObject result) {
            this.addedCount = addedCount;
            this.finished = finished;
            this.result = result;
        }
    }

    /**
     * Holds the merged codes and the lifecycle shared between the worker and the caller. freeze
     * only moves an open session to frozen, and cancel sets cancelled from any state. Once the
     * session leaves open, setResults, setInitialCount and mergeResults stop changing the codes,
     * and posted progressive callbacks are dropped.
     */
    public class ProgressiveSession implements QRCodeProgressiveScanSession {
        public final String source;
        public final List<QRCodeResultObject> results = new ArrayList<>();
        public final long createdAt = SystemClock.elapsedRealtime();
        /**
         * Read once at creation from ScanSwitches; enhancement stops once this many milliseconds
         * have passed since markReady.
         */
        public final int stableMillis;
        /**
         * Engine or cached count from the first pass, before nearby additions; only reportEnd
         * sends it.
         */
        public int initialCount;
        /**
         * Size at setResults, the baseline from which freeze counts progressively added codes.
         */
        public int baseCount;
        // 0: open, 1: frozen, 2: cancelled
        public int state = 0;
        /**
         * Zero until markReady; the timeout and ready-elapsed methods treat zero as not started.
         */
        public long readyTime;
        /**
         * Stays set once isStableTimeout sees the limit passed, and is sent with every later
         * metric.
         */
        public boolean timedOut;

        public ProgressiveSession(String source) {
            this.source = source;
            this.stableMillis = ScanSwitches.getProgressiveTimeout();
        }

        /**
         * Replaces the whole list and resets baseCount; ignored once frozen or cancelled.
         */
        public synchronized void setResults(QRCodeMultiResultObject cacheOrInitialResult) {
            if (state != 0) {
                return;
            }
            results.clear();
            if (cacheOrInitialResult != null) {
                results.addAll(cacheOrInitialResult.getResults());
            }
            baseCount = results.size();
        }

        public synchronized void setInitialCount(int count) {
            if (state != 0) {
                return;
            }
            initialCount = Math.max(0, count);
        }

        public synchronized void markReady() {
            readyTime = SystemClock.elapsedRealtime();
        }

        public synchronized QRCodeMultiResultObject getCurrentResult() {
            return buildResult();
        }

        public synchronized int getResultCount() {
            return results.size();
        }

        public synchronized long getElapsed() {
            return SystemClock.elapsedRealtime() - createdAt;
        }

        public synchronized long getReadyElapsed() {
            // Zero before markReady, so metrics never carry a time measured from an unset start.
            return readyTime > 0 ? SystemClock.elapsedRealtime() - readyTime : 0;
        }

        public synchronized boolean isOpen() {
            return state == 0;
        }

        public String getSource() {
            return source;
        }

        /**
         * Has a side effect: a call at or past the limit sets timedOut. For example, with a 800 ms
         * limit and ready at t=1000, a check at t=1800 returns true and sets the flag.
         */
        public synchronized boolean isStableTimeout() {
            if (readyTime <= 0) {
                return false;
            }
            if (SystemClock.elapsedRealtime() - readyTime >= stableMillis) {
                timedOut = true;
                return true;
            }
            return false;
        }

        /**
         * Builds the merge on a copy, so the live list changes only when the session is open and
         * at least one code was added. Frozen sessions still compute the gain to report late
         * finds. Each item is checked against earlier accepted items of the same batch, and the
         * merge stops at four in total.
         */
        public synchronized MergeOutcome mergeResults(List<QRCodeResultObject> newResults) {
            if (state == 2) {
                return new MergeOutcome(0, false, buildResult());
            }

            if (newResults == null || newResults.isEmpty()) {
                boolean afterFreeze = state == 1;
                return new MergeOutcome(0, afterFreeze, state == 0 ? buildResult() : null);
            }

            List<QRCodeResultObject> merged = new ArrayList<>(results);
            int added = 0;
            for (QRCodeResultObject item : newResults) {
                if (item == null || isDuplicate(merged, item)) {
                    continue;
                }
                merged.add(item);
                added++;
                if (merged.size() >= 4) {
                    break;
                }
            }

            // Frozen, cancelled or no-gain merges leave results untouched but still report how
            // many would have been added.
            if (state != 0 || added <= 0) {
                boolean afterFreeze = state == 1;
                return new MergeOutcome(added, afterFreeze, state == 0 ? buildResult() : null);
            }
            results.clear();
            results.addAll(merged);
            boolean afterFreeze = state == 1;
            return new MergeOutcome(added, afterFreeze, state == 0 ? buildResult() : null);
        }

        @Override
        public synchronized void cancel() {
            state = 2;
        }

        /**
         * State and snapshot are taken under the lock, while metrics are sent outside it. Only the
         * call that moves open to frozen reports, so repeated calls return the result without
         * repeating metrics. finalCount is the number of codes added since setResults.
         */
        @Override
        public QRCodeMultiResultObject freeze() {
            boolean shouldFreeze;
            QRCodeMultiResultObject result;
            int finalCount;
            long stableElapsed;
            synchronized (this) {
                shouldFreeze = state == 0;
                if (shouldFreeze) {
                    state = 1;
                }
                result = buildResult();
                finalCount = results.size() - baseCount;
                stableElapsed = readyTime > 0 ? SystemClock.elapsedRealtime() - readyTime : 0L;
            }
            if (shouldFreeze) {
                reportProgress("freeze", finalCount, stableElapsed);
                reportEnd("freeze");
            }
            return result;
        }

        /**
         * Snapshots counts under the lock and sends the metric outside it, so slow reporting never
         * blocks merges or freeze.
         */
        public void reportProgress(String phase, int increment, long stableElapsedMs) {
            final int finalBaseCount;
            final int finalCount;
            final boolean timeout;
            synchronized (this) {
                finalBaseCount = baseCount;
                finalCount = results.size();
                timeout = timedOut;
            }
            ScanMetrics.getInstance().reportProgress(source, phase, finalBaseCount, finalCount, increment, stableElapsedMs, stableMillis, timeout);
        }

        /**
         * Same snapshot-then-send pattern as reportProgress, adding initialCount so the
         * first-pass, base and final counts can be compared.
         */
        public void reportEnd(String reason) {
            final int finalInitialCount;
            final int finalBaseCount;
            final int finalCount;
            final boolean finalTimeout;
            synchronized (this) {
                finalInitialCount = initialCount;
                finalBaseCount = baseCount;
                finalCount = results.size();
                finalTimeout = timedOut;
            }
            ScanMetrics.getInstance().reportEnd(source, reason, finalInitialCount, finalBaseCount, finalCount, stableMillis, finalTimeout);
        }

        /**
         * Every caller in this class invokes it while holding the session lock. An empty list
         * yields null, so callbacks receive null rather than an empty object.
         */
        public final QRCodeMultiResultObject buildResult() {
            return results.isEmpty() ? null : new QRCodeMultiResultObject(results);
        }
    }

}

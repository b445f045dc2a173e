/*
 * Runs after a progressive album session completes without codes. It tries the single-code engine
 * on the album bitmap and posts the result, possibly null, to the main looper through
 * PostSingleBitmapResult.
 */
package com.alibaba.android.rimet.v2.scan;

import android.graphics.Bitmap;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;

import unnamed.ScanConfig;

public class ScanTopViewManager$DecodeSingleBitmapTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final Bitmap bitmap;
    public final ScanTopViewManager.TopViewCallback callback;
    public final String path;
    public final long requestId;
    public final ScanTopViewManager scanManager;

    @Override
    public void run() {
        if (InstrumentAPI.support($surgeonFlag,"-1469905364")){
            $surgeonFlag.surgeon$dispatch("-1469905364",new Object[]{this});
            return;
        }
        MaScanResult maScanResult = null;
        // With scale retry disabled no decode is attempted at all, so the posted result is null
        // and the request ends in handleAlbumFailure.
        if (ScanConfig.isScaleRetryEnabled()) {
            maScanResult = this.scanManager.retryWithScaledBitmap(new MaPictureEngineServiceImpl(), this.bitmap);
        }
        this.scanManager.postOnMain(new ScanTopViewManager$DecodeSingleBitmapTask$PostSingleBitmapResult(this, maScanResult));
    }

    public ScanTopViewManager$DecodeSingleBitmapTask(ScanTopViewManager scanManager, Bitmap bitmap, long requestId,
            ScanTopViewManager.TopViewCallback callback, String path) {
        this.scanManager = scanManager;
        this.bitmap = bitmap;
        this.requestId = requestId;
        this.callback = callback;
        this.path = path;
    }
}

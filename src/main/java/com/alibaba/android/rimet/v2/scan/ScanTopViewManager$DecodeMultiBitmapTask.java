/*
 * Runs the multi-code picture engine over an already decoded album bitmap and posts the result
 * array to the main looper through PostMultiBitmapResult. decodeMultiBitmapAsync starts it when a
 * progressive session finds the progressive switch turned off. The request id and callback are
 * carried along only so that the posted step can check them.
 */
package com.alibaba.android.rimet.v2.scan;

import android.graphics.Bitmap;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.mobile.mascanengine.MaPictureEngineService;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;

import unnamed.ScanConfig;

public class ScanTopViewManager$DecodeMultiBitmapTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final Bitmap bitmap;
    public final ScanTopViewManager.TopViewCallback callback;
    public final String path;
    public final long requestId;
    public final ScanTopViewManager scanManager;

    @Override
    public void run() {
        if (InstrumentAPI.support($surgeonFlag,"337549099")){
            $surgeonFlag.surgeon$dispatch("337549099",new Object[]{this});
            return;
        }
        MaPictureEngineService maPictureEngineService = new MaPictureEngineServiceImpl();
        // Same engine call and arguments as the inline path in decodeAlbumImage.
        MultiMaScanResult multiMaScanResultTemp = maPictureEngineService.processMultiMa(this.bitmap, 4, false);
        MaScanResult[] resultTemp = multiMaScanResultTemp == null ? null : multiMaScanResultTemp.maScanResults;
        // The fallback runs only when nothing was found and scale retry is on:
        // retryWithScaledBitmap tries the single-code engine on the bitmap and on an enlarged
        // copy. A null retry keeps the earlier value, which may be null or an empty array.
        if ((resultTemp == null || resultTemp.length == 0) && ScanConfig.isScaleRetryEnabled()) {
            MaScanResult retryResult = this.scanManager.retryWithScaledBitmap(maPictureEngineService, this.bitmap);
            if (retryResult != null) {
                resultTemp = new MaScanResult[]{retryResult};
            }
        }
        this.scanManager.postOnMain(new ScanTopViewManager$DecodeMultiBitmapTask$PostMultiBitmapResult(this, resultTemp));
    }

    public ScanTopViewManager$DecodeMultiBitmapTask(ScanTopViewManager scanManager, Bitmap bitmap, long requestId,
            ScanTopViewManager.TopViewCallback callback, String path) {
        this.scanManager = scanManager;
        this.bitmap = bitmap;
        this.requestId = requestId;
        this.callback = callback;
        this.path = path;
    }
}

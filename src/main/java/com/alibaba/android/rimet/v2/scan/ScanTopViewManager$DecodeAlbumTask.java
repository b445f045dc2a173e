/*
 * Loads the album picture for a multi-code result in the thread started by showAlbumMultiResult.
 * It hands the outcome, possibly null, to PostDecodeAlbumResult on the main looper. The request
 * id, callback and decode result captured by showAlbumMultiResult travel with this task, so the
 * posted step can tell whether the request is still current.
 */
package com.alibaba.android.rimet.v2.scan;

import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.BitmapDecoder;
import unnamed.ImageLoader;
import unnamed.ResourceUtils;

public class ScanTopViewManager$DecodeAlbumTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final ScanTopViewManager.TopViewCallback callback;
    public final QRCodeMultiResultObject decodeResult;
    public final String path;
    public final long requestId;
    public final ScanTopViewManager scanManager;

    @Override
    public void run() {
        if (InstrumentAPI.support($surgeonFlag,"1464945192")){
            $surgeonFlag.surgeon$dispatch("1464945192",new Object[]{this});
            return;
        }
        ImageLoader imageLoader = new ImageLoader();
        BitmapDecoder.DecodedBitmap decoded = null;
        try {
            // Any throwable from the loader, out-of-memory errors included, leaves decoded null,
            // and the posted step treats that like a missing picture.
            decoded = imageLoader.load(ResourceUtils.getContext(), this.path);
        } catch (Throwable e) {
            // 加载失败时按无图片处理
        }
        // The result is posted even for a stale request, because the posted step is what recycles
        // the bitmap in that case.
        this.scanManager.postOnMain(new ScanTopViewManager$DecodeAlbumTask$PostDecodeAlbumResult(this, decoded));
    }

    public ScanTopViewManager$DecodeAlbumTask(ScanTopViewManager scanManager, String path, long requestId,
            ScanTopViewManager.TopViewCallback callback, QRCodeMultiResultObject decodeResult) {
        this.scanManager = scanManager;
        this.path = path;
        this.requestId = requestId;
        this.callback = callback;
        this.decodeResult = decodeResult;
    }
}

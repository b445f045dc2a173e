package com.alibaba.lightapp.runtime.activity.delegate;

import android.graphics.Bitmap;

import com.alibaba.dingtalk.scanbase.QRCodeInterface;

/**
 * Decodes a long-pressed picture in one pass, when the progressive scan found nothing or is not
 * used; the result (or that there is none) goes to the delegate under the scan's id, so a newer
 * scan drops it.
 */
public class QrFallbackTask implements Runnable {
    public final PhotoDelegate delegate;
    public final Bitmap bitmap;
    public final int scanId;
    public final PhotoDelegate.ParamsRunnable callback;

    public QrFallbackTask(PhotoDelegate delegate, Bitmap bitmap, int scanId, PhotoDelegate.ParamsRunnable callback) {
        this.delegate = delegate;
        this.bitmap = bitmap;
        this.scanId = scanId;
        this.callback = callback;
    }

    /** The decode of this pass; the gray pass changes the picture first. */
    public Object decode() {
        return QRCodeInterface.getInstance().decodeBitmap(bitmap, false);
    }

    @Override
    public void run() {
        if (bitmap == null || bitmap.isRecycled()) {
            delegate.postQrResult(scanId, null, callback, true);
            return;
        }
        delegate.postQrResult(scanId, decode(), callback, true);
    }
}

package com.alibaba.lightapp.runtime.activity.delegate;

import android.graphics.Bitmap;

import com.alibaba.dingtalk.scanbase.QRCodeInterface;

/**
 * The fallback decode of a picture whose progressive scan was stopped: the decoder may change the
 * picture (to gray levels) to find the code; the picture belongs to this task alone.
 */
public class QrGrayFallbackTask extends QrFallbackTask {
    public QrGrayFallbackTask(PhotoDelegate delegate, Bitmap bitmap, int scanId, PhotoDelegate.ParamsRunnable callback) {
        super(delegate, bitmap, scanId, callback);
    }

    @Override
    public Object decode() {
        return QRCodeInterface.getInstance().decodeBitmap(bitmap, true);
    }
}

/*
 * Carries the viewer, the picture's position and id, the bitmap and a follow-up runnable through a
 * QR decode. Each result is posted to the UI thread inside a DecodeResultRunnable, which checks
 * that the same picture is still shown before using it.
 */
package com.alibaba.android.dingtalk.photoui.activitys;

import android.graphics.Bitmap;

import com.alibaba.doraemon.utils.CallbackUtils;

/**
 * 二维码扫码并识别图中二维码结果
 */
public class QrCodeDecodeCallback implements PicViewActivity.DecodeQrCodeCallback {

    public final PicViewActivity picViewActivity;

    public final int position;

    public final long picId;

    public final Bitmap bitmap;

    public final PicViewActivity.ParamsRunnable paramsRunnable;


    public QrCodeDecodeCallback(PicViewActivity picViewActivity, int position, long picId, Bitmap bitmap, PicViewActivity.ParamsRunnable paramsRunnable) {
        this.picViewActivity = picViewActivity;
        this.position = position;
        this.picId = picId;
        this.bitmap = bitmap;
        this.paramsRunnable = paramsRunnable;
    }

    @Override
    public void onDecodeResult(final Object result) {
        CallbackUtils.runOnUiThread(new DecodeResultRunnable(this, result));
    }

}

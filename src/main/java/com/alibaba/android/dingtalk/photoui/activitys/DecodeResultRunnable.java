/*
 * Delivers a finished QR decode on the UI thread, but only while the viewer still shows the same
 * image: the fragment's current index must equal the callback's position, the current picture id
 * must equal its picId, and the activity must be alive. When async decoding is enabled and the
 * result is a multi-result object, the activity handles it first. The bitmap is recycled
 * afterwards unless that handling reports success.
 */
package com.alibaba.android.dingtalk.photoui.activitys;

import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.laiwang.photokit.browser.BaseBrowserFragment;

import unnamed.DisplayUtils;
import unnamed.PicRuntimeSwitches;

/**
 * 二维码扫码并识别图中二维码结果
 */
public class DecodeResultRunnable implements Runnable {

    public final QrCodeDecodeCallback callback;

    public final Object result;


    public DecodeResultRunnable(QrCodeDecodeCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Stays false on every early exit or exception, so the finally block recycles the bitmap.
        boolean handled = false;
        try {
            BaseBrowserFragment fragment = callback.picViewActivity.browserFragment;
            if (fragment != null) {
                int imageIndex = fragment.getCurrentIndex();
                if (imageIndex == callback.position) {
                    long curPicId = PicViewActivity.getCurrentPicId(callback.picViewActivity);
                    if (curPicId == callback.picId && DisplayUtils.isActivityAlive(callback.picViewActivity)) {
                        if (PicRuntimeSwitches.isAsyncDecodeEnabled() && result instanceof QRCodeMultiResultObject) {
                            handled = PicViewActivity.handleQrCodeResult(callback.picViewActivity, (QRCodeMultiResultObject) result, callback.bitmap, callback.picId, callback.position);
                        }
                        callback.paramsRunnable.run(result == null ? null : new Object[]{result});
                    }
                }
            }
        } finally {
            if (!handled) {
                PicViewActivity.recycleBitmap(callback.bitmap);
            }
        }
    }

}

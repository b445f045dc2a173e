/*
 * Takes the bitmap currently shown in the browser fragment and hands it to QR decoding, with a
 * QrCodeResultRunnable built from this task as the receiver. On Android M and later it decodes a
 * mutable copy; if copying runs out of memory it tries a downscaled copy, and on any other failure
 * it gives up. A runtime switch picks async or inline decoding. The remaining fields are not read
 * here and travel with this task.
 */
package com.alibaba.android.dingtalk.photoui.activitys;

import android.graphics.Bitmap;
import android.os.Build;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import unnamed.AppLogger;
import unnamed.PicRuntimeSwitches;

public class QrCodeBitmapTask implements Runnable {
    public final PicViewActivity picViewActivity;
    public final DingtalkMenuAdapter adapter;
    public final PhotoObject photoObject;
    public final SpaceDo spaceDo;
    public final int index;
    public final String label;

    public QrCodeBitmapTask(PicViewActivity picViewActivity, DingtalkMenuAdapter adapter, PhotoObject photoObject, SpaceDo spaceDo, int index, String label) {
        this.picViewActivity = picViewActivity;
        this.adapter = adapter;
        this.photoObject = photoObject;
        this.spaceDo = spaceDo;
        this.index = index;
        this.label = label;
    }

    @Override
    public void run() {
        // 识别二维码
        Bitmap bitmap = picViewActivity.browserFragment.getShowBitmap(picViewActivity.browserFragment.getCurrentIndex());
        if (bitmap != null && !bitmap.isRecycled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Bitmap.Config config = bitmap.getConfig();
                    // getConfig returns null for formats without a public config, so ARGB_8888
                    // gives copy a concrete one.
                    if (config == null) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    Bitmap bitmapTemp = bitmap.copy(config, true);
                    // A null copy is only logged; bitmap becomes null and the decode below is
                    // skipped.
                    if (bitmapTemp == null) {
                        AppLogger.e("PicView", "checkItemForQRCode bitmap copy null");
                    }
                    bitmap = bitmapTemp;
                } catch (OutOfMemoryError e) {
                    AppLogger.e("PicView", "checkItemForQRCode bitmap copy oom");
                    // Cleared first so nothing is decoded when downscaling fails or is not needed.
                    final Bitmap source = bitmap;
                    bitmap = null;
                    try {
                        final int width = source.getWidth();
                        final int height = source.getHeight();
                        int sampleSize = ImageUtils.calculateSampleSize(picViewActivity, width, height, 0.5f);
                        // A sample size of 1 means no reduction, so no scaled copy is made; a
                        // 4000x3000 source with sample size 4 becomes 1000x750.
                        if (sampleSize > 1) {
                            AppLogger.e("PicView", "checkItemForQRCode bitmap sample>1");
                            bitmap = Bitmap.createScaledBitmap(source, width / sampleSize, height / sampleSize, false);
                        }
                        if (bitmap == null) {
                            AppLogger.e("PicView", "checkItemForQRCode bitmap sample null");
                        }
                    } catch (OutOfMemoryError e1) {
                        AppLogger.e("PicView", "checkItemForQRCode bitmap sample oom");
                    }
                } catch (Throwable e) {
                    bitmap = null;
                    AppLogger.e("PicView", StringUtils.concat("checkItemForQRCode bitmap sample exception ", e.getMessage()));
                }
            }
            // Rechecked because on M and later bitmap may now be a copy, a scaled copy or null;
            // below M it is the displayed bitmap itself.
            if (bitmap != null && !bitmap.isRecycled()) {
                QrCodeResultRunnable resultRunnable = new QrCodeResultRunnable(this);
                if (PicRuntimeSwitches.isAsyncDecodeEnabled()) {
                    PicViewActivity.decodeBitmapAsync(picViewActivity, bitmap, resultRunnable);
                } else {
                    // With async decoding off, decoding runs on the calling thread.
                    new PicViewActivity.SyncDecodeRunnable(resultRunnable, picViewActivity, bitmap).run();
                }
            }
        } else {
            AppLogger.e("PicView", "current bitmap null");
        }
    }

}

/*
 * Decodes one bitmap with the single-result decoder on whatever thread runs it, then posts the
 * outcome, which may be null, as a PostDecodeResultTask. That task compares scanToken and index
 * with the current session before using the result.
 */
package com.alibaba.android.dingtalk.photoui.moban.plugin;

import android.graphics.Bitmap;

import com.alibaba.dingtalk.scanbase.QRCodeInterface;

import unnamed.MainHandler3;
import unnamed.PicViewContext;

public class ProgressiveDecodeTask implements Runnable {
    public final Bitmap bitmap;
    public final PicViewContext picContext;
    public final long scanToken;
    public final int index;
    public final boolean fallbackOnEmpty;
    public final boolean recycleAfter;

    @Override
    public void run() {
        // Blocking call whose result is not inspected here, so whether it is stale is judged
        // later, after the post.
        Object result = QRCodeInterface.getInstance().decodeBitmap(bitmap, false);
        MainHandler3.getHandler().post(new PostDecodeResultTask(this, result));
    }

    public ProgressiveDecodeTask(Bitmap bitmap, PicViewContext picContext, long scanToken, int index, boolean fallbackOnEmpty, boolean recycleAfter) {
        this.bitmap = bitmap;
        this.picContext = picContext;
        this.scanToken = scanToken;
        this.index = index;
        this.fallbackOnEmpty = fallbackOnEmpty;
        this.recycleAfter = recycleAfter;
    }
}

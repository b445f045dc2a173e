/*
 * Main-thread step that finishes an album multi-code request once DecodeAlbumTask has loaded the
 * picture. It first checks the request with the manager's isValidRequest, and a stale request only
 * frees the loaded bitmap. For a live request it stops the scan ray and asks
 * multiCodesContainer.showAlbumCodes to lay the decoded codes over the picture. When that succeeds
 * it hides the reminder, album, label and torch controls. When the picture is missing or the
 * overlay refuses it, the camera and scan ray are restarted instead.
 */
package com.alibaba.android.rimet.v2.scan;

import android.view.View;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.BitmapDecoder;
import unnamed.ScanConfig;

public class ScanTopViewManager$DecodeAlbumTask$PostDecodeAlbumResult implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final ScanTopViewManager$DecodeAlbumTask task;
    public final BitmapDecoder.DecodedBitmap decoded;

    @Override
    public void run() {
        if (InstrumentAPI.support($surgeonFlag,"1478498933")){
            $surgeonFlag.surgeon$dispatch("1478498933",new Object[]{this});
            return;
        }
        // A request is stale once stopScan ran, a newer request id was taken, the callback changed
        // or the activity is gone; the bitmap is then recycled here because nothing else will show
        // it.
        if (!this.task.scanManager.isValidRequest(this.task.requestId, this.task.callback)) {
            if (!(this.decoded == null || this.decoded.bitmap == null)) {
                if (!this.decoded.bitmap.isRecycled()) {
                    this.decoded.bitmap.recycle();
                }
            }
        } else {
            this.task.scanManager.stopScanRay();
            if (this.decoded != null && this.decoded.bitmap != null) {
                // frameWidth and frameHeight are the camera frame sizes cached by computeScanRect.
                if (this.task.scanManager.multiCodesContainer.showAlbumCodes(this.task.decodeResult, this.decoded, this.task.scanManager.frameWidth, this.task.scanManager.frameHeight, this.task.path)) {
                    if (this.task.scanManager.reminderView != null) {
                        this.task.scanManager.reminderView.setVisibility(View.GONE);
                    }
                    if (this.task.scanManager.albumButton != null) {
                        this.task.scanManager.albumButton.setVisibility(View.GONE);
                    }
                    if (ScanConfig.showsButtonLabels()) {
                        if (this.task.scanManager.albumText != null) {
                            this.task.scanManager.albumText.setVisibility(View.GONE);
                        }
                    }
                    if (this.task.scanManager.torchView != null) {
                        this.task.scanManager.torchView.setVisibility(View.GONE);
                    }
                } else {
                    // The overlay refused the picture, so any partial codes are dropped and the
                    // bitmap is recycled before live scanning resumes.
                    this.task.scanManager.multiCodesContainer.clearCodes();
                    if (!this.decoded.bitmap.isRecycled()) {
                        this.decoded.bitmap.recycle();
                    }
                    this.task.callback.startCamera();
                    this.task.scanManager.startScanRay();
                }
            } else {
                this.task.callback.startCamera();
                this.task.scanManager.startScanRay();
            }
        }
    }

    public ScanTopViewManager$DecodeAlbumTask$PostDecodeAlbumResult(ScanTopViewManager$DecodeAlbumTask task, BitmapDecoder.DecodedBitmap decoded) {
        this.task = task;
        this.decoded = decoded;
    }
}

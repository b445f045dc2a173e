/*
 * Main-thread step that delivers the outcome of DecodeMultiBitmapTask. A result for a stale
 * request is dropped without any feedback. Otherwise a non-null array goes to onAlbumResult with
 * the picture path, and null goes to handleAlbumFailure.
 */
package com.alibaba.android.rimet.v2.scan;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.mobile.mascanengine.MaScanResult;

public class ScanTopViewManager$DecodeMultiBitmapTask$PostMultiBitmapResult implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final ScanTopViewManager$DecodeMultiBitmapTask task;
    public final MaScanResult[] scanResults;

    @Override
    public void run() {
        if (InstrumentAPI.support($surgeonFlag,"382612152")){
            $surgeonFlag.surgeon$dispatch("382612152",new Object[]{this});
            return;
        }
        if (this.task.scanManager.isValidRequest(this.task.requestId, this.task.callback)) {
            // Only null counts as failure here, so an empty array from the engine still reaches
            // onAlbumResult.
            if (scanResults != null) {
                this.task.callback.onAlbumResult(scanResults, this.task.path);
            } else {
                this.task.scanManager.handleAlbumFailure(this.task.callback);
            }
        }
    }

    public ScanTopViewManager$DecodeMultiBitmapTask$PostMultiBitmapResult(ScanTopViewManager$DecodeMultiBitmapTask task, MaScanResult[] scanResults) {
        this.task = task;
        this.scanResults = scanResults;
    }
}

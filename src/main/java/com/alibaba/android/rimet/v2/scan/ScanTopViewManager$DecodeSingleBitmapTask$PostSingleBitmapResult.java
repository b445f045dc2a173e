/*
 * Main-thread step that delivers the outcome of DecodeSingleBitmapTask. A stale request is
 * dropped. A found code is wrapped in a one-element array, so the host gets the same onAlbumResult
 * shape as on the multi-code path.
 */
package com.alibaba.android.rimet.v2.scan;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.mobile.mascanengine.MaScanResult;

public class ScanTopViewManager$DecodeSingleBitmapTask$PostSingleBitmapResult implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final ScanTopViewManager$DecodeSingleBitmapTask task;
    public final MaScanResult singleResult;

    @Override
    public void run() {
        if (InstrumentAPI.support($surgeonFlag,"-1414339207")){
            $surgeonFlag.surgeon$dispatch("-1414339207",new Object[]{this});
            return;
        }
        if (this.task.scanManager.isValidRequest(this.task.requestId, this.task.callback)) {
            if (singleResult != null) {
                this.task.callback.onAlbumResult(new MaScanResult[]{singleResult}, this.task.path);
            } else {
                // handleAlbumFailure shows the failure toast, reports to ScanMonitor, then either
                // posts scanNothing or restarts the camera.
                this.task.scanManager.handleAlbumFailure(this.task.callback);
            }
        }
    }

    public ScanTopViewManager$DecodeSingleBitmapTask$PostSingleBitmapResult(ScanTopViewManager$DecodeSingleBitmapTask task, MaScanResult singleResult) {
        this.task = task;
        this.singleResult = singleResult;
    }
}

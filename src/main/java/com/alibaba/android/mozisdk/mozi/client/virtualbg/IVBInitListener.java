package com.alibaba.android.mozisdk.mozi.client.virtualbg;

/** Told when the virtual background's segmentation has been set up, or why it could not be. */
public interface IVBInitListener {
    void onInitFinish(boolean success, String msg);
}

/*
 * Stand-in for the picture scan engine's multi-code result (outside code, not served by any
 * registry): the codes found in one picture.
 */
package com.alipay.mobile.mascanengine;

public class MultiMaScanResult {
    public MaScanResult[] maScanResults;

    public MultiMaScanResult(MaScanResult[] maScanResults) {
        this.maScanResults = maScanResults;
    }
}

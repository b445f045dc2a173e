/*
 * Stand-in for the picture scan engine's result (outside code, not served by any registry): one
 * decoded code, its kind and where it sits in the picture.
 */
package com.alipay.mobile.mascanengine;

import android.graphics.Rect;

import com.alipay.mobile.bqcscanservice.BQCScanResult;

public class MaScanResult extends BQCScanResult {
    /** The code's text. */
    public String text;
    /** The kind of code. */
    public MaScanType type;
    /** The code's bounds in the picture's pixels, or null when unknown. */
    public Rect rect;

    public MaScanResult() {
    }

    public MaScanResult(String text, MaScanType type, Rect rect) {
        this.text = text;
        this.type = type;
        this.rect = rect;
    }
}

package com.alibaba.dingtalk.scanbase.model;

import android.graphics.Rect;

/**
 * One code found in a picture: its text, where it sits in the picture (in the picture's pixels),
 * the picture's size, and the decoder's own result, which the result handlers take.
 */
public class QRCodeResultObject {
    public final String text;
    public final Rect rect;
    public final int imageWidth;
    public final int imageHeight;
    /** The decoder's result as it returned it. */
    public final Object rawResult;

    public QRCodeResultObject(String text, Rect rect, int imageWidth, int imageHeight, Object rawResult) {
        this.text = text;
        this.rect = rect;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.rawResult = rawResult;
    }
}

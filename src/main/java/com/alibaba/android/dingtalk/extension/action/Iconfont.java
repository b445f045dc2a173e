package com.alibaba.android.dingtalk.extension.action;

import java.io.Serializable;

/**
 * The icon of a menu entry: a glyph of the icon font (its string resource), its colour resource
 * (0 for the page's) and its size in dp.
 */
public class Iconfont implements Serializable {
    private static final long serialVersionUID = 1L;

    public int textResId;
    public int colorResId;
    public int textSize;

    public Iconfont(int textResId) {
        this(textResId, 0, 20);
    }

    public Iconfont(int textResId, int colorResId, int textSize) {
        this.textResId = textResId;
        this.colorResId = colorResId;
        this.textSize = textSize;
    }
}

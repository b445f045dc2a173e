package com.alibaba.android.dingtalkui.widget.button;

/**
 * The measurements of a button size (in pixels): height, paddings, text size, corner radius, and
 * whether the width follows the parent or the content.
 */
public interface DtButtonSizeInterface {
    int getHeight();

    int getVerticalPaddingInPx();

    int getHorizontalPaddingInPx();

    /** True when the width matches the parent; false when it wraps the content. */
    boolean widthMatchOrWrap();

    int getTextSizeInPx();

    int getCornerRadius();
}

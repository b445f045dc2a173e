package com.alibaba.android.dingtalkui.widget.button;

/**
 * The colours of a button theme (ARGB) for its normal, pressed and disabled states, and the width
 * of its outline in pixels (0 for none).
 */
public interface DtButtonThemeInterface {
    int getBackgroundNormalColor();

    int getBackgroundPressColor();

    int getBackgroundDisableColor();

    int getStrokeWidth();

    int getStrokeNormalColor();

    int getStrokePressColor();

    int getStrokeDisableColor();
}

package com.alibaba.android.dingtalkbase.widgets.guide;

/**
 * The buttons of a guide card: go on to the feature, or skip it.
 */
public interface OnGuideClickListener {
    void onNextClick();

    void onCancelClick();
}

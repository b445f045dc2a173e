package com.alibaba.android.dingtalkui.insets;

/** Hears the soft keyboard's show and hide animation, frame by frame. */
public interface KeyBoardListener {

    void onAnimStart(int insetTypes);

    /**
     * One frame of the animation; bottomFloatValue is how far content at the bottom of the window
     * has to move to stay above the keyboard (zero or negative, in pixels).
     */
    void onAnimDoing(int insetTypes, int bottomFloatValue);

    void onAnimEnd();
}

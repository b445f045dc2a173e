package com.alibaba.android.dingtalkui.bottomsheet;

import android.view.View;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

/**
 * Told when a bottom sheet changes its height mode. A mode change is animated; a listener that
 * returns true from the animation calls has handled it itself.
 */
public interface OnHeightChangeListener {

    boolean onModeAnimationStart(BaseUIActivity activity, State state, int targetHeight);

    boolean onModeAnimationEnd(BaseUIActivity activity, State state, int targetHeight);

    /** The sheet is being dragged: mode is the state's ordinal, offset its fraction (0..1). */
    default void onChange(BaseUIActivity activity, int mode, float offset) {
    }

    /** The view that moves with the keyboard; none by default. */
    default View getKeyboardChangeView(BaseUIActivity activity) {
        return null;
    }

    /** Color of the navigation bar under the sheet; 0 leaves it as it is. */
    default int getNavBarBackgroundColor(BaseUIActivity activity) {
        return 0;
    }
}

package com.alibaba.android.teleconf.mozi.v3.minimize.floatview;

/** The member video of a minimized meeting's floating window. */
public interface IFloatMemberView {
    void show();

    /** Hides the video; floating says whether the window itself stays. */
    void hide(boolean floating);

    void setDecorViewIconStyle(boolean isFloat);
}

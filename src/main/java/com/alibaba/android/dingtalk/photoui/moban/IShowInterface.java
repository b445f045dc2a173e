package com.alibaba.android.dingtalk.photoui.moban;

/** A browser menu plug-in that says whether it shows while a picture's translation is shown. */
public interface IShowInterface {
    boolean showWhenImageTranslateShowing();
}

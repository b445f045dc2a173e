package com.alibaba.android.teleconf.mozi.v3.conf.running;

/** A meeting screen part that can enter and leave full screen. */
public interface IFullScreenConsumer {

    void toggleFullScreen(boolean fullScreen);
}

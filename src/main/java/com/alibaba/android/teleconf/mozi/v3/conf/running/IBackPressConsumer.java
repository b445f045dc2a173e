package com.alibaba.android.teleconf.mozi.v3.conf.running;

/** A part of the meeting screen that may take the back key; true when it did. */
public interface IBackPressConsumer {
    boolean onBackPressed();
}

package com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller;

/**
 * Gives a height in pixels when asked (it may change, e.g. with the keyboard or the screen).
 */
public interface HeightProvider {

    int provide();
}

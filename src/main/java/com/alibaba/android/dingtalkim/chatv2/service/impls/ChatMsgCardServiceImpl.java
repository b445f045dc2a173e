/*
 * Holds one card controller for the chat page and forwards start, resume and pause to it after the
 * base class has handled each call. On destroy the controller is stopped, released and set to
 * null, so later lifecycle calls skip it and getWaveCardController returns null.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import com.alibaba.android.dingtalk.wave.card.WaveCardController;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgCardService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;

import unnamed.AbstractChatService;

/**
 * Owns the card controller of one chat page and passes the page's lifecycle on to it; the
 * controller is released when the page is destroyed.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.LAZY)
public class ChatMsgCardServiceImpl extends AbstractChatService implements ChatMsgCardService {
    /**
     * The controller is made together with the service, so it exists before the first lifecycle
     * call reaches it.
     */
    private WaveCardController controller = new WaveCardController();

    @Override
    public WaveCardController getWaveCardController() {
        return controller;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (controller != null) {
            controller.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.stop();
            controller.release();
            // With the field nulled, a second onDestroy skips stop and release.
            controller = null;
        }
    }
}

package com.alibaba.android.dingtalk.wave;

import com.dingtalk.nest.wave_card.WaveCardModelChangeListener;

/**
 * The app's way into the card core: its card manager, the handler that takes card events first,
 * and the listeners of card changes (kept by WaveCardSDKManager).
 */
public final class WaveCardCenter {

    private static final WaveCardCenter INSTANCE = new WaveCardCenter();

    private final WaveCardManager cardManager = new WaveCardManager();
    private volatile WaveCardSDKManager.TriggerCardEventHandler triggerCardEventHandler;

    private WaveCardCenter() {
    }

    public static WaveCardCenter getInstance() {
        return INSTANCE;
    }

    public WaveCardManager getCardManager() {
        return cardManager;
    }

    public void setTriggerCardEventHandler(WaveCardSDKManager.TriggerCardEventHandler handler) {
        this.triggerCardEventHandler = handler;
    }

    public WaveCardSDKManager.TriggerCardEventHandler getTriggerCardEventHandler() {
        return triggerCardEventHandler;
    }

    public void addCardChangeListener(WaveCardModelChangeListener listener) {
        WaveCardSDKManager.getInstance().addWaveCardModelChangeListener(listener);
    }
}

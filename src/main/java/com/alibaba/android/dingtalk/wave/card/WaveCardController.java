/*
 * Makes the WaveCardWidgets of one screen and rebinds them, binding each to its request and holder
 * as soon as it is made. The started and resumed flags change only through start, stop, resume and
 * pause and are only read back by the getters. Creating and updating widgets never consult them.
 */
package com.alibaba.android.dingtalk.wave.card;

import android.content.Context;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.CardHolder;

/**
 * Creates and rebinds the card widgets of one screen. While stopped or paused it still binds
 * cards; release() forgets the widgets it made.
 */
public class WaveCardController implements IWaveCardController {
    /**
     * Weak keys let a widget the screen drops be collected without release(); the set only tracks
     * what this controller made.
     */
    private final Set<WaveCardWidget> widgets =
            Collections.newSetFromMap(new WeakHashMap<WaveCardWidget, Boolean>());
    private boolean started;
    private boolean resumed;

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void resume() {
        resumed = true;
    }

    @Override
    public void pause() {
        resumed = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public IWaveCardWidget createWaveCardWidget(Context context, CardRequestObject request, CardHolder holder,
            IWaveCardEventListener listener) {
        WaveCardWidget widget = new WaveCardWidget(context, listener);
        // Binding before returning means the caller gets a widget that already shows the card.
        widget.bind(request, holder);
        widgets.add(widget);
        return widget;
    }

    @Override
    public void updateWaveCardWidget(IWaveCardWidget view, CardRequestObject request, CardHolder holder) {
        // A widget of another IWaveCardWidget type is left unchanged.
        if (view instanceof WaveCardWidget) {
            ((WaveCardWidget) view).bind(request, holder);
        }
    }

    @Override
    public void release() {
        // Only the references are dropped; the widgets' views stay wherever they were added.
        widgets.clear();
    }
}

/*
 * Lifecycle and factory contract for wave card widgets. Implementations handle start, stop, resume
 * and pause, create a widget for a request and holder with an optional event listener, and rebind
 * an existing widget to a new request. release frees what they hold.
 */
package com.alibaba.android.dingtalk.wave.card;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;

import unnamed.CardHolder;

public interface IWaveCardController {

    /**
     * 启动
     */
    void start();

    /**
     * 停止
     */
    void stop();

    /**
     * 恢复
     */
    void resume();

    /**
     * 暂停
     */
    void pause();

    /**
     * 创建卡片 widget
     */
    @NonNull
    IWaveCardWidget createWaveCardWidget(@NonNull Context context, @NonNull CardRequestObject request, @NonNull CardHolder holder, IWaveCardEventListener listener);

    /**
     * 更新卡片 widget
     */
    void updateWaveCardWidget(@NonNull IWaveCardWidget view, @NonNull CardRequestObject request, @NonNull CardHolder holder);

    /**
     * 释放 waveCardView
     */
    void release();

}

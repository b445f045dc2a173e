package com.alibaba.android.teleconf.mozi.biz.beautify;

import com.alibaba.android.teleconf.mozi.biz.beautify.fragment.TeleBeautifyPanelAbsFragment;

import owt.conference.videoeffect.beautify.BeautyFilterFeature;
import owt.conference.videoeffect.beautify.BeautyFilterParam;

/**
 * The beautify settings that the panel's pages show and change: whether beautify is on, which
 * features are on, and the value of each parameter.
 */
public interface TeleBeautifyView {
    boolean isBeautyEnable();

    Object getBeautyParamValue(BeautyFilterParam param);

    void setBeautyParamValue(BeautyFilterParam param, Object value);

    void setBeautyFeatureEnabled(BeautyFilterFeature feature, boolean enabled);

    /** A page selected a parameter (null: none) for its slider or value. */
    void selectBeautyParam(TeleBeautifyPanelAbsFragment page, BeautyFilterParam param);
}

package com.alibaba.android.teleconf.mozi.biz.videoeffect;

/** The kinds of effect on the user's own video. */
public enum VideoEffectType {
    Beauty,
    Filter,
    VirtualBg
}

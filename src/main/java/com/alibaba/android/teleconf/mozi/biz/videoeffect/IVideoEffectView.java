package com.alibaba.android.teleconf.mozi.biz.videoeffect;

/** The view of the user's own video that the effect panels change. */
public interface IVideoEffectView {
    /** An effect of the type was changed (applied, when on). */
    void notifyEffectChanged(VideoEffectType type, boolean on);
}

package com.alibaba.doraemon.audio;

/**
 * The recorder served for voice typing ("AUDIOEX"): an AudioMagician of its own, so its encoder
 * and flush settings do not touch the plain recorder's.
 */
public interface AudioMagicianEx extends AudioMagician {
    String AUDIOEX_ARTIFACT = "AUDIOEX";
}

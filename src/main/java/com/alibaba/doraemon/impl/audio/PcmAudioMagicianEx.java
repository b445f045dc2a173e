package com.alibaba.doraemon.impl.audio;

import com.alibaba.doraemon.audio.AudioMagicianEx;

/**
 * The voice typing recorder: records like PcmAudioMagician, as a separate instance.
 */
public class PcmAudioMagicianEx extends PcmAudioMagician implements AudioMagicianEx {
}

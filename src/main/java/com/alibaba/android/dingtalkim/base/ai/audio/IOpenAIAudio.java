package com.alibaba.android.dingtalkim.base.ai.audio;

/**
 * Plays the AI assistant's spoken answers.
 */
public interface IOpenAIAudio {
}

package com.alibaba.dingtalk.global.base;

/**
 * Features whose availability differs between the app's editions.
 */
public enum GlobalFeature {
    /** Voice input mixed into the text input. */
    VOICE_MIX_INPUT
}

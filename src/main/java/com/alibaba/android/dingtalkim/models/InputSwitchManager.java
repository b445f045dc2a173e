package com.alibaba.android.dingtalkim.models;

/**
 * Switches the chat input of a page between its input modes (keyboard, voice, AI reply). Pages
 * hand it to the helpers that offer a mode of their own; the helpers of the first commit only
 * pass it along.
 */
public class InputSwitchManager {
}

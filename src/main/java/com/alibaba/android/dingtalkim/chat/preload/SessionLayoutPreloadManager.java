package com.alibaba.android.dingtalkim.chat.preload;

/**
 * Layouts of the session list inflated ahead of time, handed to the list's sticky headers when
 * they are set up. Headers that build their own views do not use it.
 */
public class SessionLayoutPreloadManager {
}

package com.alibaba.android.mozisdk.api;

/** How sharp a member's video is asked for: Low for small tiles, High for the large screen. */
public enum ResolutionLevel {
    Low,
    Middle,
    High
}

package com.alibaba.android.teleconf.dev;

/** The meeting service that samples the device's performance while the meeting runs; a debug session offers it. */
public interface PerformanceSamplerService {
}

package com.alibaba.android.teleconf.dev;

/** The service type of the meeting's performance sampler, registered where the performance info shows; no members or behaviour in this build. */
public interface PerformanceSamplerService {
}

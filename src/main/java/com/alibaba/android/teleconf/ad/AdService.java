package com.alibaba.android.teleconf.ad;

/** The service type of a meeting's ads, registered where ads are on; no members or behaviour in this build. */
public interface AdService {
}

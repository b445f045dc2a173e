package com.alibaba.android.teleconf.ad;

/** The meeting service of the ads a meeting shows; a meeting session offers it where ads are on. */
public interface AdService {
}

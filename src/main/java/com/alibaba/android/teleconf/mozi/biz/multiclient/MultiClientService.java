package com.alibaba.android.teleconf.mozi.biz.multiclient;

/** The service type of taking part from several devices at once, registered for every meeting; no members or behaviour in this build. */
public interface MultiClientService {
}

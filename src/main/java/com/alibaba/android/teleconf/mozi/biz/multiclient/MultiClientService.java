package com.alibaba.android.teleconf.mozi.biz.multiclient;

/** The meeting service of a user who takes part from several devices at once. */
public interface MultiClientService {
}

package com.alibaba.android.teleconf.mozi.service;

/** The service type of the meeting's language detector, registered while its fix flag is off; no members or behaviour in this build. */
public interface MultiLangDetectorService {
}

package com.alibaba.android.teleconf.mozi.service;

/** The meeting service that detects the languages spoken in the meeting. */
public interface MultiLangDetectorService {
}

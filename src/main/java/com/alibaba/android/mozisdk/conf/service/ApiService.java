package com.alibaba.android.mozisdk.conf.service;

/** Marks a session service that the app may look up through {@code IConfSession.getAPI}. */
public interface ApiService {
}

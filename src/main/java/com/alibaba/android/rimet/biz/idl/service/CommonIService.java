package com.alibaba.android.rimet.biz.idl.service;

import java.util.List;

import unnamed.LoadCallback;

/**
 * Server interface of the common app-level queries.
 */
public interface CommonIService {

    void getWhiteDomains(LoadCallback<List<String>> callback);
}

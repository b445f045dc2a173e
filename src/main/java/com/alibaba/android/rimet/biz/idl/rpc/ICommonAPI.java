package com.alibaba.android.rimet.biz.idl.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/**
 * Common app-level queries answered by the server.
 */
public interface ICommonAPI {

    /** The domains the app's web pages may reach without a warning. */
    void getWhiteDomains(ApiEventListener<List<String>> callback);
}

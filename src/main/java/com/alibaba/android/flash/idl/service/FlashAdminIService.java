package com.alibaba.android.flash.idl.service;

import com.alibaba.android.flash.idl.model.CheckUserAdminRequest;
import com.alibaba.android.flash.idl.model.CheckUserAdminResponse;
import com.laiwang.idl.AppName;
import com.laiwang.idl.service.SClient;

import unnamed.LoadCallback;

/**
 * The minutes server's admin calls.
 */
@AppName(value = "DD")
public interface FlashAdminIService extends SClient {

    /** Whether the user administers the organization of the request. */
    void checkUserAdmin(CheckUserAdminRequest request, LoadCallback<CheckUserAdminResponse> callback);
}

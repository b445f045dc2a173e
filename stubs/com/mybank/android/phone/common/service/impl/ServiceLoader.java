/*
 * Stand-in for the bank SDK's start-up step that registers the SDK's services (outside code, not
 * served by any registry): the SDK is not in this build, so there is nothing to do.
 */
package com.mybank.android.phone.common.service.impl;

import android.content.Context;

import com.mybank.android.phone.common.initialize.Loader;

public class ServiceLoader implements Loader {
    private final Context context;

    public ServiceLoader(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
    }
}

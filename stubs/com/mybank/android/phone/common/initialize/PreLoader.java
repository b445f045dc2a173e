/*
 * Stand-in for the bank SDK's start-up step that preloads the SDK's resources (outside code, not
 * served by any registry): the SDK is not in this build, so there is nothing to do.
 */
package com.mybank.android.phone.common.initialize;

import android.content.Context;

public class PreLoader implements Loader {
    private final Context context;

    public PreLoader(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
    }
}

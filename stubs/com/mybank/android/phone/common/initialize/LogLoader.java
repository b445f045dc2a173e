/*
 * Stand-in for the bank SDK's start-up step that sets up the SDK's logging (outside code, not
 * served by any registry): the SDK is not in this build, so there is nothing to do.
 */
package com.mybank.android.phone.common.initialize;

import android.content.Context;

public class LogLoader implements Loader {
    private final Context context;

    public LogLoader(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
    }
}

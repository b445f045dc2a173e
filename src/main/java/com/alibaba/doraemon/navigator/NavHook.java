package com.alibaba.doraemon.navigator;

import android.content.Context;
import android.content.Intent;

/**
 * Sees each navigation before its page is started. Returning true consumes the navigation (the
 * page is not started); false lets it continue.
 */
public interface NavHook {
    boolean hook(Context context, Intent intent, int requestCode);
}

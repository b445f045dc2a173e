package com.alibaba.doraemon.navigator;

import android.content.Intent;

/**
 * Adjusts the intent of a navigation before it is started: adds extras, flags or a component.
 * Returning null cancels the navigation.
 */
public interface IntentRewriter {
    Intent onIntentRewrite(Intent intent);
}

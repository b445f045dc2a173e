/*
 * Copies a fixed bundle of extras into each intent passed to the rewriter and returns that same
 * intent.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.content.Intent
import android.os.Bundle
import com.alibaba.doraemon.navigator.IntentRewriter

internal class ExtrasIntentRewriter(
    private val extras: Bundle,
) : IntentRewriter {
    override fun onIntentRewrite(intent: Intent): Intent {
        intent.putExtras(extras)
        return intent
    }
}

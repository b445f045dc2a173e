/*
 * Base for translation-support displayers. Load and release do nothing, and translation is
 * reported as unsupported unless a subclass overrides isSupportTranslate.
 */
package com.alibaba.alimei.sdk.displayer

import com.alibaba.alimei.framework.displayer.Displayer
import unnamed.SupportTranslateModel

abstract class AbsSupportTranslateDisplayer
constructor(accountName: String?) : Displayer<SupportTranslateModel>(accountName) {
    override fun onRelease() {
        // override by sub class
    }

    override fun executeLoad() {
        // override by sub class
    }

    open val isSupportTranslate: Boolean
        get() = false

}

/*
 * Declares the S/MIME certificate queries that subclasses must answer: whether the feature is
 * enabled, plus each alias's certificate list and active certificate. Loading and release do
 * nothing here.
 */
package com.alibaba.alimei.sdk.displayer

import com.alibaba.alimei.framework.displayer.Displayer
import unnamed.SmimeCertDetail

abstract class AbsSmimeDisplayer(accountName: String?) : Displayer<SmimeCertDetail>(accountName) {
    override fun executeLoad() {}
    override fun onRelease() {}
    abstract fun isEnabled(): Boolean
    abstract fun getCertList(accountAlias: String?): List<SmimeCertDetail>?
    abstract fun getActiveCertDetail(accountAlias: String?): SmimeCertDetail?
}

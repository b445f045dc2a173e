/*
 * Runs when saving category changes fails. It clears the busy state, redraws the views and shows a
 * general operation-failed message. Unlike the name-save failure, it has no error code to report.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class SaveChangesFailure(
    private val activity: GlobalCategoryEditActivity
) : Function0<Unit> {
    override fun invoke() {
        // Hot-patch dispatch
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-608313128")) {
            surgeon!!.`surgeon$dispatch`("-608313128", arrayOf<Any>(this))
            return
        }
        GlobalCategoryEditActivity.setBusy(activity, false)
        GlobalCategoryEditActivity.refreshViewsFor(activity)
        GlobalCategoryEditActivity.showOperationFailedFor(activity)
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}

/*
 * Runs when saving a category name fails. It clears the activity's busy state, redraws its views
 * and then passes the error code to the activity's error handler.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class SaveCategoryNameFailure(
    private val activity: GlobalCategoryEditActivity,
    private val errorCode: String
) : Function0<Unit> {
    override fun invoke() {
        // Hot-patch dispatch
        val surgeon = `$surgeonFlag`
        // When a patch is registered for this id, the patch replaces the whole body, so none of
        // the three activity calls below run.
        if (InstrumentAPI.support(surgeon, "1721844968")) {
            surgeon!!.`surgeon$dispatch`("1721844968", arrayOf<Any>(this))
            return
        }
        GlobalCategoryEditActivity.setBusy(activity, false)
        GlobalCategoryEditActivity.refreshViewsFor(activity)
        GlobalCategoryEditActivity.handleErrorCodeFor(activity, errorCode)
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}

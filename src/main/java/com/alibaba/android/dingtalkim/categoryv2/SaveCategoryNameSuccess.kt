/*
 * Runs after a category name has been saved. It records the new name on the activity and writes it
 * into the category's title. It then puts the category into the activity's intent under a fixed
 * extra key, clears the busy state and finishes the activity.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.category.CategoryObject

class SaveCategoryNameSuccess(
    private val activity: GlobalCategoryEditActivity,
    private val name: String,
    private val category: CategoryObject
) : Function0<Unit> {
    override fun invoke() {
        // Hot-patch dispatch
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1028087884")) {
            surgeon!!.`surgeon$dispatch`("-1028087884", arrayOf<Any>(this))
            return
        }
        GlobalCategoryEditActivity.setSavedCategoryName(activity, name)
        // The title is set before the category goes into the intent, so anything reading that
        // extra gets the new name.
        category.title = name
        activity.intent.putExtra("global_category_edit_category", category)
        GlobalCategoryEditActivity.setBusy(activity, false)
        GlobalCategoryEditActivity.finishAfterCreateFor(activity)
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}

/*
 * Runs after conversation moves were sent. It asks ConversationIdDiff which of the moved ids
 * failed, given the updated ids. It records the moved-in, moved-out and failed sets on the
 * activity. It then either stops with a failure message or goes on to save the category name.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.category.CategoryObject
import unnamed.ConversationIdDiff

class SaveChangesSuccess(
    private val moveInConversationIds: List<String>,
    private val moveOutConversationIds: List<String>,
    private val updatedConversationIds: List<String>,
    private val activity: GlobalCategoryEditActivity,
    private val category: CategoryObject?,
    private val name: String
) : Function0<Unit> {
    override fun invoke() {
        // Hot-patch dispatch
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "153843620")) {
            surgeon!!.`surgeon$dispatch`("153843620", arrayOf<Any>(this))
            return
        }
        // Moved-in and moved-out ids are joined into one list, so a conversation moved in either
        // direction can be reported as failed.
        val failedConversationIds = ConversationIdDiff.collectFailed(
            moveInConversationIds + moveOutConversationIds,
            updatedConversationIds
        )
        GlobalCategoryEditActivity.updateConversationSetsFor(
            activity,
            moveInConversationIds,
            moveOutConversationIds,
            failedConversationIds
        )
        // A single failed id ends the chain here and the name save is skipped. The name is saved
        // only when no moved conversation failed.
        if (failedConversationIds.isNotEmpty()) {
            GlobalCategoryEditActivity.setBusy(activity, false)
            GlobalCategoryEditActivity.refreshViewsFor(activity)
            GlobalCategoryEditActivity.showOperationFailedFor(activity)
            return
        }
        // The category passed on here may be null.
        GlobalCategoryEditActivity.saveCategoryNameFor(activity, category, name)
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}

/*
 * Completes category creation on the activity. A null category counts as a failure: busy is
 * cleared, the views are redrawn and a failure notice is shown. Otherwise the new category is
 * stored, the activity switches to edit mode 1, and both the current and saved names take the
 * given name. With no conversation ids it finishes at once. Otherwise it records the ids as a
 * pending move, persists that state and starts moving them.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.category.CategoryObject

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityCreateCategoryOnSuccess : Lambda<Unit>, Function0<Unit> {
  val category: CategoryObject?
  val activity: GlobalCategoryEditActivity
  val name: String
  val cids: List<String>
  constructor(category: CategoryObject?, activity: GlobalCategoryEditActivity, name: String, cids: List<String>) : super(0) {
    this.category = category
    this.activity = activity
    this.name = name
    this.cids = cids
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-590952224")) {
      surgeonFlag!!.`surgeon$dispatch`("-590952224", arrayOf(this))
    } else {
      if (category == null) {
        GlobalCategoryEditActivity.setBusy(activity, false)
        GlobalCategoryEditActivity.refreshViewsFor(activity)
        GlobalCategoryEditActivity.showOperationFailedFor(activity)
      } else {
        GlobalCategoryEditActivity.setCategory(activity, category)
        GlobalCategoryEditActivity.setEditMode(activity, 1)
        GlobalCategoryEditActivity.setCategoryName(activity, name)
        GlobalCategoryEditActivity.setSavedCategoryName(activity, name)
        // An empty cids means there is nothing to move, so the activity returns its result right
        // away.
        if (cids.isEmpty()) {
          GlobalCategoryEditActivity.finishWithResultFor(activity)
        } else {
          // The flag and ids are set and persisted before the move starts, so they are already
          // stored if the move does not complete. Busy is not cleared on this path.
          GlobalCategoryEditActivity.setPendingConversationMove(activity, true)
          // Clear then addAll replaces any earlier pending ids instead of merging them. For
          // example, old [a] with cids [b, c] gives [b, c].
          GlobalCategoryEditActivity.getPendingConversationIds(activity).clear()
          GlobalCategoryEditActivity.getPendingConversationIds(activity).addAll(cids)
          GlobalCategoryEditActivity.persistIntentStateFor(activity)
          GlobalCategoryEditActivity.moveConversationsFor(activity, category, cids)
        }
      }
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

/*
 * Checks the outcome of moving conversations into a newly created category. ConversationMoveHelper
 * compares the requested ids with the result list to find the failures. With none, the pending ids
 * are cleared and the activity finishes with its result. Otherwise only the failed ids stay
 * pending, the pending flag is set, busy is cleared and the state is persisted, then the views are
 * redrawn and a failure notice is shown.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import unnamed.ConversationMoveHelper

class GlobalCategoryEditActivityMoveCreatedConversationsOnSuccess : Lambda<Unit>, Function0<Unit> {
  val cids: List<String>
  val result: List<String>
  val activity: GlobalCategoryEditActivity
  constructor(cids: List<String>, result: List<String>, activity: GlobalCategoryEditActivity) : super(0) {
    this.cids = cids
    this.result = result
    this.activity = activity
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "1207263777")) {
      surgeonFlag!!.`surgeon$dispatch`("1207263777", arrayOf(this))
    } else {
      val failedIds = ConversationMoveHelper.INSTANCE.findFailedIds(cids, result)
      if (failedIds.isEmpty()) {
        GlobalCategoryEditActivity.getPendingConversationIds(activity).clear()
        GlobalCategoryEditActivity.finishWithResultFor(activity)
        return
      }
      // The pending list is replaced by the failed ids alone. For example, a request for [a, b, c]
      // where findFailedIds returns [b] leaves [b].
      GlobalCategoryEditActivity.getPendingConversationIds(activity).clear()
      GlobalCategoryEditActivity.getPendingConversationIds(activity).addAll(failedIds)
      GlobalCategoryEditActivity.setPendingConversationMove(activity, true)
      GlobalCategoryEditActivity.setBusy(activity, false)
      GlobalCategoryEditActivity.persistIntentStateFor(activity)
      GlobalCategoryEditActivity.refreshViewsFor(activity)
      GlobalCategoryEditActivity.showOperationFailedFor(activity)
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

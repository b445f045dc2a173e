/*
 * Failure handler for moving conversations into a newly created category. It sets the pending-move
 * flag, clears busy and persists the activity state, then redraws the views and shows the failure
 * notice. The pending ids stored by the create step therefore stay in the persisted state.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityMoveCreatedConversationsOnException : Lambda<Unit>, Function0<Unit> {
  val activity: GlobalCategoryEditActivity
  constructor(activity: GlobalCategoryEditActivity) : super(0) {
    this.activity = activity
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-1883824107")) {
      surgeonFlag!!.`surgeon$dispatch`("-1883824107", arrayOf(this))
    } else {
      // Only the flag is set here; the pending id list is left untouched.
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

/*
 * Failure handler for restoring the draft's conversations. Busy is cleared, the views are redrawn
 * and the generic failure notice is shown. Unlike the success path, conversationsLoaded is not
 * set, and the adapter's list and selection are left as they were.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityRestoreDraftConversationsOnException : Lambda<Unit>, Function0<Unit> {
  val activity: GlobalCategoryEditActivity
  constructor(activity: GlobalCategoryEditActivity) : super(0) {
    this.activity = activity
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-998982751")) {
      surgeonFlag!!.`surgeon$dispatch`("-998982751", arrayOf(this))
    } else {
      GlobalCategoryEditActivity.setBusy(activity, false)
      GlobalCategoryEditActivity.refreshViewsFor(activity)
      GlobalCategoryEditActivity.showOperationFailedFor(activity)
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

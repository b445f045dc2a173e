/*
 * Runs when creating a category fails. It clears the activity's busy state, redraws its views,
 * then passes the error code to the activity's error handling. Busy is cleared before the redraw,
 * so the refresh sees the activity as idle.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityCreateCategoryOnException : Lambda<Unit>, Function0<Unit> {
  val activity: GlobalCategoryEditActivity
  /**
   * Passed unchanged to handleErrorCodeFor as the last step.
   */
  val code: String
  constructor(activity: GlobalCategoryEditActivity, code: String) : super(0) {
    this.activity = activity
    this.code = code
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "902419220")) {
      surgeonFlag!!.`surgeon$dispatch`("902419220", arrayOf(this))
    } else {
      GlobalCategoryEditActivity.setBusy(activity, false)
      GlobalCategoryEditActivity.refreshViewsFor(activity)
      GlobalCategoryEditActivity.handleErrorCodeFor(activity, code)
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

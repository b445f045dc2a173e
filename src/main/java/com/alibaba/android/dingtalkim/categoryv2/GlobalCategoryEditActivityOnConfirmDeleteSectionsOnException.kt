/*
 * Failure handler for deleting sections after confirmation. The activity leaves its busy state,
 * redraws its views and shows the generic failure notice. The activity is not finished, so the
 * edit screen stays open with its data unchanged by this callback.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityOnConfirmDeleteSectionsOnException : Lambda<Unit>, Function0<Unit> {
  val activity: GlobalCategoryEditActivity
  constructor(activity: GlobalCategoryEditActivity) : super(0) {
    this.activity = activity
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-1736143964")) {
      surgeonFlag!!.`surgeon$dispatch`("-1736143964", arrayOf(this))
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

/*
 * Success handler for deleting sections after confirmation: the activity finishes with its result
 * at once. Unlike the failure path, busy is not cleared and the views are not redrawn;
 * finishWithResultFor is the only call.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityOnConfirmDeleteSectionsOnSuccess : Lambda<Unit>, Function0<Unit> {
  val activity: GlobalCategoryEditActivity
  constructor(activity: GlobalCategoryEditActivity) : super(0) {
    this.activity = activity
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-1930009232")) {
      surgeonFlag!!.`surgeon$dispatch`("-1930009232", arrayOf(this))
    } else {
      GlobalCategoryEditActivity.finishWithResultFor(activity)
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

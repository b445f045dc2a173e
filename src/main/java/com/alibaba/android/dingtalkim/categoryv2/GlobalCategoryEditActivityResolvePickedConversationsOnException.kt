/*
 * Failure handler for resolving picked conversations. After clearing busy and redrawing, it still
 * adds the picked conversations. It passes the picked id set together with whatever is already in
 * directConversations, so a failed lookup adds what is known instead of stopping.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation

import java.util.LinkedHashMap
import java.util.LinkedHashSet

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityResolvePickedConversationsOnException : Lambda<Unit>, Function0<Unit> {
  val activity: GlobalCategoryEditActivity
  val pickedCids: LinkedHashSet<String>
  val directConversations: LinkedHashMap<String, Conversation>
  constructor(
    activity: GlobalCategoryEditActivity,
    pickedCids: LinkedHashSet<String>,
    directConversations: LinkedHashMap<String, Conversation>
  ) : super(0) {
    this.activity = activity
    this.pickedCids = pickedCids
    this.directConversations = directConversations
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-1671269174")) {
      surgeonFlag!!.`surgeon$dispatch`("-1671269174", arrayOf(this))
    } else {
      GlobalCategoryEditActivity.setBusy(activity, false)
      GlobalCategoryEditActivity.refreshViewsFor(activity)
      // values.toList() copies the map's values in insertion order. The map itself is not changed
      // on this path.
      GlobalCategoryEditActivity.addConversationsFor(activity, pickedCids, directConversations.values.toList())
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

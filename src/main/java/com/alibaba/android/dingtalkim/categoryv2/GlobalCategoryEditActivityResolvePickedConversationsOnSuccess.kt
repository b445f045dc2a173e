/*
 * Success handler for resolving picked conversations. Busy is cleared first. Each looked-up
 * conversation with a non-empty id is then merged into directConversations, keyed by that id.
 * After that the views are redrawn, and the picked ids plus all direct conversations are passed to
 * addConversationsFor. The map is the instance given to the constructor, so the merged entries
 * stay in it after this call.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation

import java.util.LinkedHashMap
import java.util.LinkedHashSet

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityResolvePickedConversationsOnSuccess : Lambda<Unit>, Function0<Unit> {
  val activity: GlobalCategoryEditActivity
  val conversations: List<Conversation?>?
  val pickedCids: LinkedHashSet<String>
  val directConversations: LinkedHashMap<String, Conversation>
  constructor(
    activity: GlobalCategoryEditActivity,
    conversations: List<Conversation?>?,
    pickedCids: LinkedHashSet<String>,
    directConversations: LinkedHashMap<String, Conversation>
  ) : super(0) {
    this.activity = activity
    this.conversations = conversations
    this.pickedCids = pickedCids
    this.directConversations = directConversations
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-446144490")) {
      surgeonFlag!!.`surgeon$dispatch`("-446144490", arrayOf(this))
    } else {
      GlobalCategoryEditActivity.setBusy(activity, false)
      val list = (conversations ?: emptyList()).filterNotNull()
      for (conversation in list) {
        val s = conversation.conversationId()
        if (s != null) {
          if (s.length > 0) {
            // put overwrites an existing entry for the same id but keeps its place; a new id goes
            // at the end. For example, a map holding a, plus lookups a2 for id a and b, gives [a2,
            // b].
            directConversations.put(s, conversation)
          }
        }
      }
      GlobalCategoryEditActivity.refreshViewsFor(activity)
      GlobalCategoryEditActivity.addConversationsFor(activity, pickedCids, directConversations.values.toList())
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

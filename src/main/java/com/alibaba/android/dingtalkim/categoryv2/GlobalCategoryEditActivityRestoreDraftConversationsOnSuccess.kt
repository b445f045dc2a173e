/*
 * Rebuilds the conversation list from a saved draft. Looked-up conversations are indexed by
 * non-empty id, then laid out in the draft's conversationIds order, so the order of the lookup
 * result does not matter. The adapter then gets the ordered list and the restored selection. The
 * activity is marked loaded and idle before its views are redrawn. Unlike the normal load path,
 * the original and current id sets are not touched here.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation

import java.util.ArrayList

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityRestoreDraftConversationsOnSuccess : Lambda<Unit>, Function0<Unit> {
  val conversations: List<Conversation?>?
  val activity: GlobalCategoryEditActivity
  val conversationIds: List<String>
  val restoredSelectedIds: Collection<String>
  constructor(
    conversations: List<Conversation?>?,
    activity: GlobalCategoryEditActivity,
    conversationIds: List<String>,
    restoredSelectedIds: Collection<String>
  ) : super(0) {
    this.conversations = conversations
    this.activity = activity
    this.conversationIds = conversationIds
    this.restoredSelectedIds = restoredSelectedIds
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-230920019")) {
      surgeonFlag!!.`surgeon$dispatch`("-230920019", arrayOf(this))
    } else {
      // When ids repeat, the last conversation seen wins, placed at the position of the first.
      val byId = linkedMapOf<String, Conversation>()
      val list = (conversations ?: emptyList()).filterNotNull()
      for (conversation in list) {
        val s = conversation.conversationId()
        if (s != null) {
          if (s.length > 0) {
            byId.put(s, conversation)
          }
        }
      }
      val conversationAdapter = GlobalCategoryEditActivity.getConversationAdapter(activity)
      if (conversationAdapter != null) {
        // Keep the draft's order of conversation ids
        val ordered = ArrayList<Conversation>()
        for (conversationId in conversationIds) {
          val conversation = byId.get(conversationId)
          // Draft ids with no looked-up conversation are dropped. For example, draft [a, b, c]
          // with lookups for c and a gives [a, c].
          if (conversation != null) {
            ordered.add(conversation)
          }
        }
        conversationAdapter.setConversations(ordered)
      }
      val selectionAdapter = GlobalCategoryEditActivity.getConversationAdapter(activity)
      if (selectionAdapter != null) {
        selectionAdapter.setSelectedIds(restoredSelectedIds)
      }
      // The activity is marked loaded even when the adapter is null and nothing was shown.
      GlobalCategoryEditActivity.setConversationsLoaded(activity, true)
      GlobalCategoryEditActivity.setBusy(activity, false)
      GlobalCategoryEditActivity.refreshViewsFor(activity)
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

/*
 * Applies loaded conversations to the activity. Ids come from the non-null conversations, skipping
 * null or empty ids. The same id list replaces both the original id set and the current id set, so
 * the two start out equal. The activity is then marked loaded and idle, the adapter gets the
 * conversations and the restored selection, and the views are redrawn last.
 */
package com.alibaba.android.dingtalkim.categoryv2

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GlobalCategoryEditActivityLoadConversationsOnSuccess : Lambda<Unit>, Function0<Unit> {
  val conversations: List<Conversation?>?
  val activity: GlobalCategoryEditActivity
  val restoredSelectedIds: Collection<String>
  constructor(
    conversations: List<Conversation?>?,
    activity: GlobalCategoryEditActivity,
    restoredSelectedIds: Collection<String>
  ) : super(0) {
    this.conversations = conversations
    this.activity = activity
    this.restoredSelectedIds = restoredSelectedIds
  }
  override fun invoke() : Unit {
    var surgeonFlag: ISurgeon? = `$surgeonFlag`
    // An installed hot patch may take over this call
    if (InstrumentAPI.support(surgeonFlag, "-864718944")) {
      surgeonFlag!!.`surgeon$dispatch`("-864718944", arrayOf(this))
    } else {
      // A null list counts as empty, and null entries are dropped, so the adapter only receives
      // non-null conversations.
      val list = (conversations ?: emptyList()).filterNotNull()
      val collection = mutableListOf<kotlin.String>()
      for (conversation in list) {
        val s = conversation.conversationId()
        if (s != null) {
          // From conversations with ids "a", "" and null, only "a" is stored, yet all three
          // conversations still go to the adapter.
          if (s.length > 0) {
            collection.add(s)
          }
        }
      }
      GlobalCategoryEditActivity.getOriginalConversationIds(activity).clear()
      GlobalCategoryEditActivity.getOriginalConversationIds(activity).addAll(collection)
      GlobalCategoryEditActivity.getConversationIdSet(activity).clear()
      GlobalCategoryEditActivity.getConversationIdSet(activity).addAll(collection)
      GlobalCategoryEditActivity.setConversationsLoaded(activity, true)
      GlobalCategoryEditActivity.setBusy(activity, false)
      val conversationAdapter = GlobalCategoryEditActivity.getConversationAdapter(activity)
      if (conversationAdapter != null) {
        conversationAdapter.setConversations(list)
      }
      // The adapter is fetched again. restoredSelectedIds is passed as given, without filtering it
      // against the loaded ids.
      val selectionAdapter = GlobalCategoryEditActivity.getConversationAdapter(activity)
      if (selectionAdapter != null) {
        selectionAdapter.setSelectedIds(restoredSelectedIds)
      }
      GlobalCategoryEditActivity.refreshViewsFor(activity)
    }
  }
  companion object {
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
  }
}

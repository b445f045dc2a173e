package unnamed

import com.alibaba.android.dingtalkim.grouptodo.model.UserTodoTagContext

internal class TodoTagRequest {
  var todoTag: String? = null
  var cid: String? = null
  var unreadCount: Int = 0

  fun toTodoTagContext(): UserTodoTagContext {
    val todoTagContext = UserTodoTagContext()
    // Null fields become empty strings, so the context never carries a null tag or cid.
    todoTagContext.todoTag = todoTag ?: ""
    todoTagContext.cid = cid ?: ""
    todoTagContext.msgUnReadCnt = unreadCount
    return todoTagContext
  }
}

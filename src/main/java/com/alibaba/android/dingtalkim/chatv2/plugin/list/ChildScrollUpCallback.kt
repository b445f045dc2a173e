/*
 * Tells the swipe-refresh layout whether its content can still scroll up, going only by the
 * wrapped chat list.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgRecyclerView

class ChildScrollUpCallback(private val recyclerView: ChatMsgRecyclerView) : SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        // The child argument is ignored; -1 asks about upward scrolling, so false means the list
        // is at its top.
        return recyclerView.canScrollVertically(-1)
    }
}

/*
 * Builds each row in code as a bare TextView and keeps the winners in one list that only grows.
 * addUsers notifies just the inserted range, so rows already shown stay bound.
 */
package com.alibaba.android.dingtalk.live.lottery

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.avbase.idl.model.LotteryLuckyUserModel

/**
 * The winners of a live-stream lottery, one line each (the winner's nick), pages appended as they
 * load.
 */
class LotteryWinnerListAdapter : RecyclerView.Adapter<LotteryWinnerListAdapter.WinnerHolder>() {

    private val users = mutableListOf<LotteryLuckyUserModel>()

    /** Appends one loaded page; null entries are skipped. */
    fun addUsers(list: List<LotteryLuckyUserModel?>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // The old size is the first new position: with 3 users, the page [a, null, b] inserts at 3
        // with a count of 2.
        val start = users.size
        list.filterNotNullTo(users)
        notifyItemRangeInserted(start, users.size - start)
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinnerHolder {
        val text = TextView(parent.context)
        // This is 12 dp in pixels, truncated. At density 2.0 that gives 24 px on the sides and 12
        // px above and below.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding / 2, padding, padding / 2)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return WinnerHolder(text)
    }

    override fun onBindViewHolder(holder: WinnerHolder, position: Int) {
        val user = users[position]
        // Falls back to the uid as text when the nick is missing, then to an empty string.
        holder.name.text = user.nick ?: user.uid?.toString() ?: ""
    }

    class WinnerHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}

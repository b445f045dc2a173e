/*
 * Builds each selected-member row in code rather than from a layout: a horizontal row holding a
 * 40dp avatar, a name that takes the spare width, and a "×" remove button at the right end.
 * Binding picks the name and decides whether the remove button shows. A tap removes the member
 * from the list the caller shares, updates the view, and only then tells the remove listener, so
 * the caller reads a list that is already shorter.
 */
package com.alibaba.android.dingtalkim.chat.member.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import unnamed.GroupMember

/**
 * The rows of a member selection: avatar, name and, when [removable], a remove button. Members
 * whose id is in [fixedIds] were chosen before and cannot be removed here. The list is shared with
 * the caller: a removal takes the member out of it and tells the remove listener.
 */
class SelectResultAdapter(
    private val members: MutableList<GroupMember>,
    private val fixedIds: Set<Long>,
    private val removable: Boolean,
) : RecyclerView.Adapter<SelectResultAdapter.Holder>() {

    /**
     * Runs after the member is out of the list and the row removal is notified, so the listener
     * sees the new size.
     */
    private var onRemove: ((GroupMember) -> Unit)? = null

    fun setOnRemoveListener(listener: ((GroupMember) -> Unit)?) {
        onRemove = listener
    }

    class Holder(
        root: View,
        val avatar: AvatarImageView,
        val name: TextView,
        val remove: TextView,
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        /**
         * Converts dp to pixels; at density 2.0 the 16dp side padding becomes 32 px and the 40dp
         * avatar 80 px.
         */
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val pad = (16 * density).toInt()
            setPadding(pad, (8 * density).toInt(), pad, (8 * density).toInt())
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val size = (40 * density).toInt()
        val avatar = AvatarImageView(context)
        row.addView(avatar, LinearLayout.LayoutParams(size, size))
        val name = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding((12 * density).toInt(), 0, 0, 0)
        }
        /**
         * Width 0 with weight 1 gives the name all the width that is left, which pushes the remove
         * button to the end.
         */
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val remove = TextView(context).apply {
            text = "×"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }
        row.addView(remove, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return Holder(row, avatar, name, remove)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val member = members[position]
        // Display name, else nick, else the uid as text; with both names null and uid 42 the row
        // reads "42".
        val display = member.displayName ?: member.nick ?: member.uid.toString()
        holder.name.text = display
        holder.avatar.setAvatar(display, member.avatarMediaId)
        // The button hides when removal is off or the uid is in fixedIds.
        val canRemove = removable && !fixedIds.contains(member.uid)
        holder.remove.visibility = if (canRemove) View.VISIBLE else View.GONE
        holder.remove.setOnClickListener {
            // The position is read at tap time rather than taken from the bound position, because
            // earlier removals shift rows; a row bound at 3 sits at 2 once row 1 is gone.
            val index = holder.bindingAdapterPosition
            // Skips taps on a holder that is no longer bound, or whose index lies past a list that
            // shrank elsewhere.
            if (index == RecyclerView.NO_POSITION || index >= members.size) return@setOnClickListener
            val removed = members.removeAt(index)
            notifyItemRemoved(index)
            onRemove?.invoke(removed)
        }
    }

    override fun getItemCount(): Int = members.size
}

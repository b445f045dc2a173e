/*
 * Holds the words in a public list that callers fill and change themselves, and builds each row in
 * code as a rounded chip with the word and a delete mark. Binding sets the word and wires the
 * mark's tap to the listener, which receives the word and its current position. Removing the word
 * and notifying the adapter are left to the listener's side.
 */
package com.alibaba.android.dingtalkim.activities

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import unnamed.Consts
import unnamed.R

/**
 * The user's words as chips, each with a delete mark; a tap on the mark asks the listener to
 * delete the word at that position.
 */
class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    val tags = mutableListOf<String>()

    /**
     * Null until set, and taps before then do nothing.
     */
    private var onDeleteListener: ((String, Int) -> Unit)? = null

    fun setOnDeleteListener(listener: (String, Int) -> Unit) {
        onDeleteListener = listener
    }

    class TagViewHolder(itemView: LinearLayout, val text: TextView, val delete: TextView) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val chip = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Sizes are in dp scaled by density: at density 3 the padding is 36, 18, 24 and 18 px
            // and the corner radius is 48 px.
            setPadding((12 * density).toInt(), (6 * density).toInt(), (8 * density).toInt(), (6 * density).toInt())
            background = GradientDrawable().apply {
                cornerRadius = 16 * density
                setColor(ContextCompat.getColor(context, R.color.ui_common_bg_color))
            }
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = Consts.c14Margin / 2
                bottomMargin = Consts.c14Margin
            }
        }
        val text = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color))
        }
        val delete = TextView(context).apply {
            setText("\u00D7")
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(context, R.color.ui_common_level3_base_color))
            setPadding((8 * density).toInt(), 0, 0, 0)
        }
        chip.addView(text)
        chip.addView(delete)
        return TagViewHolder(chip, text, delete)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.text.text = tag
        // Lets accessibility services read the word for the delete mark.
        holder.delete.contentDescription = tag
        holder.delete.setOnClickListener(View.OnClickListener {
            // Read at tap time rather than taken from position, because rows can shift after
            // binding without being rebound; NO_POSITION means the row is on its way out, and the
            // tap is ignored.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onDeleteListener?.invoke(tags[current], current)
            }
        })
    }

    override fun getItemCount(): Int = tags.size
}

/*
 * Feeds the tab operate popup's list with one plain text row per action sheet item. Rows are built
 * in code; clicks report the row's current adapter position, as a Long, to the callback.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder

/**
 * Rows of the tab operate popup: one text row per action sheet item; a click on a clickable row
 * hands the row's position to onItemClick.
 */
class TabOperateAdapter(
    private val onItemClick: (Long) -> Unit
) : RecyclerView.Adapter<TabOperateAdapter.ItemHolder>() {

    private val items = ArrayList<DtActionSheetItemBuilder>()

    /**
     * The given list is copied in, so later changes to the caller's list don't reach the adapter
     * until setData is called again.
     */
    fun setData(list: List<DtActionSheetItemBuilder>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val textView = TextView(parent.context)
        // Each row is full width and 44dp tall, with 16dp padding at both sides.
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(parent.context, 44f)
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        val padding = DensityUtils.dp2px(parent.context, 16f)
        textView.setPadding(padding, 0, padding, 0)
        return ItemHolder(textView)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.title
        // An item that can't be clicked shows disabled, and its click is ignored below.
        holder.textView.isEnabled = item.isClickable
        holder.textView.setOnClickListener {
            if (item.isClickable) {
                // The position is read at click time, not taken from bind, so a row that has moved
                // reports where it is now; NO_POSITION means the row is being removed and the
                // click is dropped.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(position.toLong())
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class ItemHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}

/*
 * Feeds a RecyclerView from a list of self-describing items: each Item gives its view type,
 * creates its own view holder and binds it. The adapter only keeps the ordered item list and a map
 * from view type to an item, and passes each call on by position or by type. fillItems fills both
 * and drops nulls, onCreateViewHolder looks the type up in the map, and onBindViewHolder passes on
 * by position. Items get onAttached and onDetached when the list is replaced and when the adapter
 * joins or leaves a RecyclerView.
 */
package com.alibaba.android.user.settings.dingtalkx.framework.widget

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.user.settings.dingtalkx.framework.viewholder.BaseViewHolder
import com.alibaba.android.user.settings.dingtalkx.framework.viewholder.EmptyDividerViewHolder
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.performance.DDStringBuilderProxy
import java.io.Serializable
import unnamed.ErrorReporter

/**
 * RecyclerViewAdapter
 */
class BaseRecyclerViewAdapter(list: List<Item?>?) : RecyclerView.Adapter<BaseViewHolder<*>>() {
    var items: MutableList<Item> = ArrayList()
    /**
     * Holds one item per view type; if two items share type 3, the later one's entry wins and
     * creates holders for both.
     */
    val viewTypeMap = SparseArray<Item>()

    /**
     * Old items are detached before fillItems clears the list, because after that they can no
     * longer be reached; updateItems refills without these calls.
     */
    fun replaceItems(list: List<Item?>) {
        for (item in items) {
            item.onDetached()
        }
        fillItems(list)
        for (item in items) {
            item.onAttached(this)
        }
        notifyDataSetChanged()
    }

    fun fillItems(list: List<Item?>) {
        items.clear()
        val size = list.size
        for (index in 0 until size) {
            val item: Item? = list[index]
            // Null entries are skipped, so positions shift: [A, null, B] puts B at position 1.
            if (item != null) {
                items.add(item)
                viewTypeMap.put(item.viewType, item)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Positions outside the list are ignored instead of throwing.
        if (position >= 0 && position < items.size) {
            items[position].onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseViewHolder<*> {
        var item = viewTypeMap[type]
        // No item is known for this type; both lists are written out so the log shows which types
        // were present.
        if (item == null) {
            val logMsg =
                "onCreateViewHolder item get from mType2ItemMap is Null... type: " + type + " itemSize: " + viewTypeMap.size()
            val ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder()
            ddStringBuilder.append("Info in mItems \n")
            var pos = 0
            for (or in items) {
                ddStringBuilder.append("pos:").append(pos).append("viewType:").append(or.viewType)
                pos++
            }
            ddStringBuilder.append("\n Info in mType2ItemMap \n")
            for (pos in 0 until viewTypeMap.size()) {
                ddStringBuilder.append("pos:").append(pos).append("viewType:")
                    .append(viewTypeMap.valueAt(pos)?.viewType)
            }
            // running mode 4 only logs the missing item, any other mode fails fast
            if (Doraemon.getRunningMode() == 4) {
                ErrorReporter.report("$logMsg $ddStringBuilder")
            } else {
                throw NullPointerException(logMsg)
            }
            // Reached only in running mode 4, since every other mode throws above; a bare View
            // stands in for the row.
            return EmptyDividerViewHolder(View(parent.context))
        }
        return item.onCreateViewHolder(parent)
    }

    override fun onViewRecycled(holder: BaseViewHolder<*>) {
        // The holder releases its bound state before the base class recycles it.
        holder.onViewUnbind()
        super.onViewRecycled(holder)
    }

    fun updateItems(list: List<Item?>) {
        fillItems(list)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        for (item in items) {
            item.onAttached(this)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        for (item in items) {
            item.onDetached()
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Indexes directly, so position must lie in 0 until items.size.
        return items[position].viewType
    }

    /**
     * Contract each list entry must meet; Serializable lets item lists be stored or passed as
     * extras.
     */
    interface Item : Serializable {
        val viewType: Int
        fun onCreateViewHolder(parent: ViewGroup?): BaseViewHolder<*>
        fun onBindViewHolder(holder: BaseViewHolder<*>, pos: Int)
        fun onAttached(adapter: BaseRecyclerViewAdapter)
        fun onDetached()
    }

    /**
     * Runs after the property initializers above, so items and viewTypeMap already exist; a null
     * list is treated as empty.
     */
    init {
        var list: List<Item?>? = list
        if (list == null) {
            list = emptyList()
        }
        fillItems(list)
    }
}

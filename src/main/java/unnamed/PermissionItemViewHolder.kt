/*
 * Holds the views of one permission list row, looking up the icon, title, hint and selection
 * marker once when it is built. create inflates the row layout without attaching it to the parent,
 * so attaching it is left to the caller, and it stores the row's index alongside the views.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class PermissionItemViewHolder(val itemView: View, val index: Int) {
    val icon: TextView = itemView.findViewById(R.id.icon)
    val title: TextView = itemView.findViewById(R.id.title)
    val hint: TextView = itemView.findViewById(R.id.hint)
    private val iconSelected: View = itemView.findViewById(R.id.icon_selected)
    val isIconSelectedVisible: Boolean
        get() = iconSelected.visibility == View.VISIBLE
    fun setIconSelectedVisible(visible: Boolean) {
        iconSelected.visibility = if (visible) {
            View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a hidden marker takes up no layout space.
            View.GONE
        }
    }

    companion object {
        fun create(context: Context, parent: ViewGroup, index: Int): PermissionItemViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.flash_minutes_layout_set_permission_item, parent, false)
            return PermissionItemViewHolder(view, index)
        }
    }
}

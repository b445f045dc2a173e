/*
 * Inflates a red packet layout from a ViewStub and keeps its child views for read access.
 */
package unnamed

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

class RedPacketViews {

    private var coverView: View? = null

    private var icon: ImageView? = null

    private var descText: TextView? = null

    private var typeText: TextView? = null

    private var statusText: TextView? = null

    /**
     * 这块进行一些初始化操作，包括绑定相关view
     */
    fun inflate(parentView: ViewStub?): View? {
        // With no stub there is nothing to inflate, and every view stays null.
        if (parentView == null) {
            return null
        }
        // A ViewStub can be inflated only once, so calling again with the same stub fails.
        val view = parentView.inflate()
        // findViewById gives null for any id missing from the inflated layout.
        typeText = view.findViewById(R.id.tv_redpackets_type)
        icon = view.findViewById(R.id.icon_redpackets)
        statusText = view.findViewById(R.id.redpackets_status)
        descText = view.findViewById(R.id.redpackets_desc)
        coverView = view.findViewById(R.id.iv_cover)
        return view
    }

    /**
     * These getters return null until inflate has run.
     */
    val cover: View?
        get() = coverView

    val iconView: ImageView?
        get() = icon

    val descText2: TextView?
        get() = descText

    val typeText2: TextView?
        get() = typeText
}

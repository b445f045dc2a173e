/*
 * Rebuilds a LinearLayout of role labels from scratch on each call. It clears the old children,
 * resolves each role id to a name through the roles list, and adds one bordered TextView per name.
 * Each label is sized from the style and the screen density.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole
import com.alibaba.wukong.im.Conversation

/**
 * Draws the custom role labels of a group member: one label per role of roleIds whose name is
 * known from roles. Without labels the layout hides, unless a tap on it can set a role.
 */
object GroupRoleLabelHelper {

    @JvmStatic
    fun bindRoleLabels(
        context: Context?,
        conversation: Conversation?,
        layout: LinearLayout,
        roles: List<CustomGroupRole>?,
        roleIds: List<Long>?,
        style: RoleLabelStyle,
        clickListener: View.OnClickListener?,
        singleLine: Boolean
    ) {
        // The children and the click listener are reset first, so a recycled layout keeps nothing
        // from its previous bind.
        layout.removeAllViews()
        layout.setOnClickListener(clickListener)
        layout.isClickable = clickListener != null
        val ctx = context ?: layout.context
        // Ids with no matching role, and roles with an empty name, are skipped. Names keep the
        // order of roleIds, and a duplicated id gives a duplicated label.
        val names = roleIds.orEmpty().mapNotNull { id -> roles?.firstOrNull { it.id == id }?.name?.takeIf { it.isNotEmpty() } }
        val density = ctx.resources.displayMetrics.density
        // Only a ColoredRoleLabelStyle carries a color; any other style draws gray text and a gray
        // border.
        val color = (style as? ColoredRoleLabelStyle)?.color ?: Color.GRAY
        for (name in names) {
            val label = TextView(ctx).apply {
                text = name
                setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize)
                setTextColor(color)
                gravity = Gravity.CENTER
                isSingleLine = singleLine
                setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
                background = GradientDrawable().apply {
                    cornerRadius = 2 * density
                    // The stroke is one density unit wide, at least 1 px. At density 0.75, toInt
                    // gives 0, which is raised to 1.
                    setStroke(density.toInt().coerceAtLeast(1), color)
                }
            }
            // style.height is in dp; for example, a height of 16 at density 3 gives 48 px.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (style.height * density).toInt())
            params.marginEnd = (4 * density).toInt()
            layout.addView(label, params)
        }
        layout.visibility = if (names.isEmpty() && clickListener == null) View.GONE else View.VISIBLE
    }
}

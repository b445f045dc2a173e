/*
 * Restyles a DtCommonListItemView row into one of two layouts and widens a view's touch area.
 * styleListItem chooses the layout from switchId. Any value other than View.NO_ID gives a
 * non-clickable row whose switch takes that id. View.NO_ID gives a clickable row with end-aligned
 * action text and an arrow. It replaces the layout params of contentView and actionView with new
 * ConstraintLayout params, and also those of actionTitle and rightArrow in the arrow case, so
 * constraints set on them before the call are lost. styleActionItem is the arrow variant, and
 * expandTranslationTouchTarget works independently of both.
 */
package unnamed

import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView

// DtCommonListItemView 样式辅助。

/**
 * @param backgroundRes 行背景
 * @param switchId 开关控件的 id；为 View.NO_ID 时使用文字加箭头的样式
 */
fun DtCommonListItemView.styleListItem(
    @DrawableRes backgroundRes: Int,
    @IdRes switchId: Int = View.NO_ID
): DtCommonListItemView {
    // Every branch below depends on usesSwitch. With a switch id, the row gets a dp80 minimum
    // height and contentView gets width 0. With the default, contentView wraps its content and
    // actionView gets width 0 instead.
    val usesSwitch = switchId != View.NO_ID
    val contentPadding = resources.getDimensionPixelSize(R.dimen.dp16)
    // 有开关时根布局不可点击、不可聚焦；否则可整行点击
    this.isClickable = !usesSwitch
    this.isFocusable = !usesSwitch
    // 背景
    this.setBackgroundResource(backgroundRes)
    // 行高最小值：有开关时 dp80，否则用设置行最小高度
    this.minimumHeight = resources.getDimensionPixelSize(
        if (usesSwitch) R.dimen.dp80 else R.dimen.im_translation_setting_row_min_height
    )

    // 主标题
    this.titleMain.apply {
        setIncludeFontPadding(false)
        // Together with the next line, titles wrap without a line limit and are never cut off with
        // an ellipsis.
        maxLines = Int.MAX_VALUE
        ellipsize = null
        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_17).toFloat())
        setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level1_base_color))
    }

    // contentView 内容靠起始侧
    this.contentView.gravity = Gravity.START

    // 1) contentView 依赖父开始，结束到 action 区的开始，不靠 bias
    // 主标题的父容器
    val titleParent = this.titleMain.parent as View
    // RelativeLayout params are set on the title's parent, which requires that parent to sit
    // inside a RelativeLayout.
    titleParent.layoutParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    // Width 0 means match constraints. With a switch, the content stretches from its start margin
    // to the action view. Without one, it wraps its text and the action view takes the remaining
    // width.
    this.contentView.layoutParams = ConstraintLayout.LayoutParams(
        if (usesSwitch) 0 else ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        // This endToStart and actionView's startToEnd link the two views horizontally, which
        // requires both views to have ids.
        endToStart = this@styleListItem.actionView.id
        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        marginStart = contentPadding
        marginEnd = if (usesSwitch) 0 else resources.getDimensionPixelSize(R.dimen.dp12)
    }

    // 2) actionView 约束到 contentView 末端与父布局末端
    this.actionView.layoutParams = ConstraintLayout.LayoutParams(
        if (usesSwitch) ConstraintLayout.LayoutParams.WRAP_CONTENT else 0,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        startToEnd = this@styleListItem.contentView.id
        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // Without a switch the action is vertically centred. With a switch it is only anchored to
        // the top and pushed down by a dp6 top margin.
        if (!usesSwitch) {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        marginEnd = resources.getDimensionPixelSize(
            if (usesSwitch) R.dimen.dp12 else R.dimen.dp16
        )
        if (usesSwitch) {
            topMargin = resources.getDimensionPixelSize(R.dimen.dp6)
        }
    }

    // 文本块
    if (usesSwitch) {
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.dp18)
        this.contentView.setPadding(0, verticalPadding, 0, verticalPadding)
        // 主标题
        this.titleMain.minimumHeight = resources.getDimensionPixelSize(R.dimen.dp24)
        // 副标题
        this.titleSub1.apply {
            setIncludeFontPadding(false)
            maxLines = Int.MAX_VALUE
            ellipsize = null
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                resources.getDimensionPixelSize(R.dimen.dp2)
            minimumHeight = resources.getDimensionPixelSize(R.dimen.dp18)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_12).toFloat())
            setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level3_base_color))
            // Adds dp4 of extra space between wrapped subtitle lines; the 1.0 multiplier leaves
            // the font's own line height unchanged.
            setLineSpacing(resources.getDimensionPixelSize(R.dimen.dp4).toFloat(), 1.0f)
        }
        // action 区内边距
        val p = resources.getDimensionPixelSize(R.dimen.dp4)
        val vpad = resources.getDimensionPixelSize(R.dimen.dp12)
        this@styleListItem.actionView.setPadding(p, vpad, p, vpad)

        // The switch takes the caller's id so callers can look it up by that id, while the row
        // itself stays unclickable.
        this.switch.id = switchId
        // Accessibility services announce the switch using the title text as it is at the time of
        // this call.
        this.switch.contentDescription = this.titleMain.text
    } else {
        // 无开关：action 为文字+箭头，保持右对齐
        this.contentView.setPadding(0, 0, 0, 0)

        // actionTitle 文本
        this.actionTitle.apply {
            visibility = View.VISIBLE
            includeFontPadding = false
            gravity = Gravity.END
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_16).toFloat())
            setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level3_base_color))
            // constrainedWidth stops long value text from running into the arrow. horizontalBias 1
            // pushes shorter text against the arrow side.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToStart = this@styleListItem.rightArrow.id
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                constrainedWidth = true
                horizontalBias = 1f
                marginEnd = resources.getDimensionPixelSize(R.dimen.dp8)
            }
        }
        // 箭头：图标、颜色、尺寸，RTL 时水平翻转，并贴父布局末端
        this.rightArrow.apply {
            setText(R.string.ding_icons_RightArrow_S_outlined)
            setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level3_base_color))
            // The arrow is a font glyph, so its text size and its box both use the dp16 content
            // padding, which gives a square icon.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, contentPadding.toFloat())
            gravity = Gravity.CENTER
            // In right-to-left layouts the glyph is mirrored horizontally so the arrow still
            // points toward the end side.
            scaleX = if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
            layoutParams = ConstraintLayout.LayoutParams(contentPadding, contentPadding).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }
    return this
}

/**
 * A row that opens something: its background, with its value text and arrow at the end.
 */
fun DtCommonListItemView.styleActionItem(@DrawableRes backgroundRes: Int): DtCommonListItemView {
    // Passes the default switchId of View.NO_ID, so the result is always the text-and-arrow row.
    return styleListItem(backgroundRes)
}

/**
 * 通过父 View 的 TouchDelegate 放大触控区。
 * @param dx 水平方向每侧扩展的像素
 * @param dy 垂直方向每侧扩展的像素
 */
fun View.expandTranslationTouchTarget(dx: Int, dy: Int) {
    // A parent that is not a View cannot hold a TouchDelegate, so the call then does nothing.
    val parent = parent as? View ?: return
    // Posting waits until after layout, because getHitRect reports an empty rect before the view
    // has been laid out.
    parent.post {
        val rect = Rect()
        this.getHitRect(rect)
        // Negative insets grow the rect. For example, a 40x40 hit rect with dx 10 and dy 5 becomes
        // 60x50.
        rect.inset(-dx, -dy)
        // A parent holds only one TouchDelegate, so calling this for another child of the same
        // parent replaces this one.
        parent.touchDelegate = TouchDelegate(rect, this)
    }
}

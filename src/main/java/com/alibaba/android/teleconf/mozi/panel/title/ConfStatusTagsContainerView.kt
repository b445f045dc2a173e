/*
 * Lays out status tags in a row, putting a thin divider view between neighbouring tags, and adds
 * an optional slogan view with its own divider at the end while there are fewer than three content
 * tags. Adding or removing a tag first strips the slogan and its divider, then edits the tags,
 * then calls updateSloganPosition to re-append the slogan if it still fits, and updateLayoutState
 * to decide folding. The fold state is written to the current session's MCSViewState. It is worked
 * out again when the parent's width or the layout config changes, through listeners that are
 * registered only while the view is attached. Dividers are told apart from tags only by their view
 * tag strings.
 */
package com.alibaba.android.teleconf.mozi.panel.title

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.teleconf.layout.ILayoutController
import com.alibaba.android.teleconf.mozi.manager.MCSViewState
import unnamed.R
import unnamed.AvatarConstants
import unnamed.LayoutConfig
import unnamed.LayoutConfigManager
import unnamed.ThemeUtils

/**
 * 会议状态标签容器：标签之间添加分割线，并根据标签数量控制Slogan的展示与折叠状态
 */
class ConfStatusTagsContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), ILayoutController.OnLayoutConfigChangeListener, View.OnLayoutChangeListener {

    /**
     * Slogan to append after the tags; setSloganView also repositions it, but writing this field
     * directly does not.
     */
    @JvmField
    var sloganView: View? = null

    fun setSloganView(view: View) {
        sloganView = view
        updateSloganPosition()
    }

    public fun addTag(child: View?) {

        if (child == null) {
            return
        }

        // 防止重复添加
        if (indexOfChild(child) >= 0) {
            return
        }

        // 删除Slogan分割线
        removeSloganDividers()

        // 添加分割线
        if (childCount > 0) {
            addDivider(TAGS_DIVIDER_TAG)
        }

        // 从原父布局中移除后再添加
        (child.parent as? ViewGroup)?.removeView(child)
        addView(child, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The slogan was stripped above, so this re-appends it at the end if there are still fewer
        // than three content tags.
        updateSloganPosition()
        updateLayoutState()

    }

    /**
     * 获取当前Container中Tag数量
     */
    public fun getTagCount(): Int {
        // With no slogan every child counts, dividers included. Otherwise only the slogan and its
        // divider are skipped, so tag dividers still count: three tags with two dividers give 5.
        if (sloganView == null) {
            return childCount
        }

        var count = 0
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (TAGS_SLOGAN_DIVIDER_TAG == childView.tag) {
                continue
            }
            if (childView === sloganView) {
                continue
            }
            count += 1
        }
        return count
    }

    /**
     * 获取当前Container中Tag数量
     */
    public fun getContentTagCount(): Int {
        // Counts only real tags by skipping both divider kinds and the slogan, e.g. [A, divider,
        // B, slogan divider, slogan] gives 2.
        var count = 0
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (TAGS_DIVIDER_TAG == childView.tag || TAGS_SLOGAN_DIVIDER_TAG == childView.tag) {
                continue
            }
            if (childView === sloganView) {
                continue
            }
            count += 1
        }
        return count
    }

    /**
     * 如果是Slogan 将slogan从自身控件中删除
     */
    fun removeSloganDividers(slogan: View? = sloganView) {
        // 如果是Slogan 将slogan从自身控件中删除
        for (i in childCount - 1 downTo 0) {
            // Walks from the end so that removing a child does not shift the indices still to
            // visit.
            val child = getChildAt(i)
            if (TAGS_SLOGAN_DIVIDER_TAG == child.tag || (slogan != null && child === slogan)) {
                removeViewAt(i)
            }
        }
    }

    /**
     * Keeps the slogan at the end exactly when there are fewer than three content tags; with no
     * slogan set, it only clears leftover slogan dividers.
     */
    fun updateSloganPosition() {
        val slogan: View? = sloganView
        if (slogan == null) {
            removeSloganDividers()
            return
        }

        // 内容标签少于3个时才展示Slogan
        val oversize = getContentTagCount() < 3

        // 状态未变化，无需调整
        val shouldUpdate = (oversize != (indexOfChild(slogan) >= 0))
        // Example: two tags with the slogan absent compares true against false, so the slogan is
        // added; three tags with the slogan absent compares false against false, so nothing
        // changes.
        if (!shouldUpdate) {
            return
        }

        // 防止重复添加
        removeSloganDividers()

        // 不需要展示Slogan
        if (!oversize) {
            return
        }

        // Slogan分割线存到右侧
        if (childCount > 0) {
            // The slogan divider is added only when something comes before the slogan, so a lone
            // slogan has no leading divider.
            addDivider(TAGS_SLOGAN_DIVIDER_TAG)
        }
        (slogan.parent as? ViewGroup)?.removeView(slogan)
        addView(slogan, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Removes the given view and every slogan divider, and clears the stored slogan only if it is
     * that same view; no re-layout of tags follows.
     */
    public fun detachSlogan(view: View) {
        removeSloganDividers(view)
        if (sloganView === view) {
            sloganView = null
        }
    }

    public fun removeTag(child: View?) {
        if (child == null) {
            return
        }

        // 如果是Slogan 将slogan从自身控件中删除
        removeSloganDividers()

        // A view that is not a child still gets the slogan restored, since it was stripped just
        // above, but the fold state is not recomputed.
        val index: Int = indexOfChild(child).takeIf { it >= 0 } ?: let {

            updateSloganPosition()

            return
        }
        removeViewAt(index)
        // Removing the first tag drops the divider after it; any other tag drops the divider
        // before it, e.g. removing B from [A, divider, B, divider, C] leaves [A, divider, C].
        if (index == 0) {
            if (childCount > 0) {
                val childView = getChildAt(0)
                if (TAGS_DIVIDER_TAG == childView.tag) {
                    removeViewAt(0)
                }
            }
        } else if (index > 0) {
            if (TAGS_DIVIDER_TAG == getChildAt(index - 1).tag) {
                removeViewAt(index - 1)
            }
        }

        updateSloganPosition()
        updateLayoutState()
    }

    /**
     * Appends a themed line view whose tag marks it as a tag divider or a slogan divider for the
     * counting and removal loops.
     */
    fun addDivider(tag: String) {
        val dividerView: View = View(context).also {
            it.tag = tag
            it.setBackgroundColor(ThemeUtils.resolveColor(
                it.context,
                R.attr.tele_ui_attr_line_hard_color,
                R.color.ui_common_line_light_color
            ))
        }
        val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(AvatarConstants.lineWidth, AvatarConstants.lineHeight)
        lp.setMargins(AvatarConstants.lineMargin, 0, AvatarConstants.lineMargin, 0)
        addView(dividerView, lp)
    }

    override fun onAttachedToWindow() {
        // Watches parent layout changes and layout config changes while attached, because both can
        // change the fold decision; onDetachedFromWindow removes both listeners.
        super.onAttachedToWindow()
        (parent as View).addOnLayoutChangeListener(this)
        LayoutConfigManager.getInstance(context).registerLayoutConfigChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (parent as View).removeOnLayoutChangeListener(this)
        LayoutConfigManager.getInstance(context).unregisterLayoutConfigChangeListener(this)
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Only width changes affect folding, so a layout pass that keeps the same width is
        // ignored.
        if ((oldRight - oldLeft) == (right - left)) { // ignore height change!
            return
        }
        updateLayoutState()
    }

    override fun onLayoutConfigChanged(oldCfg: LayoutConfig, newCfg: LayoutConfig) {
        updateLayoutState()
    }

    fun updateLayoutState() {
        // Nothing is decided before the parent has a width or when the current session has no view
        // state.
        if ((parent as? View)?.width ?: 0 <= 0) {
            return
        }
        val holder = MCSViewState.of(ConfEngine.getInstance().getCurrentSession()) ?: return

        // 标签数达到5个、父布局宽度不足且非Pad布局时需要折叠
        val needFold = getTagCount().run {
            // Example: five or more counted children, a parent narrower than padWidthThreshold and
            // a non-pad layout give a fold; if any one of these fails, the view unfolds.
            this >= 5 && ((parent as? View)?.width ?: 0) < padWidthThreshold && !LayoutConfigManager.getInstance(context).layoutSize.isPadLayoutType()
        }

        // 修改折叠状态
        holder.setFolded(needFold)
    }

    companion object {
        /**
         * View tags that mark divider children; having two kinds lets slogan dividers be removed
         * without touching tag dividers.
         */
        const val TAGS_DIVIDER_TAG: String = "TAGS_DIVIDER_TAG"
        const val TAGS_SLOGAN_DIVIDER_TAG: String = "TAGS_SLOGAN_DIVIDER_TAG"

        /**
         * Parent width at or above which folding is skipped: ten times AvatarConstants.baseSize.
         */
        @JvmField
        val padWidthThreshold: Int = AvatarConstants.baseSize * 10
    }

}

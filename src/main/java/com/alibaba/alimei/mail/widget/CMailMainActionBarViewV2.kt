/*
 * Hosts one of two action bar variants inside a FrameLayout and forwards every ICMailMainActionBar
 * call to it. switchActionBar must run first: it creates either the inner or the tab variant and
 * adds it as a child. Until then actionBar is null, so every forwarded call is a silent no-op.
 * getTitleAnchorView and setSubTitle are not part of the interface, so they check the concrete
 * type of actionBar before delegating.
 */
package com.alibaba.alimei.mail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import unnamed.R
import unnamed.ResourceUtils

class CMailMainActionBarViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0): FrameLayout(context, attrs, defStyleAttr), ICMailMainActionBar{


    /**
     * The currently shown variant; it is null until switchActionBar runs, and it is exposed as a
     * plain Java field.
     */
    @JvmField
    var actionBar: ICMailMainActionBar? = null

    /**
     * True picks CMailMainInnerActionBarViewV2 and false picks CMailMainTabActionBarViewV2; the
     * chosen bar is added as a child and the container background is set.
     */
    fun switchActionBar(isInnerTab: Boolean) {
        if (isInnerTab) {
            actionBar = CMailMainInnerActionBarViewV2(context)
        } else {
            actionBar = CMailMainTabActionBarViewV2(context)
        }
        addView(actionBar as View)
        setBackgroundColor(ResourceUtils.getColor(context, R.color.ui_common_fg_color))
    }

    /**
     * The two variants expose the anchor differently, as a property on one and a getter on the
     * other; this returns null when no bar has been created.
     */
    fun getTitleAnchorView(): View? {
        return when(actionBar) {
            is CMailMainTabActionBarViewV2 -> (actionBar as CMailMainTabActionBarViewV2).titleAnchorView
            is CMailMainInnerActionBarViewV2 -> (actionBar as CMailMainInnerActionBarViewV2).getTitleAnchorView()
            else -> null
        }
    }

    /**
     * This is skipped when no bar has been created yet.
     */
    fun setSubTitle(subTitle: String?) {
        when(actionBar) {
            is CMailMainTabActionBarViewV2 -> (actionBar as CMailMainTabActionBarViewV2).setSubTitle(subTitle)
            is CMailMainInnerActionBarViewV2 -> (actionBar as CMailMainInnerActionBarViewV2).setSubTitle(subTitle)
        }
    }

    override fun onDestroy() {
        actionBar?.onDestroy()
    }

    override fun onUserVisibleHint(visibleToUser: Boolean) {
        actionBar?.onUserVisibleHint(visibleToUser)
    }

    override fun setAction1ClickListener(listener: OnClickListener) {
        actionBar?.setAction1ClickListener(listener)
    }

    override fun setAction1IconFont(iconFont: String) {
        actionBar?.setAction1IconFont(iconFont)
    }

    override fun setArrowStatus(isUp: Boolean) {
        actionBar?.setArrowStatus(isUp)
    }

    override fun setBackClickListener(listener: OnClickListener) {
        actionBar?.setBackClickListener(listener)
    }

    override fun setSearchClickListener(listener: OnClickListener) {
        actionBar?.setSearchClickListener(listener)
    }

    override fun setTitle(title: String) {
        actionBar?.setTitle(title)
    }

    override fun setTitleClickListener(listener: OnClickListener) {
        actionBar?.setTitleClickListener(listener)
    }

    override fun showSearch(visible: Boolean) {
        actionBar?.showSearch(visible)
    }

}

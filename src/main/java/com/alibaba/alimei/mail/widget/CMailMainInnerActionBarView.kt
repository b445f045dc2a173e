/*
 * Inflates the inner action bar layout, keeps references to its back, title, arrow, search and
 * "more" views, and maps each ICMailMainActionBar call onto one of those views. All references are
 * filled once in init. Every setter uses a safe call, so an id missing from the layout makes that
 * call do nothing. onDestroy and onUserVisibleHint have no work here.
 */
package com.alibaba.alimei.mail.widget

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.R
import unnamed.RotationTransition

class CMailMainInnerActionBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle:Int =0): FrameLayout(context, attrs, defStyle), ICMailMainActionBar {

    @JvmField
    var backView: View?
    @JvmField
    var titleLayout: ViewGroup?
    @JvmField
    var titleView: TextView?
    @JvmField
    var arrowView: TextView?
    @JvmField
    var searchView: View?
    @JvmField
    var moreView: TextView?

    init {
        // Inflating with a null parent drops the layout params from the XML root, so explicit
        // params are passed to addView below.
        val root = View.inflate(context, R.layout.cmail_main_inner_actionbar_layout, null)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(root, ViewGroup.LayoutParams(-1, -2))
        backView = root.findViewById<View>(R.id.menu_back)
        titleLayout = root.findViewById<ViewGroup>(R.id.title_layout)
        titleView = root.findViewById<TextView>(R.id.title)
        arrowView = root.findViewById<TextView>(R.id.tv_icon_arrow)
        searchView = root.findViewById<View>(R.id.tv_icon_search)
        moreView = root.findViewById<TextView>(R.id.tv_icon_more)
    }

    override fun setArrowStatus(isUp: Boolean) {
        arrowView?.let {
            // The transition must begin before the rotation changes so that the change is animated
            // rather than applied instantly.
            TransitionManager.beginDelayedTransition(titleLayout, RotationTransition())
            // Pivot at the centre spins the arrow in place, for example a 48-pixel-wide view
            // pivots at x = 24.
            it.pivotX = it.width/2f
            it.pivotY = it.height/2f
            // 180 degrees points the arrow up and 0 restores it.
            it.rotation = if (isUp) 180f else 0f
        }
    }

    override fun onDestroy() {
    }

    override fun onUserVisibleHint(visibleToUser: Boolean) {
    }

    override fun setAction1ClickListener(listener: OnClickListener) {
        moreView?.setOnClickListener(listener)
    }

    override fun setAction1IconFont(iconFont: String) {
        // The icon is drawn as text, so the given string is shown through the view's font.
        moreView?.text = iconFont
    }

    override fun setBackClickListener(listener: OnClickListener) {
        backView?.setOnClickListener(listener)
    }

    override fun setSearchClickListener(listener: OnClickListener) {
        searchView?.setOnClickListener(listener)
    }

    override fun setTitle(title: String) {
        titleView?.text = title
    }

    override fun setTitleClickListener(listener: OnClickListener) {
        titleLayout?.setOnClickListener(listener)
    }

    override fun showSearch(visible: Boolean) {
        // GONE, unlike INVISIBLE, also frees the space the search icon took in the layout.
        searchView?.visibility = if(visible) View.VISIBLE else View.GONE
    }


}

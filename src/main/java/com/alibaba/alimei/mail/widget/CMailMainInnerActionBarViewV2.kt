/*
 * Builds the V2 inner action bar from cmail_main_actionbar_layout_v2 and adds a subtitle and a
 * title anchor to the shared ICMailMainActionBar behaviour. It is created by
 * CMailMainActionBarViewV2.switchActionBar, which calls setSubTitle and getTitleAnchorView through
 * a type check. Child references are looked up once in init, and every method uses safe calls, so
 * a missing id turns that call into a no-op.
 */
package com.alibaba.alimei.mail.widget

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.R
import unnamed.RotationTransition

class CMailMainInnerActionBarViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle:Int =0): FrameLayout(context, attrs, defStyle), ICMailMainActionBar {

    @JvmField
    var backView: View?
    @JvmField
    var titleLayout: ViewGroup?
    @JvmField
    var titleView: TextView?
    @JvmField
    var subTitleView: TextView?
    @JvmField
    var arrowView: TextView?
    @JvmField
    var searchLayout: View?
    @JvmField
    var moreView: TextView?

    init {
        // Passing this as parent with attachToRoot false keeps the XML root's layout params;
        // addView then attaches the view.
        val root = LayoutInflater.from(context).inflate(R.layout.cmail_main_actionbar_layout_v2, this, false)
        addView(root)

        backView = root.findViewById<View>(R.id.menu_back)
        titleLayout = root.findViewById<ViewGroup>(R.id.title_layout)
        titleView = root.findViewById<TextView>(R.id.title)
        subTitleView = root.findViewById<TextView>(R.id.sub_title)
        arrowView = root.findViewById<TextView>(R.id.tv_icon_arrow)
        searchLayout = root.findViewById<View>(R.id.search_layout)
        moreView = root.findViewById<TextView>(R.id.tv_icon_more)

        // The back button is always shown in this variant, whatever the XML sets.
        backView?.visibility = View.VISIBLE
    }

    override fun setArrowStatus(isUp: Boolean) {
        arrowView?.let {
            // The arrow rotates around the default pivot; starting the transition first animates
            // the change from 0 to 180 degrees or back.
            TransitionManager.beginDelayedTransition(titleLayout, RotationTransition())
            it.rotation = if (isUp) 180f else 0f
        }
    }

    fun setSubTitle(subTitle: String?) {
        subTitleView?.text = subTitle
        // Both null and "" hide the subtitle row; for example "Inbox" shows it and null collapses
        // it with GONE.
        subTitleView?.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun getTitleAnchorView(): View? {
        // The whole title layout, not only the text, serves as the anchor returned through the
        // container's getTitleAnchorView.
        return titleLayout
    }

    override fun onDestroy() {
    }

    override fun onUserVisibleHint(visibleToUser: Boolean) {
    }

    override fun setAction1ClickListener(listener: OnClickListener) {
        moreView?.setOnClickListener(listener)
    }

    override fun setAction1IconFont(iconFont: String) {
        moreView?.text = iconFont
    }

    override fun setBackClickListener(listener: OnClickListener) {
        backView?.setOnClickListener(listener)
    }

    override fun setSearchClickListener(listener: OnClickListener) {
        // Clicks are bound to the search layout as a whole, which also sets the area hidden by
        // showSearch.
        searchLayout?.setOnClickListener(listener)
    }

    override fun setTitle(title: String) {
        titleView?.text = title
    }

    override fun setTitleClickListener(listener: OnClickListener) {
        titleLayout?.setOnClickListener(listener)
    }

    override fun showSearch(visible: Boolean) {
        searchLayout?.visibility = if(visible) View.VISIBLE else View.GONE
    }


}

/*
 * Header view that builds a BaseXHomeHeader view model when it is constructed, then passes each
 * ICMailMainActionBar call on to that view model. A feature switch, read once per instance,
 * decides how the first action appears. With the switch on, it is a HeaderEntry kept in
 * action1Button and updated by its id. With the switch off, it uses the view model's summary text
 * and summary click listener.
 */
package com.alibaba.alimei.mail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.header.BaseXHomeHeader
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel
import unnamed.FeatureSwitches
import unnamed.HeaderEntry
import unnamed.R
import unnamed.ResourceUtils

class CMailMainTabActionBarView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        BaseXHomeHeader(context, attrs, defStyleAttr), ICMailMainActionBar {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val action1Tag = "cmail_right_btn"

    /**
     * Read once, when the instance is created, so a later change to the switch does not affect an
     * existing view.
     */
    private var useAction1Button = FeatureSwitches.isDynamicAddHeaderActionEnabled()

    private var action1Button: HeaderEntry? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below action1Tag and useAction1Button, or initHeader would see their default values.
     */
    init {
        initHeader()
    }

    /**
     * With the switch on, visibility changes are passed on as window attach and detach callbacks.
     * With it off, they are ignored.
     */
    override fun onUserVisibleHint(visible: Boolean) {
        if (useAction1Button) {
            if (visible)
                onAttachedToWindow()
            else
                onDetachedFromWindow()
        }
    }

    fun initHeader() {
        val homeHeaderViewModel = HomeHeaderViewModel.createBuilder()
                .setShowLogo(true)
                .setEnabled(false)
                .setShowBack(true)
                .setShowBanner(false)
                .build()
        setupViewModel(homeHeaderViewModel)

        if (useAction1Button) {
            homeHeaderViewModel.setRefreshing(true)
            action1Button = HeaderEntry.builder()
                    .id(action1Tag)
                    .build()
        }
        setBackgroundColor(ResourceUtils.getColor(context, R.color.ui_common_fg_color))
    }

    override fun setBackClickListener(listener: View.OnClickListener) {
    }

    override fun setSearchClickListener(listener: View.OnClickListener) {
        getViewModel().setActionListener(listener)
    }

    /**
     * With the switch on, the stored entry is changed and pushed to the view model under
     * action1Tag. A null entry makes this do nothing. With the switch off, the listener goes to
     * the summary instead.
     */
    override fun setAction1ClickListener(listener: View.OnClickListener) {
        if (useAction1Button) {
            action1Button?.apply {
                setClickListener(listener)
                getViewModel().updateEntryById(action1Tag, this)
            }
        } else {
            getViewModel().setSummaryClickListener(listener)
        }
    }

    /**
     * Follows the same routing as the click listener. With the switch off, the icon font string is
     * shown as the summary text.
     */
    override fun setAction1IconFont(iconFont: String) {
        if (useAction1Button) {
            action1Button?.apply {
                setIconFont(iconFont)
                getViewModel().updateEntryById(action1Tag, this)
            }
        } else {
            getViewModel().setSummaryText(iconFont)
        }
    }

    override fun setTitle(title: String) {
        getViewModel().setTitle(title)
    }

    override fun setTitleClickListener(listener: View.OnClickListener) {
        getViewModel().setTitleClickListener(listener)
    }

    override fun setArrowStatus(visible: Boolean) {
        getViewModel().setSubtitleVisible(visible)
    }

    override fun showSearch(visible: Boolean) {
        getViewModel().setStatusVisible(visible)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

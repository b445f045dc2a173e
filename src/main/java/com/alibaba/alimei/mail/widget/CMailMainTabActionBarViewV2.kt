/*
 * Second header variant for the same ICMailMainActionBar interface, with a different layout:
 * banner, search, icon and title are shown, while logo and back are hidden. The first action's
 * HeaderEntry is added to the builder before build(), so later updateEntryById calls under
 * action1Tag find it already in place. Several interface calls map to different view model fields
 * here. The title goes to the subtitle, the arrow status to the loading flag, and title clicks to
 * the right click listener.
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

class CMailMainTabActionBarViewV2 (context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        BaseXHomeHeader(context, attrs, defStyleAttr), ICMailMainActionBar {

    companion object {
        private const val action1Tag = "cmail_right_btn_v2"
    }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    /**
     * Must stay declared above the init block, because initHeader reads it during construction.
     */
    private val useAction1Button = FeatureSwitches.isDynamicAddHeaderActionEnabled()

    private var action1Button: HeaderEntry? = null

    init {
        initHeader()
    }

    /**
     * Visibility is passed on whatever the feature switch says.
     */
    override fun onUserVisibleHint(visible: Boolean) {
        dispatchUserVisibleHint(visible)
    }

    fun initHeader() {
        val homeHeaderViewModel = HomeHeaderViewModel.createBuilder()
                .setShowLogo(false)
                .setEnabled(false)
                .setShowBack(false)
                .setShowSearch(true)
                .setShowIcon(true)
                .setShowNotice(false)
                .setShowBanner(true)
                .setSubtitleExtra("")
                .setShowTitle(true)
                .setShowDivider(false)
                .setShowBadge(false)

        // The entry is created and added only when the switch is on. Otherwise the builder has no
        // extra entry, and the action falls back to the summary fields.
        if (useAction1Button) {
            action1Button = HeaderEntry.builder()
                    .id(action1Tag)
                    .build()
            action1Button?.let {
                homeHeaderViewModel.addEntry(it)
            }
        }
        // The background colour is set after the view model is set up, and never depends on the
        // switch.
        setupViewModel(homeHeaderViewModel.build())
        setBackgroundColor(ResourceUtils.getColor(context, R.color.ui_common_fg_color))
    }

    override fun setBackClickListener(listener: View.OnClickListener) {
    }

    override fun setSearchClickListener(listener: View.OnClickListener) {
        getViewModel().setActionListener(listener)
    }

    /**
     * With the switch on, the stored entry is updated and pushed by its tag. With it off, the
     * listener goes to the summary.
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
        getViewModel().setSubtitle(title)
    }

    /**
     * The wrapper looks up titleAnchorView at each click, not when the listener is set. So it
     * reflects whatever view exists at that moment.
     */
    override fun setTitleClickListener(listener: View.OnClickListener) {
        // Report the nick layout as the clicked view when it exists
        getViewModel().setRightClickListener { v -> listener.onClick(titleAnchorView ?: v) }
    }

    override fun setArrowStatus(visible: Boolean) {
        getViewModel().setLoading(visible)
    }

    /**
     * A null or empty value is passed to the view model as it is.
     */
    fun setSubTitle(subTitle: String?) {
        getViewModel().setSubtitleExtra(subTitle)
    }

    override fun showSearch(visible: Boolean) {
        getViewModel().setStatusVisible(visible)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Looked up with findViewById on every read. It is null when the inflated header has no view
     * with that id.
     */
    val titleAnchorView: View?
        get() = findViewById(R.id.view_header_nick_layout)
}

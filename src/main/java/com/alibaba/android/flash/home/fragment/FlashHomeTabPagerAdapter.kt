package com.alibaba.android.flash.home.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.flash.idl.model.MinutesHomePageTabModel

/**
 * The pages of the minutes home, one list of minutes per tab. Changes of the source filter, the
 * layout style and a tab's status reach the pages that are alive; the others take them when made.
 */
class FlashHomeTabPagerAdapter(
    private val fragment: Fragment,
    tabList: List<MinutesHomePageTabModel>,
    private var source: ArrayList<String>?,
    private var layoutStyle: Int
) : FragmentStateAdapter(fragment) {
    private val tabs = ArrayList(tabList)

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        return FlashDataListFragmentV2.newInstance(tab.tabId, source, layoutStyle, tab.tabStatus ?: 0)
    }

    /** Every live page loads its minutes again. */
    fun refreshPages() {
        for (position in tabs.indices) {
            refreshPage(position)
        }
    }

    fun refreshPage(position: Int) {
        page(position)?.refresh()
    }

    fun updateLayoutStyle(style: Int) {
        layoutStyle = style
        for (position in tabs.indices) {
            page(position)?.updateLayoutStyle(style)
        }
    }

    fun updateSource(source: ArrayList<String>?) {
        this.source = source
        for (position in tabs.indices) {
            page(position)?.updateSource(source)
        }
    }

    /** A tab's sorting status changed (1 or 2 while its minutes are being sorted). */
    fun updateTagStatus(tagId: String, status: Int) {
        val position = tabs.indexOfFirst { it.tabId == tagId }
        if (position < 0) {
            return
        }
        tabs[position].tabStatus = status
        page(position)?.updateTagStatus(status)
    }

    private fun page(position: Int): FlashDataListFragmentV2? {
        if (!fragment.isAdded) {
            return null
        }
        return fragment.childFragmentManager.findFragmentByTag("f${getItemId(position)}") as? FlashDataListFragmentV2
    }
}

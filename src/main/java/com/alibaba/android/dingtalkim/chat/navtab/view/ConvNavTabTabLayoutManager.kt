package com.alibaba.android.dingtalkim.chat.navtab.view

import android.os.SystemClock
import android.view.View
import com.google.android.material.tabs.TabLayout
import unnamed.ConvNavTab

/**
 * Fills the tab bar with the tabs of a conversation and passes the user's taps on: a second tap
 * on the selected tab within a short time counts as a double tap (to refresh its page).
 */
class ConvNavTabTabLayoutManager(
    private val tabLayout: ConvNavTabLayout,
    private var listener: TabListener?
) {

    /** Hears the taps on the tabs. */
    interface TabListener {
        fun onTabSelected(tab: TabLayout.Tab?)

        fun onTabUnselected(tab: TabLayout.Tab?)

        fun onTabReselected(tab: TabLayout.Tab?)

        fun onTabDoubleReselected()
    }

    private var updating = false
    private var lastReselectAt = 0L

    private val selectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (!updating) {
                listener?.onTabSelected(tab)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (!updating) {
                listener?.onTabUnselected(tab)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            if (updating) {
                return
            }
            listener?.onTabReselected(tab)
            val now = SystemClock.uptimeMillis()
            if (now - lastReselectAt <= DOUBLE_TAP_MS) {
                lastReselectAt = 0L
                listener?.onTabDoubleReselected()
            } else {
                lastReselectAt = now
            }
        }
    }

    init {
        tabLayout.addOnTabSelectedListener(selectedListener)
    }

    /** Shows the tabs, the one at selected chosen; the listener hears none of this. */
    fun updateTabs(tabs: List<ConvNavTab>, selected: Int) {
        updating = true
        try {
            val same = tabLayout.tabCount == tabs.size &&
                tabs.indices.all { i -> tabLayout.getTabAt(i)?.let { it.tag == tabs[i].tabId && it.text?.toString() == tabs[i].tabName?.toString() } == true }
            if (!same) {
                tabLayout.removeAllTabs()
                tabs.forEach { tab -> tabLayout.addTab(tabLayout.newTab().setText(tab.tabName).setTag(tab.tabId), false) }
            }
            tabLayout.getTabAt(selected)?.let { if (!it.isSelected) it.select() }
        } finally {
            updating = false
        }
        tabLayout.visibility = View.VISIBLE
    }

    fun hide() {
        tabLayout.visibility = View.GONE
    }

    fun release() {
        tabLayout.removeOnTabSelectedListener(selectedListener)
        listener = null
    }

    companion object {
        private const val DOUBLE_TAP_MS = 400L
    }
}

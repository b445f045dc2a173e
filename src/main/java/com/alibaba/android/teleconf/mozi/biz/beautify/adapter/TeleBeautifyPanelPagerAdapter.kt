/*
 * Supplies the panel's tab pages. Each TeleBeautifyPanelPage at a position provides that tab's
 * fragment and title, the page count is the size of items, and every tab reports notice color
 * resource 0.
 */
package com.alibaba.android.teleconf.mozi.biz.beautify.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip
import unnamed.TeleBeautifyPanelPage

class TeleBeautifyPanelPagerAdapter(
    fm: FragmentManager,
    val items: List<TeleBeautifyPanelPage>
) : FragmentStatePagerAdapter(fm), PagerSlidingTabStrip.CustomTabProvider {

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position].getFragment()

    override fun getPageTitle(position: Int) = items[position].getTitle()

    override fun getNoticeColorResId(position: Int) = 0
}

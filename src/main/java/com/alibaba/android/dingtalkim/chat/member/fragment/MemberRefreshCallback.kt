/*
 * Refreshes the member lists when a label callback fires: every fragment held by a
 * MemberPagerAdapter pager, or otherwise the fragment's single mFragment.
 */
package com.alibaba.android.dingtalkim.chat.member.fragment

import com.alibaba.android.dingtalkim.chat.member.adapter.MemberPagerAdapter
import com.alibaba.android.dingtalkim.chat.member.contract.LabelContract

/**
 * 刷新成员列表的回调
 */
class MemberRefreshCallback(private val fragment: MemberGlobalFragment) : LabelContract.Callback {
    override fun onCallback() {
        // A null adapter or an adapter of another type falls through to the single-list branch.
        if (fragment.mPager.adapter is MemberPagerAdapter) {
            for (memberFragment in (fragment.mPager.adapter as MemberPagerAdapter).getFragments()) {
                memberFragment.notifyDataSetChanged()
            }
        } else {
            fragment.mFragment.notifyDataSetChanged()
        }
    }
}

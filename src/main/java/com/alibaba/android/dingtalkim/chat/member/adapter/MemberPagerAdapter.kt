package com.alibaba.android.dingtalkim.chat.member.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberFragment

/** The pages of the member list, one member list per label, with the labels as titles. */
class MemberPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<MemberFragment>,
    private val titles: List<CharSequence?>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    fun getFragments(): List<MemberFragment> = fragments

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): MemberFragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}

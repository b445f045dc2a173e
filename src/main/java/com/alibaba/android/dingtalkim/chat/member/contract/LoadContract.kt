/*
 * Pairs a member-loading presenter with its view. The presenter loads members for a
 * MemberListConfig, filters local members by role IDs, and handles full member lists. It reports
 * either the resulting GroupMember list or an error to the view.
 */
package com.alibaba.android.dingtalkim.chat.member.contract

import androidx.fragment.app.Fragment
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Member
import unnamed.GroupMember
import unnamed.MemberListConfig

interface LoadContract {

    interface Presenter : BasePresenter {

        /**
         * 加载最终可用的数据
         */
        fun loadData(memberListConfig: MemberListConfig)

        /**
         * 标签搜索
         * @param cid 群ID
         * @param roleIdList 过滤roleId
         * @param callback 拉取成功后回调
         */
        fun getMembersFromLocal(cid: String?, roleIdList: MutableList<Long>?, callback: Callback<MutableList<GroupMember>?>)

        /**
         * 处理全量成员，并生成返回
         */
        fun handleMembers(memberList: MutableList<Member>?, section: MemberListConfig)

        fun getUsedRoleIdList(): MutableList<Long>
    }

    interface View : BaseView<BasePresenter> {
        /**
         * 群成员数据加载成功，展示全量数据
         */
        fun onDataLoaded(memberList: MutableList<GroupMember>)

        /**
         * 群成员数据加载失败，展示失败信息
         */
        fun onDataError()
        /**
         * May return null, so callers must handle a view that has no hosting fragment.
         */
        fun getFragment(): Fragment?
    }
}

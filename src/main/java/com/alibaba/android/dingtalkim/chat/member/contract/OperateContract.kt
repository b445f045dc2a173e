/*
 * Pairs a presenter for member actions with its view. The presenter handles clicks on items and
 * headers, adds and removes members for a MemberListConfig section, and navigates to snap chat or
 * the add-member page. Several of these calls accept a null activity or conversation. The view
 * shows limit tips, add-friend dialogs and loading, is told when deletion completes, and lends its
 * current member list to the presenter.
 */
package com.alibaba.android.dingtalkim.chat.member.contract

import android.app.Activity
import androidx.annotation.StringRes
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView
import com.alibaba.android.dingtalkim.chat.member.viewholder.MemberViewHolder
import com.alibaba.android.dingtalkim.utils.IMDialogUtils
import com.alibaba.wukong.im.Conversation
import unnamed.GroupMember
import unnamed.MemberHeaderHolder
import unnamed.MemberListConfig

interface OperateContract {

    interface Presenter : BasePresenter {
        /**
         * 点击item
         */
        fun handleClickItem(activity: Activity, item: GroupMember, section: MemberListConfig, holder: MemberViewHolder)
        /**
         * 点击header
         */
        fun handleClickHeader(activity: Activity, headerHolder: MemberHeaderHolder, section: MemberListConfig)
        /**
         * 添加新的成员
         */
        fun addMember(activity: Activity?, userIdList: MutableList<Long>, section: MemberListConfig, dialogType : IMDialogUtils.ADD_MEMBER_DIALOG_TYPE?, cid:String?)
        /**
         * 清除新成员
         */
        fun deleteMember(sourceId: Long, section: MemberListConfig)
        /**
         * 显示Snap Chat
         */
        fun navToSnapChat(activity: Activity, sourceId: Long)
        /**
         * 跳转到添加成员页面
         */
        fun navToAddMember(activity: Activity?, conversation: Conversation?, fromCreate: Boolean)
    }

    interface View : BaseView<BasePresenter> {

        /**
         * Takes no arguments, so the view alone decides what the limit tip says.
         */
        fun showChooseLimitTips()
        /**
         * 显示未添加好友的时候的Dialog
         */
        fun showAddFriendDialog(userId: Long)
        /**
         * 显示loading
         */
        fun showLoading(@StringRes msgId: Int)
        /**
         * Receives the user IDs whose deletion finished; the list may be null.
         */
        fun onDeleteCompeted(userIdList: MutableList<Long>?)

        /**
         * Exposes the view's current members to the presenter, or null when it has none.
         */
        fun getMemberList(): MutableList<GroupMember>?
    }
}

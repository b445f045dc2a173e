/*
 * View side of member search: it can show loading after a delay and receives the matched members
 * once searching completes.
 */
package com.alibaba.android.dingtalkim.chat.member.contract

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView
import unnamed.GroupMember

interface SearchContract {

    interface View : BaseView<BasePresenter> {

        fun showLoadingDelay(delay: Long)
        fun onSearchCompeted(memberList: MutableList<GroupMember>)

    }
}

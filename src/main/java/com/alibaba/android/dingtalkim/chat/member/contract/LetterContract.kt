package com.alibaba.android.dingtalkim.chat.member.contract

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView
import unnamed.GroupMember

interface LetterContract {

    /**
     * calculate sorts out members and letter indexes; dataLen defaults to 0 when omitted.
     */
    interface Presenter : BasePresenter {

        /**
         * 计算成员列表及字母索引
         */
        fun calculate(memberList: List<GroupMember>, dataLen: Int = 0)

        /**
         * 获取字母索引列表
         */
        val alphaIndexMap: HashMap<String?, Int?>
    }

    /** The list the letter index belongs to: where its members start, and when the index is ready. */
    interface View : BaseView<Presenter> {
        fun filterLetterStartPosition(): Int

        fun onCalculated()
    }
}

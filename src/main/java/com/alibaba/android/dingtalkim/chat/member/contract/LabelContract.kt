/*
 * Declares the view side of label filtering. The view receives the initial, possibly null, label
 * list and each change of selected label, and it supplies page arguments for tracking.
 */
package com.alibaba.android.dingtalkim.chat.member.contract

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView
import unnamed.LabelItem

interface LabelContract {

    interface View : BaseView<BasePresenter> {
        fun onLabelInit(labelItemList: MutableList<out LabelItem>?)

        fun onLabelSelectedChange(labelId: Long)

        fun getUtPageArgs(): Map<String, String>?

    }

    /** Told when the labels changed what the member lists show. */
    interface Callback {
        fun onCallback()
    }
}

/*
 * Draws the group-bill bubble with the "to" layout. The factory marks initParam as outgoing before
 * it inflates the bubble. initView also creates an AuthCardHelper on the item view. bindViewModel
 * picks the summary and icon from the bill status first and falls back to the paid count. The
 * helper is bound last, after the texts and the activated state have been set.
 */
package com.dingtalk.android.mobanplugin.groupbill.message

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.base.model.GroupBillDo
import unnamed.BubbleLayouts
import unnamed.ConversationChecker
import unnamed.DisplayTypeUtils
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

class GroupBillToRVViewHolder(initParam: InitParam, itemView: View) : GroupBillRVViewHolder(initParam, itemView) {

    @JvmField
    var mActionHelper: AuthCardHelper? = null

    companion object {
        fun create(initParam: InitParam): GroupBillToRVViewHolder {
            // This is set before the holder is built, so the params given to the base constructor
            // already carry the outgoing flag.
            initParam.setOutgoing(true)
            val rv = initParam.getParentView()
            val inflater = LayoutInflater.from(rv.context)
            val view = inflater.inflate(getBubbleLayout(initParam.bubbleType), rv, false)
            return GroupBillToRVViewHolder(initParam, view)
        }

        fun getBubbleLayout(bubbleType: AbsChatViewHolder.ChatBubbleType?): Int {
            return BubbleLayouts.getToLayout(bubbleType)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The helper is created after super.initView and is handed the base item listener.
        mActionHelper = AuthCardHelper.create(view, itemListener)
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // Non-bill content returns here, before mActionHelper.bind, so the helper is not bound for
        // such a message.
        if (DisplayTypeUtils.getMessageContent(message) !is GroupBillDo) {
            return
        }

        val payedCount = getPaidCount(message)
        // Bill status: 2 = expired, 3 = finished, 4 = stopped
        val billStatus = getBillStatus(message)

        val activated: Boolean
        // The status checks come before the paid count, so expired, finished and stopped override
        // any payment progress. Only these three statuses mark the views as activated.
        if (billStatus == 2) {
            activated = true
            getSummaryView()?.setText(R.string.dt_pay_bill_status_expired)
            getStatusView()?.setText(R.string.icon_receipt_over_fill)
        } else if (billStatus == 3) {
            activated = true
            getSummaryView()?.setText(R.string.dt_pay_status_finished)
            getStatusView()?.setText(R.string.icon_checkbox_select)
        } else if (billStatus == 4) {
            activated = true
            getSummaryView()?.setText(R.string.dt_pay_status_stopped)
            getStatusView()?.setText(R.string.icon_receipt_over_fill)
        } else if (payedCount > 0) {
            activated = false
            val totalCount = ConversationChecker.getTotalCount(message)
            // For example, totalCount 10 and payedCount 3 give 7, which is passed to the format as
            // the string "7".
            val unPaidCount = totalCount - payedCount
            getSummaryView()?.setText(activity.getString(R.string.dt_pay_status_gathering_AT, unPaidCount.toString()))
            getStatusView()?.setText(R.string.icon_receipt_fill)
        } else {
            activated = false
            getSummaryView()?.setText(R.string.dt_pay_start_receipt_by_self)
            getStatusView()?.setText(R.string.icon_receipt_fill)
        }

        getTipsView2()?.isActivated = activated
        getLayoutBill()?.isActivated = activated

        mActionHelper?.bind(activity, message, isSpecialConversation)
    }

    override fun getLayoutRes(): Int {
        return R.layout.chatting_item_group_bill
    }

}

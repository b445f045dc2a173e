/*
 * Draws a group-bill message bubble using the "from" bubble layout. The companion factory inflates
 * the bubble that matches the bubble type. After the base class has set the bill title,
 * bindViewModel picks a summary text and a status icon. It decides from three values read from the
 * message: the bill status, the pay amount string and the per-user pay state. Every outcome except
 * "need to pay" marks the tips view and the bill layout as activated.
 */
package com.dingtalk.android.mobanplugin.groupbill.message

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.base.model.GroupBillDo
import unnamed.BubbleLayouts
import unnamed.ConversationChecker
import unnamed.DisplayTypeUtils
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

class GroupBillFromRVViewHolder(initParam: InitParam, itemView: View) : GroupBillRVViewHolder(initParam, itemView) {

    companion object {
        fun create(initParam: InitParam): GroupBillFromRVViewHolder {
            val rv = initParam.getParentView()
            val inflater = LayoutInflater.from(rv.context)
            // The parent is passed only so layout params resolve, and attachToRoot is false so the
            // RecyclerView attaches the view itself.
            val view = inflater.inflate(getBubbleLayout(initParam.bubbleType), rv, false)
            return GroupBillFromRVViewHolder(initParam, view)
        }

        fun getBubbleLayout(bubbleType: AbsChatViewHolder.ChatBubbleType?): Int {
            return BubbleLayouts.getFromLayout(bubbleType)
        }
    }


    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)

        // For non-bill content, the method returns before touching the summary and status views,
        // so only the title set by the base class is updated.
        if (DisplayTypeUtils.getMessageContent(message) !is GroupBillDo) {
            return
        }
        // Bill status: 2 = expired, 3 = finished, 4 = stopped
        val payState = getBillStatus(message)
        val billInfo = ConversationChecker.getPayAmount(message)
        val showHasPaid: Boolean
        val showNoNeedPay: Boolean

        // This branch needs both an amount string and a status other than stopped. A stopped bill
        // that has an amount falls through to the payState == 4 branch below.
        if (!TextUtils.isEmpty(billInfo) && payState != 4) {
            val state = getPayState(message)
            if (payState == 2) {
                showHasPaid = false
                showNoNeedPay = false
                getSummaryView()?.setText(R.string.dt_pay_status_expired)
                getStatusView()?.setText(R.string.icon_receipt_over_fill)
            } else if (state == 1 || payState == 3) {
                showNoNeedPay = false
                showHasPaid = true
                getSummaryView()?.setText(activity.getString(R.string.dt_pay_u_already_paid_AT, billInfo))
                getStatusView()?.setText(R.string.icon_checkbox_select)
            } else {
                showNoNeedPay = false
                showHasPaid = false
                getSummaryView()?.setText(activity.getString(R.string.dt_pay_u_need_pay_AT, billInfo))
                getStatusView()?.setText(R.string.icon_receipt_fill)
            }
        } else if (payState == 2) {
            showHasPaid = false
            showNoNeedPay = false
            getSummaryView()?.setText(R.string.dt_pay_status_expired)
            getStatusView()?.setText(R.string.icon_receipt_over_fill)
        } else if (payState == 4) {
            showHasPaid = false
            showNoNeedPay = false
            getSummaryView()?.setText(R.string.dt_pay_status_stopped)
            getStatusView()?.setText(R.string.icon_receipt_over_fill)
        } else {
            showHasPaid = false
            showNoNeedPay = true
            getSummaryView()?.setText(R.string.dt_pay_u_no_need_pay)
            getStatusView()?.setText(R.string.icon_checkbox_select)
        }

        // Traced case by case, this is false only in the need-to-pay branch: there both flags are
        // false, payState is not 2 because of the check above, and payState is not 4 because of
        // the branch guard.
        var activated = false
        if (showHasPaid || showNoNeedPay || payState == 2 || payState == 4) {
            activated = true
        }
        getTipsView2()?.isActivated = activated
        getLayoutBill()?.isActivated = activated
    }

    override fun getLayoutRes(): Int {
        return R.layout.chatting_item_group_bill
    }
}

/*
 * Holds the behaviour shared by both group-bill bubble holders. initView caches the bubble's child
 * views and registers the holder as the bubble's click listener. bindViewModel fills in the bill
 * title. The subclasses then reach the cached views through the getters and read bill data through
 * the ConversationChecker wrappers. Clicking opens the bill's link only when the wallet switch and
 * the group-bill entrance switch are both on; otherwise it shows a toast.
 */
package com.dingtalk.android.mobanplugin.groupbill.message

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalk.wallet.base.WalletInterface
import com.alibaba.android.dingtalk.wallet.base.model.EntranceType
import com.alibaba.android.dingtalkim.base.model.GroupBillDo
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsUserMsgRVViewHolder
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import com.alibaba.wukong.im.Message
import unnamed.ConversationChecker
import unnamed.DisplayTypeUtils
import unnamed.DisplayUtils
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.InitParam
import unnamed.ResourceUtils
import unnamed.R
import unnamed.UserMsgViewModel

abstract class GroupBillRVViewHolder(initParam: InitParam, itemView: View) : AbsUserMsgRVViewHolder(initParam, itemView), View.OnClickListener {

    /**
     * These are filled in by initView. They stay null before that, when there is no bubble, or
     * when the bubble lacks the matching id, and the subclasses reach them only through null-safe
     * calls.
     */
    @JvmField
    var tipsView2: View? = null
    @JvmField
    var layoutBill: View? = null
    @JvmField
    var statusView: TextView? = null
    @JvmField
    var nameView: TextView? = null
    @JvmField
    var summaryView: TextView? = null


    override fun initView(view: View) {
        super.initView(view)
        // Without a bubble view, every cached view stays null and no click listener is set.
        val bubbleView = bubbleView ?: return
        tipsView2 = bubbleView.findViewById(R.id.tv_tips)
        layoutBill = bubbleView.findViewById(R.id.layout_bill)
        statusView = bubbleView.findViewById<TextView>(R.id.tv_status)
        nameView = bubbleView.findViewById<TextView>(R.id.tv_name)
        summaryView = bubbleView.findViewById<TextView>(R.id.tv_summary)
        // The listener is on the whole bubble, so a tap anywhere on it runs onClick.
        bubbleView.setOnClickListener(this@GroupBillRVViewHolder)
    }

    override fun onClick(v: View?) {
        // The wallet check runs first, so when both switches are off only the wallet-blocked toast
        // appears.
        if (!WalletInterface.getInstance().isWalletEnabled()) {
            DisplayUtils.showToast(ResourceUtils.getString(R.string.dt_exclusive_security_blocked_wallet))
            return
        }

        if (!WalletInterface.getInstance().isEntranceEnabled(EntranceType.GroupBill)) {
            DisplayUtils.showToast(ResourceUtils.getString(R.string.dt_exclusive_disable_groupbill))
            return
        }

        // linkurl 非空
        val groupBillDo = DisplayTypeUtils.getMessageContent(message) as? GroupBillDo ?: return
        // Unlike the checks above, a missing link returns without showing a toast.
        if (TextUtils.isEmpty(groupBillDo.linkUrl)) {
            return
        }

        // 跳转H5
        WebViewInterface.getInstance().openUrl(activity, groupBillDo.linkUrl, null)
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)

        val groupName = ConversationChecker.getBillName(message)
        // A null or empty bill name falls back to the default group-bill label.
        if (!TextUtils.isEmpty(groupName)) {
            nameView?.setText(groupName)
        } else {
            nameView?.setText(R.string.dt_pay_group_bill)
        }
    }

    override fun bottomPaddingEnabled() {
        // The base bottom padding is applied only while this feature switch is off.
        if (!FeatureSwitch2.isFixMsgCornerEnabled()) {
            super.bottomPaddingEnabled()
        }
    }


    fun getTipsView2(): View? {
        return tipsView2
    }

    fun getLayoutBill(): View? {
        return layoutBill
    }

    fun getStatusView(): TextView? {
        return statusView
    }

    fun getSummaryView(): TextView? {
        return summaryView
    }


    /**
     * These three methods pass the message straight to ConversationChecker and return its value
     * unchanged.
     */
    fun getPaidCount(message: Message?): Int {
        return ConversationChecker.getPaidCount(message)
    }

    fun getPayState(message: Message?): Int {
        return ConversationChecker.getPayState(message)
    }

    fun getBillStatus(message: Message?): Int {
        return ConversationChecker.getBillStatus(message)
    }
}

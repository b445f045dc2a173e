/*
 * Shows a calendar card message whose card view comes from `CalendarInterface`. The factory sets
 * `isToMessage` from the `ToCalendarCard` display type. `initView` sizes the bubble and swaps its
 * children for a freshly created card, and it forwards bubble taps to the card. `bindViewModel`
 * passes the message to the card and, for "to" rows, to an `AuthCardHelper`.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.calendar.base.interfaces.BaseCalendarCardView
import com.alibaba.android.calendar.base.interfaces.CalendarInterface
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import unnamed.DensityUtils
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel
import unnamed.createView

class CalendarCardRVViewHolder(
    initParam: InitParam,
    itemView: View,
    private val isToMessage: Boolean
) : AbsUserMsgRVViewHolder(initParam, itemView) {

    private var calendarCardView: BaseCalendarCardView? = null
    private var actionHelper: AuthCardHelper? = null

    companion object Factory {
        fun create(initParam: InitParam): CalendarCardRVViewHolder {
            val isToMessage = initParam.getDisplayType() == MsgDisplayType.ToCalendarCard.typeValue()
            return CalendarCardRVViewHolder(initParam, createView(initParam, isToMessage), isToMessage)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.chatting_item_calendar_card
    }

    override fun initView(view: View) {
        super.initView(view)
        // If the bubble is not a `RelativeLayout`, no card and no helper are created, not even for
        // "to" rows, so the later bind calls do nothing.
        val container = bubbleView as? RelativeLayout ?: return
        val params = container.layoutParams
        // For example, a 1080 px wide screen at density 3 gives 104 dp = 312 px, so the width is
        // 768 px.
        params.width = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 104.0f)
        container.layoutParams = params
        // The inflated children are removed so that only the created card is shown.
        container.removeAllViews()

        calendarCardView = CalendarInterface.getInstance().createCardView(activity)
        calendarCardView?.let {
            container.addView(it)
        }
        // The lambda reads the field at tap time, so a tap does nothing if no card was created.
        container.setOnClickListener { calendarCardView?.onCardClick() }

        if (isToMessage) {
            actionHelper = AuthCardHelper.create(view, getItemListener())
        }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // The card receives the raw `Message`; reading its content is left to the card.
        calendarCardView?.bindMessage(viewModel.getMessage())
        if (isToMessage) {
            // The helper also gets whether the conversation is a single chat.
            actionHelper?.bind(activity, viewModel.getMessage(), conversation.isSingleChat)
        }
    }
}

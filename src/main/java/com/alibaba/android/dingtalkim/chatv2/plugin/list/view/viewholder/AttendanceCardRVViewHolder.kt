/*
 * Draws an attendance card message bubble in the chat list. The factory sets `isToMessage` from
 * the row's display type and passes it to both `createView` and the holder. `initView` looks up
 * the card's child views inside `bubbleView` and attaches a horizontal list of level icons. For
 * "to" rows it also creates an `AuthCardHelper`. `bindViewModel` then parses the message content
 * and fills the check time, the full-time state, the day count and the icons. It relies on the
 * fields `initView` set, and each of those is nullable, so a missing view just skips its update.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.adapters.AttendanceLevelAdapter
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.base.model.AttendanceInfoModel
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import unnamed.AttendanceLevelHelper
import unnamed.BooleanUtils
import unnamed.DisplayTypeUtils
import unnamed.InitParam
import unnamed.R
import unnamed.TimeFormatter
import unnamed.UserMsgViewModel
import unnamed.createView

class AttendanceCardRVViewHolder(
    initParam: InitParam,
    itemView: View,
    private val isToMessage: Boolean
) : AbsUserMsgRVViewHolder(initParam, itemView) {

    private var checkTimeView: TextView? = null
    private var currentMonthAttendDayView: TextView? = null
    private var notFullTimeLayout: LinearLayout? = null
    private var fullTimeLayout: LinearLayout? = null
    private var attendDayRecycler: RecyclerView? = null
    private var levelAdapter: AttendanceLevelAdapter? = null
    private var actionHelper: AuthCardHelper? = null

    companion object Factory {
        fun create(initParam: InitParam): AttendanceCardRVViewHolder {
            // `isToMessage` is true only when the display type equals the `ToAttendanceCard` type
            // value.
            val isToMessage = initParam.getDisplayType() == MsgDisplayType.ToAttendanceCard.typeValue()
            return AttendanceCardRVViewHolder(initParam, createView(initParam, isToMessage), isToMessage)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.chatting_item_attendance
    }

    override fun initView(itemView: View) {
        super.initView(itemView)
        checkTimeView = bubbleView?.findViewById(R.id.tv_check_time)
        currentMonthAttendDayView = bubbleView?.findViewById(R.id.tv_current_month_attend_day)
        notFullTimeLayout = bubbleView?.findViewById(R.id.ll_not_full_time)
        fullTimeLayout = bubbleView?.findViewById(R.id.ll__full_time)
        attendDayRecycler = bubbleView?.findViewById(R.id.rv_attend_day_to_icon)
        attendDayRecycler?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is made once per holder and reused across binds; each bind replaces its data
        // through `setLevels`.
        levelAdapter = AttendanceLevelAdapter(activity)
        attendDayRecycler?.adapter = levelAdapter
        if (isToMessage) {
            // Only "to" rows get a helper; other rows leave it null, so the bind step at the end
            // does nothing for them.
            actionHelper = AuthCardHelper.create(itemView, getItemListener())
        }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        val messageModel = DisplayTypeUtils.parseContentModel(viewModel.getMessage())
        // Any other content type returns before any card view is touched, so the views keep what
        // an earlier bind set.
        if (messageModel !is AttendanceInfoModel) {
            return
        }
        // 打卡时间
        if (messageModel.checkTime.isNullOrEmpty()) {
            // The text is cleared so that a reused holder does not show the previous message's
            // time.
            checkTimeView?.text = ""
        } else {
            // One parsed long feeds both `formatDate` and `formatTime`, and the two results are
            // joined with a single space.
            val calendar = BooleanUtils.parseLong(messageModel.checkTime)
            checkTimeView?.text = StringUtils.concat(TimeFormatter.formatDate(calendar), " ", TimeFormatter.formatTime(calendar))
        }
        // 是否全勤
        val isFullTime = messageModel.getIsFullTime()
        fullTimeLayout?.visibility = if (isFullTime) View.VISIBLE else View.GONE
        notFullTimeLayout?.visibility = if (isFullTime) View.GONE else View.VISIBLE

        // 出勤天数显示个数
        val attendDay = BooleanUtils.parseInt(messageModel.currentMonthAttendDay)
        // For example, 12 days with no full-time flag shows the count and the icons, while 0, 31
        // or a full-time card hides both.
        val isAttendDayVisible = !isFullTime && attendDay in 1..30
        currentMonthAttendDayView?.visibility = if (isAttendDayVisible) View.VISIBLE else View.GONE
        attendDayRecycler?.visibility = if (isAttendDayVisible) View.VISIBLE else View.GONE
        if (isAttendDayVisible) {
            currentMonthAttendDayView?.text =
                activity.getString(R.string.dt_attend_cs_card_msg_days, messageModel.currentMonthAttendDay)
            val dataList = AttendanceLevelHelper.getLevelList(attendDay)
            // Levels are refreshed only when visible, so a hidden list keeps its earlier data.
            levelAdapter?.setLevels(dataList)
        }

        if (isToMessage) {
            // The helper also gets whether the conversation is a single chat.
            actionHelper?.bind(activity, viewModel.getMessage(), conversation.isSingleChat)
        }
    }
}

/*
 * Binds one call-history record to a list row: the missed state and call type pick the icon and
 * colours, then the row shows either a compact single-user call layout or a conference layout with
 * time range and member count. For records with a cloud recording, the row also shows an AI
 * minutes summary and a cover snapshot. These come from the item's cached cloudRecordModels or
 * from an asynchronous MinutesBatchQueryDispatcher query whose result is written back onto the
 * item. boundCallSessionId holds the session whose minutes are being bound, and each minutes
 * binder drops models whose bizId differs, so a late result for an earlier record is not drawn
 * into the row. resetViews must run before any minutes binding so listeners, images and icons left
 * by a previously bound record are cleared.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.app.Activity
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesRequestModel
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel
import com.alibaba.android.flash.idl.model.PortalTaskModel
import com.alibaba.android.flash.utils.InvalidMinutesUtils
import com.alibaba.android.flash.utils.MinutesBatchQueryDispatcher
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.data.ConfRecordItem
import com.alibaba.android.teleconf.utils.DateStringUtils
import com.alibaba.android.teleconf.utils.PhoneNumberUtil
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import unnamed.BooleanUtils
import unnamed.ConfTitleUtils
import unnamed.CorpIdProvider
import unnamed.FeatureFlags4
import unnamed.LoadCallback
import unnamed.Logger4
import unnamed.R
import unnamed.ResourceUtils
import unnamed.TimeFormatUtils

/**
 * enableNewVideoHomePage decides whether single-user calls get their own layout in bind.
 * showCallType only affects callTypeLabel, which returns an empty label when it is false.
 */
class HistoryViewHolder(itemView: View, val enableNewVideoHomePage: Boolean, val showCallType: Boolean = true) : HomeBaseViewHolder<ConfRecordItem>(itemView) {
    companion object {
        private val TAG: String = "HistoryViewHolder"
    }

    val callIconText: IconFontTextView? = itemView.findViewById(R.id.conf_icon)
    val titleView: TextView? = itemView.findViewById(R.id.title)
    val subtitleView: TextView? = itemView.findViewById(R.id.subtitle)
    val missedConfTipsView: TextView? = itemView.findViewById(R.id.missed_conf_tips)
    val memberTotalView: TextView? = itemView.findViewById(R.id.member_total)

    /**
     * Each lookup runs once, on first access. The result may be null when the inflated layout
     * lacks the id, so every use goes through a safe call.
     */
    private val textSplit by lazy {
        itemView.findViewById<View>(R.id.text_split)
    }
    private val callDetail by lazy {
        itemView.findViewById<View>(R.id.call_detail)
    }
    private val callIcon by lazy {
        itemView.findViewById<View>(R.id.call_icon)
    }
    private val callAvatarLayout by lazy {
        itemView.findViewById<View>(R.id.call_avatars_layout)
    }
    private val callAvatarView by lazy {
        itemView.findViewById<AvatarImageView>(R.id.call_avatars)
    }
    private val callExternalIcon by lazy {
        itemView.findViewById<View>(R.id.external_contact_icon)
    }
    // 个人云会议纪要
    private val aiMinutesLayout by lazy {
        itemView.findViewById<View>(R.id.ai_minutes_history_layout)
    }
    private val aiMinutesText by lazy {
        itemView.findViewById<TextView>(R.id.ai_minutes_text)
    }
    private val aiMinutesMore by lazy {
        itemView.findViewById<TextView>(R.id.ai_minutes_more)
    }
    private val invalidMinutesIcon by lazy {
        itemView.findViewById<View>(R.id.conf_invalid_minutes_icon)
    }
    private val aiMinutesPrefixIcon by lazy {
        itemView.findViewById<View>(R.id.ai_minutes_prefix_icon)
    }
    private val iconSnapshot by lazy {
        itemView.findViewById<ImageView>(R.id.icon_snapshot)
    }
    private val iconPlay by lazy {
        itemView.findViewById<ImageView>(R.id.icon_play)
    }

    /**
     * Read once when the holder is built, so a flag change later does not affect holders that
     * already exist.
     */
    private val enableMinutesFeature = FeatureFlags4.isHistoryViewShowMinutesEnabled()
    /**
     * The four status strings are resolved from resources only when a minutes binder first needs
     * them.
     */
    private val EMPTY: String by lazy {
        ResourceUtils.getString(R.string.dt_conf_ai_summary_empty)
    }
    private val GENERATING: String by lazy {
        ResourceUtils.getString(R.string.dt_conf_ai_summary_generating)
    }
    private val NO_PERMISSION: String by lazy {
        ResourceUtils.getString(R.string.dt_conf_summary_no_permission)
    }
    private val CLICK_TO_APPLY: String by lazy {
        ResourceUtils.getString(R.string.dt_conf_click_to_apply)
    }

    /**
     * Assigned in bind only when the minutes path is taken. The binders compare incoming model
     * bizIds against it and return without touching the views on a mismatch.
     */
    private var boundCallSessionId: String? = null

    override fun bind(item: ConfRecordItem) {
        super.bind(item)

        // A recordStatus of 0 is drawn as missed, with tips shown and a red icon. Every other
        // value gets the gray style, and the tips view is hidden.
        if (item.recordStatus == 0) {
            missedConfTipsView?.visibility = View.VISIBLE
            callIconText?.setBackgroundResource(R.drawable.bg_shape_conf_home_video_red_icon_corner)
            callIconText?.setTextColor(ResourceUtils.getColor(R.color.ui_common_red1_color))
        } else {
            missedConfTipsView?.visibility = View.GONE
            callIconText?.setBackgroundResource(R.drawable.bg_shape_conf_home_video_gray_icon_corner)
            callIconText?.setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color))
        }

        // Only call types 1, 3 and 4 get dedicated glyphs. Any other value, including 0, falls
        // back to the default meeting glyph.
        if (item.callType == 1) {
            callIconText?.setText(R.string.ding_icons_Bizcall_TelephoneMeeting_outlined)
        } else if (item.callType == 3) {
            callIconText?.setText(R.string.ding_icons_Voice_outlined)
        } else if (item.callType == 4) {
            callIconText?.setText(R.string.icon_meeting_tab)
        } else {
            callIconText?.setText(R.string.TL_meeting_new_dingtalk_48)
        }

        // beginTime and lastTime are scaled by 1000, so they are treated as seconds and the
        // results are milliseconds. For example, beginTime 100 and lastTime 90 give startDate
        // 100000 and endDate 190000.
        val startDate = item.beginTime * 1000
        val endDate = startDate + item.lastTime * 1000
        if (enableNewVideoHomePage) {
            val isSingleUserCall = item.isSingleUserCall

            // The single-user layout hides the member count and its separator and shows the call
            // detail and avatar instead. The conference icon becomes INVISIBLE rather than GONE,
            // so it still reserves its space. The outgoing-call icon appears only when the user
            // was not the callee, and the external badge needs all four flags to be true.
            textSplit?.visibility = if (isSingleUserCall) View.GONE else View.VISIBLE
            memberTotalView?.visibility = if (isSingleUserCall) View.GONE else View.VISIBLE
            callIconText?.visibility = if (isSingleUserCall) View.INVISIBLE else View.VISIBLE
            callDetail?.visibility = if (isSingleUserCall) View.VISIBLE else View.GONE
            callIcon?.visibility = if (isSingleUserCall && !item.isCallee) View.VISIBLE else View.GONE
            callAvatarLayout?.visibility = if (isSingleUserCall) View.VISIBLE else View.GONE
            callExternalIcon?.visibility = if (isSingleUserCall && item.isBizCall && item.isExternal && item.isOrgOpenExternalFunction) View.VISIBLE else View.GONE

            // Cached models are drawn at once and requeried only when needRequery asks for it.
            // With no cache, the area stays reset until the query returns. resetViews runs on both
            // branches, so a row without minutes never keeps an older record's summary.
            if (enableMinutesFeature && item.hasCloudRecord) {
                boundCallSessionId = item.callSessionId
                resetViews()
                val cloudRecordModels = item.cloudRecordModels
                if (cloudRecordModels != null) {
                    bindCloudRecord(cloudRecordModels)
                    if (InvalidMinutesUtils.needRequery(cloudRecordModels)) {
                        queryCloudRecord(item)
                    }
                } else {
                    queryCloudRecord(item)
                }
            } else {
                resetViews()
            }

            // The title turns red when either missed signal is set, so a missed call with a
            // nonzero recordStatus is still highlighted.
            val isMissedCall = item.isMissedCall || item.recordStatus == 0
            titleView?.setTextColor(ResourceUtils.getColor(if (isMissedCall) R.color.ui_common_red1_color else R.color.ui_common_level1_base_color))

            // This branch returns at its end, so single-user calls never reach the conference
            // title, time range or member count code below.
            if (isSingleUserCall) {
                missedConfTipsView?.visibility = View.GONE
                callDetail?.setOnClickListener(this)
                callAvatarView?.setAvatar(item.targetNicks, item.targetMediaId)

                val contactName: String?
                if ((item.isBizCall || item.isSystemCall) && item.isPhoneNumExist && PhoneNumberUtil.isSameNumber(item.targetNicks, item.phoneNum)) {
                    contactName = PhoneNumberUtil.formatNumber(item.phoneNum)
                } else {
                    contactName = item.targetNicks
                }
                // Missed calls count unanswered attempts, and other calls count all calls. For
                // example, noAnswerCount 3 gives a title like "Name (3)".
                val countText = if (item.isMissedCall) formatCount(item.noAnswerCount) else formatCount(item.callCount)
                var dateText: String? = DateStringUtils.formatTimeRange(startDate, 0)
                // The label may be empty when showCallType is false. In that case the subtitle
                // gets no type prefix or separator.
                val type = callTypeLabel(item.callType)

                if (titleView != null) {
                    val titleBuilder = StringBuilder(contactName)
                    if (countText.length > 0) {
                        titleBuilder.append(" ")
                        titleBuilder.append(countText)
                    }
                    titleView.text = titleBuilder
                }

                if (subtitleView != null) {
                    val subtitleBuilder = StringBuilder()
                    if (type.length > 0) {
                        subtitleBuilder.append(type).append(" ")
                    }
                    // A range that formats as the localized "today" string is replaced with
                    // TimeFormatUtils.formatDate(startDate). The same replacement happens when
                    // formatTimeRange returns null.
                    val todayTips = ResourceUtils.getString(R.string.calendar_today)
                    if (dateText == todayTips) {
                        dateText = null
                    }
                    subtitleBuilder.append(dateText ?: TimeFormatUtils.formatDate(startDate))
                    subtitleView.text = subtitleBuilder
                }

                return
            }
        }

        // Also reached for every record when enableNewVideoHomePage is false, including
        // single-user calls.
        var confName = ConfTitleUtils.getConfTitle(item)
        if (titleView != null) {
            // The count is appended only for missed reserved conferences with more than one call.
            // For example, callCount 3 makes the title "Title (3) ".
            if (item.isMissedReserveConf) {
                val count = item.callCount
                if (count > 1) {
                    confName = StringUtils.concat(confName, " (", count, ") ")
                }
            }
            titleView?.text = confName
        }

        // Unlike the single-user path, this subtitle shows the full range from start to start plus
        // duration.
        subtitleView?.text = DateStringUtils.formatTimeRange(startDate, endDate)

        // Stays null when targetUids is null, and then only userNum and external users feed the
        // member count.
        var targetIds: Array<String>? = null
        if (item.targetUids != null) {
            // Call types other than 4 keep every comma-separated uid. Type 4 keeps only the first
            // uid that differs from the current user's. For example, "11,22" with current uid 11
            // yields ["22"], and a list holding only the current uid yields null.
            if (4 != item.callType) {
                targetIds = item.targetUids.split(",".toRegex()).toTypedArray()
            } else {
                val allUids = item.targetUids.split(",".toRegex()).toTypedArray()
                if (!allUids.isEmpty()) {
                    for (i in allUids.indices) {
                        if (BooleanUtils.parseId(allUids[i]) != CorpIdProvider.getCurrentUid()) {
                            targetIds = arrayOf(allUids[i])
                            break
                        }
                    }
                }
            }
        }

        // A positive userNum takes priority, then the target id count, and external users are
        // always added on top. For example, userNum 0, two targets and one external user give 3.
        var memberCount = if (item.userNum > 0) item.userNum.toInt() else if (targetIds != null && targetIds.size > 0) targetIds.size else 0
        memberCount += item.externalUsers?.size ?: 0
        memberTotalView?.text = memberCount.toString() + " " + ResourceUtils.getString(R.string.dt_conf_detail_member_total)
    }

    /**
     * Types 2 and 4 are wrapped in square brackets, and 6 and 7 get business and system call
     * labels. Any unlisted type reads the same as type 0.
     */
    private fun callTypeLabel(type: Int): String {
        if (this.showCallType) {
            when (type) {
                0 -> return ResourceUtils.getString(R.string.dt_conference_history_conferencetype_call)
                2 -> return "[" + ResourceUtils.getString(R.string.dt_conference_start_btntitle_voip_ext) + "]"
                4 -> return "[" + ResourceUtils.getString(R.string.dt_conference_menu_video_call) + "]"
                6 -> return ResourceUtils.getString(R.string.dt_conference_bizcall_histovry_type)
                7 -> return ResourceUtils.getString(R.string.dt_conference_syscall_histovry_type)
                else -> return ResourceUtils.getString(R.string.dt_conference_history_conferencetype_call)
            }
        }
        return ""
    }

    /**
     * A count of 0 or 1 gives an empty string, 5 gives "(5)", 99 gives "(99)", and 100 or more is
     * capped as "(99+)".
     */
    fun formatCount(count: Int): String {
        return if (count >= 100) "(99+)" else if (count > 1) "(" + count + ")" else ""
    }

    /**
     * Does nothing for a null model, a model from another session, or one without a cover. Only a
     * present cover sets the image, the background, the play icon and a click that opens the
     * model's shareUrl.
     */
    fun bindCover(model: PortalTaskModel?) {
        if (model == null || model.bizId != boundCallSessionId) {
            return
        }
        if (model.cover != null) {
            (Doraemon.getArtifact("IMAGE") as ImageMagician).setImageDrawable(iconSnapshot, model.cover, null)
            iconSnapshot?.setBackgroundResource(R.drawable.icon_flash_minutes_bg)
            iconPlay?.visibility = View.VISIBLE
            iconSnapshot?.setOnClickListener {
                // The layout's context is cast to Activity for openUrl.
                MainModuleInterface.getInstance().openUrl(aiMinutesLayout.context as Activity?, Uri.parse(model.shareUrl), null)
            }
        }
    }

    /**
     * When invalid-minutes handling is enabled, bindMinutesSummary takes over completely.
     * Otherwise the older count-based logic below is used.
     */
    fun bindCloudRecord(cloudRecordModels: BatchQueryBizMinutesResponseModel?) {
        if (InvalidMinutesUtils.isInvalidMinutesEnabled()) {
            bindMinutesSummary(cloudRecordModels)
            return
        }

        val itemList = cloudRecordModels?.itemList
        if (itemList == null || itemList.isEmpty()) {
            // The layout's visibility is not changed here, so after resetViews this text stays in
            // a hidden layout.
            aiMinutesText?.text = EMPTY
            return
        }

        aiMinutesLayout?.visibility = View.VISIBLE
        // A list of three or more items falls to the else branch and shows EMPTY, even though
        // items exist.
        val size = cloudRecordModels?.itemList?.size
        when (size) {
            1 -> {
                bindSingleSummary(itemList.getOrNull(0))
                bindCover(itemList.getOrNull(0))
                aiMinutesMore?.visibility = View.GONE
            }
            2 -> {
                val taskModel0 = itemList[0]
                val taskModel1 = itemList[1]
                bindSummaryPair(taskModel0, taskModel1)
                bindCoverPair(taskModel0,taskModel1)
                aiMinutesMore?.visibility = View.VISIBLE
                // 列表中两条纪要的时候，+1即可
                aiMinutesMore?.text = "+1"
            }
            else -> {
                aiMinutesText?.text = EMPTY
                aiMinutesMore?.visibility = View.GONE
            }
        }
    }

    /**
     * Picks a single task with findDisplayTask and renders one of four states in order: the
     * summary, generating, no permission, or empty.
     */
    fun bindMinutesSummary(cloudRecordModels: BatchQueryBizMinutesResponseModel?) {
        val taskModel = InvalidMinutesUtils.findDisplayTask(cloudRecordModels?.itemList)
        if (taskModel == null) {
            // When there is no task to display, an error tip from the response takes priority.
            // Only without one does the row fall back to EMPTY with the invalid-minutes icon.
            if (!bindErrorSummary(cloudRecordModels)) {
                aiMinutesText?.text = EMPTY
                showInvalidMinutesState()
            }
            return
        }
        if (taskModel.bizId != boundCallSessionId) {
            return
        }

        aiMinutesLayout?.visibility = View.VISIBLE
        // With more than one item the marker always reads "+1", whatever the actual extra count
        // is.
        if ((cloudRecordModels?.itemList?.size ?: 0) > 1) {
            aiMinutesMore?.visibility = View.VISIBLE
            aiMinutesMore?.text = "+1"
        } else {
            aiMinutesMore?.visibility = View.GONE
        }
        // The cover comes from the first item that has one, which need not be the task whose
        // summary is shown.
        val coverModel = cloudRecordModels?.itemList?.firstOrNull { model -> model?.cover != null }
        bindCover(coverModel)

        // A permitted task with a non-empty summary wins first. A task still generating wins next,
        // even without permission. The no-permission text here requires a shareUrl.
        if (InvalidMinutesUtils.hasPermission(taskModel) && !TextUtils.isEmpty(taskModel.fullTextSummary)) {
            aiMinutesText?.text = taskModel.fullTextSummary
            aiMinutesLayout?.setOnClickListener {
                MainModuleInterface.getInstance().openUrl(aiMinutesLayout.context as Activity?, Uri.parse(taskModel.shareUrl), null)
            }
        } else if (InvalidMinutesUtils.isSummaryGenerating(taskModel)) {
            aiMinutesText?.text = GENERATING
        } else if (!InvalidMinutesUtils.hasPermission(taskModel)) {
            bindShareText(taskModel, true)
        } else {
            aiMinutesText?.text = EMPTY
            showInvalidMinutesState()
        }
    }

    /**
     * Returns false when getInvalidTips has no message, leaving the fallback to the caller. On
     * true, the tip replaces the prefix icon and the row's click action is removed.
     */
    fun bindErrorSummary(cloudRecordModels: BatchQueryBizMinutesResponseModel?): Boolean {
        val message = InvalidMinutesUtils.getInvalidTips(cloudRecordModels) ?: return false

        aiMinutesLayout?.visibility = View.VISIBLE
        aiMinutesPrefixIcon?.visibility = View.GONE
        invalidMinutesIcon?.visibility = View.VISIBLE
        aiMinutesText?.text = message
        aiMinutesMore?.visibility = View.GONE
        aiMinutesLayout?.setOnClickListener(null)
        return true
    }

    /**
     * Prefers the first task's cover and tries the second only when the first has none. When
     * neither has a cover, the snapshot stays reset.
     */
    fun bindCoverPair(taskModel0: PortalTaskModel, taskModel1: PortalTaskModel) {
        if (taskModel0.cover != null) {
            bindCover(taskModel0)
        } else if (taskModel1.cover != null) {
            bindCover(taskModel1)
        }
    }

    /**
     * A null task shows EMPTY before the session check. A task from another session is ignored
     * entirely.
     */
    fun bindSingleSummary(taskModel: PortalTaskModel?) {
        if (taskModel == null) {
            aiMinutesText?.text = EMPTY
            return
        }
        if (taskModel.bizId != boundCallSessionId) {
            return
        }

        when (taskModel.summaryExtractStatus) {
            // Statuses 0 and 1 read as generating. Status 2 is finished, and every other status is
            // shown as empty.
            0, 1 -> {
                aiMinutesText?.text = GENERATING
            }
            2 -> {
                val policyId = taskModel.policyId
                // Only a policyId of 4 or lower shows the summary text. A null or higher policyId
                // gets the no-permission text with the apply link instead.
                if (policyId != null && policyId.toLong() <= 4) {
                    if (!TextUtils.isEmpty(taskModel.fullTextSummary)) {
                        aiMinutesText?.text = taskModel.fullTextSummary
                        aiMinutesLayout?.setOnClickListener {
                            MainModuleInterface.getInstance().openUrl(aiMinutesLayout.context as Activity?, Uri.parse(taskModel.shareUrl), null)
                        }
                    } else {
                        aiMinutesText?.text = EMPTY
                    }
                } else {
                    bindShareText(taskModel)
                }
            }
            else -> {
                aiMinutesText?.text = EMPTY
            }
        }
    }

    /**
     * Runs only in the count-based mode, for exactly two items.
     */
    fun bindSummaryPair(taskModel0: PortalTaskModel, taskModel1: PortalTaskModel) {
        // 两条纪要都成功时，取时长长的纪要
        if (taskModel0.summaryExtractStatus == 2 && taskModel1.summaryExtractStatus == 2) {

            var displayTaskModel: PortalTaskModel
            // A missing duration counts as 0, and ties pick the second task. For example,
            // durations 300 and 300 select taskModel1, and null and 10 select taskModel1.
            val durationFirst = taskModel0.duration ?: 0L
            val durationSecond = taskModel1.duration ?: 0L
            displayTaskModel = if (durationFirst > durationSecond) {
                taskModel0
            } else {
                taskModel1
            }
            if (displayTaskModel.bizId != boundCallSessionId) {
                return
            }
            bindSingleSummary(displayTaskModel)
        } else {
            // Shows generating whenever either task is unfinished, even if the other one already
            // has a summary.
            aiMinutesText?.text = GENERATING
        }
    }

    private fun queryCloudRecord(conversation: ConfRecordItem) {
        val request = BatchQueryBizMinutesRequestModel()
        // Asks for minutes of biz types 0 and 9 for this one session, including full-text
        // summaries.
        request.bizType = listOf(0, 9)
        request.bizIdList = listOf(conversation.callSessionId)
        request.needFullTextSummary = true

        MinutesBatchQueryDispatcher.query(request, object : LoadCallback<BatchQueryBizMinutesResponseModel>() {
            override fun onLoadSuccess(cloudRecordModels: BatchQueryBizMinutesResponseModel?) {
                DDLog.e(TAG, "queryBizMinutes.onLoadSuccess")
                // The holder may have been rebound while the query ran. The result is cached on
                // the item and drawn only if the current item still has the session that was
                // requested.
                if (itemData != null && itemData?.callSessionId == request.bizIdList?.firstOrNull()) {
                    itemData?.cloudRecordModels = cloudRecordModels
                    bindCloudRecord(cloudRecordModels)
                }
            }

            override fun onException(code: String?, reason: String?, exception: Throwable?) {
                // Failures are only logged, so the minutes area stays as resetViews left it.
                Logger4.log(TAG, "query cloud record failure code=$code reason=$reason")
            }
        })
    }

    /**
     * Puts every minutes and snapshot view back into its hidden, listener-free default. This
     * includes the prefix icon, which showInvalidMinutesState and bindErrorSummary may have
     * hidden.
     */
    private fun resetViews() {
        aiMinutesLayout?.visibility = View.GONE
        aiMinutesMore?.visibility = View.GONE
        aiMinutesPrefixIcon?.visibility = View.VISIBLE
        aiMinutesText?.text = null
        aiMinutesLayout?.setOnClickListener(null)
        iconSnapshot?.setOnClickListener(null)
        iconSnapshot?.setImageDrawable(null)
        iconSnapshot?.background = null
        iconPlay?.visibility = View.GONE
        invalidMinutesIcon?.visibility = View.GONE
    }

    private fun showInvalidMinutesState() {
        aiMinutesPrefixIcon?.visibility = View.GONE
        invalidMinutesIcon?.visibility = View.VISIBLE
    }

    /**
     * When requireShareUrl is set and the url is empty, only the plain no-permission text is
     * shown, with no click action. Otherwise the text reads the no-permission message, a
     * full-width comma, then the apply text in blue, and the whole layout opens shareUrl on click.
     */
    private fun bindShareText(taskModel: PortalTaskModel, requireShareUrl: Boolean = false) {
        if (requireShareUrl && TextUtils.isEmpty(taskModel.shareUrl)) {
            aiMinutesText?.text = NO_PERMISSION
            aiMinutesLayout?.setOnClickListener(null)
            return
        }
        val email = NO_PERMISSION
        val apply = CLICK_TO_APPLY
        val summaryText =
                SpannableStringBuilder(email).append("，")
                        .append(SpannableString(apply).apply {
                            setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_blue1_color)), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        })
        aiMinutesText?.text = summaryText
        aiMinutesLayout?.setOnClickListener {
            MainModuleInterface.getInstance().openUrl(aiMinutesLayout.context as Activity?, Uri.parse(taskModel.shareUrl), null)
        }
    }
}

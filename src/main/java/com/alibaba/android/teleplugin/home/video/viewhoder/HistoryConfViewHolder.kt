/*
 * Binds one past call or meeting record to a list row, showing a call-type icon, a title, a time
 * range and a member count, with red styling for missed calls. When cloud recordings exist, bind
 * also fills an AI-minutes area and an optional cover snapshot. It uses the models cached on the
 * item, or fetches them through MinutesBatchQueryDispatcher and stores the result back on the
 * item. Because rows are recycled, currentCallSessionId records the record last bound, and every
 * async or cover update checks a task's bizId against it before touching the views.
 * resetCloudRecordViews must run before new minutes are bound, so no summary, listener or cover is
 * left over from a previous record.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.app.Activity
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesRequestModel
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel
import com.alibaba.android.flash.idl.model.PortalTaskModel
import com.alibaba.android.flash.utils.InvalidMinutesUtils
import com.alibaba.android.flash.utils.MinutesBatchQueryDispatcher
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.data.ConfRecordItem
import com.alibaba.android.teleconf.utils.DateStringUtils
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.utils.UrlUtil

import unnamed.BooleanUtils
import unnamed.R
import unnamed.ConfTitleUtils
import unnamed.ControlTracker
import unnamed.CorpIdProvider
import unnamed.DensityUtils
import unnamed.FeatureFlags4
import unnamed.LoadCallback
import unnamed.Logger4
import unnamed.ResourceUtils
import unnamed.Router

class HistoryConfViewHolder(container: ViewGroup) :
    HomeBaseViewHolder<ConfRecordItem>(
        LayoutInflater.from(container.context)
            .inflate(
                R.layout.layout_conf_home_item_history_conf,
                container,
                false
            )
    ) {

    val confIcon = itemView.findViewById<IconFontTextView>(R.id.conf_icon)
    val titleView = itemView.findViewById<TextView>(R.id.title)
    val subtitleView = itemView.findViewById<TextView>(R.id.subtitle)

    val memberTotalView = itemView.findViewById<TextView>(R.id.member_total)

    val viewSelect = itemView.findViewById<IconFontTextView>(R.id.view_select)

    /**
     * These views are looked up only on first use, because rows without cloud records may never
     * touch them.
     */
    private val aiMinutesLayout by lazy { itemView.findViewById<View>(R.id.ai_minutes_history_layout) }
    private val aiMinutesContentLayout by lazy { itemView.findViewById<View>(R.id.ai_minutes_contents) }
    private val aiMinutesText by lazy { itemView.findViewById<TextView>(R.id.ai_minutes_text) }
    private val aiMinutesMore by lazy { itemView.findViewById<TextView>(R.id.ai_minutes_more) }
    private val invalidMinutesIcon by lazy { itemView.findViewById<View>(R.id.conf_invalid_minutes_icon) }
    /**
     * Read once per holder. When true, it replaces the one-or-two-record layout with the
     * InvalidMinutesUtils display path, and it also lets calls shorter than a minute show minutes.
     */
    private val isInvalidMinutesNoticeEnabled: Boolean by lazy { InvalidMinutesUtils.isInvalidMinutesEnabled() }
    /**
     * Read once when the holder is built, so a flag change only affects holders created
     * afterwards.
     */
    private val aiMinutesEnabled = FeatureFlags4.isHistoryViewShowMinutesEnabled()
    private val aiMinutesPrefixIcon by lazy { itemView.findViewById<ImageView>(R.id.ai_minutes_prefix_icon) }
    /**
     * The callSessionId of the record whose minutes this row may show. Async results and covers
     * whose bizId differs are dropped.
     */
    private var currentCallSessionId: String? = null
    private val GENERATING by lazy { ResourceUtils.getString(R.string.dt_conf_ai_summary_generating) }
    private val EMPTY by lazy { ResourceUtils.getString(R.string.dt_conf_ai_summary_empty) }
    private val NO_PERMISSION by lazy { ResourceUtils.getString(R.string.dt_conf_summary_no_permission) }
    private val CLICK_TO_APPLY by lazy { ResourceUtils.getString(R.string.dt_conf_click_to_apply) }

    private val iconSnapshot by lazy { itemView.findViewById<ImageView>(R.id.icon_snapshot) }
    private val iconPlay by lazy { itemView.findViewById<View>(R.id.icon_play) }

    init {
        if (FeatureFlags4.isConfHomeHeaderUi9Enabled()) {
            //替换左侧ai icon，并调整为21dp大小。
            aiMinutesPrefixIcon?.run {
                setImageResource(R.drawable.dt_conf_ai_minutes_icon_ui_9_0)
                val size = DensityUtils.dp2px(itemView.context, 21f)
                // The new layoutParams are assigned back rather than only changed in place, so the
                // view requests a layout at the 21dp size.
                layoutParams = layoutParams?.apply {
                    width = size
                    height = size
                }
            }
        }
    }

    override fun bind(itemData: ConfRecordItem) {
        super.bind(itemData)
        confIcon?.visibility = View.VISIBLE

        // The callType values 1, 3 and 4 each pick their own icon glyph. Any other value falls
        // back to the generic meeting icon.
        when (itemData.callType) {
            1 ->
                confIcon?.setText(R.string.ding_icons_Bizcall_TelephoneMeeting_outlined)
            3 ->
                confIcon?.setText(R.string.ding_icons_Voice_outlined)
            4 ->
                confIcon?.setText(R.string.icon_meeting_tab)
            else -> confIcon?.setText(R.string.TL_meeting_new_dingtalk_48)
        }
        // beginTime and lastTime are in seconds. For example, beginTime 1000 and lastTime 90 give
        // beginMs 1,000,000 and endMs 1,090,000.
        val beginMs = itemData.beginTime * 1000 // 转换毫秒
        val endMs = beginMs + itemData.lastTime * 1000 // 结束时间
        // Minutes appear only if the feature flag is on, the item has a cloud record, and the call
        // lasted at least 60 seconds or the invalid-minutes notice is enabled. A 45-second call
        // with the notice off goes to the reset branch.
        if (aiMinutesEnabled && itemData.hasCloudRecord && (itemData.lastTime >= 60L || isInvalidMinutesNoticeEnabled)) {
            currentCallSessionId = itemData.callSessionId
            resetCloudRecordViews()
            // Cached models are shown at once to avoid a blank row. They are fetched again only
            // when InvalidMinutesUtils says they are stale.
            if (itemData.cloudRecordModels != null) {
                bindCloudRecords(itemData.cloudRecordModels)
                if (InvalidMinutesUtils.needRequery(itemData.cloudRecordModels)) {
                    queryCloudRecords(itemData)
                }
            } else {
                queryCloudRecords(itemData)
            }
        } else {
            resetCloudRecordViews()
        }
        // A recordStatus of 0 is styled as a missed call even when isMissedCall is false.
        val isMissedCall = itemData.isMissedCall || itemData.recordStatus == 0
        confIcon?.setTextColor(ResourceUtils.getColor(if (isMissedCall) R.color.ui_common_red1_color else R.color.ui_common_level2_base_color))
        confIcon?.setBackgroundResource(if (isMissedCall) R.color.ui_common_red3_color else R.color.ui_common_bg_color)
        titleView?.setTextColor(ResourceUtils.getColor(if (isMissedCall) R.color.ui_common_red1_color else R.color.ui_common_level1_base_color))

        val title: String = ConfTitleUtils.getConfTitle(itemData)
        // A missed reserved meeting with several attempts gets a count suffix. For example, title
        // "Weekly" with callCount 3 becomes "Weekly (3) ".
        titleView?.text = if (itemData.isMissedReserveConf && itemData.callCount > 1)
            StringUtils.concat(title, " (", itemData.callCount, ") ")
        else
            title
        subtitleView?.text = DateStringUtils.formatTimeRange(beginMs, endMs)
        var targetUids: Array<String>? = null
        if (itemData.targetUids != null) {
            // For callType 4, only the first uid that differs from the current user is kept, so
            // targetUids holds at most one entry. It stays null if every uid equals the current
            // user.
            if (4 == itemData.callType) {
                val tmpUids = itemData.targetUids.split(",".toRegex()).toTypedArray()
                if (tmpUids.isNotEmpty()) {
                    for (i in tmpUids.indices) {
                        if (BooleanUtils.toLong(tmpUids[i]) != CorpIdProvider.getCurrentUid()) {
                            targetUids = arrayOf(tmpUids[i])
                            break
                        }
                    }
                }
            } else {
                targetUids = itemData.targetUids.split(",".toRegex()).toTypedArray()
            }
        }
        // A positive userNum wins. Otherwise the parsed uids are counted. For example, userNum 0,
        // callType 1 and targetUids "a,b,c" give 3, and two external users make the total 5.
        val memberCount: Int = if (itemData.userNum > 0) {
            itemData.userNum.toInt()
        } else {
            if (targetUids != null && targetUids.isNotEmpty()) {
                targetUids.size
            } else {
                0
            }
        }
        val totalNum = memberCount + (itemData.externalUsers?.size ?: 0)
        memberTotalView?.text = (totalNum.toString() + " " + ResourceUtils.getString(R.string.dt_conf_detail_member_total))
    }

    private fun queryCloudRecords(data: ConfRecordItem) {
        val request = BatchQueryBizMinutesRequestModel()
        // The request asks about exactly one bizId, this record's callSessionId, so the callback
        // can match the response to the row by that id.
        request.bizType = listOf(0, 9)
        request.bizIdList = listOf(data.callSessionId)
        request.needFullTextSummary = true
        MinutesBatchQueryDispatcher.query(request, object : LoadCallback<BatchQueryBizMinutesResponseModel>() {
            override fun onLoadSuccess(cloudRecordModels: BatchQueryBizMinutesResponseModel?) {
                DDLog.e("HistoryConfViewHolder", "queryBizMinutes.onLoadSuccess")
                // itemData here is the holder's property, not the data parameter. Comparing its
                // callSessionId with the requested id drops responses that arrive after the row
                // was rebound to another record.
                if (itemData != null && itemData?.callSessionId == request.bizIdList?.firstOrNull()) {
                    // The response is cached on the item, so a later bind of the same record skips
                    // the query unless needRequery asks for one.
                    itemData?.cloudRecordModels = cloudRecordModels
                    bindCloudRecords(cloudRecordModels)
                }
            }

            // A failure is only logged. The minutes views keep the reset state that bind gave
            // them.
            override fun onException(code: String?, reason: String?, exception: Throwable?) {
                Logger4.error(
                    "HistoryConfViewHolder",
                    "query cloud record failure code=$code reason=$reason"
                )
            }
        })
    }

    /**
     * Null or empty URLs are ignored before the click is tracked, so only real navigations are
     * counted.
     */
    fun openAiMinutesUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        ControlTracker.getInstance().ctrlClicked("dt_conf_view_ai_minutes")
        Router.open(
            aiMinutesLayout!!.context as Activity,
            Uri.parse(UrlUtil.addParam(url, "from", "conf_home_page")),
            null
        )
    }

    /**
     * When both records have finished summaries (status 2), the one with the longer duration is
     * shown, with a null duration counted as 0. On a tie, for example 300 and 300, the second
     * record wins.
     */
    private fun bindTwoSummaries(firstCloudRecord: PortalTaskModel, secondCloudRecord: PortalTaskModel) {
        val firstHasSummary = firstCloudRecord.summaryExtractStatus == 2
        val secondHasSummary = secondCloudRecord.summaryExtractStatus == 2
        if (firstHasSummary && secondHasSummary) {
            bindSummary(
                if ((firstCloudRecord.duration
                        ?: 0L) > (secondCloudRecord.duration ?: 0L)
                ) firstCloudRecord else secondCloudRecord
            )
        } else {
            // 如果有一个未生成摘要，则显示"生成中"
            aiMinutesText?.text = GENERATING
        }
    }

    /**
     * A null record hides the whole minutes area. A record for another session is ignored, so a
     * late result cannot overwrite this row.
     */
    private fun bindSummary(cloudRecord: PortalTaskModel?) {
        if (cloudRecord == null) {
            aiMinutesLayout?.visibility = View.GONE
            return
        }
        if (cloudRecord.bizId != currentCallSessionId) {
            return
        }
        // Status 0 or 1 shows the generating text. Status 2 needs a non-empty summary, or the area
        // is hidden. Any other status also hides it.
        when (cloudRecord.summaryExtractStatus) {
            0, 1 -> aiMinutesText?.text = GENERATING
            2 -> {
                if (!TextUtils.isEmpty(cloudRecord.fullTextSummary)) {
                    aiMinutesText?.text = cloudRecord.fullTextSummary
                    // Tapping the summary opens that record's share URL, and openAiMinutesUrl
                    // ignores a missing URL.
                    aiMinutesContentLayout?.setOnClickListener {
                        openAiMinutesUrl(cloudRecord.shareUrl)
                    }
                } else {
                    aiMinutesLayout?.visibility = View.GONE
                }
            }
            else -> aiMinutesLayout?.visibility = View.GONE
        }
    }

    private fun bindCloudRecords(model: BatchQueryBizMinutesResponseModel?) {
        // In invalid-notice mode every response, even an empty or null one, goes to
        // bindInvalidMinutes, which can show an error tip.
        if (isInvalidMinutesNoticeEnabled) {
            bindInvalidMinutes(model)
            return
        }
        if (model?.itemList.isNullOrEmpty()) {
            return
        }
        // Only one or two records are handled here. Three or more leave the views as they were,
        // hidden by the earlier reset.
        when (model?.itemList?.size) {
            1 -> {
                aiMinutesLayout?.visibility = View.VISIBLE
                bindSummary(model.itemList?.getOrNull(0))
                showCover(model.itemList?.getOrNull(0))
                aiMinutesMore?.visibility = View.GONE
            }
            2 -> {
                aiMinutesLayout?.visibility = View.VISIBLE
                bindTwoSummaries(model.itemList!![0], model.itemList!![1])
                showCoverFrom(model.itemList!![0], model.itemList!![1])
                aiMinutesMore?.visibility = View.VISIBLE
                // With two records, "+1" marks the second recording that is not shown.
                aiMinutesMore?.text = "+1"
            }
            else -> {}
        }
    }

    private fun bindInvalidMinutes(model: BatchQueryBizMinutesResponseModel?) {
        // If InvalidMinutesUtils finds no task to display, the row shows its invalid tip instead,
        // if there is one, and stops.
        val cloudRecord = InvalidMinutesUtils.findDisplayTask(model?.itemList) ?: run {
            showInvalidMinutesError(model)
            return
        }
        if (cloudRecord.bizId != currentCallSessionId) {
            return
        }
        aiMinutesLayout?.visibility = View.VISIBLE
        // Any list longer than one shows "+1", whatever its actual size.
        if ((model?.itemList?.size ?: 0) > 1) {
            aiMinutesMore?.visibility = View.VISIBLE
            aiMinutesMore?.text = "+1"
        } else {
            aiMinutesMore?.visibility = View.GONE
        }

        // The cover comes from the first item that has one, which need not be the task whose text
        // is shown.
        val coverCloudRecord = model?.itemList?.firstOrNull { it?.cover != null }
        showCover(coverCloudRecord)
        // The branches are tried in order: a readable summary, then a generating state, then no
        // permission, which offers sharing. If none apply, the empty text is shown with the
        // invalid icon in place of the AI icon.
        when {
            InvalidMinutesUtils.hasPermission(cloudRecord) && !TextUtils.isEmpty(cloudRecord.fullTextSummary) -> {
                aiMinutesText?.text = cloudRecord.fullTextSummary
                aiMinutesContentLayout?.setOnClickListener { openAiMinutesUrl(cloudRecord.shareUrl) }
            }
            InvalidMinutesUtils.isSummaryGenerating(cloudRecord) -> aiMinutesText?.text = GENERATING
            !InvalidMinutesUtils.hasPermission(cloudRecord) -> showShareSummary(cloudRecord)
            else -> {
                aiMinutesText?.text = EMPTY
                showPlaceholder()
            }
        }
    }
    private fun showCoverFrom(cloudRecord: PortalTaskModel?, cloudRecord1: PortalTaskModel?) {
        // The first record's cover is preferred. The second is used only when the first has none.
        val coverCloudRecord = if (cloudRecord?.cover != null) {
            cloudRecord
        } else if (cloudRecord1?.cover != null) {
            cloudRecord1
        } else {
            null
        }
        showCover(coverCloudRecord)
    }

    private fun showCover(cloudRecord: PortalTaskModel?) {
        // A missing cover resets the snapshot. This check comes before the session check, so a
        // coverless record clears the cover even if it belongs to another session.
        if (cloudRecord == null || cloudRecord.cover == null) {
            resetCover()
            return
        }
        if (cloudRecord.bizId != currentCallSessionId) {
            return
        }
        if (cloudRecord.cover != null) {
            val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
            imageMagician.setImageDrawable(
                iconSnapshot,
                cloudRecord.cover,
                null
            )
            iconSnapshot?.setBackgroundResource(R.drawable.icon_flash_minutes_bg)
            // The snapshot replaces the call-type icon, and the play badge and snapshot tap lead
            // to the same share URL as the summary.
            confIcon?.visibility = View.GONE
            iconPlay?.visibility = View.VISIBLE
            iconSnapshot?.visibility = View.VISIBLE
            iconSnapshot?.setOnClickListener {
                openAiMinutesUrl(cloudRecord.shareUrl)
            }
        }
    }

    private fun resetCover() {
        // This clears the listener, image and background, so a recycled row cannot show or open
        // another record's snapshot.
        iconSnapshot?.setOnClickListener(null)
        iconSnapshot?.setImageDrawable(null)
        iconSnapshot?.setBackground(null)
        iconPlay?.visibility = View.GONE
        // Snapshot and icon visibility are restored here only in invalid-notice mode. Otherwise
        // confIcon is made visible again at the start of bind.
        if (isInvalidMinutesNoticeEnabled) {
            iconSnapshot?.visibility = View.GONE
            confIcon?.visibility = View.VISIBLE
        }
    }

    private fun resetCloudRecordViews() {
        // This returns every minutes view to its empty default: hidden area, no text, no click, no
        // cover, and the AI prefix icon in place of the invalid icon.
        aiMinutesLayout?.visibility = View.GONE
        aiMinutesText?.text = null
        aiMinutesContentLayout?.setOnClickListener(null)
        resetCover()
        invalidMinutesIcon?.visibility = View.GONE
        aiMinutesPrefixIcon?.visibility = View.VISIBLE
    }

    private fun showPlaceholder() {
        aiMinutesPrefixIcon?.visibility = View.GONE
        invalidMinutesIcon?.visibility = View.VISIBLE
    }

    private fun showShareSummary(cloudRecord: PortalTaskModel) {
        // Without a share URL the user cannot apply, so only the no-permission text is shown and
        // the row cannot be tapped.
        if (TextUtils.isEmpty(cloudRecord.shareUrl)) {
            aiMinutesText?.text = NO_PERMISSION
            aiMinutesContentLayout?.setOnClickListener(null)
            return
        }
        val clickToApplyText = CLICK_TO_APPLY
        // The no-permission text, a full-width comma and the apply prompt are joined. The span
        // colours only the apply prompt blue.
        aiMinutesText?.text = SpannableStringBuilder(NO_PERMISSION)
            .append("，")
            .append(SpannableString(clickToApplyText).apply {
                setSpan(
                    ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_blue1_color)),
                    0,
                    length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            })
        aiMinutesContentLayout?.setOnClickListener {
            openAiMinutesUrl(cloudRecord.shareUrl)
        }
    }

    private fun showInvalidMinutesError(model: BatchQueryBizMinutesResponseModel?) {
        // If there is no tip for this response, nothing is changed and the views stay as they
        // were.
        val errorMessage = InvalidMinutesUtils.getInvalidTips(model) ?: return
        aiMinutesLayout?.visibility = View.VISIBLE
        aiMinutesPrefixIcon?.visibility = View.GONE
        invalidMinutesIcon?.visibility = View.VISIBLE
        aiMinutesText?.text = errorMessage
        aiMinutesMore?.visibility = View.GONE
        aiMinutesContentLayout?.setOnClickListener(null)
    }

    override fun updateState(isTop: Boolean, isBottom: Boolean, isPadFixedWidth: Boolean) {
        // The first row gets 16dp of top padding and the last row 24dp of bottom padding. All
        // other edges get 12dp, and the left and right padding are kept.
        val topOffsetDp = if (isTop) 16 else 12
        val bottonOffsetDp = if (isBottom) 24 else 12
        val topOffsetPx = DensityUtils.dp2px(itemView.context, topOffsetDp.toFloat())
        val bottomOffsetPx = DensityUtils.dp2px(itemView.context, bottonOffsetDp.toFloat())
        itemView.setPadding(
            itemView.paddingLeft,
            topOffsetPx,
            itemView.paddingRight,
            bottomOffsetPx
        )
    }

    /**
     * In edit mode the selector is visible. When selected, it shows the check glyph from the icon
     * font, and otherwise an empty string.
     */
    fun setSelectedState(isEditMode: Boolean, selected: Boolean) {
            viewSelect?.apply {
                visibility = if (isEditMode) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                isSelected = selected
                text = if (selected) itemView.resources
                    .getString(R.string.icon_right_thick) else ""
            }
    }
}

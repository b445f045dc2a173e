/*
 * A horizontal row that shows the AI meeting-minutes summary for one conference record in the
 * history list. bindItem is the entry point: it hides the row and, if the item has a minutes uuid,
 * either reuses the response cached on the item or queries MinutesBatchQueryDispatcher.
 * LoadCallback stores the response on the item and rebinds only if the view still holds that same
 * item, since itemData is the state that guards against late results. bindCloudRecord then shows
 * one of these: a summary, a no-permission text, a generating text, or the invalid-tips state.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.flash.idl.FlashBizType
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesRequestModel
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel
import com.alibaba.android.flash.idl.model.PortalTaskModel
import com.alibaba.android.flash.utils.InvalidMinutesUtils
import com.alibaba.android.flash.utils.MinutesBatchQueryDispatcher
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.data.ConfRecordItem
import com.alibaba.doraemon.utils.UrlUtil
import unnamed.LoadCallback as BaseLoadCallback
import unnamed.ControlTracker
import unnamed.DensityUtils
import unnamed.R
import unnamed.FeatureFlags
import unnamed.FeatureFlags4
import unnamed.ResourceUtils
import unnamed.Router
import com.alibaba.android.dingtalkbase.utils.StringUtils

/**
 * 会议录制的云端会议纪要内容
 */
class HistoryMinutesInfoView : LinearLayout {

    /**
     * All three constructors do the same setup: they inflate the layout into this view, then
     * resize the prefix icon only when the UI 9 flag is on.
     */
    constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(this.context).inflate(R.layout.layout_conf_home_item_history_minutes, this)

        // Without the flag, the icon drawable and size from the layout are kept.
        if (!FeatureFlags4.isConfHomeHeaderUi9Enabled()) {
            return
        }

        aiMinutesPrefixIcon?.setImageResource(R.drawable.dt_conf_ai_minutes_icon_ui_9_0)
        val iconSize = DensityUtils.dp2px(this.context, 21f)
        aiMinutesPrefixIcon?.apply {
            val params = layoutParams
            params?.run {
                width = iconSize
                height = iconSize
            }
            // Reassigning layoutParams asks for a relayout; changing width and height on the
            // existing object alone would not.
            layoutParams = params
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(this.context).inflate(R.layout.layout_conf_home_item_history_minutes, this)
        if (!FeatureFlags4.isConfHomeHeaderUi9Enabled()) {
            return
        }

        aiMinutesPrefixIcon?.setImageResource(R.drawable.dt_conf_ai_minutes_icon_ui_9_0)
        val iconSize = DensityUtils.dp2px(this.context, 21f)
        aiMinutesPrefixIcon?.apply {
            val params = layoutParams
            params?.run {
                width = iconSize
                height = iconSize
            }
            layoutParams = params
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(this.context).inflate(R.layout.layout_conf_home_item_history_minutes, this)
        if (!FeatureFlags4.isConfHomeHeaderUi9Enabled()) {
            return
        }

        aiMinutesPrefixIcon?.setImageResource(R.drawable.dt_conf_ai_minutes_icon_ui_9_0)
        val iconSize = DensityUtils.dp2px(this.context, 21f)
        aiMinutesPrefixIcon?.apply {
            val params = layoutParams
            params?.run {
                width = iconSize
                height = iconSize
            }
            layoutParams = params
        }
    }

    /**
     * Views are looked up on first access, which comes after the constructor has inflated the
     * layout. They are nullable because findViewById returns null for an id that is not in the
     * layout.
     */
    private val aiMinutesContentLayout: View? by lazy { findViewById(R.id.ai_minutes_contents) }
    private val aiMinutesText: TextView? by lazy { findViewById(R.id.ai_minutes_text) }
    private val aiMinutesMore: TextView? by lazy { findViewById(R.id.ai_minutes_more) }
    private val invalidMinutesIcon: View? by lazy { findViewById(R.id.conf_invalid_minutes_icon) }
    private val aiMinutesPrefixIcon: ImageView? by lazy { findViewById(R.id.ai_minutes_prefix_icon) }

    /**
     * The currently bound item, compared with equals both to skip a repeat bind and to drop
     * callback results meant for an earlier item.
     */
    private var itemData: ConfRecordItem? = null

    fun bindItem(itemData: ConfRecordItem) {
        // 防止重复绑定数据
        if (this.itemData == itemData) {
            return
        }

        this.itemData = itemData
        this.visibility = View.GONE // 默认隐藏，有录制数据在显示

        // 有会议纪要 minutesUuid 才尝试去查询，否则不显示此部分
        if (!StringUtils.isEmpty(itemData.minutesUuid)) {
            // This cache is filled by LoadCallback, so binding the item again after a successful
            // query sends no new request. After a failed query it stays null.
            val cloudRecord = itemData.cloudRecordModels

            if (cloudRecord != null) { // 缓存数据还在，复用缓存加载
                bindCloudRecord(cloudRecord)
            } else { // 没有缓存数据，需要查询 cloudRecord
                queryCloudRecord(itemData)
            }
        }
    }

    /**
     * Requires the view's context to be an Activity because of the cast below. It records a click
     * and adds a "from" parameter before routing.
     */
    fun openSummaryUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        ControlTracker.getInstance().ctrlClicked("dt_conf_view_ai_minutes")
        val fullUrl = UrlUtil.addParam(url, "from", "conf_home_page")
        Router.open(context as Activity, Uri.parse(fullUrl), null)
    }

    private fun queryCloudRecord(item: ConfRecordItem) {
        // Asks for a single task and biz id with the full-text summary, which bindCloudRecord
        // later displays.
        val request = BatchQueryBizMinutesRequestModel()
        request.bizType = listOf(FlashBizType.FLASH_HOME.value)
        request.taskUuids = listOf(item.minutesUuid)
        request.bizIdList = listOf(item.callSessionId)
        request.needFullTextSummary = true
        MinutesBatchQueryDispatcher.query(request, LoadCallback(item, this))
    }

    /**
     * A null response or an empty task list goes straight to the invalid state.
     */
    private fun bindCloudRecord(cloudRecord: BatchQueryBizMinutesResponseModel?) {
        val items = cloudRecord?.itemList
        if (items.isNullOrEmpty()) {
            showInvalidState(cloudRecord)
            return
        }

        aiMinutesPrefixIcon?.visibility = View.VISIBLE
        invalidMinutesIcon?.visibility = View.GONE

        this.visibility = View.VISIBLE
        // Any count above one shows "+1". For example, three tasks still show "+1".
        if (items.size > 1) {
            aiMinutesMore?.visibility = View.VISIBLE
            aiMinutesMore?.text = "+1"
        } else {
            aiMinutesMore?.visibility = View.GONE
        }

        // Only tasks with summaryExtractStatus equal to 2 are candidates. The longest of them
        // supplies the text.
        val summaryRecord = findLongestSummaryTask(items)
        if (summaryRecord != null) {
            var noPermission = false
            if (InvalidMinutesUtils.isPermissionCheckEnabled()) {
                // 需要判断是否有权限
                noPermission = !InvalidMinutesUtils.hasPermission(summaryRecord)
            }

            // When the permission check is disabled, noPermission stays false, so only an empty
            // summary blocks the text.
            if (!TextUtils.isEmpty(summaryRecord.fullTextSummary) && !noPermission) {
                aiMinutesText?.text = summaryRecord.fullTextSummary
                aiMinutesContentLayout?.setOnClickListener {
                    openSummaryUrl(summaryRecord.shareUrl)
                }
            } else if (noPermission) {
                aiMinutesText?.text = ResourceUtils.getString(R.string.dt_conf_summary_no_permission)
                aiMinutesContentLayout?.setOnClickListener(null)
            } else {
                // 纪要内容为空，隐藏后展示无效状态
                this.visibility = View.GONE
                // If showInvalidState finds no tips, the row stays GONE.
                showInvalidState(cloudRecord)
            }
        } else {
            // 无有效的会议纪要数据，查看是否有正在生成会议纪要
            var pendingRecord: PortalTaskModel? = null
            // This branch runs only when no item has status 2, so the loop always picks the first
            // item.
            for (item in items) {
                if (item.summaryExtractStatus != 2) {
                    pendingRecord = item
                    break
                }
            }
            // The prefix icon and visibility set above stay as they are. Only the text changes and
            // clicks are cleared.
            if (InvalidMinutesUtils.isSummaryGenerating(pendingRecord)) {
                aiMinutesText?.text = ResourceUtils.getString(R.string.dt_conf_ai_summary_generating)
                aiMinutesContentLayout?.setOnClickListener(null)
            } else {
                this.visibility = View.GONE
                showInvalidState(cloudRecord)
            }
        }
    }

    /**
     * Returns early without touching visibility when InvalidMinutesUtils gives no tips. Callers
     * rely on the row already being GONE in that case.
     */
    private fun showInvalidState(cloudRecord: BatchQueryBizMinutesResponseModel?) {
        val tips = InvalidMinutesUtils.getInvalidTips(cloudRecord) ?: return
        this.visibility = View.VISIBLE
        aiMinutesPrefixIcon?.visibility = View.GONE
        invalidMinutesIcon?.visibility = View.VISIBLE
        aiMinutesText?.text = tips
        aiMinutesMore?.visibility = View.GONE
        aiMinutesContentLayout?.setOnClickListener(null)
    }

    /**
     * Uses strict greater-than, so a tie keeps the earlier item. For example, durations 30, 60 and
     * 60, all with status 2, yield the second item. It returns null when no item has status 2.
     */
    private fun findLongestSummaryTask(items: List<PortalTaskModel>): PortalTaskModel? {
        var longestSummaryRecord: PortalTaskModel? = null
        for (item in items) {
            if (item.summaryExtractStatus != 2) {
                continue
            }
            if (longestSummaryRecord == null || item.duration > longestSummaryRecord.duration) {
                longestSummaryRecord = item
            }
        }

        return longestSummaryRecord
    }

    /**
     * Holds the item and the view for as long as the dispatcher keeps the callback.
     */
    class LoadCallback(
        private val item: ConfRecordItem,
        private val view: HistoryMinutesInfoView
    ) : BaseLoadCallback<BatchQueryBizMinutesResponseModel>() {
        override fun onLoadSuccess(cloudRecord: BatchQueryBizMinutesResponseModel?) {
            DDLog.e(TAG, "queryBizMinutes.onLoadSuccess")

            // The response is cached on the item even if the view has moved on, so a later bind of
            // this item reuses it.
            item.cloudRecordModels = cloudRecord

            // 再次确认如果此时 view 还是绑定这个 item，更新数据，否则不需要更新
            if (item == view.itemData) {
                view.bindCloudRecord(cloudRecord)
            }
        }


        /**
         * Failure is only logged. The row stays GONE and the cache stays null, but binding the
         * same item again is skipped by the equality check. A new query happens only after another
         * item has been bound in between.
         */
        override fun onException(code: String?, reason: String?, e: Throwable?) {
            DDLog.e(TAG, "query cloud record failure code=$code reason=$reason")
        }
    }

    companion object {
        private const val TAG = "HistoryMinutesInfoView"
    }
}

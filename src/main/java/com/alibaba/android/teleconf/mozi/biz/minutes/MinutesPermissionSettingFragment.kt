/*
 * Shows a settings screen with two single-choice sections: who receives meeting minutes (all or
 * creator) and who may view them (summary only or all). registerSettings builds both groups and
 * renders them into optionContainer, while initOptionView sorts the rendered rows into two lists
 * by the order they arrive. A click checks the row at once, then may store an org default through
 * AsrSettingHelper and pushes the value to a conference session's AsrService. The callbacks track
 * success or, on failure, show a toast and re-check the value read back. The session-only argument
 * and a feature flag decide where values are read and written.
 */
package com.alibaba.android.teleconf.mozi.biz.minutes

import android.os.Bundle
import android.view.View
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.asr.AsrService
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.biz.aiagent.AsrSettingHelper
import com.alibaba.android.teleconf.mozi.fragment.TeleConfSettingBaseFragment
import unnamed.DensityUtils
import unnamed.ConfTracker
import unnamed.SettingGroup
import unnamed.SettingItem
import unnamed.RetainAudioHelper
import unnamed.ActionItem
import unnamed.FeatureFlags
import unnamed.FeatureFlags4
import unnamed.MeetingSettingItems
import unnamed.R
import unnamed.ResourceUtils
import unnamed.ErrorInfo

/**
 * 纪要权限设置页面
 *
 * 包含两个 Section：
 * 1. 接收范围
 * 2. 查看权限
 */
class MinutesPermissionSettingFragment : TeleConfSettingBaseFragment() {

    /**
     * Filled by initOptionView with the first two rendered rows; selectReceiveRange checks or
     * unchecks only these.
     */
    private val receiveRangeViews = mutableListOf<DtCommonListItemView>()
    /**
     * Every rendered row after the first two, which selectViewPermission matches against "Summary"
     * or "All".
     */
    private val viewPermissionViews = mutableListOf<DtCommonListItemView>()
    /**
     * Second child of optionContainer after rendering, shown only while the receive range is 0; it
     * stays null with fewer than two children, making visibility updates no-ops.
     */
    private var creatorGroupView: View? = null
    /**
     * Read once in onCreate; null without a session, so the creator label uses its fallback and
     * the session-read receive range defaults to 0.
     */
    private var asrService: AsrService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val session = confSession
        asrService = session?.getAPI(AsrService::class.java)
    }

    override fun registerSettings() {
        // 注册接收范围 Section
        val receiveRangeGroup = buildReceiveRangeSection()

        // 注册查看权限 Section
        val viewPermissionGroup = buildViewPermissionSection()

        val displayGroups = mutableListOf<SettingGroup>()
        displayGroups.add(receiveRangeGroup)
        displayGroups.add(viewPermissionGroup)

        // Rows must exist before any selection below, because the select methods only walk the
        // lists that initOptionView fills during this call.
        MeetingSettingItems.renderSettingGroupsSimple(optionContainer, displayGroups, this::initOptionView)
        if (optionContainer.childCount >= 2) {
            creatorGroupView = optionContainer.getChildAt(1)
        }

        // Read once so the same value drives both the check marks and the visibility of the second
        // group.
        val receiveRangeType = getReceiveRangeType()
        selectReceiveRange(receiveRangeType)
        selectViewPermission(getViewPermissionType())
        updateCreatorVisibility(receiveRangeType)
    }

    /**
     * 构建接收范围 Section
     * 选项：全部、发起人
     */
    private fun buildReceiveRangeSection(): SettingGroup {
        val items = mutableListOf<SettingItem>()

        // Tag 0 is an Int and must equal the Int passed to selectReceiveRange; 0 means all, 1
        // means creator.
        items.add(ActionItem(
            R.id.conf_minutes_receive_range_all,
            ResourceUtils.getString(context, R.string.dt_conf_minutes_receive_range_all),
            null,
            null,
            { onReceiveAllClicked() }
        ).apply { tag = 0 })

        items.add(ActionItem(
            R.id.conf_minutes_receive_range_creator,
            getCreatorRangeLabel(),
            null,
            null,
            { onReceiveCreatorClicked() }
        ).apply { tag = 1 })

        return SettingGroup(
            ResourceUtils.getString(context, R.string.dt_conf_ai_send_transcribe_after_meeting),
            items,
            null
        )
    }

    /**
     * 构建查看权限 Section
     * 选项：仅总结、全部
     */
    private fun buildViewPermissionSection(): SettingGroup {
        val items = mutableListOf<SettingItem>()

        // String tags here are compared with "Summary" or "All", the values getViewPermissionType
        // returns.
        items.add(ActionItem(
            R.id.conf_minutes_view_permission_summary_only,
            ResourceUtils.getString(context, R.string.dt_conf_minutes_view_permission_summary_only),
            ResourceUtils.getString(context, R.string.dt_conf_minutes_view_permission_summary_subtitle),
            null,
            { onViewSummaryClicked() }
        ).apply { tag = "Summary" })

        items.add(ActionItem(
            R.id.conf_minutes_view_permission_all,
            ResourceUtils.getString(context, R.string.dt_conf_minutes_view_permission_all),
            ResourceUtils.getString(context, R.string.dt_conf_minutes_view_permission_all_subtitle),
            null,
            { onViewAllClicked() }
        ).apply { tag = "All" })

        return SettingGroup(
            ResourceUtils.getString(context, R.string.dt_conf_minutes_view_permission_title),
            items,
            null
        )
    }

    /**
     * 获取创建者范围的标签文本
     */
    private fun getCreatorRangeLabel(): String {
        val info = asrService?.asrInfo
        // With a creator name such as "A", the label becomes "A(" plus the initiator string plus
        // ")"; an empty or missing name falls back to the generic creator text.
        if (!info?.creatorName.isNullOrEmpty()) {
            return info!!.creatorName + "(" + ResourceUtils.getString(context, R.string.dt_conf_initiator) + ")"
        }
        // The elvis guards against a null resource string, so the label is never null.
        return ResourceUtils.getString(context, R.string.dt_conf_minutes_receive_range_creator) ?: ""
    }

    private fun initOptionView(view: DtCommonListItemView, row: Int) {
        MeetingSettingItems.bindDisabledOptionView(view)
        // 前两个选项属于接收范围，其余属于查看权限
        if (receiveRangeViews.size < 2) {
            receiveRangeViews.add(view)
        } else {
            viewPermissionViews.add(view)
        }
    }

    private fun onReceiveAllClicked() {
        selectReceiveRange(0)
        applyReceiveRange(0)
    }

    private fun onReceiveCreatorClicked() {
        selectReceiveRange(1)
        applyReceiveRange(1)
    }

    private fun onViewSummaryClicked() {
        selectViewPermission("Summary")
        applyViewPermission("Summary")
    }

    private fun onViewAllClicked() {
        selectViewPermission("All")
        applyViewPermission("All")
    }

    /**
     * Runs both on click and on failure rollback, and also toggles the second group's visibility
     * for the chosen value.
     */
    private fun selectReceiveRange(selected: Int) {
        for (view in receiveRangeViews) {
            view.setSelectorChecked(view.tag == selected)
        }
        updateCreatorVisibility(selected)
    }

    private fun selectViewPermission(selected: String) {
        for (view in viewPermissionViews) {
            view.setSelectorChecked(view.tag == selected)
        }
    }

    private fun applyReceiveRange(value: Int) {
        // Session-only mode writes only to this fragment's session and skips the org default; with
        // no session, nothing is sent.
        if (FeatureFlags4.isMinutesRetainAudioEnabled() && isSessionOnlyMode) {
            sendReceiveRange(confSession, value)
            return
        }
        // Otherwise the org default is stored first. With the flag on, a missing confSession falls
        // back to RetainAudioHelper's current session.
        AsrSettingHelper.setReceiverType2(value)
        val session = if (FeatureFlags4.isMinutesRetainAudioEnabled()) {
            confSession ?: RetainAudioHelper.getCurrentConfSession()
        } else confSession
        if (session != null) {
            sendReceiveRange(session, value)
        } else {
            // With no session at all, only a click without a session id is tracked; no callback
            // runs.
            ConfTracker.trackClick(
                if (value == 0) "btn_minutes_receive_range_all" else "btn_minutes_receive_range_creator"
            )
        }
    }

    private fun sendReceiveRange(session: IConfSession?, value: Int) {
        if (session != null) {
            session.getAPI(AsrService::class.java)?.updateReceiverType(
                value,
                ReceiverTypeCallback(value, session, this)
            )
        }
    }

    private fun applyViewPermission(value: String) {
        // "Summary" becomes a one-element list and "All" becomes null, so null is what goes out
        // for the all choice.
        val permissions = if ("Summary" == value) {
            listOf("Summary")
        } else null

        if (FeatureFlags4.isMinutesRetainAudioEnabled() && isSessionOnlyMode) {
            sendViewPermission(confSession, permissions)
            return
        }
        AsrSettingHelper.setRoleSubResourceIds2(permissions)
        val session = if (FeatureFlags4.isMinutesRetainAudioEnabled()) {
            confSession ?: RetainAudioHelper.getCurrentConfSession()
        } else confSession
        if (session != null) {
            sendViewPermission(session, permissions)
        } else {
            ConfTracker.trackClick(
                if (permissions == null) "btn_minutes_view_permission_all" else "btn_minutes_view_permission_summary_only"
            )
        }
    }

    private fun sendViewPermission(session: IConfSession?, permissions: List<String>?) {
        if (session != null) {
            session.getAPI(AsrService::class.java)?.updateViewPermission(
                permissions,
                ViewPermissionCallback(permissions, session, this)
            )
        }
    }

    /**
     * Session reads use the session's receiverType, 0 when service or info is missing; otherwise
     * the stored default for the current org id is used.
     */
    private fun getReceiveRangeType(): Int {
        return if (useSessionSettings) {
            asrService?.asrInfo?.receiverType ?: 0
        } else {
            val orgId = ContactInterface.getInstance().getCurrentOrgId()
            AsrSettingHelper.getReceiverType2(orgId)
        }
    }

    private fun getViewPermissionType(): String {
        val permissions = if (useSessionSettings) {
            asrService?.asrInfo?.subResourceIds
        } else {
            val orgId = ContactInterface.getInstance().getCurrentOrgId()
            AsrSettingHelper.getRoleSubResourceIds2(orgId)
        }
        // Any list holding "Summary" maps to "Summary", e.g. ["Summary","X"]; null or a list
        // without it maps to "All".
        return if (permissions?.contains("Summary") == true) "Summary" else "All"
    }

    private fun updateCreatorVisibility(receiveRangeType: Int) {
        creatorGroupView?.visibility = if (receiveRangeType == 0) View.VISIBLE else View.GONE
    }

    /**
     * Missing arguments or key count as false.
     */
    private val isSessionOnlyMode: Boolean
        get() = arguments?.getBoolean("args_key_session_only", false) == true

    // 是否读取当前会议中的设置，否则读取组织默认设置
    private val useSessionSettings: Boolean
        get() = if (FeatureFlags4.isMinutesRetainAudioEnabled()) isSessionOnlyMode else confSession != null

    override fun getFragmentTitle(): String {
        return ResourceUtils.getString(context, R.string.dt_conf_minutes_permission_setting_title)
    }

    /**
     * Inside the container fragment the whole container is dismissed; otherwise this fragment's
     * back stack is popped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val parent = parentFragment
        if (parent is MinutesPermissionSettingContainerFragment) {
            parent.dismissAllowingStateLoss()
            return
        }
        val fm = fragmentManager
        fm?.popBackStack()
    }

    /**
     * Holds the sent value and session so tracking can use the session id, and the fragment so a
     * failure can undo the check made on click.
     */
    private class ReceiverTypeCallback(
        private val receiveRangeType: Int,
        private val session: IConfSession,
        private val fragment: MinutesPermissionSettingFragment
    ) : DDCallback<Void> {
        override fun onSuccess(result: Void?) {
            DDLog.info("MinutesPermissionSettingFragment", "updateReceiverType success")
            ConfTracker.trackClickWithSession(
                if (receiveRangeType == 0) "btn_minutes_receive_range_all" else "btn_minutes_receive_range_creator",
                ConfTracker.sessionIdOf(session)
            )
        }

        override fun onFail(errorInfo: ErrorInfo?) {
            DDLog.error("MinutesPermissionSettingFragment", "updateReceiverType failed: " + errorInfo?.errorMessage())
            DensityUtils.showToast(R.string.dt_conf_operation_failed_retry_later)
            // Reverts the check by re-reading the stored or session value rather than by restoring
            // the previous selection.
            fragment.selectReceiveRange(fragment.getReceiveRangeType())
        }
    }

    /**
     * Null permissions identify the all choice when picking the tracking event.
     */
    private class ViewPermissionCallback(
        private val permissions: List<String>?,
        private val session: IConfSession,
        private val fragment: MinutesPermissionSettingFragment
    ) : DDCallback<Void> {
        override fun onSuccess(result: Void?) {
            DDLog.info("MinutesPermissionSettingFragment", "updateViewPermission success")
            ConfTracker.trackClickWithSession(
                if (permissions == null) "btn_minutes_view_permission_all" else "btn_minutes_view_permission_summary_only",
                ConfTracker.sessionIdOf(session)
            )
        }

        override fun onFail(errorInfo: ErrorInfo?) {
            DDLog.error("MinutesPermissionSettingFragment", "updateViewPermission failed: " + errorInfo?.errorMessage())
            DensityUtils.showToast(R.string.dt_conf_operation_failed_retry_later)
            // Re-reads and re-checks the view permission after a failed update.
            fragment.selectViewPermission(fragment.getViewPermissionType())
        }
    }

    /**
     * 创建 Fragment 的工厂
     */
    companion object Factory {

        fun create(disableTitle: Boolean): MinutesPermissionSettingFragment {
            // Plain creation is never session-only.
            return createWithOptions(disableTitle, false)
        }

        /**
         * Arguments are stored under "disable_title" and "args_key_session_only"; the latter
         * drives isSessionOnlyMode.
         */
        fun createWithOptions(disableTitle: Boolean, sessionOnlyEntry: Boolean): MinutesPermissionSettingFragment {
            val fragment = MinutesPermissionSettingFragment()
            val args = Bundle()
            args.putBoolean("disable_title", disableTitle)
            args.putBoolean("args_key_session_only", sessionOnlyEntry)
            fragment.arguments = args
            return fragment
        }
    }
}

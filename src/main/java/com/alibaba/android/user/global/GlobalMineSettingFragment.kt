/*
 * Shows the current user's "mine" settings page: a header with the user's avatar, nick and status,
 * a card for the selected organization, and list entries that each open another page. The header
 * data is gathered on a worker thread into an immutable HeaderSnapshot, which is then bound to the
 * views on the UI thread. A local broadcast receiver, registered while the view exists, reloads
 * the header or re-binds only the status when org or status events arrive. Logout goes from a
 * bottom popup menu to a confirm dialog and then to LogoutHelper, with a loading dialog shown
 * until the logout callback returns.
 */
package com.alibaba.android.user.global

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngine
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject
import com.alibaba.android.dingtalkbase.popup.DtSlideFromBottomPopupWindow
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.rimet.exclusive.ExclusiveInterface
import com.alibaba.android.user.UserBaseFragment
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.android.user.login.LogoutHelper
import com.alibaba.android.user.login.widget.LogoutConfirmDialog
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.navigator.Navigator
import com.alibaba.doraemon.utils.CallbackUtils
import com.alibaba.wukong.Callback
import java.util.Locale
import unnamed.AppContextHolder
import unnamed.R
import unnamed.ControlTracker
import unnamed.DensityUtils
import unnamed.DeviceFeature
import unnamed.FeatureFlags3
import unnamed.Logger5
import unnamed.LoginRecordManager
import unnamed.PageNavigator
import unnamed.PersonStatusCache
import unnamed.PopupItem
import unnamed.ResourceUtils

/**
 * The layout is supplied through getLayoutId, and all work on views starts in onViewCreated.
 */
class GlobalMineSettingFragment : UserBaseFragment() {
    /**
     * Holds the organization name from the last bound snapshot, not the user's nick; the logout
     * menu and the current-org dialog title read it, and it stays null until the first header bind
     * finishes.
     */
    private var nickname: String? = null
    /**
     * An org change reloads the whole header, because org name, logo and count all depend on the
     * selected org. A status event only re-binds the status row from the cache.
     */
    private val orgChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            when (action) {
                "action_key_select_org_id_change" -> refreshOrgInfo()
                "UPDATE_TAGTITLE_STATUS" -> refreshStatus()
                "com.workapp.did.set.dingtalk.id" -> {
                    // For the ID-set event, the status is re-bound only when this flag is on;
                    // otherwise that event is ignored.
                    if (FeatureFlags3.isStatusRefreshOnIdSetEnabled()) {
                        refreshStatus()
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_global_mine_setting
    }

    /**
     * The logout icon override, the contact-us visibility and the click listeners are set
     * synchronously. Header content appears only after the background load posts back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the flag on, the logout row's icon is drawn as an outlined glyph in the level-3
        // color at 24dp, and its background is cleared.
        if (FeatureFlags3.isOutlinedLogoutIconEnabled()) {
            view.findViewById<DtCommonListItemView>(R.id.item_logout)
                .getIftAvatarView().apply {
                    setText(R.string.ding_icons_Logout_L_outlined)
                    setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color))
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                    setBackground(null)
                }
        }
        // The contact-us row is removed from the layout (GONE, not INVISIBLE) when its flag is
        // off, so no space is kept for it.
        view.findViewById<View>(R.id.item_contact_us)
            .visibility = when (FeatureFlags3.isContactUsEnabled()) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        bindClickListeners(view)
        loadHeaderInBackground()
        // The receiver is registered here and unregistered in onDestroyView, so broadcasts are
        // delivered only while a view exists. The three actions listed must match the cases
        // handled in onReceive.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(orgChangeReceiver, IntentFilter().apply {
            addAction("action_key_select_org_id_change")
            addAction("UPDATE_TAGTITLE_STATUS")
            addAction("com.workapp.did.set.dingtalk.id")
        })
    }

    /**
     * Unregistering happens before super.onDestroyView, so no broadcast can reach a handler after
     * the view is gone.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(orgChangeReceiver)
        super.onDestroyView()
    }

    /**
     * The activity is captured once when the view is created, and the click lambdas reuse it. The
     * avatar and the nickname row lead to the same profile page.
     */
    private fun bindClickListeners(view: View) {
        val host = requireActivity()
        view.findViewById<View>(R.id.iv_avatar).setOnClickListener { openProfile(host) }
        view.findViewById<View>(R.id.ll_nickname_row).setOnClickListener { openProfile(host) }
        view.findViewById<View>(R.id.ll_status_pill).setOnClickListener { openStatusPicker(host) }
        view.findViewById<View>(R.id.item_device_management).setOnClickListener { openDevicePage(host) }
        view.findViewById<View>(R.id.item_settings).setOnClickListener { openSettings() }
        view.findViewById<View>(R.id.item_about).setOnClickListener { openAbout() }
        view.findViewById<View>(R.id.item_help_center).setOnClickListener { openHelpCenter(host) }
        view.findViewById<View>(R.id.item_contact_us).setOnClickListener { openContactUs(host) }
        view.findViewById<View>(R.id.ll_org_card).setOnClickListener { openOrgCard(host) }
        view.findViewById<View>(R.id.item_logout).setOnClickListener { showLogoutMenu() }
    }

    /**
     * Picks the help-center base page from the session locale; a null locale gives the default
     * page. For example, zh-Hans-HK and zh-CN both get the Chinese page, while zh-TW with no
     * script falls through to the default.
     */
    private fun getHelpUrl(): String {
        val uriBase: String
        val locale = AppContextHolder.getInstance().getSession().locale ?: return "https://help.app.example"
        val lang = locale.language
        when {
            lang == Locale.CHINESE.language -> {
                // The script and country checks ignore case, so either Hans or CN is enough to
                // choose the simplified-Chinese page.
                uriBase = if (locale.script.equals("Hans", ignoreCase = true) || locale.country.equals("CN", ignoreCase = true)) {
                    "https://help.app.example/zh/index"
                } else {
                    "https://help.app.example"
                }
            }

            lang == Locale.JAPANESE.language -> uriBase = "https://help.app.example/ja/index"

            // Indonesian is matched under both "id" and "in", since Java's Locale may report the
            // older code "in".
            lang == "id" || lang == "in" -> uriBase = "https://help.app.example/id/index"

            lang == "ms" -> uriBase = "https://help.app.example/ms/index"
            else -> uriBase = "https://help.app.example"
        }
        return uriBase
    }

    /**
     * Reads the session, the login records, the profile, the org employee and the cached status
     * off the main thread. It then hands one snapshot to the UI thread, so the views are updated
     * in a single pass. Each call starts a new thread, and overlapping calls each post their own
     * snapshot.
     */
    private fun loadHeaderInBackground() {
        DensityUtils.newThread(TAG).start {
            val openId = AppContextHolder.getInstance().getSession().currentUid
            // When no login-record data source is available, allRecords is null. In that case the
            // record lookup yields null and the org count becomes 0.
            val allRecords = LoginRecordManager.getInstance().getLoginRecordDataSource()?.allRecords
            val record = allRecords?.firstOrNull { it.openId == openId }
            val profile = UserEngine.getInstance().getCurrentUserProfile()
            // The employee for the selected org is tried first, and the default org employee is
            // used if there is none. When both are null, the org fields in the snapshot are null
            // and the org card is hidden.
            var employee = UserUtils.findOrgEmployee(ContactInterface.getInstance().getSelectedOrgId())
            if (employee == null) {
                employee = ContactInterface.getInstance().getDefaultOrgEmployee()
            }
            val org = employee?.orgDetail
            val status = PersonStatusCache.getCurrentStatus()
            // The org count is the number of stored login records, not a count of the user's
            // organizations.
            val switchCount = allRecords?.size ?: 0
            // Nick and avatar fall back to the login record of the current user.
            val snapshot = HeaderSnapshot(
                nick = profile?.nick ?: record?.nick,
                avatarMediaId = profile?.avatarMediaId ?: record?.mediaId,
                orgName = org?.orgName,
                orgLogoMediaId = org?.logoMediaId,
                orgCount = switchCount,
                status = status,
            )
            // Binding is posted to the UI thread because view access is only valid there.
            // applyHeaderSnapshot checks again whether the fragment or its view is gone by the
            // time this runs.
            CallbackUtils.runOnUiThread { applyHeaderSnapshot(snapshot) }
        }
    }

    /**
     * Drops the snapshot when the fragment is destroyed or its view has been torn down while the
     * load was running.
     */
    private fun applyHeaderSnapshot(snapshot: HeaderSnapshot) {
        if (isDestroyed() || view == null) {
            return
        }
        bindHeader(snapshot)
    }

    /**
     * Binds the header in a fixed order: avatar and nick, then the org block, then the status row.
     * A null nick gives an empty text rather than "null".
     */
    private fun bindHeader(snapshot: HeaderSnapshot) {
        val root = view ?: return
        root.findViewById<AvatarImageView>(R.id.iv_avatar)
            .loadAvatar(snapshot.getNick(), snapshot.getAvatarMediaId())
        root.findViewById<TextView>(R.id.tv_nickname).text = snapshot.getNick().orEmpty()
        // This field is written on every bind, so after an org change the logout menu picks up the
        // new org name.
        nickname = snapshot.getOrgName()

        val orgNameView = root.findViewById<TextView>(R.id.tv_header_org_name)
        val orgCard = root.findViewById<View>(R.id.ll_org_card)
        val orgName = snapshot.getOrgName()
        // A null or empty org name hides both the header org label and the org card; otherwise
        // both are shown and filled.
        if (orgName.isNullOrEmpty()) {
            orgNameView.visibility = View.GONE
            orgCard.visibility = View.GONE
        } else {
            orgNameView.visibility = View.VISIBLE
            orgNameView.text = orgName
            orgCard.visibility = View.VISIBLE

            root.findViewById<AvatarImageView>(R.id.iv_org_avatar)
                .loadAvatar(orgName, snapshot.getOrgLogoMediaId())
            root.findViewById<TextView>(R.id.tv_org_name).text = orgName
            // Only an exact count of 1 uses the singular string. Any other value, including 0 when
            // no records were found, uses the plural string formatted with that count, for example
            // 3.
            root.findViewById<TextView>(R.id.tv_org_subtitle).text =
                if (snapshot.getOrgCount() == 1) {
                    getString(R.string.dt_contact_one_organization)
                } else {
                    getString(R.string.dt_contact_multi_organizations, snapshot.getOrgCount())
                }
        }

        bindStatus(snapshot.getStatus())
    }

    /**
     * Binds a status across two views: the emoji view shows only the icon, and the text view shows
     * the rendered status text. A missing or empty status switches to an "add status" prompt
     * instead.
     */
    private fun bindStatus(personStatus: PersonStatusObject?) {
        val root = view ?: return
        val statusEmoji = root.findViewById<PersonStatusView>(R.id.iv_status_emoji)
        val statusText = root.findViewById<PersonStatusView>(R.id.tv_status)
        val emptyIcon = root.findViewById<View>(R.id.icon_status_empty)

        // Empty case: the emoji is cleared and hidden, the empty icon is shown, the text's
        // compound drawables are removed, and the text is limited to one line with "..." appended
        // to the add-status string.
        if (personStatus == null || TextUtils.isEmpty(personStatus.status)) {
            statusEmoji.text = ""
            statusEmoji.visibility = View.GONE
            emptyIcon.visibility = View.VISIBLE
            statusText.setCompoundDrawables(null, null, null, null)
            statusText.maxLines = 1
            statusText.text = StringUtils.concat(
                ResourceUtils.getString(R.string.dt_ownness_status_add),
                "..."
            )
            return
        }

        // This params object feeds the text view. With the flag on, its icon size is fixed at 18dp
        // and a space is put in front of the status text.
        val params = PersonStatusShowParamObject.toParamObject(personStatus, null)
        if (FeatureFlags3.isStatusCustomIconSizeEnabled()) {
            params?.setCustomIconSizeInDp(18.0f)
            params?.mStatus = " " + params?.mStatus
        }

        // The emoji view shows only the icon, the text view gets the full status text.
        val emojiParams = PersonStatusShowParamObject.toParamObject(personStatus)
        // Blanking the status text on this separate params object leaves only the icon to render
        // in the emoji view; the params used for the text view keep their text.
        emojiParams?.mStatus = ""
        IMInterface.getInstance().showPersonStatus(statusEmoji, emojiParams)
        // fillPersonStatus returns its result through a callback. The text is set only for a
        // non-null result while the fragment is alive, and progress and errors leave the previous
        // text in place.
        IMInterface.getInstance().fillPersonStatus(statusEmoji.context, params, object : Callback<SpannableStringBuilder?> {
            override fun onSuccess(result: SpannableStringBuilder?) {
                if (result != null && !this@GlobalMineSettingFragment.isDestroyed()) {
                    statusText.text = result
                }
            }

            override fun onProgress(data: SpannableStringBuilder?, progress: Int) = Unit

            override fun onException(code: String?, reason: String?) = Unit
        })
        // These settings run right away, without waiting for the callback: two lines, optional end
        // ellipsis, an optional 16dp minimum width, the level-2 text color, and emoji and
        // empty-icon visibility flipped back from the empty state.
        statusText.maxLines = 2
        if (FeatureFlags3.isStatusEllipsizeEnabled()) {
            statusText.ellipsize = TextUtils.TruncateAt.END
        }
        if (DeviceFeature.isStatusMinWidthEnabled()) {
            statusText.minWidth = DensityUtils.dp2px(statusText.context, 16f)
        }
        statusText.setTextColor(ResourceUtils.getColorCompat(R.color.text_press_black_level2))
        statusEmoji.visibility = View.VISIBLE
        emptyIcon.visibility = View.GONE
    }

    /**
     * Runs on the broadcast thread and reads the status cache synchronously; it does nothing when
     * the fragment or its view is gone.
     */
    private fun refreshStatus() {
        if (isDestroyed() || view == null) {
            return
        }
        bindStatus(PersonStatusCache.getCurrentStatus())
    }

    /**
     * An org change runs the full background header load again, not a partial update.
     */
    private fun refreshOrgInfo() {
        loadHeaderInBackground()
    }

    private fun openProfile(activity: FragmentActivity) {
        PageNavigator.openUserProfile(activity, UserEngine.getInstance().getCurrentUserProfile(), false)
    }

    private fun openStatusPicker(activity: FragmentActivity) {
        PageNavigator.openStatusSetting(activity)
    }

    private fun openDevicePage(activity: FragmentActivity) {
        val navigator = ControlTracker.from(activity)
        navigator.to("app://client.example/page/flutter?f_page=personal_device_page")
    }

    /**
     * Resolves the navigator artifact by name on each call and navigates from the current
     * activity.
     */
    private fun openUrl(url: String) {
        val navigator = Doraemon.getArtifact("NAVIGATOR") as Navigator
        navigator.from(requireActivity()).to(url)
    }

    private fun openSettings() {
        openUrl("https://qr.app.example/user_settings.html")
    }

    private fun openAbout() {
        openUrl("https://qr.app.example/about.html")
    }

    /**
     * The help URL is computed on each click, so a locale change since the view was created is
     * picked up.
     */
    private fun openHelpCenter(activity: FragmentActivity) {
        WebViewInterface.getInstance().openUrl(activity, getHelpUrl(), null)
    }

    private fun openContactUs(activity: FragmentActivity) {
        startActivity(Intent(activity, GlobalContactUsActivity::class.java))
    }

    private fun openOrgCard(activity: FragmentActivity) {
        PageNavigator.openOrgSwitch(activity, false, "source_setting")
    }

    /**
     * Builds the logout menu from current state. The current-org entry appears only when an org
     * name is known, the all-orgs entry only outside the exclusive edition, and the cancel entry
     * always appears.
     */
    private fun showLogoutMenu() {
        val activity = requireActivity()
        val items = mutableListOf<PopupItem>()
        val currentOrgName = nickname
        if (!currentOrgName.isNullOrEmpty()) {
            items.add(
                PopupItem(
                    ACTION_LOGOUT_CURRENT,
                    getString(R.string.dt_global_logout_current_org, currentOrgName),
                    "",
                ),
            )
        }
        if (!ExclusiveInterface.getInstance().isExclusiveEdition()) {
            items.add(
                PopupItem(
                    ACTION_LOGOUT_ALL,
                    getString(R.string.dt_global_logout_all_orgs),
                    "",
                ),
            )
        }
        items.add(
            PopupItem(
                ACTION_CANCEL,
                getString(R.string.cancel),
                "",
            ),
        )

        val popupWindow = DtSlideFromBottomPopupWindow(activity)
        popupWindow.setItems(items)
        // The window is dismissed before any dialog is opened. The cancel item, and any other id,
        // only dismiss it.
        popupWindow.setOnItemClickListener { item, window ->
            window.dismiss()
            when (item.id) {
                ACTION_LOGOUT_CURRENT -> showLogoutCurrentDialog()
                ACTION_LOGOUT_ALL -> showLogoutAllDialog()
            }
        }
        // Hides the popup's own button panel when the content view and the panel exist; the safe
        // calls skip this when either is missing.
        popupWindow.getContentView()?.findViewById<View>(R.id.popup_button_panel)?.visibility = View.GONE
        popupWindow.show()
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must confirm or cancel.
     * The cache-clearing checkbox starts unchecked, and its final state is passed on as
     * clearUserData.
     */
    private fun showLogoutAllDialog() {
        LogoutConfirmDialog.Builder(requireActivity(), parentFragmentManager)
            .setTitle(R.string.dt_global_logout_all_dialog_title)
            .setMessage(R.string.dt_global_logout_all_dialog_message)
            .setCheckboxText(R.string.dt_global_logout_all_dialog_clear_cache)
            .setCheckboxDescription(R.string.dt_global_logout_all_dialog_clear_cache_desc)
            .setConfirmText(R.string.setting_sign_out)
            .setCheckboxChecked(false)
            .setCancelable(false)
            .setResultInterface(object : LogoutConfirmDialog.IResultInterface {
                override fun onConfirm(clearUserData: Boolean) {
                    confirmLogoutAll(clearUserData)
                }

                override fun onCancel() {
                    Logger5.log(TAG, "logoutAll dialog cancelled")
                }
            })
            .show()
    }

    /**
     * The title uses the stored org name, or an empty string if it was cleared between the menu
     * and the dialog.
     */
    private fun showLogoutCurrentDialog() {
        val title = getString(R.string.dt_global_logout_current_org, nickname.orEmpty())
        LogoutConfirmDialog.Builder(requireActivity(), parentFragmentManager)
            .setTitleText(title)
            .setCheckboxText(R.string.dt_global_logout_all_dialog_clear_cache)
            .setCheckboxDescription(R.string.dt_global_logout_all_dialog_clear_cache_desc)
            .setConfirmText(R.string.setting_sign_out)
            .setCheckboxChecked(false)
            .setCancelable(false)
            .setResultInterface(object : LogoutConfirmDialog.IResultInterface {
                override fun onConfirm(clearUserData: Boolean) {
                    confirmLogoutCurrent(clearUserData)
                }

                override fun onCancel() {
                    Logger5.log(TAG, "logoutCurrent dialog cancelled")
                }
            })
            .show()
    }

    private fun confirmLogoutAll(clearUserData: Boolean) {
        logoutAll(clearUserData)
    }

    private fun confirmLogoutCurrent(clearUserData: Boolean) {
        logoutCurrent(clearUserData)
    }

    /**
     * The loading dialog is shown before the request starts. Both the success and the failure
     * callbacks hide it, so it never stays up after a result arrives.
     */
    private fun logoutAll(clearUserData: Boolean) {
        showLoadingDialog()
        val activity = requireActivity()
        LogoutHelper.logoutAll(activity, TAG, clearUserData, object : ApiEventListener<Void?> {
            override fun onProgress(token: Any?, progress: Int) = Unit

            override fun onDataReceived(response: Void?) {
                onLogoutFinished()
            }

            override fun onException(errorCode: String?, errorReason: String?) {
                onLogoutFinished()
                Logger5.log(TAG, "logoutAll failed: $errorCode $errorReason")
            }
        })
    }

    private fun logoutCurrent(clearUserData: Boolean) {
        showLoadingDialog()
        val activity = requireActivity()
        // Logs out of the current org and switches accounts through LogoutHelper. Loading is
        // handled the same way as in logoutAll, and failures are only logged.
        LogoutHelper.logoutCurrentAndSwitch(activity, TAG, clearUserData, object : ApiEventListener<Void?> {
            override fun onProgress(token: Any?, progress: Int) = Unit

            override fun onDataReceived(response: Void?) {
                onLogoutFinished()
            }

            override fun onException(errorCode: String?, errorReason: String?) {
                onLogoutFinished()
                Logger5.log(TAG, "logout & switch failed: $errorCode $errorReason")
            }
        })
    }

    private fun onLogoutFinished() {
        hideLoading()
    }

    /**
     * Skips dismissing when the fragment is already destroyed, because the logout callback may
     * arrive after the page has closed.
     */
    private fun hideLoading() {
        if (!isDestroyed()) {
            dismissLoadingDialog()
        }
    }

    /**
     * Immutable carrier for one header load, built on the worker thread and read on the UI thread.
     * Its fields never change after construction, so sharing it across threads needs no locking.
     */
    private class HeaderSnapshot(
        private val nick: String?,
        private val avatarMediaId: String?,
        private val orgName: String?,
        private val orgLogoMediaId: String?,
        private val orgCount: Int,
        private val status: PersonStatusObject?,
    ) {
        fun getNick(): String? {
            return nick
        }

        fun getAvatarMediaId(): String? {
            return avatarMediaId
        }

        fun getOrgName(): String? {
            return orgName
        }

        fun getOrgLogoMediaId(): String? {
            return orgLogoMediaId
        }

        fun getOrgCount(): Int {
            return orgCount
        }

        fun getStatus(): PersonStatusObject? {
            return status
        }

        /**
         * Two snapshots are equal only when all six fields match; status is compared with its own
         * equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderSnapshot) return false
            if (nick != other.nick) return false
            if (avatarMediaId != other.avatarMediaId) return false
            if (orgName != other.orgName) return false
            if (orgLogoMediaId != other.orgLogoMediaId) return false
            if (orgCount != other.orgCount) return false
            if (status != other.status) return false
            return true
        }

        /**
         * Combines the six fields in declaration order with multiplier 31, counting null as 0, so
         * it stays consistent with equals.
         */
        override fun hashCode(): Int {
            var result = nick?.hashCode() ?: 0
            result = 31 * result + (avatarMediaId?.hashCode() ?: 0)
            result = 31 * result + (orgName?.hashCode() ?: 0)
            result = 31 * result + (orgLogoMediaId?.hashCode() ?: 0)
            result = 31 * result + orgCount
            result = 31 * result + (status?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return ("HeaderSnapshot(nick=" + nick + ", avatarMediaId=" + avatarMediaId + ", orgName=" + orgName
                    + ", orgLogoMediaId=" + orgLogoMediaId + ", orgCount=" + orgCount + ", status=" + status + ")")
        }
    }

    /**
     * The action ids must stay distinct, because the popup click handler tells the menu items
     * apart by these values.
     */
    companion object {
        private const val TAG = "GlobalMineSettingFragment"
        private const val ACTION_LOGOUT_CURRENT = 0
        private const val ACTION_LOGOUT_ALL = 1
        private const val ACTION_CANCEL = 2
    }
}

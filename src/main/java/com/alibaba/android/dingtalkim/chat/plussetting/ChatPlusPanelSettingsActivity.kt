/*
 * Builds a settings page for one chat type, with a switch that shows or hides the shortcut bar and
 * a visibility switch for each plus-panel item, grouped into sections. onCreate reads the chat
 * type from the intent and closes the page if the type is unknown or the feature is off. It then
 * sets up the shortcut bar row and the tips text, and loads the section catalog, which renders one
 * row per item. Every switch writes to the settings service; on a failed write the callback puts
 * the switch back to the service's cached state. The service's change listener re-syncs all
 * switches, and the shared isUpdating flag stops those programmatic changes from being written
 * back.
 */
package com.alibaba.android.dingtalkim.chat.plussetting

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback
import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView
import com.alibaba.android.dingtalkui.widget.DtSwitchView
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import unnamed.ResourceUtils
import unnamed.DensityUtils
import unnamed.Logger
import unnamed.ChatPlusPanelTracker
import unnamed.MediaIdUtils
import unnamed.R
import unnamed.PanelIconProvider
import unnamed.ChatPlusPanelSettingCatalog
import unnamed.PlusPanelSection
import unnamed.IconTextItem

/**
 * 单聊/群聊设置页：工具栏开关 + 加号面板条目按分区可见性开关。
 * 开关写 [ChatPlusPanelSettingsService]，失败时回滚UI。
 */
class ChatPlusPanelSettingsActivity : IMBaseActivity(), ChatPlusPanelSettingsService.OnSettingsChangedListener {

    /**
     * Reads the chatType field, which stays OTO until onCreate replaces it with the type parsed
     * from the intent.
     */
    override fun getPageName(): String = ChatPlusPanelTracker.getPageName(chatType)

    private val settingsService = ChatPlusPanelSettingsService.getInstance()
    private var chatType: ChatPlusPanelChatType = ChatPlusPanelChatType.OTO
    // 回读更新标志：防程序化setChecked触发回写
    private var isUpdating = false

    // 入口：工具栏开关行
    private var shortcutBarItem: DtCommonListItemView? = null
    /**
     * previewUrl holds the last URL updatePreview chose, including null, so a repeat call for the
     * same bar state returns early without reloading.
     */
    private var previewView: ImageView? = null
    private var previewUrl: String? = null

    // 动态条目开关：itemId -> switchView（回滚/回读据此反查）
    private val switchViews = HashMap<String, DtSwitchView>()

    /**
     * Parent of the rendered sections; renderGroups empties and refills it.
     */
    private var groupContainer: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local shadows the field until it is assigned below, so setup code after that line
        // sees the parsed type.
        val chatType = parseChatType(intent)
        // 会话类型无法识别或功能未开启则不进入本页
        if (chatType == null || !settingsService.isFeatureEnabled()) {
            Logger.e(TAG, "onCreate finish, chatType:$chatType, enabled:${settingsService.isFeatureEnabled()}")
            finish()
            return
        }
        this.chatType = chatType
        setContentView(R.layout.activity_chat_plus_panel_settings)
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color))
        // A colour of 0 is fully transparent, so the page background shows through the toolbar.
        mToolbar?.setBackgroundColor(0)
        hideToolbarDivide()

        val isOto = chatType == ChatPlusPanelChatType.OTO
        mActionBar?.setTitle(if (isOto) R.string.dt_settings_oto_chat_window_page_title else R.string.dt_settings_group_chat_window_page_title)
        setupShortcutBar(isOto)
        setupTips(isOto)
        groupContainer = findViewById(R.id.ll_setting_groups)

        // The guard drops the catalog result when the activity is no longer valid by the time the
        // callback runs.
        ChatPlusPanelSettingCatalog.load(this, chatType) {
            if (!DensityUtils.isActivityValid(this)) {
                return@load
            }
            renderGroups(it)
        }
        // Registered after the views exist so the change listener can find the switches; onDestroy
        // unregisters it.
        settingsService.addListener(this)
    }

    override fun onDestroy() {
        settingsService.removeListener(this)
        super.onDestroy()
    }

    private fun parseChatType(intent: Intent?): ChatPlusPanelChatType? {
        intent ?: return null
        // The string extra wins over the URI query parameter; if fromName returns null, onCreate
        // finishes the page.
        val typeName = intent.getStringExtra("chat_type") ?: intent.data?.getQueryParameter("chat_type")
        return ChatPlusPanelChatType.fromName(typeName)
    }

    private fun setupShortcutBar(isOto: Boolean) {
        previewView = findViewById(R.id.iv_preview)
        val item = findViewById<DtCommonListItemView>(R.id.item_shortcut_bar).also { shortcutBarItem = it }
        item.setTitleText(getString(if (isOto) R.string.dt_settings_oto_chat_shortcut_bar else R.string.dt_settings_group_chat_shortcut_bar))
        item.setSubTitleText(getString(if (isOto) R.string.dt_settings_oto_chat_shortcut_bar_tips else R.string.dt_settings_group_chat_shortcut_bar_tips))
        // The switch means "bar shown", so it is the inverse of the hidden flag: hidden=false
        // gives a checked switch.
        val hidden = settingsService.isShortcutBarHidden(chatType)
        // Set before the listener is attached, so this initial value is not written back to the
        // service.
        item.getSwitch().isChecked = !hidden
        // 按当前状态显示预览图，并预取切换后状态的预览图
        updatePreview(hidden)
        // Prefetches the opposite state: with hidden=false the visible-bar image is shown and the
        // hidden-bar image is loaded ahead of time.
        loadPreviewImage(!hidden)
        item.getSwitch().setOnCheckedChangeListener { _, isChecked ->
            // 回读更新中是程序化setChecked：无条件跳过，不回写，避免重复上报
            if (isUpdating) return@setOnCheckedChangeListener
            settingsService.setShortcutBarHidden(chatType, !isChecked, settingUpdateCallback)
            // The state is read back after writing, so the preview follows what the service
            // actually holds. If the user turns the bar on but the service still reports
            // hidden=true, nothing is reported to the tracker.
            val actual = settingsService.isShortcutBarHidden(chatType)
            updatePreview(actual)
            // 实际状态符合用户意图才上报
            if (actual == !isChecked) {
                ChatPlusPanelTracker.reportShortcutBarSwitch(chatType, isChecked)
            }
        }
    }

    // 按工具栏隐藏状态切换预览图，URL 未变则跳过
    private fun updatePreview(isHidden: Boolean) {
        val url = PanelIconProvider.getBarIcon(chatType, isHidden)
        if (url == previewUrl) {
            return
        }
        previewUrl = url
        val view = previewView ?: return
        // A null or empty URL, or an exception from resolveUrl, ends up as null, and the preview
        // view is then hidden.
        val resolved = if (url.isNullOrEmpty()) null else runCatching { MediaIdUtils.resolveUrl(url) }.getOrNull()
        if (resolved.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        imageMagician.setImageDrawable(view, resolved, null, 8, true, false, false, null, null)
    }

    // ImageMagician 懒加载
    private val imageMagicianLazy: Lazy<ImageMagician> = lazy {
        Doraemon.getArtifact("IMAGE") as ImageMagician
    }
    private val imageMagician: ImageMagician get() {
        return imageMagicianLazy.value
    }

    /**
     * The loaded drawable is discarded; the call only warms the image loader, and a failure is
     * just logged.
     */
    private fun loadPreviewImage(isHidden: Boolean) {
        val rawUrl = PanelIconProvider.getBarIcon(chatType, isHidden) ?: return
        val url = runCatching { MediaIdUtils.resolveUrl(rawUrl) }.getOrNull()
        if (url.isNullOrEmpty()) {
            return
        }
        // 开关切换时预取目标状态预览图，点后立刻有图
        imageMagician.loadImageDrawable(url, 8, true, null, null, object : ImageMagician.DrawableLoadCallback {
            override fun onSuccess(drawable: Drawable?) {}
            override fun onException(code: String?, msg: String?) {
                Logger.e(TAG, "prefetch preview failed, code:$code")
            }
        })
    }

    private fun setupTips(isOto: Boolean) {
        val tipsRes = if (isOto) R.string.dt_settings_oto_chat_plus_panel_tips else R.string.dt_settings_group_chat_plus_panel_tips
        val tipsHint = getString(R.string.dt_setting_check_guide)
        // The span covers only the trailing hint. For example, tips of 3 characters plus a space
        // plus a 2-character hint give length 6, so the span is 4..6.
        val completedString = SpannableStringBuilder(getString(tipsRes)).append(" ").append(tipsHint)
        completedString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ResourceUtils.getColor(this@ChatPlusPanelSettingsActivity, R.color.ui_common_link_color)
            }
            override fun onClick(widget: View) {
                showGuideDialog(tipsRes)
            }
        }, completedString.length - tipsHint.length, completedString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tipsView = findViewById<TextView>(R.id.tv_plus_panel_tips)
        tipsView.text = completedString
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        tipsView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showGuideDialog(contentRes: Int) {
        if (!DensityUtils.isActivityValid(this)) {
            return
        }
        // 已在栈里则不再加，防连点叠栈
        if (supportFragmentManager.findFragmentByTag(GUIDE_DIALOG_TAG) != null) {
            return
        }
        val dialog = ChatPlusPanelGuideDialogFragment.newInstance(
            chatType,
            R.string.dt_settings_chat_plus_panel_guide_title,
            contentRes
        )
        // showNow commits synchronously, so the tag check above sees the dialog on a second tap.
        // Exceptions, such as showing after state was saved, are logged instead of crashing.
        runCatching {
                dialog.showNow(supportFragmentManager, GUIDE_DIALOG_TAG)
            }.exceptionOrNull()?.let {
            Logger.e(TAG, "show guide dialog fail:${it.message}")
        }
    }

    private fun renderGroups(groups: List<PlusPanelSection>) {
        val container = groupContainer ?: return
        // Clearing the map together with the views keeps reverts and refreshes from touching
        // switches of rows that were removed.
        container.removeAllViews()
        switchViews.clear()
        val tipsView = findViewById<View>(R.id.tv_plus_panel_tips)
        // The tips text is shown only when at least one section exists.
        if (groups.isEmpty()) {
            tipsView.visibility = View.GONE
        } else {
            tipsView.visibility = View.VISIBLE
        }
        // The enabled set is read once and shared by every row of every section.
        val enabledItems = settingsService.getEnabledItemIds(chatType)
        val inflater = LayoutInflater.from(this)
        groups.forEachIndexed { groupIndex, groupData ->
            val groupView = inflater.inflate(R.layout.layout_chat_plus_panel_setting_group, container, false)
            val groupList = groupView.findViewById<DtGroupListView>(R.id.group_list)
            groupData.items.forEach { item ->
                groupList.addView(createSettingRow(inflater, groupList, item, enabledItems.contains(item.itemId)))
            }
            (groupView.layoutParams as? LinearLayout.LayoutParams)?.topMargin = DensityUtils.dp2px(this, if (groupIndex == 0) 8f else 16f)
            container.addView(groupView)
        }
    }

    private fun createSettingRow(inflater: LayoutInflater, parent: DtGroupListView, item: IconTextItem, isVisible: Boolean): View {
        val row = inflater.inflate(R.layout.layout_chat_plus_panel_setting_row, parent, false) as DtCommonListItemView
        row.setTitleText(item.title)
        val iconSource = item.iconUrl
        if (!iconSource.isNullOrEmpty()) {
            row.setAvatarType(2)
            // mediaId 先转成 http URL 再交给 ImageMagician，转换失败则用原值
            val resolvedIconUrl = runCatching {
                if (MediaIdManagerWrapper.isMediaIdUri(iconSource)) {
                    MediaIdManagerWrapper.transferToHttpUrl(iconSource)
                } else {
                    iconSource
                }
            }.getOrElse { iconSource }
            imageMagician.setImageDrawable(row.getImgAvatarView(), resolvedIconUrl, null, 8, true, false, false, null, null)
        } else {
            row.setAvatarType(1)
            val iconView = row.getIftAvatarView()
            iconView.setText(item.iconFontResId)
            iconView.setTextColor(ResourceUtils.getColor(this, R.color.ui_common_level1_base_color))
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
        }
        val switchView = row.getSwitch()
        // Set before the listener is attached, so rendering does not write to the service.
        switchView.isChecked = isVisible
        switchView.setOnCheckedChangeListener { _, isChecked ->
            // 回读更新中是程序化setChecked：无条件跳过，不回写，避免重复上报
            if (isUpdating) return@setOnCheckedChangeListener
            // 条目开关语义为可见性：开=显示(isHidden=false)
            settingsService.setItemEnabled(chatType, item.itemId, isChecked, settingUpdateCallback)
            // 实际状态符合用户意图才上报
            if (settingsService.isItemEnabled(chatType, item.itemId) == isChecked) {
                ChatPlusPanelTracker.reportItemSwitch(chatType, item.itemId, isChecked)
            }
        }
        // If two items share an itemId, the later switch replaces the earlier one, and only that
        // one is reverted or refreshed.
        switchViews[item.itemId] = switchView
        return row
    }

    /**
     * Success needs no UI work here, because the switch already shows the new state.
     */
    private val settingUpdateCallback = object : SettingUpdateCallback {
        override fun onSuccess(key: String?, value: Boolean) {
        }

        // A null key cannot be matched to a switch and is ignored. The revert is posted to the UI
        // thread because it changes views.
        override fun onFail(key: String?, value: Boolean, bizCode: Long, msg: String?) {
            key ?: return
            runOnUiThread { revertSwitchState(key, value) }
        }
    }

    // settingKey=shortcutBarHidden 为工具栏，其余为 itemId
    private fun revertSwitchState(settingKey: String, systemIsHidden: Boolean) {
        if (!DensityUtils.isActivityValid(this)) {
            return
        }
        // This literal must match the key the service reports for the shortcut bar; any other key
        // is treated as an itemId.
        val isShortcutBar = settingKey == "shortcutBarHidden"
        val actualIsHidden = if (isShortcutBar) {
            settingsService.isShortcutBarHidden(chatType)
        } else {
            // Item visibility is inverted so that both branches compare a "hidden" value with
            // systemIsHidden.
            !settingsService.isItemEnabled(chatType, settingKey)
        }
        // If the cache already equals the value in the failure report, the UI is left as it is and
        // no toast is shown.
        if (actualIsHidden == systemIsHidden) {
            return
        }
        // 程序化 setChecked 会触发 switch 监听反向写一次，置更新标志跳过它防重复写
        isUpdating = true
        try {
            if (isShortcutBar) {
                shortcutBarItem?.getSwitch()?.isChecked = !actualIsHidden
                // The preview is refreshed together with the bar switch so the image matches the
                // restored state.
                updatePreview(actualIsHidden)
            } else {
                switchViews[settingKey]?.isChecked = !actualIsHidden
            }
        } finally {
            isUpdating = false
        }
        // The toast is reached only after a switch has actually been put back.
        DtToastTool.show(ResourceUtils.getString(this, R.string.dt_common_fail_retry_later), 0)
    }

    // 设置变更回调：仅处理本页会话类型，按最新缓存刷新开关与预览图，不回写
    override fun onChatPlusPanelSettingsChanged(changedChatType: ChatPlusPanelChatType) {
        // Changes for other chat types are ignored, and so are changes that arrive after the page
        // became invalid.
        if (changedChatType != chatType || !DensityUtils.isActivityValid(this)) {
            return
        }
        // 程序化赋值走 isUpdating 跳过写回
        isUpdating = true
        try {
            val isHidden = settingsService.isShortcutBarHidden(chatType)
            // 刷新工具栏开关 + 预览图
            shortcutBarItem?.getSwitch()?.isChecked = !isHidden
            updatePreview(isHidden)
            // 刷新各条目开关为最新可见性
            val enabledItems = settingsService.getEnabledItemIds(chatType)
            // Only switches already in the map are updated; rows rendered later take their state
            // from getEnabledItemIds at render time.
            switchViews.forEach { (itemId, switchView) ->
                switchView.isChecked = enabledItems.contains(itemId)
            }
        } finally {
            isUpdating = false
        }
    }

    companion object {
        private const val TAG = "ChatPlusPanelSettingsActivity"
        private const val GUIDE_DIALOG_TAG = "ChatPlusPanelGuide"
    }
}

/*
 * Renders and edits a global content translation config. Each user action becomes a single-field
 * change on a LanguageSource, which is handed to GlobalContentTranslationSettingService; after the
 * save the page rereads the service's config and renders it again. toLanguageSettings turns the
 * config and the loaded language list into a GlobalTranslationUiConfig, and applyUiState pushes it
 * onto the views. Three flags coordinate the async paths: pendingSavingField blocks edits and
 * reloads during a save, requestSeq discards stale async loads, and rendering mutes switch
 * callbacks caused by the page's own updates. A local broadcast and the language-list callback
 * also trigger re-renders.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate.global

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.android.dingtalkim.activities.aitranslate.setting.getAgreementUrl
import com.alibaba.android.dingtalkim.activities.aitranslate.setting.setClickableLinkText
import com.alibaba.android.dingtalkim.chat.translate.ContentTranslationMonitor
import com.alibaba.android.dingtalkim.chat.translate.ILanguageSelectionHost
import com.alibaba.android.dingtalkim.chat.translate.TranslateLanguagePickerFragment
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.AiAutoTranslateLanguageConfigManager
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.dingtalkui.widget.DtSwitchView
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.launcherbase.MainModuleInterface

import java.lang.ref.WeakReference

import unnamed.AppContextHolder
import unnamed.R
import unnamed.DeviceFeature
import unnamed.GlobalTranslationUiConfig
import unnamed.LanguageOption
import unnamed.LanguageSource
import unnamed.ApiCallback2
import unnamed.styleActionItem
import unnamed.expandTranslationTouchTarget
import unnamed.loadLanguages
import unnamed.styleListItem
import unnamed.toLanguageSettings

/**
 * 全局内容翻译设置页。
 *
 * 所有保存动作交给 Service，Activity 只负责把 UI 交互映射到 `LanguageSource` 的字段替换。
 */
class GlobalContentTranslationSettingActivity : IMBaseActivity(), ILanguageSelectionHost {
    /**
     * Values reported to ContentTranslationMonitor.start in saveConfig: a switch that is on maps
     * to ENABLED_VALUE and one that is off maps to "0".
     */
    private val ENABLED_VALUE="1"
    private val DEFAULT_LANGUAGE_CODE = "auto"
    private val RECEIVE_ENABLED_FIELD="receive_enabled"

    private val RECEIVE_LANGUAGE_FIELD = "receive_language"
    private val RECEIVE_DISPLAY_MODE_FIELD = "receive_display"

    /**
     * Display mode values for the same tracking call: ORIGINAL_AND_TRANSLATION maps to "1" and
     * TRANSLATION_ONLY to "2".
     */
    private val DISPLAY_MODE_ORIGINAL_AND_TRANSLATION_VALUE = "1"
    private val DISPLAY_MODE_TRANSLATION_ONLY_VALUE = "2"
    private val SEND_ENABLED_FIELD = "send_enabled"

    private val SEND_LANGUAGE_FIELD = "send_language"

    /**
     * The same tag is used to show the picker and to detect one that is already open, so repeated
     * taps cannot stack two pickers.
     */
    private val LANGUAGE_PICKER_TAG = "TranslateLanguagePickerFragment"

    /**
     * 内容翻译埋点的来源位置
     */
    private val SETTINGS_SOURCE = "global"

    /**
     * Bound once in initViews, which onCreate runs before any code path can render into them.
     */
    private lateinit var receiveLanguageView: DtCommonListItemView
    private lateinit var originalAndTranslationOption: View
    private lateinit var translationOnlyOption: View
    private lateinit var originalAndTranslationPreviewTargetView: TextView
    private lateinit var translationOnlyPreviewTargetView: TextView
    private lateinit var receiveSwitchView: DtSwitchView
    private lateinit var agreementView: TextView
    private lateinit var sendSwitchView: DtSwitchView
    private lateinit var sendLanguageDivider: View
    private lateinit var sendLanguageView: DtCommonListItemView

    /**
     * Last rendered page state. It stays null until the first refreshUi, and showLanguagePicker
     * and onLanguagePicked return early while it is null.
     */
    private var uiState: GlobalTranslationUiConfig? = null
    /**
     * Working copy of the saved config. The activity only reassigns it, from the service after a
     * load, a broadcast or a finished save; updaters return copies.
     */
    private var config: LanguageSource = LanguageSource()

    /**
     * Languages from loadLanguages. While this is empty, the language rows are disabled in
     * applyUiState.
     */
    private var languages: List<LanguageOption> = emptyList()
    /**
     * Field whose save is in flight, or null. While it is set, loads, broadcasts, pickers and
     * further saves are ignored. Only the save callback clears it.
     */
    private var pendingSavingField: SavingField? = null
    /**
     * Generation counter for async loads. loadConfig captures the value it sets; saveConfig and
     * onDestroy bump it so older results are dropped. Example: a load takes 1, then a save makes
     * it 2, so the late result for 1 is discarded.
     */
    private var requestSeq = 0
    /**
     * Set in onDestroy. Every async callback checks it, because the weak reference can still
     * resolve after destruction.
     */
    private var destroyed = false
    /**
     * True only while applyUiState runs, so switch listeners fired by setChecked there do not
     * start a save.
     */
    private var rendering = false

    /**
     * Rereads the config when the service's merge broadcast arrives. It is registered in onCreate
     * and unregistered in onDestroy through LocalBroadcastManager.
     */
    private val configMergedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            reloadConfig()
        }
    }

    /**
     * Setup order matters. Views are bound before anything renders, and the service session is
     * refreshed before the cached config is read. The cached config is rendered at once through
     * reloadLanguages, and loadConfig then fetches a fresh snapshot asynchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Devices without the feature close the page before any view, receiver or request is set
        // up.
        if (!DeviceFeature.isEnabled()) {
            finish()
            return
        }
        setContentView(R.layout.im_activity_global_content_translation_setting)
        setStatusBarColor(AppContextHolder.getColor(this, R.color.ui_common_bg_color))
        mToolbar?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
        }
        hideToolbarDivide()
        mActionBar.title = getString(R.string.dt_im_content_translation_setting_title)
        setLoadingDialogTheme { R.style.ImTranslationLoadingDialog }
        initViews()
        GlobalContentTranslationSettingService.refreshSession()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            configMergedReceiver,
            IntentFilter("com.alibaba.android.dingtalkim.action.CONTENT_TRANSLATION_GLOBAL_CONFIG_MERGED")
        )
        // The synchronous cached or default config gives the first render data before the async
        // load returns.
        config = GlobalContentTranslationSettingService.getConfigOrDefault()
        // reloadLanguages ends in refreshUi, which produces the first render from the cached
        // config.
        reloadLanguages()
        loadConfig()
        // 恢复页面不补发 open 事件。
        if(savedInstanceState == null) {
            ContentTranslationMonitor.open("global_settings")
        }
        // Language configuration is requested with a null cid. The callback keeps only a weak
        // reference, so a pending request does not hold a finished activity.
        AiAutoTranslateLanguageConfigManager.loadTranslateLanguageConfigByCid(
            null,
            LanguageConfigCallback(WeakReference(this))
        )
    }

    /**
     * 语言列表异步加载完成后，如果页面还活着再刷新一次；保存进行中时不覆盖正在保存的值。
     */
    class LanguageConfigCallback(
        val ref: WeakReference<GlobalContentTranslationSettingActivity>
    )
        : ApiCallback2<Void>() {
        /**
         * Only success triggers a refresh. The work is posted to the UI thread and skipped if the
         * activity was destroyed or collected in the meantime.
         */
        override fun onSuccess(result: Void?) {
            ref.get()?.let { activity ->
                activity.runOnUiThread {
                    if (!activity.destroyed) {
                        activity.reloadLanguages()
                    }
                }
            }
        }
    }

    /**
     * Marks the page destroyed and bumps requestSeq so in-flight callbacks become no-ops. The
     * loading dialog is dismissed only when a save was showing it.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configMergedReceiver)
        destroyed = true
        ++requestSeq
        if (pendingSavingField != null) {
            dismissLoadingDialog()
        }
        super.onDestroy()
    }

    /**
     * Request keys are the LanguagePickerTarget names passed in showLanguagePicker. An unknown key
     * makes valueOf throw, and runCatching turns that into a silent return.
     */
    override fun onLanguageSelected(requestKey: String, language: String) {
        val target = runCatching { LanguagePickerTarget.valueOf(requestKey) }.getOrNull() ?: return
        onLanguagePicked(target, language)
    }

    /**
     * Binds the views and applies one-time styling; the values are filled in later by
     * applyUiState.
     */
    private fun initViews() {
        receiveLanguageView = findViewById<DtCommonListItemView>(R.id.im_global_content_translation_receive_language).styleActionItem(
            R.drawable.im_bg_global_translation_card_clickable
        )
        originalAndTranslationOption = findViewById(R.id.im_global_content_translation_display_original)
        translationOnlyOption = findViewById(R.id.im_global_content_translation_display_translation_only)
        // Both display options use the same card layout, so the preview target id is looked up
        // inside each option rather than on the activity.
        originalAndTranslationPreviewTargetView = originalAndTranslationOption.findViewById(
            R.id.im_global_content_translation_preview_target
        )
        translationOnlyPreviewTargetView = translationOnlyOption.findViewById(
            R.id.im_global_content_translation_preview_target
        )
        // 行背景由 `ListItemStyler` 设置，同时取出行内的开关。
        receiveSwitchView = findViewById<DtCommonListItemView>(R.id.im_global_content_translation_receive_row).styleListItem(
            R.drawable.im_bg_global_translation_card,
            R.id.im_global_content_translation_receive_switch
        ).getSwitch()
        agreementView = findViewById(R.id.im_global_content_translation_agreement)
        sendSwitchView = findViewById<DtCommonListItemView>(R.id.im_global_content_translation_send_row).styleListItem(
            0,
            R.id.im_global_content_translation_send_switch
        ).getSwitch()
        sendLanguageDivider = findViewById(R.id.im_global_content_translation_send_language_divider)
        sendLanguageView = findViewById<DtCommonListItemView>(R.id.im_global_content_translation_send_language).styleActionItem(
            R.drawable.im_bg_global_translation_bottom_row_press
        )
        configureTranslationOnlyPreview()
        adjustSwitchSpacing()
        setOptionDescriptions()
        initAgreementText()
        bindClicks()
    }

    /**
     * 给页面里的两个开关补点击热区。
     */
    private fun adjustSwitchSpacing() {
        // Both switches get the same small and large spacing, so their enlarged hit areas match.
        val smallSpacing = resources.getDimensionPixelSize(R.dimen.dp4)
        val largeSpacing = resources.getDimensionPixelSize(R.dimen.dp12)
        receiveSwitchView.expandTranslationTouchTarget(smallSpacing, largeSpacing)
        sendSwitchView.expandTranslationTouchTarget(smallSpacing, largeSpacing)
    }

    /**
     * 补齐翻译样式选择项的无障碍语义。
     */
    private fun setOptionDescriptions() {
        originalAndTranslationOption.contentDescription =
            getString(R.string.dt_im_content_translation_display_original_and_translation)
        translationOnlyOption.contentDescription =
            getString(R.string.dt_im_content_translation_display_translation_only)
    }

    /**
     * 把协议文案和协议链接拆开处理，链接文案单独做成可点击跳转。
     */
    private fun initAgreementText() {
        val fullText = getString(R.string.dt_im_content_translation_agreement_prefix)
        val linkText = getString(R.string.dt_im_content_translation_user_agreement_link_text)
        setClickableLinkText(agreementView, fullText, linkText, ::openTranslationAgreement)
    }

    /**
     * “仅显示译文”复用同一套选项卡片：隐藏原文行和分隔线，换掉标题，并调整图标、气泡和预览文案的布局。
     */
    private fun configureTranslationOnlyPreview() {
        val sourceView = translationOnlyOption.findViewById<View>(
            R.id.im_global_translation_preview_source
        )
        sourceView.visibility = View.GONE

        val dividerView = translationOnlyOption.findViewById<View>(
            R.id.im_global_translation_preview_divider
        )
        dividerView.visibility = View.GONE

        val titleView = translationOnlyOption.findViewById<TextView>(
            R.id.im_global_translation_preview_title
        )
        titleView.setText(R.string.dt_im_content_translation_display_translation_only)

        val iconView = translationOnlyOption.findViewById<View>(
            R.id.im_global_translation_preview_icon
        )
        // Layout params are cast to MarginLayoutParams, so the icon and bubble must sit in parents
        // whose params support margins. The changed params are assigned back so the layout is
        // updated.
        val iconLayoutParams = iconView.layoutParams as ViewGroup.MarginLayoutParams
        iconLayoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.dp8)
        iconView.layoutParams = iconLayoutParams

        val bubbleView = translationOnlyOption.findViewById<View>(
            R.id.im_global_translation_preview_text_container
        )
        bubbleView.minimumWidth = bubbleView.resources.getDimensionPixelSize(
            R.dimen.im_global_translation_preview_translation_only_bubble_width
        )
        val bubbleLayoutParams = bubbleView.layoutParams as ViewGroup.MarginLayoutParams
        bubbleLayoutParams.height = bubbleView.resources.getDimensionPixelSize(R.dimen.dp28)
        bubbleLayoutParams.marginStart = bubbleView.resources.getDimensionPixelSize(
            R.dimen.im_global_translation_preview_translation_only_bubble_start
        )
        bubbleView.layoutParams = bubbleLayoutParams

        // The preview text's params are cast to LinearLayout params. Matching the parent's height
        // with zero weight stops the view from taking leftover space by weight.
        val previewContainer = translationOnlyPreviewTargetView.layoutParams as LinearLayout.LayoutParams
        previewContainer.height = LinearLayout.LayoutParams.MATCH_PARENT
        previewContainer.weight = 0f
        translationOnlyPreviewTargetView.layoutParams = previewContainer
    }

    /**
     * 页面初始化后先向 Service 要一份当前配置快照。
     */
    private fun loadConfig() {
        // Skipped during a save, so the snapshot cannot overwrite the value being saved.
        if (destroyed || pendingSavingField != null) {
            return
        }
        // The captured id lets the callback tell whether a newer load, a save or destruction has
        // happened since the request.
        val request = ++requestSeq
        val activityRef = WeakReference(this)
        GlobalContentTranslationSettingService.getConfigAsync { loaded ->
            activityRef.get()?.let { activity ->
                activity.runOnUiThread {
                    // The result is dropped in three cases: the page is gone, requestSeq has moved
                    // on, or a save started after this request.
                    if (activity.destroyed || request != activity.requestSeq || activity.pendingSavingField != null) {
                        return@runOnUiThread
                    }
                    // A null snapshot falls back to the service's cached or default config.
                    activity.config = loaded ?: GlobalContentTranslationSettingService.getConfigOrDefault()
                    activity.refreshUi()
                }
            }
        }
    }

    /**
     * 用户在语言弹窗里点了某一行后，只把发生变化的那一项落库。
     */
    private fun onLanguagePicked(target: LanguagePickerTarget, languageCode: String) {
        if (destroyed || pendingSavingField != null) {
            return
        }
        // An empty code or the "auto" code is not stored; the user gets the retry toast instead.
        if (languageCode.isEmpty() || DEFAULT_LANGUAGE_CODE == languageCode) {
            showRetryToast()
            return
        }
        // The rendered state is needed to know which language the row currently displays.
        val state = uiState ?: return
        val savedLanguage = when (target) {
            LanguagePickerTarget.RECEIVE -> config.receiveLanguage
            LanguagePickerTarget.SEND -> config.sendLanguage
        }
        // The displayed code can differ from the saved one when nothing has been saved yet.
        // Example: with savedLanguage empty and the row showing code X, picking X does nothing,
        // while picking any other code saves it.
        val displayedLanguage = when (target) {
            LanguagePickerTarget.RECEIVE -> state.receiveLanguage.code
            LanguagePickerTarget.SEND -> state.sendLanguage.code
        }
        // 未保存过语言时，页面展示的是推导出的语言，选中它同样视为未变化。
        if (languageCode == savedLanguage || (savedLanguage.isEmpty() && languageCode == displayedLanguage)) {
            return
        }
        // Only the chosen side's language is copied into the new config, and saveConfig reports it
        // under that side's field name.
        when (target) {
            LanguagePickerTarget.RECEIVE -> saveConfig(SavingField.RECEIVE_LANGUAGE) {
                it.copy(receiveLanguage = languageCode)
            }

            LanguagePickerTarget.SEND -> saveConfig(SavingField.SEND_LANGUAGE) {
                it.copy(sendLanguage = languageCode)
            }
        }
    }

    /**
     * 打开全局内容翻译协议。
     */
    private fun openTranslationAgreement() {
        // A destroyed page ignores the agreement link click.
        if (destroyed) {
            return
        }
        val params = Bundle().apply {
            putString("url", getAgreementUrl())
        }
        MainModuleInterface.getInstance().openWebPage(this, params)
    }

    /**
     * 收到全局配置合并广播后静默刷新，但不能在当前保存流程中覆盖用户刚做的修改。
     */
    private fun reloadConfig() {
        // Reads the service cache synchronously and leaves requestSeq unchanged.
        if (destroyed || pendingSavingField != null) {
            return
        }
        config = GlobalContentTranslationSettingService.getConfigOrDefault()
        refreshUi()
    }

    /**
     * 当语言列表加载完成时进行刷新。
     */
    private fun reloadLanguages() {
        if (destroyed) {
            return
        }
        val loaded = loadLanguages()
        if (loaded.isNotEmpty()) {
            languages = loaded
        }
        // During a save only the list is replaced; the save callback's refreshUi renders it.
        if (pendingSavingField == null) {
            refreshUi()
        }
    }

    /**
     * 根据当前配置和语言列表重新生成页面态并渲染。
     */
    private fun refreshUi() {
        // The derived state is stored before rendering, so the picker code reads the same values
        // that are on screen.
        val state = config.toLanguageSettings(languages)
        uiState = state
        // The try/finally makes sure an exception in applyUiState cannot leave the switch
        // listeners muted.
        rendering = true
        try {
            applyUiState(state)
        } finally {
            rendering = false
        }
    }

    /**
     * 把页面态数据投到每个控件上。
     */
    private fun applyUiState(state: GlobalTranslationUiConfig) {
        receiveLanguageView.getActionTitle().text = state.receiveLanguage.displayName
        sendLanguageView.getActionTitle().text = state.sendLanguage.displayName
        originalAndTranslationPreviewTargetView.text = state.receivePreviewTranslation
        translationOnlyPreviewTargetView.text = state.receivePreviewTranslation
        val contentLabel = getString(R.string.dt_im_input_translate_show_as)
        // Language rows announce a shared label followed by the language name to accessibility
        // services.
        receiveLanguageView.contentDescription = "$contentLabel ${state.receiveLanguage.displayName}"
        sendLanguageView.contentDescription = "$contentLabel ${state.sendLanguage.displayName}"

        // The when in saveConfig covers DisplayMode with two branches and no else, so exactly one
        // of the two options ends up selected.
        originalAndTranslationOption.isSelected =
            state.receiveDisplayMode == DisplayMode.ORIGINAL_AND_TRANSLATION
        translationOnlyOption.isSelected =
            state.receiveDisplayMode == DisplayMode.TRANSLATION_ONLY
        // setChecked is called only on a real change, and the rendering flag set in refreshUi
        // still guards the listener if it fires.
        if (receiveSwitchView.isChecked != state.receiveEnabled) {
            receiveSwitchView.setChecked(state.receiveEnabled)
        }

        if (sendSwitchView.isChecked != state.sendEnabled) {
            sendSwitchView.setChecked(state.sendEnabled)
        }

        // The divider and the send-language row follow sendEnabled, and their visibility is
        // written only when it differs.
        val currentVisibility = sendLanguageDivider.visibility == View.VISIBLE
        val newVisibility = state.sendEnabled
        if (currentVisibility != newVisibility) {
            sendLanguageDivider.visibility = if (state.sendEnabled) View.VISIBLE else View.GONE
        }

        val sendLanguageIsVisible = sendLanguageView.visibility == View.VISIBLE
        if (sendLanguageIsVisible != state.sendEnabled) {
            sendLanguageView.visibility = if (state.sendEnabled) View.VISIBLE else View.GONE
        }

        // Language rows stay disabled until a language list exists; the send row also needs
        // sending to be on.
        val hasLanguageChoices = languages.isNotEmpty()
        receiveLanguageView.isEnabled = hasLanguageChoices
        originalAndTranslationOption.isEnabled = true
        translationOnlyOption.isEnabled = true

        // Restores both switches after applyEnabledState locked them for a save; the save
        // callback's refreshUi leads here.
        if(!receiveSwitchView.isEnabled) receiveSwitchView.isEnabled = true
        if(!receiveSwitchView.isClickable) receiveSwitchView.isClickable = true

        agreementView.isEnabled = true

        if(!sendSwitchView.isEnabled) sendSwitchView.isEnabled = true
        if(!sendSwitchView.isClickable) sendSwitchView.isClickable = true

        sendLanguageView.isEnabled = state.sendEnabled && hasLanguageChoices
    }

    /**
     * 保存中的开关状态：正在保存的开关置为不可用，两个开关都暂时不可点击，避免保存未完成时接着改下一个开关。
     */
    private fun applyEnabledState(field: SavingField) {
        // Example: for SEND_ENABLED the send switch is disabled and the receive switch stays
        // enabled, while language and display fields leave both enabled. Either way, neither
        // switch is clickable until the next render.
        val sendSwitchEnabled = field != SavingField.SEND_ENABLED
        val receiveSwitchEnabled = field != SavingField.RECEIVE_ENABLED
        if(receiveSwitchView.isEnabled!=receiveSwitchEnabled)receiveSwitchView.isEnabled = receiveSwitchEnabled
        if(sendSwitchView.isEnabled!=sendSwitchEnabled)sendSwitchView.isEnabled=sendSwitchEnabled
        if(receiveSwitchView.isClickable)receiveSwitchView.isClickable = false
        if(sendSwitchView.isClickable)sendSwitchView.isClickable=false
    }

    /**
     * 保存单个字段：由 updater 产出新配置，与当前配置相同时只刷新页面，否则交给 Service 保存。
     */
    private fun saveConfig(field: SavingField, updater: (LanguageSource) -> LanguageSource) {
        if (destroyed || pendingSavingField != null) {
            return
        }
        val oldConfig = config
        val updated = updater(oldConfig)
        // An unchanged config still re-renders, which resets view state such as a switch position
        // back to the config.
        if (updated == oldConfig) {
            refreshUi()
            return
        }

        // Bumping requestSeq makes any outstanding loadConfig result stale before the save begins.
        ++requestSeq
        // From here the page is locked: pendingSavingField blocks other handlers, the switches
        // lose clickability, and the loading dialog does not close on outside touches.
        pendingSavingField = field
        applyEnabledState(field)
        showLoadingDialog()
        setCanceledOnTouchOutside(false)

        // Builds the tracking field name and its string value. Example: turning sending off gives
        // send_enabled with "0", and choosing TRANSLATION_ONLY gives receive_display with "2".
        val fieldPair = when (field) {
            SavingField.SEND_LANGUAGE -> SEND_LANGUAGE_FIELD to updated.sendLanguage

            SavingField.RECEIVE_ENABLED -> RECEIVE_ENABLED_FIELD to if (updated.receiveEnabled) ENABLED_VALUE else "0"
            SavingField.SEND_ENABLED -> SEND_ENABLED_FIELD to if (updated.sendEnabled) ENABLED_VALUE else "0"

            SavingField.DISPLAY_MODE -> RECEIVE_DISPLAY_MODE_FIELD to when (updated.displayMode) {
                DisplayMode.ORIGINAL_AND_TRANSLATION -> DISPLAY_MODE_ORIGINAL_AND_TRANSLATION_VALUE
                DisplayMode.TRANSLATION_ONLY -> DISPLAY_MODE_TRANSLATION_ONLY_VALUE
            }

            SavingField.RECEIVE_LANGUAGE -> RECEIVE_LANGUAGE_FIELD to updated.receiveLanguage
        }
        // op may be null. When it is present, it is finished with the save result even if the
        // activity is gone.
        val op = ContentTranslationMonitor.start(
            "global_settings",
            SETTINGS_SOURCE,
            fieldPair.first,
            fieldPair.second
        )

        val activityRef = WeakReference(this)
        // The service receives both the full updated config and the field that changed.
        GlobalContentTranslationSettingService.updateConfig(updated, field) { success ->
            op?.finish(success)
            activityRef.get()?.let { activity ->
                if (activity.destroyed) {
                    return@updateConfig
                }

                // The page rereads the service's config instead of reusing updated, so after a
                // failed save it shows whatever config the service holds.
                activity.pendingSavingField = null
                activity.config = GlobalContentTranslationSettingService.getConfigOrDefault()
                activity.refreshUi()
                activity.dismissLoadingDialog()

                if (!success) {
                    activity.showRetryToast()
                }
            }
        }
    }

    /**
     * 打开语言弹窗。
     */
    private fun showLanguagePicker(target: LanguagePickerTarget) {
        if (destroyed || pendingSavingField != null) {
            return
        }
        val state = uiState ?: return
        val initialLanguage = when (target) {
            LanguagePickerTarget.RECEIVE -> state.receiveLanguage.code
            LanguagePickerTarget.SEND -> state.sendLanguage.code
        }
        // No picker is shown once the fragment manager has saved its state, since a show
        // transaction would then fail, nor while a picker is already open.
        if (supportFragmentManager.isStateSaved || supportFragmentManager.findFragmentByTag(LANGUAGE_PICKER_TAG) != null) {
            return
        }
        // target.name is the request key that onLanguageSelected maps back with valueOf.
        TranslateLanguagePickerFragment.newSelectionInstance(target.name, initialLanguage)
            .show(supportFragmentManager, LANGUAGE_PICKER_TAG)
    }

    private fun showRetryToast() {
        DtToastTool.show(getString(R.string.dt_common_fail_retry_later), 0)
    }

    /**
     * 绑定页面里的轻交互点击事件。
     */
    private fun bindClicks(){
        // All handlers are method references; the switch handlers receive the new checked state.
        receiveLanguageView.setOnClickListener(this::onReceiveLanguageClick)
        originalAndTranslationOption.setOnClickListener(this::onOriginalAndTranslationClick)
        translationOnlyOption.setOnClickListener(this::onTranslationOnlyClick)
        receiveSwitchView.setOnCheckedChangeListener(this::onReceiveSwitchChanged)
        sendSwitchView.setOnCheckedChangeListener(this::onSendSwitchChanged)
        sendLanguageView.setOnClickListener(this::onSendLanguageClick)
    }

    /**
     * 发送语言行点击后，复用同一套语言选择弹窗，只是目标枚举换成发送侧。
     */
    private fun onSendLanguageClick(view: View?) {
        this.showLanguagePicker(LanguagePickerTarget.SEND)
    }

    /**
     * 接收语言行点击后直接打开语言选择弹窗。
     */
    private fun onReceiveLanguageClick(view: View?) {
        this.showLanguagePicker(LanguagePickerTarget.RECEIVE)
    }

    /**
     * 点击“原文和译文”卡片后，把展示样式单独保存成对应枚举值。
     */
    private fun onOriginalAndTranslationClick(view: View?) {
        // Clicking the option that is already selected yields an equal config, so saveConfig only
        // re-renders.
        this.saveConfig(SavingField.DISPLAY_MODE) {
            it.copy(displayMode = DisplayMode.ORIGINAL_AND_TRANSLATION)
        }
    }


    /**
     * 点击“仅译文”卡片后，把展示样式单独保存成对应枚举值。
     */
    private fun onTranslationOnlyClick(view: View?) {
        this.saveConfig(SavingField.DISPLAY_MODE) {
            it.copy(displayMode = DisplayMode.TRANSLATION_ONLY)
        }
    }

    /**
     * A receive switch toggle saves receive_enabled on its own; toggles caused by rendering are
     * ignored.
     */
    private fun onReceiveSwitchChanged(buttonView: View?, checked: Boolean) {
        if (rendering) {
            return
        }
        saveConfig(SavingField.RECEIVE_ENABLED) { source: LanguageSource ->
            source.copy(
                receiveEnabled = checked
            )
        }
    }

    /**
     * 发送开关变化时独立保存 `send_enabled` 字段，渲染过程中的回调忽略。
     */
    private fun onSendSwitchChanged(buttonView: View?, checked: Boolean) {
        if (rendering) {
            return
        }
        saveConfig(SavingField.SEND_ENABLED) { source: LanguageSource ->
            source.copy(
                sendEnabled = checked
            )
        }
    }

}

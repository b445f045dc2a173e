/*
 * Shows the body of a broadcast settings panel for the current recording session, driven by the
 * behaviors that the host activity's session exposes. Display-mode cards only change a local
 * preview value, and confirming the panel is what pushes that value to the display behavior. The
 * earphone auto-broadcast switch writes a user preference straight away. The record-mode row
 * either sends an audio-source command over the device channel or asks the session to switch
 * record mode, then re-reads the behavior to refresh the row text. Session and behaviors are
 * resolved once in onActivityCreated, and every later step reads them through null-safe calls.
 */
package com.alibaba.android.flash.record.biz.dinger.fragment.settings

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalk.common.Callback
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.IFlashRecordSessionOwner
import com.alibaba.android.flash.record.RecordSessionType
import com.alibaba.android.flash.record.behavior.FlashBroadcastBehavior
import com.alibaba.android.flash.record.behavior.FlashContentDisplayBehavior
import com.alibaba.android.flash.record.behavior.FlashContentProcessorBehavior
import com.alibaba.android.flash.record.biz.audio.translate.FlashTranslateSetToneFragmentV2
import com.alibaba.android.flash.record.biz.dinger.DingerRecordSession
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerDeviceBehavior
import com.alibaba.android.flash.record.biz.dinger.dialog.mode.AudioSourceDialog
import com.alibaba.android.flash.record.biz.dinger.dialog.mode.RecordModeDialog
import com.alibaba.android.flash.utils.FlashToastUtil
import com.alibaba.android.mozisdk.mozi.idl.minutes.StartRecordResultModel
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.fragment.IDialogFragmentControl
import com.alibaba.doraemon.Doraemon
import org.json.JSONObject
import unnamed.AppContextHolder
import unnamed.R
import unnamed.DingerDeviceTypes
import unnamed.DingerFeatureConfig
import unnamed.DisplayUtils
import unnamed.ErrorInfo
import unnamed.FeatureToggles
import unnamed.Logger7
import unnamed.PreferenceUtils2
import unnamed.RecordModeModel
import unnamed.RecordModeProvider

/**
 * 播报设置弹窗内容区域
 *
 * 包含：耳机自动播报开关（Switch）、播报内容展示方式选择卡片、播报音色入口、录音模式入口
 */
class FlashBroadcastSettingsFragment : DingtalkBaseFragment() {

    /**
     * Set in onActivityCreated from the host activity. It stays null when the activity is not an
     * IFlashRecordSessionOwner, and every dependent feature then quietly does nothing.
     */
    private var session: IFlashRecordSession? = null
    private var displayBehavior: FlashContentDisplayBehavior? = null
    private var broadcastBehavior: FlashBroadcastBehavior? = null
    private var deviceBehavior: DingerDeviceBehavior? = null

    // 三个展示方式卡片
    private var sentenceCard: LinearLayout? = null
    private var splitScreenCard: LinearLayout? = null
    private var translateOnlyCard: LinearLayout? = null

    // 记录当前选中的展示方式（预览态）
    private var pendingDisplayMode: FlashContentDisplayBehavior.DisplayMode? = null

    // 耳机自动播报开关
    private var autoBroadcastToggle: FrameLayout? = null
    /**
     * Track and thumb are animated by updateAutoBroadcastToggle, and it returns early if either is
     * missing.
     */
    private var autoBroadcastTrack: View? = null
    private var autoBroadcastThumb: View? = null
    /**
     * Local copy of the auto-broadcast preference, loaded in initView and flipped on each switch
     * click. It is false until initView runs.
     */
    private var earphoneAutoBroadcastEnabled: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_flash_broadcast_settings

    /**
     * Order matters here: the session and behaviors must be resolved before initView, because
     * initView reads the session. The preview mode must be seeded before refreshDisplayModeCards
     * draws the cards.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        session = (activity as? IFlashRecordSessionOwner)?.session
        displayBehavior = session?.getBehavior(FlashContentDisplayBehavior::class.java)
        broadcastBehavior = session?.getBehavior(FlashBroadcastBehavior::class.java)
        deviceBehavior = session?.getBehavior(DingerDeviceBehavior::class.java)

        // 初始化预览态为当前 Behavior 的值
        pendingDisplayMode = displayBehavior?.getDisplayMode() ?: FlashContentDisplayBehavior.DisplayMode.SENTENCE_COMPARE

        initView()
        refreshDisplayModeCards()
        // 刷新录音模式文案
        refreshRecordModeText()
    }

    /**
     * Re-reads the record-mode text each time the fragment resumes, so a change made while it was
     * not in the foreground shows up.
     */
    override fun onResume() {
        super.onResume()
        // 恢复可见时同步一次录音模式文案
        refreshRecordModeText()
    }

    private fun initView() {
        val tvTitle: TextView? = contentView?.findViewById(R.id.tv_title)
        tvTitle?.text = AppContextHolder.getString(
            context,
            R.string.dt_flash_broadcast_settings_title
        )

        // 关闭按钮
        contentView?.findViewById<View>(R.id.tv_close)?.setOnClickListener { onCloseClick() }
        // 确定按钮
        contentView?.findViewById<View>(R.id.tv_confirm)?.setOnClickListener { onConfirmClick() }

        // 获取三个卡片
        sentenceCard = contentView?.findViewById(R.id.card_sentence)
        splitScreenCard = contentView?.findViewById(R.id.card_split_screen)
        translateOnlyCard = contentView?.findViewById(R.id.card_translate_only)

        // 卡片点击
        sentenceCard?.setOnClickListener { onSentenceCardClick() }
        splitScreenCard?.setOnClickListener { onSplitScreenCardClick() }
        translateOnlyCard?.setOnClickListener { onTranslateOnlyCardClick() }

        // 播报音色入口
        contentView?.findViewById<View>(R.id.row_voice_tone)?.setOnClickListener { onVoiceToneRowClick() }

        // 录音模式入口：仅 Dinger session 且设备支持音源切换时显示
        val integratedSession = session
        // Falls back to 0 when the session, its data or its device is missing, and that id is then
        // passed to the DingerDeviceTypes checks.
        val devServeId = integratedSession?.getData()?.device?.devServeId ?: 0
        // All three must hold: a Dinger session type, an audio-source device id and the
        // audio-source switch config enabled. If any fails, the row and its divider are removed
        // with GONE and get no click listener.
        val showRecordMode = integratedSession?.getSessionType() == RecordSessionType.Dinger
            && DingerDeviceTypes.isAudioSourceDevice(devServeId) && DingerFeatureConfig.isAudioSourceSwitchEnabled()
        val rowRecordMode: View? = contentView?.findViewById(R.id.row_record_mode)
        val dividerRecordMode: View? = contentView?.findViewById(R.id.divider_record_mode)
        if (showRecordMode) {
            rowRecordMode?.visibility = View.VISIBLE
            dividerRecordMode?.visibility = View.VISIBLE
            rowRecordMode?.setOnClickListener { onRecordModeRowClick() }
        } else {
            rowRecordMode?.visibility = View.GONE
            dividerRecordMode?.visibility = View.GONE
        }

        // 耳机自动播报开关
        val isConvergedDevice = FeatureToggles.isInterpretBroadcastEnabled()
        val rowAutoBroadcast: View? = contentView?.findViewById(R.id.row_auto_broadcast)
        val dividerAutoBroadcast: View? = contentView?.findViewById(R.id.divider_auto_broadcast)
        // The auto-broadcast row and divider are made visible unconditionally, whatever the
        // feature toggle says.
        rowAutoBroadcast?.visibility = View.VISIBLE
        dividerAutoBroadcast?.visibility = View.VISIBLE
        autoBroadcastToggle = contentView?.findViewById(R.id.fl_auto_broadcast_toggle)
        autoBroadcastTrack = contentView?.findViewById(R.id.view_auto_broadcast_track)
        autoBroadcastThumb = contentView?.findViewById(R.id.view_auto_broadcast_thumb)
        // 功能开启时默认打开，否则默认关闭
        earphoneAutoBroadcastEnabled = if (isConvergedDevice) {
            isAutoBroadcastEarphoneEnabled()
        } else {
            PreferenceUtils2.getUserBooleanWithDefault(PREF_KEY_AUTO_BROADCAST_EARPHONE, false)
        }
        autoBroadcastToggle?.setOnClickListener { onAutoBroadcastToggleClick() }
        // Applied without animation so the panel opens with the thumb and track already in place.
        updateAutoBroadcastToggle(animate = false)
    }

    private fun refreshDisplayModeCards() {
        // Falls back from the preview, to the behavior's mode, to SENTENCE_COMPARE. Only the card
        // whose mode matches is drawn as selected.
        val mode = pendingDisplayMode ?: displayBehavior?.getDisplayMode()
            ?: FlashContentDisplayBehavior.DisplayMode.SENTENCE_COMPARE
        val locked = isDisplayModeLocked()

        // When locked, the sentence card is drawn disabled even if it is the selected mode. The
        // split-screen card is never passed as disabled.
        updateDisplayModeCard(
            sentenceCard,
            R.id.icon_card_sentence,
            R.id.tv_card_label_sentence,
            mode == FlashContentDisplayBehavior.DisplayMode.SENTENCE_COMPARE,
            locked
        )

        updateDisplayModeCard(
            splitScreenCard,
            R.id.icon_card_split_screen,
            R.id.tv_card_label_split_screen,
            mode == FlashContentDisplayBehavior.DisplayMode.SPLIT_SCREEN,
            false
        )

        updateDisplayModeCard(
            translateOnlyCard,
            R.id.icon_card_translate_only,
            R.id.tv_card_label_translate_only,
            mode == FlashContentDisplayBehavior.DisplayMode.TRANSLATE_ONLY,
            locked
        )
    }

    private fun updateDisplayModeCard(
        card: LinearLayout?,
        iconId: Int,
        labelId: Int,
        selected: Boolean,
        disabled: Boolean
    ) {
        card ?: return
        // Disabled is checked first, so a selected but locked card gets the disabled background,
        // not the selected one.
        val bgRes = when {
            disabled -> R.drawable.bg_flash_display_mode_card_disabled
            selected -> R.drawable.bg_flash_display_mode_card_selected
            else -> R.drawable.bg_flash_display_mode_card_unselected
        }
        card.setBackgroundResource(bgRes)

        val icon = card.findViewById<View>(iconId)
        // Disabled cards dim their icon to 40% opacity, and the label uses the same three-way
        // choice with a lighter colour when disabled.
        icon?.alpha = if (disabled) 0.4f else 1.0f

        val label = card.findViewById<TextView>(labelId)
        val labelColor = when {
            disabled -> AppContextHolder.getColor(context, R.color.ui_common_level3_base_color)
            selected -> AppContextHolder.getColor(
                context,
                R.color.ui_common_level1_base_color
            )
            else -> AppContextHolder.getColor(
                context,
                R.color.ui_common_level2_base_color
            )
        }
        label?.setTextColor(labelColor)
    }

    // ---- 点击事件 ----

    private fun onCloseClick() {
        // Closing drops the preview: pendingDisplayMode is not applied, so the display behavior
        // keeps its mode.
        dismissParentDialog()
    }

    /**
     * The preview is applied before the dialog is dismissed, so the switched toast is shown while
     * the panel is closing.
     */
    private fun onConfirmClick() {
        applyPendingDisplayMode()
        dismissParentDialog()
    }

    private fun applyPendingDisplayMode() {
        // Nothing happens when there is no preview, or when the preview equals the behavior's
        // current mode, so an unchanged confirm shows no toast.
        val mode = pendingDisplayMode ?: return
        val current = displayBehavior?.getDisplayMode()
        if (mode == current) {
            return // 预览态和当前态一致，不做任何操作
        }
        Logger7.info("FlashBroadcastSettingsFragment", "applyPendingDisplayMode: $mode")
        displayBehavior?.setDisplayMode(mode)

        showDisplayModeSwitchedToast(mode)
    }

    private fun onSentenceCardClick() {
        // A locked state blocks this card with an error toast and leaves the preview untouched.
        // The translate-only handler below works the same way.
        if (isDisplayModeLocked()) {
            showDisplayModeUnsupportedToast()
            return
        }
        selectDisplayMode(FlashContentDisplayBehavior.DisplayMode.SENTENCE_COMPARE)
    }

    /**
     * Split screen is selectable even while display modes are locked.
     */
    private fun onSplitScreenCardClick() {
        selectDisplayMode(FlashContentDisplayBehavior.DisplayMode.SPLIT_SCREEN)
    }

    private fun onTranslateOnlyCardClick() {
        if (isDisplayModeLocked()) {
            showDisplayModeUnsupportedToast()
            return
        }
        selectDisplayMode(FlashContentDisplayBehavior.DisplayMode.TRANSLATE_ONLY)
    }

    private fun selectDisplayMode(mode: FlashContentDisplayBehavior.DisplayMode) {
        Logger7.info("FlashBroadcastSettingsFragment", "selectDisplayMode: $mode")
        // Only the preview changes here; the behavior is updated later by applyPendingDisplayMode
        // on confirm.
        pendingDisplayMode = mode
        refreshDisplayModeCards()
    }

    private fun showDisplayModeUnsupportedToast() {
        FlashToastUtil.show(
            context,
            FlashToastUtil.ToastMessage(
                AppContextHolder.getAppString(
                    R.string.dt_flash_view_mode_unsupported_toast
                ),
                AppContextHolder.getAppString(R.string.ding_icons_Error_L_filled),
                AppContextHolder.getColor(context, R.color.ui_common_red1_color),
                3000,
                17
            )
        )
    }

    private fun showDisplayModeSwitchedToast(mode: FlashContentDisplayBehavior.DisplayMode) {
        // The else branch covers TRANSLATE_ONLY and any other mode value, so all of them share the
        // translate-only label.
        val modeName = when (mode) {
            FlashContentDisplayBehavior.DisplayMode.SENTENCE_COMPARE ->
                AppContextHolder.getAppString(R.string.dt_flash_minutes_translate_sentence_by_sentence)
            FlashContentDisplayBehavior.DisplayMode.SPLIT_SCREEN ->
                AppContextHolder.getAppString(R.string.dt_flash_minutes_translate_split_screen)
            else ->
                AppContextHolder.getAppString(R.string.dt_flash_minutes_translate_only)
        }
        // The mode name is formatted into the switched-toast string through the Doraemon context.
        FlashToastUtil.show(
            context,
            FlashToastUtil.ToastMessage(
                Doraemon.getContext().getString(
                    R.string.dt_flash_view_mode_switched_toast,
                    modeName
                ),
                null,
                null,
                3000,
                17
            )
        )
    }

    /**
     * 锁态判断：委托给 Behavior，Behavior 不存在时返回 false。
     */
    private fun isDisplayModeLocked(): Boolean = displayBehavior?.isDisplayModeLocked() == true

    private fun onVoiceToneRowClick() {
        showVoiceToneDialog()
    }

    private fun showVoiceToneDialog() {
        val bf = broadcastBehavior
        // Returns silently when the broadcast behavior is missing or reports tone setting as
        // disabled, so the row click then has no visible effect.
        if (bf?.isToneSettingEnabled() != true) return
        val fm = childFragmentManager
        FlashTranslateSetToneFragmentV2.showTonePanel(fm, null)
    }

    private fun onRecordModeRowClick() {
        // 支持音源切换时展示音源切换面板，否则展示录音模式切换面板
        val devServeId = session?.getData()?.device?.devServeId ?: 0
        val isAdapterType = DingerDeviceTypes.isAudioSourceDevice(devServeId) && DingerFeatureConfig.isAudioSourceSwitchEnabled()
        if (isAdapterType) {
            showAudioSourceDialog()
        } else {
            showRecordModeDialog()
        }
    }

    /**
     * 展示音源切换面板。
     */
    private fun showAudioSourceDialog() {
        // Defaults to source 1 when the device behavior is missing, and that is also the value
        // refreshRecordModeText treats as its default branch.
        val currentSource = deviceBehavior?.getAudioSource() ?: 1
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // True only while the system audio mode is MODE_IN_COMMUNICATION, and this flag is passed
        // to the dialog together with the direct BLE flag.
        val mockEnabled = audioManager?.mode == AudioManager.MODE_IN_COMMUNICATION
        val isDirectBLESource = broadcastBehavior?.isDirectBleSource() == true
        val dialog = AudioSourceDialog.newInstance(
            currentSource,
            mockEnabled,
            isDirectBLESource
        )
        // A selection flows to onAudioSourceSelected and then to switchAudioSource. The behavior
        // is only changed once the device confirms.
        dialog.setOnSourceSelectedListener { targetSource ->
            onAudioSourceSelected(targetSource)
        }
        dialog.show(childFragmentManager, "AudioSourceDialog")
    }

    private fun onAudioSourceSelected(targetSource: Int) {
        Logger7.info(
            "FlashBroadcastSettingsFragment",
            "[showAudioSourceDialog] selected: 0x${Integer.toHexString(targetSource)}"
        )
        switchAudioSource(targetSource)
    }

    private fun onAutoBroadcastToggleClick() {
        // Flips the local flag, saves it under the same key the companion reads, then animates the
        // switch. Later reads of isAutoBroadcastEarphoneEnabled see the new value as long as the
        // feature toggle is on.
        earphoneAutoBroadcastEnabled = !earphoneAutoBroadcastEnabled
        PreferenceUtils2.putUserBooleanDefault(PREF_KEY_AUTO_BROADCAST_EARPHONE, earphoneAutoBroadcastEnabled)
        updateAutoBroadcastToggle(animate = true)
        Logger7.info(
            "FlashBroadcastSettingsFragment",
            "auto broadcast earphone switched: $earphoneAutoBroadcastEnabled"
        )
    }

    private fun switchAudioSource(targetSource: Int) {
        // Builds a set command whose value is the decimal string of the source, for example target
        // 4 produces action set, key audio_source_switch, value "4".
        val cJsonBody = JSONObject()
        cJsonBody.put("action", "set")
        cJsonBody.put("key", "audio_source_switch")
        cJsonBody.put("value", targetSource.toString())
        DingerFeatureConfig.getDeviceChannel().sendCommand(cJsonBody, object : Callback<JSONObject> {
            override fun onSuccess(result: JSONObject?) {
                Logger7.info("FlashBroadcastSettingsFragment", "[switchToAudioSource] success, source=0x${Integer.toHexString(targetSource)}")
                // 更新 Behavior 中的音源状态并刷新文案
                deviceBehavior?.updateAudioSource(targetSource)
                // Runs only after the device acknowledged, so the row text tracks the source the
                // device actually accepted.
                refreshRecordModeText()
            }

            override fun onException(errorCode: String?, reason: String?) {
                Logger7.info("FlashBroadcastSettingsFragment", "[switchToAudioSource] failed: code=$errorCode, reason=$reason")
                // On failure the behavior is not updated, and the row keeps showing the previous
                // source.
                DisplayUtils.showToast(
                    AppContextHolder.getString(
                        context,
                        R.string.dt_flash_a1_audio_source_switch_failed
                    )
                )
            }
        })
    }

    private fun showRecordModeDialog() {
        // Record-mode switching needs a DingerRecordSession, and for any other session type the
        // click is ignored.
        val integratedSession = session as? DingerRecordSession ?: return

        // 获取当前支持的录音模式列表
        val supportedModels = RecordModeProvider.getRecordModes(isDevServeSupported())

        // Index 0 is used when the device behavior is missing, and the same fallback is used by
        // refreshRecordModeText.
        val currentRecordMode = deviceBehavior?.getRecordModeIndex() ?: 0

        val dialog = RecordModeDialog(
            currentRecordMode,
            supportedModels,
            broadcastBehavior?.isDirectBleSource() == true
        )

        dialog.setOnModeSelectedListener { recordModeModel ->
            onRecordModeSelected(integratedSession, recordModeModel)
        }
        dialog.show(childFragmentManager, "RecordModeDialog")
    }

    // 处理录音模式选择后的切换逻辑（根据配置决定是否展示二次确认弹窗）
    private fun onRecordModeSelected(
        integratedSession: DingerRecordSession,
        recordModeModel: RecordModeModel?
    ) {
        // A null selection is ignored. Otherwise the model's index is what gets sent to the
        // session.
        recordModeModel ?: return

        val targetModeIndex = recordModeModel.getIndex()

        // The config flag decides whether the user must confirm first. Both paths end in
        // switchRecordMode with the same index.
        if (FeatureToggles.isA1RecordModeSwitchConfirmEnabled()) {
            showRecordModeSwitchConfirm(integratedSession, targetModeIndex)
        } else {
            switchRecordMode(integratedSession, targetModeIndex)
        }
    }

    // 展示录音模式切换确认弹窗
    private fun showRecordModeSwitchConfirm(
        integratedSession: DingerRecordSession,
        targetModeIndex: Int
    ) {
        // Cancelling, or dismissing the cancelable dialog, leaves the record mode unchanged. Only
        // the positive button continues to the switch.
        DtAlertDialogFragment.Builder(
            requireContext(),
            childFragmentManager
        ).setTitle(
            R.string.dt_dinger_switch_record_mode
        ).setMessage(
            R.string.dt_dinger_switch_record_mode_confirm
        ).setNegativeButton(
            R.string.dt_common_cancel
        ) { _, _ ->
            // 取消切换录音模式：无需额外操作
        }.setPositiveButton(
            R.string.dt_dinger_switch_record_mode_confirm_btn
        ) { _, _ ->
            // 确认切换录音模式
            onConfirmRecordModeSwitch(integratedSession, targetModeIndex)
        }.setCancelable(
            true
        ).show()
    }

    /**
     * 确认切换录音模式：
     * 实际调用 switchRecordMode 接口切换到目标模式。
     */
    private fun onConfirmRecordModeSwitch(
        integratedSession: DingerRecordSession,
        targetModeIndex: Int
    ) {
        // Forwards to switchRecordMode and adds no checks of its own, so confirmed and unconfirmed
        // switches behave the same.
        switchRecordMode(integratedSession, targetModeIndex)
    }

    private fun switchRecordMode(
        integratedSession: DingerRecordSession,
        targetModeIndex: Int
    ) {
        // The session performs the switch asynchronously, and all local state changes happen only
        // in the success callback.
        integratedSession.switchRecordMode(targetModeIndex, object : DDCallback<StartRecordResultModel> {
            override fun onSuccess(result: StartRecordResultModel?) {
                Logger7.info("FlashBroadcastSettingsFragment", "[switchRecordMode] success, modeIndex=$targetModeIndex")
                // 乐观更新 Behavior，并按配置通知 Processor
                val useNewJbswDomain = DingerFeatureConfig.useNewJbswDomain()
                // The behavior's record-mode index is updated here only under this config.
                // Otherwise the refresh below shows whatever index the behavior already reports.
                if (useNewJbswDomain) {
                    deviceBehavior?.updateRecordModeIndex(targetModeIndex)
                }
                // When enabled, the session's content processor is told about the switch before
                // the text is refreshed.
                if (DingerFeatureConfig.isProcessorRefreshEnabled()) {
                    val processor =
                        integratedSession.getBehavior(FlashContentProcessorBehavior::class.java)
                    processor?.onRecordModeSwitched()
                }
                refreshRecordModeText()
            }

            override fun onFail(error: ErrorInfo?) {
                Logger7.info("FlashBroadcastSettingsFragment", "[switchRecordMode] failed: ${error?.getErrorMessage()}")
                // Prefers the server's error message and falls back to a generic retry string when
                // the error or its message is null.
                val msg = error?.getErrorMessage() ?: AppContextHolder.getAppString(
                    R.string.dt_live_rpc_error_and_try_again_later
                )
                DisplayUtils.showToast(msg)
            }
        })
    }

    private fun refreshRecordModeText() {
        val currentSession = session
        // Only Dinger sessions have this row, and it also returns early if either text view is
        // missing.
        if (currentSession?.getSessionType() != RecordSessionType.Dinger) return

        val tvValue: TextView? = contentView?.findViewById(R.id.tv_record_mode_value)
        tvValue ?: return
        val tvDesc: TextView? = contentView?.findViewById(R.id.tv_record_mode_desc)
        tvDesc ?: return

        val devServeId = currentSession.getData()?.device?.devServeId ?: 0
        val isAdapterType = DingerDeviceTypes.isAudioSourceDevice(devServeId)
        val showAudioSource = isAdapterType && DingerFeatureConfig.isAudioSourceSwitchEnabled()

        if (showAudioSource) {
            // Maps the source value to name and description strings. Values 8 and 12 share the
            // call label with the both-sides description, 4 uses the remote description, and 1 or
            // any unlisted value falls to ambient.
            val src = deviceBehavior?.getAudioSource() ?: 1
            val (nameResId, descResId) = when (src) {
                2 -> Pair(
                    R.string.dt_flash_a1_audio_source_media,
                    R.string.dt_flash_a1_audio_source_media_desc
                )
                3 -> Pair(
                    R.string.dt_flash_a1_audio_source_mixed,
                    R.string.dt_flash_a1_audio_source_mixed_desc
                )
                4 -> Pair(
                    R.string.dt_flash_a1_audio_source_call,
                    R.string.dt_flash_a1_audio_source_call_desc_remote
                )
                8,
                12 -> Pair(
                    R.string.dt_flash_a1_audio_source_call,
                    R.string.dt_flash_a1_audio_source_call_desc_both
                )
                else -> Pair(
                    R.string.dt_flash_a1_audio_source_ambient,
                    R.string.dt_flash_a1_audio_source_ambient_desc
                )
            }
            tvValue.text = AppContextHolder.getString(context, nameResId)
            tvDesc.text = AppContextHolder.getString(context, descResId)
        } else {
            val currentIndex = deviceBehavior?.getRecordModeIndex() ?: 0
            val supportedModels = RecordModeProvider.getRecordModes(isDevServeSupported())
            // Looks up the model whose index equals the behavior's index in the same list the
            // dialog uses. For example, index 2 with no model of index 2 leaves both texts as they
            // were.
            val currentModel = supportedModels.firstOrNull {
                it.getIndex() == currentIndex
            }
            currentModel ?: return

            tvValue.text = currentModel.getName() ?: ""
            tvDesc.text = currentModel.getDesc() ?: ""
        }
    }

    /**
     * Dismisses only when the parent fragment implements IDialogFragmentControl, and otherwise
     * does nothing.
     */
    private fun dismissParentDialog() {
        (parentFragment as? IDialogFragmentControl)?.dismissDialogFragment()
    }

    // ---- 耳机自动播报开关 ----

    /**
     * 刷新播报开关滑块动画与背景色。
     */
    private fun updateAutoBroadcastToggle(animate: Boolean) {
        val track = autoBroadcastTrack ?: return
        val thumb = autoBroadcastThumb ?: return
        // Converts 20dp to pixels for the on position, for example 60px at density 3. The off
        // position is 0.
        val onPosition = 20f * resources.displayMetrics.density
        val offPosition = 0f
        val targetX = if (earphoneAutoBroadcastEnabled) onPosition else offPosition
        val trackBackground = if (earphoneAutoBroadcastEnabled) {
            R.drawable.bg_flash_guide_toggle_track_on
        } else {
            R.drawable.bg_flash_guide_toggle_track_off
        }

        // When animated, the thumb slides over 200ms while the track fades out over 100ms, swaps
        // its background and then fades back in over 100ms.
        if (animate) {
            thumb.animate().translationX(targetX).setDuration(200).start()
            track.animate()
                .alpha(0f)
                .setDuration(100)
                .withEndAction {
                    fadeTrackBackground(track, trackBackground)
                }.start()
        } else {
            // Used for the initial state so no animation plays when the panel opens.
            thumb.translationX = targetX
            track.setBackgroundResource(trackBackground)
        }
    }

    /**
     * Called as the end action of the fade-out, so the background is swapped while the track is
     * fully transparent.
     */
    private fun fadeTrackBackground(track: View, background: Int) {
        track.setBackgroundResource(background)
        track.animate().alpha(1f).setDuration(100).start()
    }

    /**
     * 根据设备 devServeId 判断支持情况，用于获取录音模式列表。
     */
    private fun isDevServeSupported(): Boolean {
        // Uses device id 0 when the session data is missing. The result picks which record-mode
        // list RecordModeProvider returns.
        val serveId = session?.getData()?.device?.devServeId ?: 0
        return DingerDeviceTypes.isDevServeSupported(serveId)
    }

    companion object {
        /**
         * Shared by the switch click and the companion check, so both read and write the same
         * stored value.
         */
        private const val PREF_KEY_AUTO_BROADCAST_EARPHONE = "flash_auto_broadcast_earphone_enabled"

        /**
         * Public check for earphone auto-broadcast. It is false whenever the interpret-broadcast
         * toggle is off, and otherwise uses the stored preference, defaulting to true if none is
         * saved.
         */
        fun isAutoBroadcastEarphoneEnabled(): Boolean =
            FeatureToggles.isInterpretBroadcastEnabled() &&
                PreferenceUtils2.getUserBooleanWithDefault(PREF_KEY_AUTO_BROADCAST_EARPHONE, true)
    }
}

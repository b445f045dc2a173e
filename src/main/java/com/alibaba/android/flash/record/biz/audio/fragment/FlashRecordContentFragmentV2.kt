/*
 * Hosts the record page's content area and chooses which child fragments fill it, using switches
 * that onCreate reads once from the host activity's session. On the legacy path, onActivityCreated
 * puts either a commerce fragment or FlashRecordContentFragment into content_container. On the
 * optimized path, bindViews shows commerce or the content layout, and applyDisplayMode swaps a
 * fresh mode fragment into mode_content_container whenever the display or translate mode changes.
 * Interpret page mode adds a toolbar with language, broadcast, dump, rotate and settings controls.
 * It also registers language, broadcast, dump, audio-device and device-status listeners, which are
 * removed when the mode turns off or the view is destroyed.
 */
package com.alibaba.android.flash.record.biz.audio.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.dingtalk.common.Callback
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData
import com.alibaba.android.flash.home.dinger.service.CurrentDeviceData
import com.alibaba.android.flash.home.dinger.service.FlashDingerEvent
import com.alibaba.android.flash.home.dinger.service.IFlashDingerListener
import com.alibaba.android.flash.idl.model.note.MinutesNoteDetailModel
import com.alibaba.android.flash.note.IFlashNotePresenter
import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.IFlashRecordSessionOwner
import com.alibaba.android.flash.record.RecordSessionType
import com.alibaba.android.flash.record.behavior.FlashBroadcastBehavior
import com.alibaba.android.flash.record.behavior.FlashContentDisplayBehavior
import com.alibaba.android.flash.record.behavior.FlashContentDisplayBehavior.DisplayMode
import com.alibaba.android.flash.record.behavior.FlashContentProcessorBehavior
import com.alibaba.android.flash.record.behavior.FlashCurrentDeviceBehavior
import com.alibaba.android.flash.record.behavior.FlashLanguageSettingBehavior
import com.alibaba.android.flash.record.behavior.FlashLanguageSettingBehavior.LangChangeListener
import com.alibaba.android.flash.record.behavior.FlashLanguageSettingBehavior.TranslateMode
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerBroadcastBehavior
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerDeviceBehavior
import com.alibaba.android.flash.record.biz.dinger.dialog.FlashCenterTipDialogFragment
import com.alibaba.android.flash.record.biz.dinger.fragment.settings.FlashBroadcastSettingsContainerFragment
import com.alibaba.android.flash.record.biz.dinger.fragment.settings.FlashBroadcastSettingsFragment
import com.alibaba.android.mozisdk.audio.AbstractAudioDevice
import com.alibaba.android.mozisdk.audio.AudioDeviceListener
import com.alibaba.android.mozisdk.audio.AudioDeviceManager
import com.alibaba.android.mozisdk.conf.AudioType
import com.alibaba.android.mozisdk.mozi.idl.minutes.CommerceWallModel
import com.alibaba.android.teleconf.sdk.idl.MinutesLanguageModel
import org.json.JSONObject
import java.io.File
import unnamed.CommerceBehavior
import unnamed.DensityUtils
import unnamed.DevServeHelper
import unnamed.DingerConnectionHelper
import unnamed.R
import unnamed.FeatureFlags4
import unnamed.FlashDeviceGate
import unnamed.AppLogger4
import unnamed.PreferenceUtils2
import unnamed.ResourceUtils
import unnamed.RestoreBehavior
import unnamed.StatsTracker
import unnamed.TipDialogHelper

/**
 * 记录页内容容器 Fragment
 *
 * 根据 DisplayMode 切换展示模式 Fragment
 */
class FlashRecordContentFragmentV2 : DingtalkBaseFragment(), IFlashNotePresenter.View,
        FlashContentDisplayBehavior.DisplayModeChangeListener, FlashLanguageSettingBehavior.TranslateModeChangeListener {

    /**
     * Null when the activity is not an IFlashRecordSessionOwner; then every switch below stays
     * false and every behavior lookup through it yields null.
     */
    private var session: IFlashRecordSession? = null
    /**
     * Chooses the optimized path in onActivityCreated and onDestroyView; false means the legacy
     * loadCommerceOrContent path, which registers no listeners.
     */
    private var optFlashRecord = false
    private var enableFlashTranslate = false
    /**
     * Selects the v4 layout and binds the toolbar views. While interpretPageMode is off it also
     * makes isTranscribeOnlyMode true, so content is shown as plain sentences.
     */
    private var enableFlashInterpret = false
    /**
     * Read only in onActivityCreated, to decide whether to call restoreInterpretPageMode.
     */
    private var enableRestoreStatus = false
    /**
     * Fetched in bindViews only when enableFlashTranslate is on. Otherwise it stays null,
     * updateLanguageTexts returns early and the face-to-face fragment is never picked.
     */
    private var languageBehavior: FlashLanguageSettingBehavior? = null
    private var displayBehavior: FlashContentDisplayBehavior? = null
    private var broadcastBehavior: FlashBroadcastBehavior? = null
    /**
     * Guards registerAudioListener and unregisterAudioListener so the audio-device listener is
     * added at most once per register/unregister pair.
     */
    private var audioListening = false

    /**
     * Bound in bindViews. commerceContainer and contentWrapper are shown as alternatives, and
     * modeContentContainer hosts the current mode fragment.
     */
    private var commerceContainer: FrameLayout? = null
    private var contentWrapper: LinearLayout? = null
    private var operateContainer: FrameLayout? = null
    private var modeContentContainer: FrameLayout? = null

    // 同传页专属 View
    private var interpretPageMode = false
    /**
     * The toolbar is visible only while interpretPageMode is true, and interpretPageMode changes
     * only through setInterpretPageMode. These views are bound only when enableFlashInterpret is
     * on; otherwise they stay null and the safe calls skip every update through them.
     */
    private var interpretToolbar: ConstraintLayout? = null
    private var sourceLanguageText: TextView? = null
    private var translateLanguageText: TextView? = null
    private var arrowIcon: IconFontTextView? = null
    private var broadcastIcon: IconFontTextView? = null
    private var dumpIcon: IconFontTextView? = null
    private var rotateIcon: IconFontTextView? = null
    /**
     * Ear icons appear only in face-to-face mode on an A1 device with the interpret switch on; an
     * offline side also dims its language text.
     */
    private var leftEarIcon: ImageView? = null
    private var rightEarIcon: ImageView? = null
    private var noticeBar: View? = null
    /**
     * Set by the notice close button and never cleared here, so once dismissed the notice bar
     * stays hidden for this instance.
     */
    private var noticeDismissed: Boolean = false

    /**
     * Keyed by the TAG_* constants; holds the last fragment put into each slot so jumpMarkByTime
     * can reach the current content. A new instance starts with it empty.
     */
    private val fragments: MutableMap<String, Fragment> = LinkedHashMap()

    /**
     * Reads the switches set in onCreate. Interpret takes precedence: with both
     * enableFlashInterpret and optFlashRecord on, v4 is used.
     */
    override fun getLayoutId(): Int {
        return when {
            enableFlashInterpret -> R.layout.fragment_flash_record_content_v4
            optFlashRecord -> R.layout.fragment_flash_record_content_v3
            else -> R.layout.fragment_flash_record_content_v2
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: the restored legacy fragment is removed first, bindViews then registers
        // display and translate listeners and shows content, and only after that is interpret mode
        // restored and its listeners attached.
        if (optFlashRecord) {
            // Runs before bindViews so that a FlashRecordContentFragment restored by the fragment
            // manager does not remain beside the new mode content.
            removeRestoredLegacyFragment()
            bindViews()
            // 仅 restore 开关开启时，在 view 初始化后直接恢复同传页状态
            if (enableRestoreStatus) {
                restoreInterpretPageMode()
            }
            // 如果 interpretPageMode 已开启，在 activity 创建后注册语言和广播状态监听
            if (interpretPageMode) {
                languageBehavior?.addLangChangeListener(languageListener)
                broadcastBehavior = session?.getBehavior(FlashBroadcastBehavior::class.java)
                broadcastBehavior?.addBroadcastStateListener(broadcastStateListener)
                (broadcastBehavior as? DingerBroadcastBehavior)?.setDumpStateListener(dumpStateListener)
                registerAudioListener()
                // The listeners only report later changes, so the toolbar text and broadcast icon
                // are synced here with the current state.
                updateLanguageTexts()
                updateBroadcastIcon(broadcastBehavior?.isBroadcasting() == true)
            }
        } else {
            loadCommerceOrContent()
        }
    }

    /**
     * Returns unchanged when the mode is already on, when the interpret switch is off, or when
     * RestoreBehavior is missing or says no. Otherwise setInterpretPageMode(true) applies the
     * display and registers the listeners.
     */
    private fun restoreInterpretPageMode() {
        if (interpretPageMode) return
        if (!enableFlashInterpret) return
        val restoreBehavior = session?.getBehavior(RestoreBehavior::class.java)
        if (restoreBehavior?.shouldRestoreInterpretPage() != true) return
        AppLogger4.info(TAG, "[restoreInterpretPageModeIfNeeded] restore from behavior")
        setInterpretPageMode(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each switch is read once here; a session that is absent or returns non-true leaves it
        // false for the fragment's lifetime.
        val owner = activity as? IFlashRecordSessionOwner
        session = owner?.session
        optFlashRecord = session?.optFlashRecord == true
        enableFlashTranslate = session?.enableFlashTranslate == true
        enableFlashInterpret = session?.enableFlashInterpretPageA1Cleer == true
        enableRestoreStatus = session?.enableFlashInterpretRestoreStatus == true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the optimized path registered anything, so only it removes listeners. Interpret
        // listeners are dropped only if the mode is still on.
        if (optFlashRecord) {
            displayBehavior?.removeDisplayModeChangeListener(this)
            languageBehavior?.removeTranslateModeChangeListener(this)
            if (interpretPageMode) {
                languageBehavior?.removeLangChangeListener(languageListener)
                broadcastBehavior?.removeBroadcastStateListener(broadcastStateListener)
                (broadcastBehavior as? DingerBroadcastBehavior)?.setDumpStateListener(null)
                unregisterAudioListener()
            }
        }
    }

    /**
     * Must run after the content view exists, since every lookup goes through contentView; missing
     * views simply stay null.
     */
    private fun bindViews() {
        val rootView = contentView
        commerceContainer = rootView?.findViewById(R.id.commerce_container)
        contentWrapper = rootView?.findViewById(R.id.content_wrapper)
        operateContainer = rootView?.findViewById(R.id.operate_container)
        modeContentContainer = rootView?.findViewById(R.id.mode_content_container)

        if (enableFlashInterpret) {
            interpretToolbar = rootView?.findViewById(R.id.interpret_toolbar)
            sourceLanguageText = rootView?.findViewById(R.id.tv_source_language)
            translateLanguageText = rootView?.findViewById(R.id.tv_translate_language)
            arrowIcon = rootView?.findViewById(R.id.tv_arrow)
            broadcastIcon = rootView?.findViewById(R.id.tv_broadcast)
            dumpIcon = rootView?.findViewById(R.id.tv_dump)
            rotateIcon = rootView?.findViewById(R.id.tv_rotate)
            leftEarIcon = rootView?.findViewById(R.id.iv_ear_left)
            rightEarIcon = rootView?.findViewById(R.id.iv_ear_right)
            noticeBar = rootView?.findViewById(R.id.interpret_notice_bar)
            // The close button hides the notice for good by setting noticeDismissed.
            rootView?.findViewById<View>(R.id.tv_interpret_notice_close)?.setOnClickListener { v -> onNoticeCloseClick(v) }
            bindClickListeners()
        }

        displayBehavior = session?.getBehavior(FlashContentDisplayBehavior::class.java)
        // After this, display mode changes reach onDisplayModeChanged, which re-runs
        // applyDisplayMode.
        displayBehavior?.addDisplayModeChangeListener(this)

        if (enableFlashTranslate) {
            languageBehavior = session?.getBehavior(FlashLanguageSettingBehavior::class.java)
            languageBehavior?.addTranslateModeChangeListener(this)
            // 同传页语言监听在 interpretPageMode 开启时动态注册
        }

        // The commerce model is looked up in the fragment arguments first, then in
        // CommerceBehavior's result. Either one leads to the commerce container; with neither, the
        // content layout is shown.
        val data = getArguments()?.getSerializable("arg_key_data")
        var commerce: CommerceWallModel? = data as? CommerceWallModel
        if (commerce == null) {
            val commerceBehavior = session?.getBehavior(CommerceBehavior::class.java)
            val commerceResult = commerceBehavior?.commerceResult
            commerce = commerceResult?.commerceWallModel
        }
        if (commerce != null) {
            val args = Bundle()
            args.putSerializable("arg_key_data", commerce)
            showCommerceContent(args)
        } else {
            showContentLayout()
        }
    }

    /**
     * FACE_TO_FACE forces SPLIT_SCREEN without storing it in displayBehavior; any other mode goes
     * back to the stored display mode, or SENTENCE_COMPARE. Example: stored TRANSLATE_ONLY, switch
     * to face-to-face gives SPLIT_SCREEN, and switching back gives TRANSLATE_ONLY again.
     */
    override fun onTranslateModeChanged(mode: TranslateMode) {
        val newDisplayMode = if (mode == TranslateMode.FACE_TO_FACE) DisplayMode.SPLIT_SCREEN else (displayBehavior?.displayMode ?: DisplayMode.SENTENCE_COMPARE)
        applyDisplayMode(newDisplayMode)
        updateLanguageTexts()
    }

    override fun onDisplayModeChanged(displayMode: DisplayMode) {
        applyDisplayMode(displayMode)
    }

    /**
     * On the optimized path the call is forwarded only when the current mode fragment is a
     * FlashRecordSentenceFragment; other modes ignore it. The legacy path forwards to
     * FlashRecordContentFragment.
     */
    override fun jumpMarkByTime(item: MinutesNoteDetailModel) {
        when {
            optFlashRecord -> {
                val fragment = fragments[TAG_MODE_CONTENT]
                if (fragment is FlashRecordSentenceFragment) {
                    fragment.jumpMarkByTime(item)
                }
            }
            else -> {
                val fragment = fragments[TAG_CONTENT]
                if (fragment is FlashRecordContentFragment) {
                    fragment.jumpMarkByTime(item)
                }
            }
        }
    }

    /**
     * Both presenter language callbacks just re-render the toolbar language labels.
     */
    override fun onMyVisionLanChanged(item: MinutesLanguageModel) {
        updateLanguageTexts()
    }

    override fun onOtherVisionLanChanged(item: MinutesLanguageModel) {
        updateLanguageTexts()
    }

    /**
     * Legacy path: both branches replace content_container, so commerce and content never show
     * together.
     */
    private fun loadCommerceOrContent() {
        val data = getArguments()?.getSerializable("arg_key_data")
        if (data is CommerceWallModel) {
            // Arguments are non-null here, because data was just read from them.
            val args = getArguments()!!
            showCommerceFragment(args)
        } else {
            showContent()
        }
    }

    /**
     * Reuses the cached commerce fragment if there is one, updating its arguments, and caches it
     * under TAG_COMMERCE before replacing content_container.
     */
    fun showCommerceFragment(args: Bundle) {
        var fragment = fragments[TAG_COMMERCE]
        if (fragment == null) {
            fragment = FlashAudioCommerceFragment()
            (fragment).setArguments(args)
        } else {
            (fragment).setArguments(args)
        }
        fragments[TAG_COMMERCE] = fragment
        // commitAllowingStateLoss lets the transaction run after state has been saved; such a
        // change is not kept if the activity is recreated.
        getChildFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commitAllowingStateLoss()
    }

    /**
     * Optimized-path commerce display: it hides the content wrapper and resets display state,
     * clearing transcribe-only, before putting the commerce fragment in its own container.
     */
    fun showCommerceContent(args: Bundle) {
        commerceContainer?.setVisibility(View.VISIBLE)
        contentWrapper?.setVisibility(View.GONE)
        displayBehavior?.resetDisplayState()
        displayBehavior?.setTranscribeOnly(false)
        var fragment = fragments[TAG_COMMERCE]
        if (fragment == null) {
            fragment = FlashAudioCommerceFragment()
            (fragment).setArguments(args)
        } else {
            (fragment).setArguments(args)
        }
        fragments[TAG_COMMERCE] = fragment
        getChildFragmentManager().beginTransaction().replace(R.id.commerce_container, fragment).commitAllowingStateLoss()
    }

    private fun showContentLayout() {
        commerceContainer?.setVisibility(View.GONE)
        contentWrapper?.setVisibility(View.VISIBLE)
        // Transcribe-only is on exactly when layoutType equals "transcribe"; any other value, or
        // null, turns it off.
        val layout = displayBehavior?.layoutType
        displayBehavior?.setTranscribeOnly(layout == "transcribe")
        // The operate fragment is used only when neither interpret page mode nor the interpret
        // switch is on. It is looked up by tag, so a restored instance is reused rather than added
        // twice.
        if (!interpretPageMode && !enableFlashInterpret) {
            operateContainer?.setVisibility(View.VISIBLE)
            val operateFragment = childFragmentManager.findFragmentByTag(TAG_OPERATE)
            if (operateFragment == null) {
                val newFragment = FlashContentOperateFragment()
                getChildFragmentManager().beginTransaction().replace(R.id.operate_container, newFragment, TAG_OPERATE).commitAllowingStateLoss()
            }
        } else {
            operateContainer?.setVisibility(View.GONE)
        }
        // Defaults to SENTENCE_COMPARE when no display behavior is available.
        val displayMode = displayBehavior?.displayMode ?: DisplayMode.SENTENCE_COMPARE
        applyDisplayMode(displayMode)
    }

    /**
     * Tagged TAG_CONTENT so that removeRestoredLegacyFragment can find this fragment after a
     * restore.
     */
    fun showContent() {
        var fragment = fragments[TAG_CONTENT]
        if (fragment == null) {
            fragment = FlashRecordContentFragment()
        }
        fragments[TAG_CONTENT] = fragment
        getChildFragmentManager().beginTransaction().replace(R.id.content_container, fragment, TAG_CONTENT).commitAllowingStateLoss()
    }

    /**
     * Central entry for content changes. Transcribe-only overrides the requested mode with a
     * sentence fragment, and rotate visibility is updated in both cases.
     */
    private fun applyDisplayMode(displayMode: DisplayMode) {
        if (isTranscribeOnlyMode()) {
            showTranscribeOnlyContent()
        } else {
            switchModeContent(displayMode)
        }
        updateRotateVisibility(displayMode)
    }

    private fun switchModeContent(displayMode: DisplayMode) {
        AppLogger4.info(TAG, "switchModeContent: $displayMode")
        // The processor mode is updated before the new fragment is attached, so the fragment
        // starts against the matching processing settings.
        updateProcessorMode(displayMode)
        val modeFragment = createModeFragment(displayMode)
        showModeFragment(modeFragment)
    }

    private fun showTranscribeOnlyContent() {
        AppLogger4.info(TAG, "showTranscribeOnlyContent")
        // Transcribe-only always asks the processor for (true, true), whatever the language
        // settings are.
        enableContentProcessor()
        val modeFragment = FlashRecordSentenceFragment()
        showModeFragment(modeFragment)
    }

    /**
     * Returns a new instance on every call. The face-to-face fragment needs enableFlashTranslate,
     * translateMode FACE_TO_FACE and SPLIT_SCREEN together. The when over DisplayMode has no else,
     * so adding an enum value needs a branch here.
     */
    private fun createModeFragment(displayMode: DisplayMode): Fragment {
        val useFaceToFaceFragment = enableFlashTranslate && languageBehavior?.translateMode == TranslateMode.FACE_TO_FACE
        if (useFaceToFaceFragment && displayMode == DisplayMode.SPLIT_SCREEN) {
            return FlashFaceTranslateFragmentV2()
        }
        return when (displayMode) {
            DisplayMode.SENTENCE_COMPARE -> FlashRecordSentenceFragment()
            DisplayMode.TRANSLATE_ONLY -> FlashRecordTranslateOnlyFragment()
            DisplayMode.SPLIT_SCREEN -> FlashRecordSplitScreenFragment()
        }
    }

    private fun removeRestoredLegacyFragment() {
        val legacy = childFragmentManager.findFragmentByTag(TAG_CONTENT)
        if (legacy != null) {
            AppLogger4.info(TAG, "removeRestoredLegacyFragments: removing restored FlashRecordContentFragment")
            // commitNow finishes the removal right away, before bindViews queues the transactions
            // that fill the new containers.
            childFragmentManager.beginTransaction().remove(legacy).commitNowAllowingStateLoss()
        }
    }

    private fun showModeFragment(fragment: Fragment) {
        // Overwrites the previous map entry, so only the newest mode fragment is reachable from
        // jumpMarkByTime.
        fragments[TAG_MODE_CONTENT] = fragment
        getChildFragmentManager().beginTransaction().replace(R.id.mode_content_container, fragment, TAG_MODE_CONTENT).commitAllowingStateLoss()
    }

    private fun enableContentProcessor() {
        // Does nothing when there is no session or no processor behavior.
        val currentSession = session ?: return
        val processorBehavior = currentSession.getBehavior(FlashContentProcessorBehavior::class.java) ?: return
        processorBehavior.updateProcessMode(true, true)
    }

    private fun updateProcessorMode(displayMode: DisplayMode) {
        val currentSession = session ?: return
        val processorBehavior = currentSession.getBehavior(FlashContentProcessorBehavior::class.java) ?: return
        // Reads the language behavior straight from the session, so this works even when the
        // languageBehavior field is null.
        val languageController = currentSession.getBehavior(FlashLanguageSettingBehavior::class.java)
        val enableTranslate = languageController?.otherVisionLang == "source_lang"
        // The first flag is true only when otherVisionLang equals "source_lang"; the second is
        // false only for TRANSLATE_ONLY. Example: SPLIT_SCREEN with "source_lang" gives (true,
        // true), and TRANSLATE_ONLY with another value gives (false, false).
        processorBehavior.updateProcessMode(enableTranslate, displayMode != DisplayMode.TRANSLATE_ONLY)
    }

    private fun setInterpretPageMode(enabled: Boolean) {
        // Repeat calls are no-ops. Enabling is refused while the interpret switch is off;
        // disabling is always allowed.
        if (interpretPageMode == enabled) return
        if (enabled && !enableFlashInterpret) {
            AppLogger4.info(TAG, "[setInterpretPageMode] ignore enable for switch off")
            return
        }
        // Set before applyDisplayMode, because isTranscribeOnlyMode and updateRotateVisibility
        // read it.
        interpretPageMode = enabled
        // The operate container is visible only when the mode is off and the interpret switch is
        // off.
        operateContainer?.setVisibility(if (!enabled && !enableFlashInterpret) View.VISIBLE else View.GONE)
        interpretToolbar?.visibility = if (enabled) View.VISIBLE else View.GONE
        val displayMode = displayBehavior?.displayMode ?: DisplayMode.SENTENCE_COMPARE
        // Turning the mode on leaves transcribe-only, so the mode fragment is rebuilt for the
        // stored display mode.
        applyDisplayMode(displayMode)
        if (enabled) {
            languageBehavior?.addLangChangeListener(languageListener)
            // Broadcast behavior is fetched fresh on each enable, and the same reference is used
            // later to unregister.
            broadcastBehavior = session?.getBehavior(FlashBroadcastBehavior::class.java)
            broadcastBehavior?.addBroadcastStateListener(broadcastStateListener)
            (broadcastBehavior as? DingerBroadcastBehavior)?.setDumpStateListener(dumpStateListener)
            registerAudioListener()
            updateLanguageTexts()
            updateBroadcastIcon(broadcastBehavior?.isBroadcasting() == true)
            updateNoticeBarVisibility()
        } else {
            languageBehavior?.removeLangChangeListener(languageListener)
            broadcastBehavior?.removeBroadcastStateListener(broadcastStateListener)
            (broadcastBehavior as? DingerBroadcastBehavior)?.setDumpStateListener(null)
            unregisterAudioListener()
            // Leaving the mode hides the notice but keeps noticeDismissed, so the notice can
            // return on re-enable if it was not dismissed.
            noticeBar?.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        // Toolbar visibility follows the mode at bind time, and setInterpretPageMode updates it
        // later.
        interpretToolbar?.visibility = if (interpretPageMode) View.VISIBLE else View.GONE
        contentView?.findViewById<View?>(R.id.layout_language)?.setOnClickListener { v -> onLanguageClick(v) }
        broadcastIcon?.setOnClickListener { v -> onBroadcastIconClick(v) }
        rotateIcon?.setOnClickListener { v -> onRotateIconClick(v) }
        // The dump icon appears only when FlashDeviceGate allows dumping; its click toggles a dump
        // through onRecordIconClick.
        dumpIcon?.visibility = if (FlashDeviceGate.isDumpEnabled()) View.VISIBLE else View.GONE
        dumpIcon?.setOnClickListener { v -> onRecordIconClick(v) }
        contentView?.findViewById<View?>(R.id.tv_setting)?.setOnClickListener { v -> onSettingsClick(v) }
    }

    private fun onNoticeCloseClick(v: View) {
        noticeDismissed = true
        noticeBar?.visibility = View.GONE
    }

    private fun onLanguageClick(v: View) {
        // Language choice is allowed only while the session is Running; the chooser is opened with
        // both record and translate flags set.
        if (session?.state != FlashRecordState.Running) {
            AppLogger4.info(TAG, "not running, ignore language click")
            return
        }
        FlashLanguageChooseContainerFragment.show(getChildFragmentManager(), Bundle().apply {
            putBoolean("opt_flash_record", true)
            putBoolean("enable_flash_translate", true)
        })
    }

    private fun onBroadcastIconClick(v: View) {
        // Ignored when no broadcast behavior has been fetched, which happens only after interpret
        // mode is enabled.
        val broadcast = broadcastBehavior ?: return
        if (session?.state != FlashRecordState.Running) {
            AppLogger4.info(TAG, "not running, ignore broadcast click")
            return
        }
        // Same condition that dims the icon in updateBroadcastIcon: interpret switch off, an A1
        // device and a call audio source.
        if (!FeatureFlags4.isInterpretSwitchOn() && isA1Device() && isCallAudioSource()) {
            AppLogger4.info(TAG, "broadcast disabled by interpret switch in call mode")
            Toast.makeText(context, "该场景下不支持开启播报", Toast.LENGTH_SHORT).show()
            return
        }

        // Toggle: a tap while broadcasting only turns it off; starting may first need an
        // asynchronous switch of the audio source.
        if (broadcast.isBroadcasting()) {
            broadcast.setBroadcastEnabled(false)
            return
        }
        if (needSwitchToAmbient()) {
            switchToAmbientAndStartBroadcast()
        } else {
            broadcast.setBroadcastEnabled(true)
            // 耳机提示：未连接耳机且未勾选不再提示时弹出
            if (session?.getSessionType() != RecordSessionType.Dinger) return
            if (isA1Device()) return
            val noTip = PreferenceUtils2.getUserBooleanWithDefault(SP_SKIP_EARPHONE_TIP, false)
            val isAudioDevice = hasEarphoneDevice()
            if (!noTip && !isAudioDevice) {
                TipDialogHelper.showEarphoneTip(context, childFragmentManager) {}
            }
        }
    }

    private fun onRecordIconClick(v: View) {
        // Works only with a DingerBroadcastBehavior and an attached context. A tap while dumping
        // stops the dump; otherwise a dump starts only if broadcasting is on.
        val dingerBroadcast = broadcastBehavior as? DingerBroadcastBehavior ?: return
        val context = this.context ?: return
        if (dingerBroadcast.isDumping) {
            dingerBroadcast.stopDump()
            return
        }
        if (!dingerBroadcast.isBroadcasting()) {
            Toast.makeText(context, "请先开启播报", Toast.LENGTH_SHORT).show()
            return
        }
        dingerBroadcast.startDump(context)
        Toast.makeText(context, "开始录制 20s 音频...", Toast.LENGTH_SHORT).show()
    }

    private fun onRotateIconClick(v: View) {
        StatsTracker.trackEvent("reverse-direction-face-translate")
        // Toggles between 0 and -180 degrees, and any non-zero angle goes back to 0. Example: 0
        // becomes -180, then 0 again.
        val currentAngle = displayBehavior?.contentRotation ?: 0f
        val newAngle = if (currentAngle == 0f) -180f else 0f
        displayBehavior?.setContentRotation(newAngle)
        updateRotateIcon(newAngle)
    }

    private fun onSettingsClick(v: View) {
        FlashBroadcastSettingsContainerFragment.show(childFragmentManager)
    }

    /** 是否连接了 A1 设备 */
    private fun isA1Device(): Boolean {
        // False when the session, the device behavior or its device data is missing; otherwise
        // DevServeHelper decides from the devServeId.
        val deviceBehavior = session?.getBehavior(DingerDeviceBehavior::class.java)
        return deviceBehavior?.let {
            DevServeHelper.isA1ServeId(it.deviceData?.devServeId)
        } ?: false
    }

    /** 当前音频源是否处于通话模式 */
    private fun isCallAudioSource(): Boolean {
        val deviceBehavior = session?.getBehavior(DingerDeviceBehavior::class.java)
        // False when there is no Dinger device behavior.
        return deviceBehavior?.let { DingerConnectionHelper.isCallMode(it.audioSourceType) } ?: false
    }

    /** 当前音频设备是耳机类型 */
    private fun isEarphoneDevice(device: AbstractAudioDevice?): Boolean {
        // Only wired headsets and Bluetooth count; a null device counts as no earphone.
        return device?.audioType == AudioType.WiredHeadset || device?.audioType == AudioType.Bluetooth
    }

    /** 可用音频设备中是否有耳机 */
    private fun hasEarphoneDevice(): Boolean {
        // A null device list means no earphone; null entries never match either type.
        val devices = AudioDeviceManager.getInstance().availableDevices ?: return false
        return devices.any { it?.audioType == AudioType.WiredHeadset || it?.audioType == AudioType.Bluetooth }
    }

    /** 当前音频源是否为 MIXED 或 MEDIA，需要先切到 AMBIENT */
    private fun needSwitchToAmbient(): Boolean {
        // Requires the interpret switch, an A1 device and a non-null audio source type that is 2
        // or 3, the two types named in the comment above.
        if (!enableFlashInterpret) return false
        if (!isA1Device()) return false
        val deviceBehavior = session?.getBehavior(DingerDeviceBehavior::class.java)
        val sourceType = deviceBehavior?.audioSourceType ?: return false
        return sourceType == 3 || sourceType == 2
    }

    /** 切换 A1 headset 音频源到 AMBIENT，成功后自动弹窗并开启播报 */
    private fun switchToAmbientAndStartBroadcast() {
        // The device command sets audio_source_switch to "1"; the result arrives asynchronously
        // through the callback.
        val data = JSONObject().apply {
            put("action", "set")
            put("key", EXTINFO_AUDIO_SOURCE_SWITCH)
            put("value", "1")
        }
        FlashDeviceGate.getDeviceService().sendCommand(data, object : Callback<JSONObject> {
            override fun onSuccess(ret: JSONObject?) {
                AppLogger4.info(TAG, "[switchToAmbientAndStartBroadcast] switch to AMBIENT success")
                val deviceBehavior = session?.getBehavior(DingerDeviceBehavior::class.java)
                // The device behavior records AMBIENT only after the device confirms the switch.
                deviceBehavior?.switchAudioSource(AUDIO_SOURCE_AMBIENT)
                // The UI work is posted through broadcastIcon. If the icon was never bound,
                // nothing in the block runs, including enabling broadcast.
                broadcastIcon?.post {
                    // The state is checked again because the session may have stopped while the
                    // command was pending. The dialog appears either way, and its close action
                    // turns broadcast off.
                    if (session?.state == FlashRecordState.Running) {
                        broadcastBehavior?.setBroadcastEnabled(true)
                    }
                    FlashCenterTipDialogFragment.showWithResources(
                        childFragmentManager,
                        R.string.dt_flash_broadcast_auto_switch_ambient_tip,
                        R.string.dt_flash_broadcast_auto_switch_ambient_desc,
                        R.string.dt_flash_broadcast_close_broadcast,
                        R.string.dt_flash_broadcast_got_it,
                        { broadcastBehavior?.setBroadcastEnabled(false) }
                    )
                }
            }

            override fun onException(code: String?, reason: String?) {
                // On failure only a toast is shown; broadcasting stays off.
                AppLogger4.info(TAG, "[switchToAmbientAndStartBroadcast] switch failed: code=$code, reason=$reason")
                val err = ResourceUtils.getString(context, R.string.dt_flash_a1_audio_source_switch_failed)
                DensityUtils.showToast(err)
            }
        })
    }

    /**
     * Can be true only with the interpret switch on and the interpret page off; without the switch
     * it is always false.
     */
    private fun isTranscribeOnlyMode(): Boolean = enableFlashInterpret && !interpretPageMode

    private fun updateEarIcons(isFaceToFace: Boolean) {
        val showEars = isFaceToFace && isA1Device() && FeatureFlags4.isInterpretSwitchOn()
        leftEarIcon?.visibility = if (showEars) View.VISIBLE else View.GONE
        rightEarIcon?.visibility = if (showEars) View.VISIBLE else View.GONE

        // With the ears hidden, both language labels go back to full opacity.
        if (!showEars) {
            sourceLanguageText?.alpha = 1f
            translateLanguageText?.alpha = 1f
            return
        }

        val (leftOnline, rightOnline) = getEarOnlineState()
        leftEarIcon?.setImageResource(if (leftOnline) R.drawable.icon_flash_ear_left_online else R.drawable.icon_flash_ear_left_offline)
        rightEarIcon?.setImageResource(if (rightOnline) R.drawable.icon_flash_ear_right_online else R.drawable.icon_flash_ear_right_offline)
        // Example: left offline and right online give the offline left drawable, source text at
        // 0.4 alpha and translate text at 1.
        sourceLanguageText?.alpha = if (leftOnline) 1f else 0.4f
        translateLanguageText?.alpha = if (rightOnline) 1f else 0.4f
    }

    private fun getEarOnlineState(): Pair<Boolean, Boolean> {
        // The status source depends on the same gate used in registerDeviceListener, so reads and
        // update events come from the same behavior.
        val dingerDeviceStatusData: DingerDeviceStatusData? = if (FlashDeviceGate.isCurrentDeviceEnabled()) {
            val currentDeviceBehavior = session?.getBehavior(FlashCurrentDeviceBehavior::class.java)
            currentDeviceBehavior?.currentDevice?.deviceStatus
        } else {
            val dingerDeviceBehavior = session?.getBehavior(DingerDeviceBehavior::class.java)
            dingerDeviceBehavior?.deviceStatus
        }
        // No status at all is treated as both sides online; a side is offline only when its
        // battery equals the sentinel 255.
        if (dingerDeviceStatusData == null) return true to true
        val leftOnline = dingerDeviceStatusData.batteryPercentLeft != INVALID_BATTERY_PERCENT
        val rightOnline = dingerDeviceStatusData.batteryPercentRight != INVALID_BATTERY_PERCENT
        return leftOnline to rightOnline
    }

    private fun updateLanguageTexts() {
        val behavior = languageBehavior ?: return
        // Face-to-face uses the left and right languages with the switch arrow, while other modes
        // use my and other vision with the right arrow.
        if (behavior.translateMode == TranslateMode.FACE_TO_FACE) {
            arrowIcon?.text = ResourceUtils.getString(context, R.string.ding_icons_Switch_L_outlined)
            val languages = behavior.faceToFaceLanguages
            val leftLang = behavior.faceToFaceLeftLang
            val rightLang = behavior.faceToFaceRightLang
            val left = languages?.firstOrNull { it.langKey == leftLang }
            val right = languages?.firstOrNull { it.langKey == rightLang }
            // Label fallback: a non-empty displayLangText, then langText, then the raw key.
            // Example: a left key missing from the list shows the key itself.
            sourceLanguageText?.text = left?.displayLangText?.takeIf { it.isNotEmpty() } ?: left?.langText ?: leftLang
            translateLanguageText?.text = right?.displayLangText?.takeIf { it.isNotEmpty() } ?: right?.langText ?: rightLang
            updateEarIcons(true)
            updateNoticeBarVisibility()
        } else {
            arrowIcon?.text = ResourceUtils.getString(context, R.string.ding_icons_Right_L_outlined)
            val myVisionLang = behavior.myVisionLang
            var myVisionItem: MinutesLanguageModel? = null
            behavior.myVisionLanguages?.let { list ->
                myVisionItem = list.firstOrNull { it.langKey == myVisionLang }
            }
            sourceLanguageText?.text = myVisionItem?.let { item ->
                item.displayLangText?.takeIf { it.isNotEmpty() } ?: item.langText
            } ?: myVisionLang
            val otherVisionLang = behavior.otherVisionLang
            var otherVisionLangItem: MinutesLanguageModel? = null
            behavior.otherVisionLanguages?.let { list ->
                otherVisionLangItem = list.firstOrNull { it.langKey == otherVisionLang }
            }
            translateLanguageText?.text = otherVisionLangItem?.let { item ->
                item.displayLangText?.takeIf { it.isNotEmpty() } ?: item.langText
            } ?: otherVisionLang
            // Every language refresh also refreshes the ears and the notice bar, since both depend
            // on translateMode.
            updateEarIcons(false)
            updateNoticeBarVisibility()
        }
    }

    private fun updateBroadcastIcon(isBroadcasting: Boolean) {
        val switchOn = FeatureFlags4.isInterpretSwitchOn()
        // In the blocked call-mode case the icon is dimmed to 0.4 and shows volume-off, whatever
        // the broadcast state.
        if (!switchOn && isA1Device() && isCallAudioSource()) {
            broadcastIcon?.alpha = 0.4f
            broadcastIcon?.text = ResourceUtils.getString(context, R.string.ding_icons_VolumeOff_L_outlined)
            broadcastIcon?.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
            return
        }
        broadcastIcon?.alpha = 1f
        // dingerAndA1 is true only when the headphone-icon flag is on and either the current
        // device or any available device is an earphone.
        val dingerAndA1 = FeatureFlags4.isHeadphoneIconEnabled() &&
                (isEarphoneDevice(AudioDeviceManager.getInstance().currentDevice) || hasEarphoneDevice())
        // Example: broadcasting with a Bluetooth device available and the flag on gives the
        // headphone sound-wave icon in blue.
        broadcastIcon?.text = when {
            isBroadcasting && dingerAndA1 -> ResourceUtils.getString(context, R.string.ding_icons_HeadphonesSoundWave_L_outlined)
            isBroadcasting -> ResourceUtils.getString(context, R.string.ding_icons_VolumeUp_L_outlined)
            dingerAndA1 -> ResourceUtils.getAppString(R.string.ding_icons_HeadphonesSoundOff_L_outlined)
            else -> ResourceUtils.getString(context, R.string.ding_icons_VolumeOff_L_outlined)
        }
        broadcastIcon?.setTextColor(ResourceUtils.getColor(if (isBroadcasting) R.color.ui_common_blue1_color else R.color.ui_common_level1_base_color))
    }

    private fun updateNoticeBarVisibility() {
        // The notice needs all of these: interpret page on, not dismissed, an A1 device, the
        // interpret switch on, face-to-face mode and a non-call audio source.
        val show = interpretPageMode && !noticeDismissed && isA1Device() && FeatureFlags4.isInterpretSwitchOn() &&
                languageBehavior?.translateMode == TranslateMode.FACE_TO_FACE && !isCallAudioSource()
        noticeBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun autoStartBroadcast(device: AbstractAudioDevice?) {
        // The gates run in order: interpret switch, an earphone (the given device or any available
        // one), the auto-broadcast setting, a broadcast behavior, not already broadcasting, and a
        // Running session.
        if (!FeatureFlags4.isInterpretSwitchOn()) return
        if (!isEarphoneDevice(device) && !hasEarphoneDevice()) return
        if (!FlashBroadcastSettingsFragment.isAutoBroadcastEarphoneEnabled()) return
        val broadcast = broadcastBehavior ?: return
        if (broadcast.isBroadcasting()) return
        if (session?.state != FlashRecordState.Running) {
            AppLogger4.info(TAG, "auto start broadcast ignored, session not running")
            return
        }
        // 如果当前是 MIXED/MEDIA，先切到 AMBIENT 再开播报
        if (needSwitchToAmbient()) {
            AppLogger4.info(TAG, "auto start broadcast: switch MIXED/MEDIA to AMBIENT first")
            switchToAmbientAndStartBroadcast()
        } else {
            AppLogger4.info(TAG, "auto start broadcast for earphone: ${device?.audioType}, name: ${device?.deviceName}")
            broadcast.setBroadcastEnabled(true)
        }
    }

    private fun updateRotateIcon(angle: Float) {
        // Angle 0 shows the up icon; any other angle shows the down icon.
        rotateIcon?.text = ResourceUtils.getString(
            context,
            if (angle == 0f) R.string.ding_icons_TextRotationUp_L_outlined else R.string.ding_icons_TextRotationDown_L_outlined
        )
    }

    private fun updateRotateVisibility(displayMode: DisplayMode) {
        // Visible only on the interpret page in SPLIT_SCREEN; the icon is re-synced with the
        // stored rotation each time it is shown.
        val visible = interpretPageMode && !isTranscribeOnlyMode() && displayMode == DisplayMode.SPLIT_SCREEN
        rotateIcon?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            updateRotateIcon(displayBehavior?.contentRotation ?: 0f)
        }
    }

    private fun registerDeviceListener() {
        // Device-status listeners are registered only for A1 devices, on the behavior chosen by
        // the same gate as getEarOnlineState.
        if (!isA1Device()) return
        if (FlashDeviceGate.isCurrentDeviceEnabled()) {
            val currentDeviceBehavior = session?.getBehavior(FlashCurrentDeviceBehavior::class.java)
            currentDeviceBehavior?.addCurrentDeviceListener(currentDeviceListener)
        } else {
            val dingerDeviceBehavior = session?.getBehavior(DingerDeviceBehavior::class.java)
            dingerDeviceBehavior?.addDingerListener(dingerListener)
        }
    }

    private fun registerAudioListener() {
        // Idempotent while registered. After registering, it tries an auto-start with the current
        // device, since a device connected earlier sends no new event.
        if (audioListening) return
        AudioDeviceManager.getInstance().addAudioDeviceListener(audioDeviceListener)
        registerDeviceListener()
        audioListening = true
        // 按当前音频设备尝试自动开启播报
        autoStartBroadcast(AudioDeviceManager.getInstance().currentDevice)
    }

    private fun unregisterDeviceListener() {
        // Picks the behavior by the same gate as registration, so the matching listener is
        // removed.
        if (FlashDeviceGate.isCurrentDeviceEnabled()) {
            val currentDeviceBehavior = session?.getBehavior(FlashCurrentDeviceBehavior::class.java)
            currentDeviceBehavior?.removeCurrentDeviceListener(currentDeviceListener)
        } else {
            val dingerDeviceBehavior = session?.getBehavior(DingerDeviceBehavior::class.java)
            dingerDeviceBehavior?.removeDingerListener(dingerListener)
        }
    }

    private fun unregisterAudioListener() {
        // Does nothing unless registerAudioListener ran, which keeps calls from onDestroyView and
        // setInterpretPageMode balanced.
        if (!audioListening) return
        AudioDeviceManager.getInstance().removeAudioDeviceListener(audioDeviceListener)
        unregisterDeviceListener()
        audioListening = false
    }

    private fun refreshEarState() {
        // Does nothing outside the interpret page, so late device events after leaving the mode do
        // not touch the ear views.
        if (!interpretPageMode) return
        updateEarIcons(languageBehavior?.translateMode == TranslateMode.FACE_TO_FACE)
    }

    fun getOperateFragment(): FlashContentOperateFragment? {
        // Null whenever no operate fragment was added, for example when the interpret switch is
        // on.
        val fragment = childFragmentManager.findFragmentByTag(TAG_OPERATE)
        return fragment as? FlashContentOperateFragment
    }

    // --- listeners ---

    private val languageListener = object : LangChangeListener {
        // All three language events re-render the whole toolbar text rather than only the changed
        // side.
        override fun onSourceChanged(item: MinutesLanguageModel) { updateLanguageTexts() }
        override fun onTranslateChanged(item: MinutesLanguageModel) { updateLanguageTexts() }
        override fun onGetLanguageList() { updateLanguageTexts() }
    }

    private val broadcastStateListener = object : FlashBroadcastBehavior.BroadcastStateListener {
        // The broadcast state is pushed straight into the icon.
        override fun onBroadcastStateChanged(active: Boolean) { updateBroadcastIcon(active) }
    }

    private val dumpStateListener = object : DingerBroadcastBehavior.DumpStateListener {
        override fun onDumpStateChanged(active: Boolean, filePath: String?) {
            // Tints the dump icon while active. When a dump ends with a path, it shows the size in
            // KB by integer division; for example 5,000,000 bytes shows 4882KB, and a missing file
            // shows 0.
            dumpIcon?.setTextColor(ResourceUtils.getColorByContext(context,
                if (active) R.color.ui_common_blue1_color else R.color.ui_common_level1_base_color))
            if (!active && filePath != null) {
                val file = File(filePath)
                Toast.makeText(context, "Dump 完成: $filePath\n(${file.length() / 1024}KB)", Toast.LENGTH_LONG).show()
            }
        }
    }

    private val audioDeviceListener = object : AudioDeviceListener {
        // Available and change events refresh the icon and ears and may auto-start broadcast; an
        // unavailable event only refreshes and never stops broadcasting.
        override fun onAudioDeviceAvailable(device: AbstractAudioDevice?) {
            updateBroadcastIcon(broadcastBehavior?.isBroadcasting() == true)
            refreshEarState()
            autoStartBroadcast(device)
        }
        override fun onAudioDeviceChange(device: AbstractAudioDevice?) {
            updateBroadcastIcon(broadcastBehavior?.isBroadcasting() == true)
            refreshEarState()
            autoStartBroadcast(device)
        }
        override fun onAudioDeviceUnavailable(device: AbstractAudioDevice?) {
            updateBroadcastIcon(broadcastBehavior?.isBroadcasting() == true)
            refreshEarState()
        }
    }

    private val currentDeviceListener = object : FlashCurrentDeviceBehavior.ICurrentDeviceListener {
        override fun onDeviceUpdate(data: CurrentDeviceData?) {
            // Posted through leftEarIcon, so the refresh runs on the view's queue; with no ear
            // view bound nothing happens.
            leftEarIcon?.post { refreshEarState() }
        }
    }

    private val dingerListener = object : IFlashDingerListener {
        override fun onFlashDingerEvent(event: FlashDingerEvent, model: Any?) {
            // Only DeviceStatusUpdated events matter here; all other Dinger events are ignored.
            if (event == FlashDingerEvent.DeviceStatusUpdated) {
                leftEarIcon?.post { refreshEarState() }
            }
        }
    }

    companion object {
        private const val TAG = "FlashRecordContentFragmentV2"
        /**
         * Tags for the child fragments. TAG_CONTENT and TAG_OPERATE are also used for lookups in
         * the fragment manager.
         */
        private const val TAG_CONTENT = "FRAGMENT_TAG_CONTENT"
        private const val TAG_OPERATE = "FRAGMENT_TAG_OPERATE"
        private const val TAG_COMMERCE = "FRAGMENT_TAG_COMMERCE"
        private const val TAG_MODE_CONTENT = "FRAGMENT_TAG_MODE_CONTENT"
        /**
         * Passed to switchAudioSource only after the device has confirmed the switch command.
         */
        private const val AUDIO_SOURCE_AMBIENT = 1
        /**
         * Preference key read with a default of false, so the earphone tip shows until it is set.
         */
        private const val SP_SKIP_EARPHONE_TIP = "flash_broadcast_earphone_tip_never"
        private const val EXTINFO_AUDIO_SOURCE_SWITCH = "audio_source_switch"

        // 耳机离线时上报的电量值
        private const val INVALID_BATTERY_PERCENT = 255
    }
}

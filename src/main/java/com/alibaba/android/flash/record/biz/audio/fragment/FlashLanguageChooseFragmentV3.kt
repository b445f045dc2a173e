/*
 * Lets the user pick a source and a target language from two side-by-side lists, either for
 * one-way realtime translation or for face-to-face mode, and then applies the choice to the
 * recording session. onActivityCreated gets the session from the host activity. initData copies
 * the language setting behavior's lists and current keys into local items, and initView wires the
 * lists, the tabs and the search boxes. A tap only changes local keys and selection flags; nothing
 * reaches the behavior until confirmSelection pushes the pending keys, commits and dismisses.
 * faceToFaceMode decides which pair of lists and keys every refresh, label and selection step
 * reads.
 */
package com.alibaba.android.flash.record.biz.audio.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.flash.commerce.FlashSnackCommerceView
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.IFlashRecordSessionOwner
import com.alibaba.android.flash.record.behavior.FlashContentDisplayBehavior
import com.alibaba.android.flash.record.behavior.FlashCurrentDeviceBehavior
import com.alibaba.android.flash.record.behavior.FlashLanguageSettingBehavior
import com.alibaba.android.flash.record.biz.dinger.behavior.DingerDeviceBehavior
import com.alibaba.android.flash.widget.FlashLanguageChooseAdapterV2
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.adapters.BaseRecyclerViewAdapter
import com.alibaba.android.teleconf.mozi.fragment.IDialogFragmentControl
import com.alibaba.android.teleconf.presenters.conf.`ConfContract$ConfAction` as ConfAction
import unnamed.AppLogger4
import unnamed.DensityUtils
import unnamed.DeviceModeHelper
import unnamed.DeviceSupport
import unnamed.R
import unnamed.DingerDeviceHelper
import unnamed.ErrorInfo
import unnamed.FeatureFlags4
import unnamed.FlashLanguageItem
import unnamed.FlashTracker
import unnamed.InterpretBehavior
import unnamed.LanguageSwitchTipHelper
import unnamed.PreferenceUtils2
import unnamed.ResourceUtils

/**
 * 语言选择页
 * 支持语言搜索，点击标题弹出搜索
 */
class FlashLanguageChooseFragmentV3 : DingtalkBaseFragment() {

    private var sourceRecycler: RecyclerView? = null
    private var targetRecycler: RecyclerView? = null
    private var sourceAdapter: FlashLanguageChooseAdapterV2? = null
    private var targetAdapter: FlashLanguageChooseAdapterV2? = null
    /**
     * Set in onActivityCreated from an IFlashRecordSessionOwner activity. Every behavior lookup
     * below goes through it with safe calls, so without a session those steps do nothing.
     */
    private var session: IFlashRecordSession? = null
    private var languageBehavior: FlashLanguageSettingBehavior? = null
    /**
     * Read once in onActivityCreated. While true, showSourceLanguageTip never shows its tip.
     */
    private var interpretActive = false

    private var realtimeTab: TextView? = null
    private var bidirectionalTab: TextView? = null
    private var sourceLabel: TextView? = null
    private var targetLabel: TextView? = null
    private var arrowIcon: TextView? = null
    /**
     * Chooses which of the two list pairs and key pairs is shown and edited. initData sets its
     * first value and setFaceToFaceMode changes it later.
     */
    private var faceToFaceMode = false

    private var sourceSearchContainer: View? = null
    private var targetSearchContainer: View? = null
    private var sourceSearchInput: EditText? = null
    private var targetSearchInput: EditText? = null

    /**
     * Realtime lists, built once in initData. The filtered views of these are handed to the
     * adapters; these lists are never replaced.
     */
    private val sourceLanguages = mutableListOf<FlashLanguageItem>()
    private val targetLanguages = mutableListOf<FlashLanguageItem>()
    /**
     * Both face lists are built from the same faceSourceLanguageList, but as separate item
     * objects, so each side keeps its own isSelect flags.
     */
    private val faceSourceLanguages = mutableListOf<FlashLanguageItem>()
    private val faceTargetLanguages = mutableListOf<FlashLanguageItem>()
    /**
     * Pending keys. They start as the behavior's current keys and reach the behavior only in
     * confirmSelection.
     */
    private var sourceLang: String? = null
    private var targetLang: String? = null
    private var faceSourceLang: String? = null
    private var faceTargetLang: String? = null
    /**
     * Trimmed search text for each side. An empty string means no filter.
     */
    private var sourceKeyword = ""
    private var targetKeyword = ""

    // 关闭两侧的搜索
    private fun resetSearchPanels() {
        hideSearchPanel(true)
        hideSearchPanel(false)
    }

    // 关闭搜索
    private fun hideSearchPanel(source: Boolean) {
        val labelView = if (source) sourceLabel else targetLabel
        val container = if (source) sourceSearchContainer else targetSearchContainer
        val input = if (source) sourceSearchInput else targetSearchInput
        // Returns early when the panel is already closed, so calling this for a closed side
        // touches neither the keyboard nor the text.
        if (container?.isVisible != true) return

        hideKeyboard(input)
        // Clearing the text fires the TextWatcher in bindSearchViews. That resets the keyword to
        // empty and refreshes the list, so closing a search always brings back the full list.
        input?.setText("")
        container.isVisible = false
        labelView?.isVisible = true
    }

    private fun showSearchPanel(source: Boolean) {
        // Closes the other side first, so at most one search panel is open at a time.
        hideSearchPanel(!source)
        val labelView = if (source) sourceLabel else targetLabel
        val container = if (source) sourceSearchContainer else targetSearchContainer
        val input = if (source) sourceSearchInput else targetSearchInput
        labelView?.isVisible = false
        container?.isVisible = true
        input?.requestFocus()
        showKeyboard(input)
    }

    /**
     * Keeps items whose title, desc or langKey contains the keyword, ignoring case; a null title
     * or desc counts as no match. For example, keyword "ch" keeps an item titled "Chinese" or one
     * whose key contains "ch". An empty keyword returns the same list instance unfiltered.
     */
    private fun filterLanguages(
        languages: List<FlashLanguageItem>,
        keyword: String
    ): List<FlashLanguageItem> {
        if (keyword.isEmpty()) return languages

        return languages.filter {
            (it.title?.contains(keyword, ignoreCase = true) ?: false) || (it.desc?.contains(
                keyword, ignoreCase = true
            ) ?: false) || it.langKey.contains(keyword, ignoreCase = true)
        }
    }

    /**
     * Looks the key up first in the given list, then in all four lists in turn, and falls back to
     * the raw key when no item matches. A null key or "source_lang" gives an empty label. For
     * "multilingual" the title is preferred; for every other key desc (filled from nativeLang in
     * initData) comes before title.
     */
    private fun getLanguageDisplayName(
        languages: List<FlashLanguageItem>, langKey: String?
    ): String {
        if (langKey == null) return ""

        if (langKey == "source_lang") {
            return ""
        }

        val item =
            languages.find { it.langKey == langKey } ?: sourceLanguages.find { it.langKey == langKey }
            ?: targetLanguages.find { it.langKey == langKey }
            ?: faceSourceLanguages.find { it.langKey == langKey }
            ?: faceTargetLanguages.find { it.langKey == langKey } ?: return langKey

        return if (item.langKey == "multilingual") {
            item.title ?: item.desc ?: item.langKey
        } else {
            item.desc ?: item.title ?: item.langKey
        }
    }

    /**
     * Reads the status from FlashCurrentDeviceBehavior in current-device mode, and from
     * DingerDeviceBehavior otherwise. With no status both sides report true. Otherwise a side is
     * false only when its battery field equals exactly 0xFF, and updateEarIcons then shows that
     * side's offline icon.
     */
    private fun getEarConnectionStatus(): Pair<Boolean, Boolean> {
        val status: DingerDeviceStatusData? = if (DeviceModeHelper.isCurrentDeviceMode()) {
            session?.getBehavior(FlashCurrentDeviceBehavior::class.java)?.currentDevice?.deviceStatus
        } else {
            session?.getBehavior(DingerDeviceBehavior::class.java)?.deviceStatus
        }
        if (status == null) {
            return Pair(true, true)
        }
        val batteryL = status.batteryPercentLeft != 0xFF
        val batteryR = status.batteryPercentRight != 0xFF
        return Pair(batteryL, batteryR)
    }

    /**
     * No-op for a null view. The keyboard is hidden through the view's own window token.
     */
    private fun hideKeyboard(view: View?) {
        if (view == null) return

        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Needs sourceLabel and targetLabel to be bound already; initView finds them before calling
     * this, otherwise the click listeners would attach to nothing.
     */
    private fun bindSearchViews() {
        sourceSearchContainer = view?.findViewById(R.id.search_source_container)
        targetSearchContainer = view?.findViewById(R.id.search_translate_container)
        sourceSearchInput = view?.findViewById(R.id.et_search_source)
        targetSearchInput = view?.findViewById(R.id.et_search_translate)

        //标题点击，弹出搜索
        sourceLabel?.setOnClickListener {
            showSearchPanel(true)
        }
        targetLabel?.setOnClickListener {
            showSearchPanel(false)
        }

        //搜索框内容改变，过滤语言
        sourceSearchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Also runs for the programmatic setText("") in hideSearchPanel, not just for typing.
            override fun afterTextChanged(s: Editable?) {
                sourceKeyword = s?.toString()?.trim() ?: ""
                refreshSourceList()
            }
        })

        targetSearchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                targetKeyword = s?.toString()?.trim() ?: ""
                refreshTargetList()
            }
        })
        // Sets the first label texts and ear icons once the views are bound.
        updateLanguageLabels()
    }

    /**
     * When device mode is available the bidirectional tab is hidden. initData already forces
     * faceToFaceMode to false in that case, so the hidden tab is never the selected one.
     */
    private fun bindTabViews() {
        realtimeTab = view?.findViewById(R.id.tv_tab_realtime)
        bidirectionalTab = view?.findViewById(R.id.tv_tab_bidirectional)
        if (this.isDeviceModeAvailable()) {
            bidirectionalTab?.visibility = View.GONE
        }
        if (session?.enableFlashInterpretPageA1Cleer == true) {
            realtimeTab?.setText(R.string.dt_dinger_translate_one_way)
        }
        // Clicking the tab that is already selected changes nothing, because setFaceToFaceMode
        // returns early on an unchanged value.
        realtimeTab?.setOnClickListener { setFaceToFaceMode(false) }
        bidirectionalTab?.setOnClickListener { setFaceToFaceMode(true) }
        updateTabStyles()
    }

    /**
     * The pad flag picks the layout. Any view id absent from the chosen layout leaves its field
     * null, and every step that uses that field is skipped.
     */
    override fun getLayoutId(): Int {
        return if (FeatureFlags4.isFlashPadEnabled()) {
            R.layout.fragment_flash_record_language_choose_v4
        } else {
            R.layout.fragment_flash_record_language_choose_v3
        }
    }

    /**
     * True only when a device passes hasDingerDevice and its serveId is supported. serveId falls
     * back to 0 when no DingerDeviceBehavior is present.
     */
    private fun isDeviceModeAvailable(): Boolean {
        if (!this.hasDingerDevice()) {
            return false
        }
        val serveId =
            session?.getBehavior(DingerDeviceBehavior::class.java)?.serveId ?: 0
        return DeviceSupport.isSupported(serveId)
    }

    /**
     * Without a language behavior it returns early, leaving all four lists empty and
     * faceToFaceMode false. isSelect on the realtime items is computed against the behavior's
     * keys; on the face items it is computed against the copied face keys.
     */
    private fun initData() {
        languageBehavior = session?.getBehavior(FlashLanguageSettingBehavior::class.java)
        val behavior = languageBehavior ?: return
        val sourceList = behavior.sourceLanguageList
        if (!sourceList.isNullOrEmpty()) {
            sourceLanguages.addAll(sourceList.map { model ->
                FlashLanguageItem(
                    langKey = model.langKey,
                    desc = model.nativeLang,
                    title = model.langText,
                    isSelect = model.langKey == behavior.sourceLang,
                    commerceStatus = model.commerceStatus,
                )
            })
        }

        val targetList = behavior.targetLanguageList
        if (!targetList.isNullOrEmpty()) {
            // "source_lang" entries never become rows. If targetLang still holds that key,
            // getLanguageDisplayName shows an empty label for it.
            targetList.filter { it.langKey != "source_lang" }.forEach { model ->
                targetLanguages.add(
                    FlashLanguageItem(
                        langKey = model.langKey,
                        desc = model.nativeLang,
                        title = model.langText,
                        isSelect = model.langKey == behavior.targetLang,
                        commerceStatus = model.commerceStatus
                    )
                )
            }
        }
        sourceLang = behavior.sourceLang
        targetLang = behavior.targetLang
        faceSourceLang = behavior.faceSourceLang
        faceTargetLang = behavior.faceTargetLang
        val faceSourceList = behavior.faceSourceLanguageList
        if (!faceSourceList.isNullOrEmpty()) {
            // Each face model yields two items, one for each side, so a pick on one side leaves
            // the other side's flags alone.
            faceSourceList.forEach { model ->
                faceSourceLanguages.add(
                    FlashLanguageItem(
                        langKey = model.langKey,
                        desc = model.nativeLang,
                        title = model.langText,
                        isSelect = model.langKey == faceSourceLang,
                        commerceStatus = model.commerceStatus
                    )
                )
                faceTargetLanguages.add(
                    FlashLanguageItem(
                        langKey = model.langKey,
                        desc = model.nativeLang,
                        title = model.langText,
                        isSelect = model.langKey == faceTargetLang,
                        commerceStatus = model.commerceStatus
                    )
                )
            }
        }
        // Order of precedence: the forced-realtime argument, then device mode, then the behavior's
        // saved translate mode.
        val forceRealtime = arguments?.getBoolean("force_realtime_tab", false) ?: false
        faceToFaceMode = when {
            forceRealtime -> false
            isDeviceModeAvailable() -> false
            else -> behavior.translateMode == FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE
        }
    }

    /**
     * On pads with the height flag, a one-shot listener on the parent waits for its first layout.
     * If the parent is shorter than the fixed dialog height, the root view is shrunk to the
     * parent's height; for example, a 600px parent against a 720px dimension sets the root to
     * 600px. The isAdded check keeps a late callback from resizing a detached fragment.
     */
    private fun initView() {
        if (FeatureFlags4.isFlashPadDialogHeightOptEnabled() && DensityUtils.isPad(activity)) {
            (view?.parent as? View)?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed at the first call, so later layouts of the parent never resize the
                    // root again.
                    v.removeOnLayoutChangeListener(this)
                    val containerHeight = bottom - top
                    val dialogFixedHeight =
                        v.resources.getDimension(R.dimen.flash_pad_dialog_fixed_height).toInt()
                    if (isAdded && containerHeight < dialogFixedHeight) {
                        AppLogger4.info(TAG, "[initView] containerHeight: $containerHeight")
                        view?.let { container ->
                            container.layoutParams = container.layoutParams?.apply {
                                height = containerHeight
                            }
                        }
                    }
                }
            })
        }

        view?.findViewById<View>(R.id.tv_close)?.setOnClickListener { onBackPressed() }
        view?.findViewById<View>(R.id.btn_confirm)?.setOnClickListener { confirmSelection() }
        // Two confirm controls lead to the same action; tv_confirm is visible only in landscape.
        view?.findViewById<View>(R.id.tv_confirm)?.let {
            it.setOnClickListener { confirmSelection() }
            updateConfirmVisibility()
        }

        // The labels and the arrow must be found before bindTabViews and bindSearchViews, which
        // style them and attach listeners to them.
        sourceLabel = view?.findViewById(R.id.tv_source_label)

        targetLabel = view?.findViewById(R.id.tv_translate_label)

        arrowIcon = view?.findViewById(R.id.tv_arrow_icon)

        val commerceView = view?.findViewById<FlashSnackCommerceView>(R.id.commerce_view)
        // With no banner, the commerce view's visibility is left as the layout sets it. With an
        // empty text it is hidden; otherwise it shows the banner, and a click logs the event and
        // dismisses. Whenever a banner exists, realtime picks of items whose commerceStatus is not
        // 1 are refused.
        languageBehavior?.getBannerInfo()?.also { banner ->
            if (banner.getText() == null || banner.getText()!!.isEmpty()) {
                commerceView?.visibility = View.GONE
            } else {
                commerceView?.visibility = View.VISIBLE
                commerceView?.setup(banner.getText()!!, banner.getImageUrl(), banner.getButtonText()) {
                    FlashTracker.logClick(pageSpmCnt, "commercial-purchase-click")
                    onBackPressed()
                }
                FlashTracker.logPageEvent("Page_FlashMinutes_Record_Translate_Lang", "commercial-purchase")
            }
        }

        sourceRecycler = view?.findViewById(R.id.rv_source_list)
        sourceRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        sourceRecycler?.isNestedScrollingEnabled = true
        // Keeps the enclosing scrollable parent from stealing vertical drags while this list can
        // still scroll.
        attachTouchGuard(sourceRecycler)
        sourceAdapter = FlashLanguageChooseAdapterV2(context)
        sourceAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            // Only the two-argument click overload is used; this one does nothing.
            override fun onItemClick(view: View?, position: Int, action: ConfAction?) {
            }

            override fun onItemClick(view: View?, position: Int) {
                this@FlashLanguageChooseFragmentV3.onSourceItemSelected(position)
            }
        })
        sourceRecycler?.adapter = sourceAdapter

        targetRecycler = view?.findViewById(R.id.rv_translate_list)
        targetRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        targetRecycler?.isNestedScrollingEnabled = true
        attachTouchGuard(targetRecycler)
        targetAdapter = FlashLanguageChooseAdapterV2(context)
        targetAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, action: ConfAction?) {
            }

            override fun onItemClick(view: View?, position: Int) {
                this@FlashLanguageChooseFragmentV3.onTargetItemSelected(position)
            }
        })
        targetRecycler?.adapter = targetAdapter

        // Order: tab styles first, then search binding (which also sets labels and ear icons),
        // then the first fill of both lists.
        bindTabViews()
        bindSearchViews()
        refreshLists()
    }

    /**
     * Called from initView and again on every configuration change, so the landscape-only confirm
     * button follows rotation.
     */
    private fun updateConfirmVisibility() {
        val isLandscape = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        view?.findViewById<View>(R.id.tv_confirm)?.visibility = if (isLandscape) View.VISIBLE else View.GONE
    }

    /**
     * False when there is no DingerDeviceBehavior. Otherwise DingerDeviceHelper judges the
     * device's devServeId, which may be null.
     */
    private fun hasDingerDevice(): Boolean {
        val behavior = session?.getBehavior(DingerDeviceBehavior::class.java) ?: return false
        val devServeId = behavior.dingerDevice?.devServeId
        return DingerDeviceHelper.isDingerDevice(devServeId)
    }

    /**
     * Face mode saves the face keys, then switches the mode unless it is already face-to-face; on
     * success the display becomes split screen. Realtime mode pushes any changed keys, then, in
     * the callback, returns to normal mode if it was face-to-face and shows the source tip.
     * commitSettings, the interpret reset and the dismissal run right after these calls start and
     * do not wait for any DDCallback result.
     */
    private fun confirmSelection() {
        // Captured before anything changes, so the tip compares against the source key that was
        // active when the page opened.
        val originalMode = languageBehavior?.translateMode
        val originalSourceLang = languageBehavior?.sourceLang
        val fragmentManager = activity?.supportFragmentManager
        if (faceToFaceMode) {
            if (originalMode != FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE) {
                applyLanguageSettings {
                    languageBehavior?.switchTranslateMode(
                        FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE,
                        object : DDCallback<Any?> {
                            override fun onSuccess(result: Any?) {
                                AppLogger4.info(TAG, "switch to FACE_TO_FACE success")
                                session?.getBehavior(FlashContentDisplayBehavior::class.java)
                                    ?.setDisplayMode(FlashContentDisplayBehavior.DisplayMode.SPLIT_SCREEN)
                            }

                            override fun onFail(error: ErrorInfo?) {
                                AppLogger4.info(TAG, "switch to FACE_TO_FACE fail: ${error?.message}")
                            }
                        })
                }
            } else {
                applyLanguageSettings(null)
            }
        } else {
            if (originalMode == FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE) {
                applyRealtimeLanguage {
                    switchToNormalMode()
                    showSourceLanguageTip(fragmentManager, originalSourceLang)
                }
            } else {
                applyRealtimeLanguage {
                    showSourceLanguageTip(fragmentManager, originalSourceLang)
                }
            }
        }
        languageBehavior?.commitSettings()
        // Only when both session flags are on: the chosen mode is saved to preferences and the
        // interpreter is reset.
        if (session?.enableFlashInterpretPageA1Cleer == true) {
            if (session?.enableFlashTranslate == true) {
                val interpretMode = if (faceToFaceMode) FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE else FlashLanguageSettingBehavior.TranslateMode.NORMAL
                saveTranslateMode(interpretMode)
                session?.getBehavior(InterpretBehavior::class.java)?.resetInterpret()
            }
        }
        onBackPressed()
    }

    /**
     * The position indexes the adapter's filtered items, so the item comes from the adapter rather
     * than from the full list. Positions outside the adapter's range are ignored.
     */
    private fun onSourceItemSelected(position: Int) {
        if (position < 0 || position >= sourceAdapter?.itemCount ?: 0) return
        val item = sourceAdapter?.getItem(position) ?: return
        // Face-mode picks skip the commerce check and change only the face key and flags.
        if (faceToFaceMode) {
            faceSourceLang = item.langKey
            updateSelection(faceSourceLanguages, item.langKey)
            updateLanguageLabels()
            hideSearchPanel(true)
            FlashTracker.logEvent(
                "set-me-face-translate", mapOf("language" to item.langKey)
            )
            return
        }
        // When a banner exists, an item whose commerceStatus is not 1 shows the banner's tip and
        // keeps the earlier selection.
        languageBehavior?.getBannerInfo()?.let {
            if (item.commerceStatus != 1) {
                DensityUtils.showTip(it.getTipText())
                return
            }
        }
        sourceLang = item.langKey
        updateSelection(sourceLanguages, item.langKey)
        updateLanguageLabels()
        hideSearchPanel(true)
        // The pick's key is added to the session's report args, or to a fresh map when there is no
        // session.
        val reportParams = session?.getReportArgs() ?: mutableMapOf<String, String>()
        reportParams["language"] = item.langKey
        FlashTracker.logEvent("source-select", reportParams)
    }

    /**
     * Mirrors onSourceItemSelected for the target side, with the same face-mode path, commerce
     * check and event logging.
     */
    private fun onTargetItemSelected(position: Int) {
        if (position < 0 || position >= targetAdapter?.itemCount ?: 0) return
        val item = targetAdapter?.getItem(position) ?: return
        if (faceToFaceMode) {
            faceTargetLang = item.langKey
            updateSelection(faceTargetLanguages, item.langKey)
            updateLanguageLabels()
            hideSearchPanel(false)
            FlashTracker.logEvent(
                "set-ta-face-translate", mapOf("language" to item.langKey)
            )
            return
        }
        languageBehavior?.getBannerInfo()?.also {
            if (item.commerceStatus != 1) {
                DensityUtils.showTip(it.getTipText())
                return
            }
        }
        targetLang = item.langKey
        updateSelection(targetLanguages, item.langKey)
        updateLanguageLabels()
        hideSearchPanel(false)
        val reportParams = session?.getReportArgs() ?: mutableMapOf<String, String>()
        reportParams["language"] = item.langKey
        FlashTracker.logEvent("target-select", reportParams)
    }

    private fun refreshLists() {
        refreshSourceList()
        refreshTargetList()
    }

    /**
     * Picks the list for the current mode and applies that side's keyword, so a mode switch or a
     * new pick keeps any active filter.
     */
    private fun refreshSourceList() {
        val list = if (faceToFaceMode) faceSourceLanguages else sourceLanguages
        sourceAdapter?.setItems(filterLanguages(list, sourceKeyword))
    }

    private fun refreshTargetList() {
        val list = if (faceToFaceMode) faceTargetLanguages else targetLanguages
        targetAdapter?.setItems(filterLanguages(list, targetKeyword))
    }

    /**
     * Gives the selected tab the highlighted background, level-one color and bold text, and the
     * other tab plain styling. The arrow icon shows the switch glyph in face mode and the right
     * arrow otherwise.
     */
    private fun updateTabStyles() {
        if (faceToFaceMode) {
            realtimeTab?.background = null
            realtimeTab?.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color))
            realtimeTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            bidirectionalTab?.setBackgroundResource(R.drawable.bg_flash_fg_z2_1000)
            bidirectionalTab?.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
            bidirectionalTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            arrowIcon?.text = ResourceUtils.getString(R.string.ding_icons_Switch_L_outlined)
        } else {
            realtimeTab?.setBackgroundResource(R.drawable.bg_flash_fg_z2_1000)
            realtimeTab?.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
            realtimeTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            bidirectionalTab?.background = null
            bidirectionalTab?.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color))
            bidirectionalTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            arrowIcon?.text = ResourceUtils.getString(R.string.ding_icons_Right_outlined)
        }
    }

    /**
     * Puts a 16dp square drawable at the end of the label with 4dp padding. It does nothing when
     * there is no view or the fragment has no context.
     */
    private fun setEarIcon(view: TextView?, drawableRes: Int) {
        view ?: return
        val icon = context ?: return
        val size = DensityUtils.dpToPx(icon, 16f)
        val drawable = ContextCompat.getDrawable(icon, drawableRes)
        drawable?.setBounds(0, 0, size, size)
        view.setCompoundDrawables(null, null, drawable, null)
        view.compoundDrawablePadding = DensityUtils.dpToPx(icon, 4F)
    }

    /**
     * Asks for the soft keyboard with SHOW_IMPLICIT. A null view is ignored.
     */
    private fun showKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Shows the tip only when every check passes: the feature flag is on, interpret was not active
     * at open, the helper's never-shown check is false, the source key changed from originalLang,
     * and the new key is not "multilingual". The message is the realtime item's desc, falling back
     * to its title, and nothing is shown when both are null.
     */
    private fun showSourceLanguageTip(fragmentManager: FragmentManager?, originalLang: String?) {
        if (!FeatureFlags4.isFlashInterpretPageClearEnabled()) return
        if (interpretActive) return
        if (LanguageSwitchTipHelper.isNeverShown()) return

        val newLang = sourceLang ?: return
        if (originalLang == newLang) return
        if (newLang == "multilingual") return

        val item = sourceLanguages.find { it.langKey == newLang } ?: return
        val message = item.desc ?: item.title ?: return
        LanguageSwitchTipHelper.showLanguageSwitchTip(context, fragmentManager, message)
    }

    /**
     * Does nothing if the mode is unchanged. Closing the search panels clears both keywords before
     * the lists refresh, so the new mode opens unfiltered.
     */
    fun setFaceToFaceMode(enabled: Boolean) {
        if (faceToFaceMode == enabled) return
        faceToFaceMode = enabled
        updateTabStyles()
        resetSearchPanels()
        updateLanguageLabels()
        refreshLists()
        FlashTracker.logSimpleEvent(if (faceToFaceMode) "face2face_click" else "real_click")
    }

    /**
     * Marks exactly the items whose key equals langKey; a null key clears every flag. The identity
     * check decides which adapter refreshes: either source list refreshes the source side, and any
     * other list refreshes the target side.
     */
    private fun updateSelection(list: List<FlashLanguageItem>, langKey: String?) {
        list.forEach { item ->
            item.isSelect = item.langKey == langKey
        }
        if (list === sourceLanguages || list === faceSourceLanguages) {
            refreshSourceList()
        } else {
            refreshTargetList()
        }
    }

    /**
     * Ear icons appear only in face mode, with a device passing hasDingerDevice and the broadcast
     * flag on. Otherwise both labels lose their end drawables. Left status goes on the source
     * label and right status on the target label.
     */
    private fun updateEarIcons() {
        if (!faceToFaceMode || !this.hasDingerDevice() || !FeatureFlags4.isInterpretBroadcastEnabled()) {
            sourceLabel?.setCompoundDrawables(null, null, null, null)
            targetLabel?.setCompoundDrawables(null, null, null, null)
            return
        }
        val (leftConnected, rightConnected) = this.getEarConnectionStatus()
        setEarIcon(
            sourceLabel,
            if (leftConnected) R.drawable.icon_flash_ear_left_online else R.drawable.icon_flash_ear_left_offline
        )
        setEarIcon(
            targetLabel,
            if (rightConnected) R.drawable.icon_flash_ear_right_online else R.drawable.icon_flash_ear_right_offline
        )
    }

    /**
     * Rewrites both labels from the key pair for the current mode and then refreshes the ear
     * icons, so any label change also re-reads device status.
     */
    private fun updateLanguageLabels() {
        if (faceToFaceMode) {
            sourceLabel?.text = getLanguageDisplayName(faceSourceLanguages, faceSourceLang)
            targetLabel?.text = getLanguageDisplayName(faceTargetLanguages, faceTargetLang)
        } else {
            sourceLabel?.text = getLanguageDisplayName(sourceLanguages, sourceLang)
            targetLabel?.text = getLanguageDisplayName(targetLanguages, targetLang)
        }
        updateEarIcons()
    }

    /**
     * On ACTION_DOWN the parent is told not to intercept. On each move the parent may intercept
     * again only when the list cannot scroll further in the drag direction. For example, dragging
     * down (y grows) at the top of the list makes canScrollVertically(-1) false, so the parent can
     * take the gesture. Returning false leaves the list's own touch handling unchanged.
     */
    private fun attachTouchGuard(recyclerView: RecyclerView?) {
        recyclerView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Kept per listener, so each list tracks its own press position; it is reset on every
            // ACTION_DOWN.
            private var downY = 0f

            override fun onInterceptTouchEvent(
                rv: RecyclerView, event: MotionEvent
            ): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downY = event.y
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val isScrollingUp = event.y - downY > 0
                        val canScroll = if (isScrollingUp) {
                            rv.canScrollVertically(-1)
                        } else {
                            rv.canScrollVertically(1)
                        }
                        rv.parent?.requestDisallowInterceptTouchEvent(canScroll)
                    }
                }
                return false
            }

            override fun onTouchEvent(
                rv: RecyclerView, event: MotionEvent
            ) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    /**
     * Saves the face keys only when both are non-empty. The callback runs synchronously afterwards
     * either way.
     */
    fun applyLanguageSettings(callback: (() -> Unit)?) {
        val _faceSourceLang = faceSourceLang
        val _faceTargetLang = faceTargetLang
        if (!_faceSourceLang.isNullOrEmpty() && !_faceTargetLang.isNullOrEmpty()) {
            languageBehavior?.saveLanguages(_faceSourceLang, _faceTargetLang)
        }
        callback?.invoke()
    }

    /**
     * The callback runs exactly once on every path: no behavior, no change, success or failure. A
     * null pending key counts as unchanged, and when either side changed both pending keys are
     * passed to switchRealtimeLanguage.
     */
    fun applyRealtimeLanguage(callback: (() -> Unit)?) {
        val behavior = languageBehavior
        if (behavior == null) {
            callback?.invoke()
            return
        }

        val _sourceLang = sourceLang
        val _targetLang = targetLang
        val sourceChanged = _sourceLang != null && _sourceLang != behavior.sourceLang
        val targetChanged = _targetLang != null && _targetLang != behavior.targetLang
        if (!sourceChanged && !targetChanged) {
            callback?.invoke()
            return
        }

        behavior.switchRealtimeLanguage(_sourceLang, _targetLang, object : DDCallback<Any?> {
            override fun onSuccess(result: Any?) {
                AppLogger4.info(TAG, "[applyRealtimeLanguage] success")
                callback?.invoke()
            }

            override fun onFail(error: ErrorInfo?) {
                AppLogger4.info(TAG, "[applyRealtimeLanguage] onFail")
                callback?.invoke()
            }
        })
    }

    /**
     * Dismisses only when the parent fragment implements IDialogFragmentControl; otherwise nothing
     * happens.
     */
    fun onBackPressed() {
        val parentFragment = parentFragment
        (parentFragment as? IDialogFragmentControl)?.dismissDialogFragment()
    }

    /**
     * The session and interpretActive must be set before initData and initView, which read them.
     * Enabling interpret here pairs with disabling it in onDestroyView, under the same session
     * flag.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        session = (activity as? IFlashRecordSessionOwner)?.session
        interpretActive =
            session?.getBehavior(InterpretBehavior::class.java)?.isInterpretActive == true
        if (session?.enableFlashInterpretPageA1Cleer == true) {
            setInterpretEnabled(true)
        }
        initData()
        initView()
    }

    /**
     * Only the confirm button's visibility follows the new orientation; lists and selections are
     * kept as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateConfirmVisibility()
    }

    /**
     * Checks the same flag as onActivityCreated, so interpret is disabled only when this fragment
     * enabled it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (session?.enableFlashInterpretPageA1Cleer == true) {
            setInterpretEnabled(false)
        }
    }

    /**
     * Used as the page id when the commerce banner click is logged.
     */
    override fun getPageSpmCnt(): String = "a21hs.b30561947"

    override fun getPageName(): String = "FlashMinutes_Record_Translate_Lang"

    /**
     * No-op when there is no session or no InterpretBehavior.
     */
    private fun setInterpretEnabled(enabled: Boolean) {
        session?.getBehavior(InterpretBehavior::class.java)?.setEnabled(enabled)
    }

    // 切回普通模式，并将内容显示切为句子对照
    private fun switchToNormalMode() {
        // On failure the message is only logged and the display mode stays as it was.
        languageBehavior?.switchTranslateMode(
            FlashLanguageSettingBehavior.TranslateMode.NORMAL, object : DDCallback<Any?> {
                override fun onSuccess(result: Any?) {
                    AppLogger4.info(TAG, "switch to NORMAL success")
                    session?.getBehavior(FlashContentDisplayBehavior::class.java)
                        ?.setDisplayMode(FlashContentDisplayBehavior.DisplayMode.SENTENCE_COMPARE)
                }

                override fun onFail(error: ErrorInfo?) {
                    AppLogger4.info(TAG, "switch to NORMAL fail: ${error?.message}")
                }
            })
    }

    /**
     * The translate mode is stored as its enum ordinal, plus a flag recording that a mode was ever
     * chosen. Reordering TranslateMode would change what stored values mean.
     */
    companion object {
        private const val TAG = "FlashLanguageChooseFragmentV3"
        private const val PREF_INTERPRET_MODE = "flash_interpret_mode_v2"
        private const val PREF_INTERPRET_MODE_CHOSEN = "flash_interpret_mode_chosen_v2"

        /**
         * Returns null until saveTranslateMode has run at least once. A stored -1, or an ordinal
         * beyond the enum's values, also gives null through getOrNull.
         */
        @JvmStatic
        fun getSavedTranslateMode(): FlashLanguageSettingBehavior.TranslateMode? {
            if (!isTranslateModeChosen()) return null
            val saved = PreferenceUtils2.getUserIntWithDefault(PREF_INTERPRET_MODE, -1)
            return FlashLanguageSettingBehavior.TranslateMode.values().getOrNull(saved)
        }

        /**
         * Writes the chosen flag first and then the ordinal, to user-scoped preferences.
         */
        @JvmStatic
        fun saveTranslateMode(mode: FlashLanguageSettingBehavior.TranslateMode) {
            PreferenceUtils2.putUserBooleanDefault(PREF_INTERPRET_MODE_CHOSEN, true)
            PreferenceUtils2.putUserIntDefault(PREF_INTERPRET_MODE, mode.ordinal)
        }

        @JvmStatic
        fun isTranslateModeChosen(): Boolean {
            return PreferenceUtils2.getUserBooleanWithDefault(PREF_INTERPRET_MODE_CHOSEN, false)
        }
    }
}

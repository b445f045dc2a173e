/*
 * Shows a bottom-sheet list of subtitle languages for the current conference session and sends the
 * user's pick to the SubtitleService. The "language_type" argument decides whether the list holds
 * spoken languages or listening languages. A feature flag picks how the list is built: either a
 * RecyclerView with an adapter that replaces the scroll view, or setting-group rows rendered into
 * the content container. Both paths share refreshSelection, which marks the chosen type on the row
 * views and the adapter. They also share changeLanguage, which marks the pick at once, then on
 * success saves it and may close the sheet, or on failure restores the previous mark. onCreate
 * must run before onViewCreated, because isSpeak and subtitleService are read while the list is
 * built.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleInfo
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService
import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlCommonResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.dialog.RemoteConfigDialog
import com.alibaba.android.teleconf.mozi.fragment.AbstractFixedThemeBottomSheetDialogContainerFragment
import com.alibaba.android.teleconf.mozi.fragment.IDialogFragmentControl
import com.alibaba.android.teleconf.mozi.fragment.TeleConfSettingBaseFragment
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActionItem
import unnamed.ConfTracker
import unnamed.ConfLogReporter
import unnamed.DensityUtils
import unnamed.R
import unnamed.ErrorInfo
import unnamed.FeatureFlags4
import unnamed.LayoutConfigManager
import unnamed.MeetingSettingItems
import unnamed.RemoteButtonsProvider
import unnamed.ResourceUtils
import unnamed.ScreenUtils
import unnamed.SettingGroup
import unnamed.SubtitleHelper
import unnamed.ThemeUtils
import unnamed.ToastHelper

class TeleSubtitleLanguageChooseFragment : TeleConfSettingBaseFragment() {

    /**
     * Fixed in onCreate; it chooses the title, the language source and which service call
     * changeLanguage makes.
     */
    private var isSpeak = false
    private var subtitleService: SubtitleService? = null
    /**
     * Filled in onViewCreated; initLanguageItemView reads it by row index, so its order must match
     * the rendered rows.
     */
    private var languageList = arrayListOf<SubtitleInfo.Language>()
    /**
     * Only the setting-group path appends here, once per rendered row; each view is tagged with
     * its language type for refreshSelection.
     */
    private val listItemViews = mutableListOf<DtCommonListItemView>()
    /**
     * Stays null unless the RecyclerView path ran, so refreshSelection's adapter update is skipped
     * in the other path.
     */
    private var languageAdapter: TeleSubtitleLanguageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // For isSpeak below, a missing arguments bundle yields null, which is not 0, so the
        // fragment falls back to the listening list.
        super.onCreate(savedInstanceState)
        // language type 0 means the speaking language, anything else the listening language
        isSpeak = arguments?.getInt("language_type", 0) == 0
        // Stays null without a session; changeLanguage then only moves the check mark and sends
        // nothing.
        subtitleService = confSession?.getAPI(SubtitleService::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // On non-pad layouts the root is sized to 83% of screen height, e.g. a 2000 px screen
            // gives 1660 px.
            if (!LayoutConfigManager.getInstance(it).layoutSize.isPadLayoutType) {
                // adjust for phone layout
                val params = view.layoutParams
                // If the view has no layout params yet, the height is left as it is.
                if (params != null) {
                    params.height =
                        (DensityUtils.getScreenHeight(context) * 0.83).toInt()
                }
            }
        }

        getCloseIconView().setText(R.string.icon_close)
        getTitleBarView().setBackgroundResource(
            ThemeUtils.getThemedRes(context, R.drawable.tele_ui_bg_shape_controller_top_bar,
                R.drawable.bg_running_controller_top_corner_drawable_v2)
        )

        val languages = if (isSpeak) {
            SubtitleHelper.getSpeakLanguages(confSession)
        } else {
            SubtitleHelper.getListenLanguages(confSession)
        }
        // A null result from the helper leaves the list empty and draws no selection.
        languages?.let {
            languageList.clear()
            languageList.addAll(it)
            showLanguageList()
        }
    }

    override fun getFragmentTitle(): String {
        return ResourceUtils.getString(context, if (isSpeak) {
            R.string.dt_conf_subtitle_mine_speak_new
        } else {
            R.string.dt_conf_subtitle_mine_listen_new
        })
    }

    override fun onBackPressed() {
        // Closes the whole dialog through the parent; if the parent does not implement
        // IDialogFragmentControl, back does nothing here.
        val dialogControl = parentFragment as? IDialogFragmentControl
        dialogControl?.dismissDialogFragment()
    }


    /**
     * Called after a successful change; when the RecyclerView flag is off it returns early and
     * leaves the sheet open with the new check shown.
     */
    fun dismissFromCallback() {
        if (!FeatureFlags4.isLanguageListRvEnabled()) {
            return
        }
        val dialogControl = parentFragment as? IDialogFragmentControl
        dialogControl?.dismissDialogFragment()
    }

    private fun showLanguageList() {
        if (FeatureFlags4.isLanguageListRvEnabled()) {
            showLanguageListRv()
            return
        }
        val actionItems = mutableListOf<ActionItem>()
        for (language in languageList) {
            // Each row captures its own language, so a click hands exactly that entry to
            // changeLanguage.
            val actionItem = ActionItem(
                View.generateViewId(),
                language.displayName,
                "",
                null,
                View.OnClickListener { view -> changeLanguage(language) })
            actionItems.add(actionItem)
        }

        val settingGroup = SettingGroup("", actionItems)
        // initLanguageItemView is passed as the per-row callback and indexes languageList with the
        // index it receives, so the single group must hold the items in languageList order, as
        // built above.
        MeetingSettingItems.renderSettingGroupsSimple(
            getContentContainer(), listOf(settingGroup), ::initLanguageItemView
        )

        // Runs after rendering so that listItemViews is already filled when the current language
        // is checked.
        val language = if (isSpeak) subtitleService?.curSpeakLan else subtitleService?.curListenLan
        refreshSelection(language)
    }

    private fun showLanguageListRv() {
        // Without a view there is nothing to attach to, so the list is silently not shown.
        val rootView = view ?: return
        val scrollView = rootView.findViewById<View>(R.id.conf_setting_scroll_view)
        // Prefers the scroll view's parent and falls back to content_container; if neither exists,
        // nothing is shown.
        val contentContainer =
            ((scrollView?.parent as? ViewGroup) ?: rootView.findViewById<ViewGroup>(R.id.content_container)) ?: return
        if (scrollView != null) {
            // Removing the scroll view lets the RecyclerView take its place instead of nesting
            // scrolling views.
            contentContainer.removeView(scrollView)
        }

        val recyclerView = RecyclerView(contentContainer.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 16dp padding on the sides, 12dp on top and none at the bottom; clipToPadding=false below
        // lets rows scroll into the padding.
        val stdPadding = resources.getDimensionPixelSize(R.dimen.dp16)
        recyclerView.setPadding(
            stdPadding,
            resources.getDimensionPixelSize(R.dimen.dp12),
            stdPadding,
            0
        )
        recyclerView.clipToPadding = false
        recyclerView.layoutManager = LinearLayoutManager(
            contentContainer.context
        )
        // Row clicks go to changeLanguage, and tip taps show a toast limited to two lines.
        val adapter = TeleSubtitleLanguageAdapter(
            languageList,
            FeatureFlags4.isTransLanguageOptEnabled(),
            { language -> changeLanguage(language) },
            { tip -> ToastHelper.get().commonStringNotifyWithMaxLine(tip, 2) }
        )
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(TeleSubtitleLanguageItemDecoration(contentContainer.context))
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // A touch-down during a fling stops the scroll; returning false never intercepts,
                // so the gesture continues to normal handling.
                if (e.actionMasked == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    rv.stopScroll()
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        contentContainer.addView(recyclerView)
        (parentFragment as? AbstractFixedThemeBottomSheetDialogContainerFragment)?.setScrollableView(recyclerView)
        // Stored before refreshSelection so that setSelectedType reaches this adapter.
        languageAdapter = adapter

        val language = if (isSpeak) subtitleService?.curSpeakLan else subtitleService?.curListenLan
        refreshSelection(language)
    }

    private fun initLanguageItemView(view: DtCommonListItemView, index: Int) {
        val language = languageList[index]
        // A row with tips gets a title plus an info view that toasts the tips; otherwise, when the
        // flag is on and a native name exists, the row shows both names; any other row keeps the
        // default look.
        if (!TextUtils.isEmpty(language.tips)) {
            view.setContentType(1)
            view.setCustomView(R.layout.layout_tele_setting_with_tips_view)
            view.findViewById<TextView>(R.id.tv_title).text = language.displayName
            view.findViewById<TextView>(R.id.extra_info).setOnClickListener { v ->
                ToastHelper.get().commonStringNotifyWithMaxLine(language.tips, 2)
            }
        } else if (FeatureFlags4.isTransLanguageOptEnabled()) {
            val nativeLangName = language.nativeLangName
            if (!TextUtils.isEmpty(nativeLangName)) {
                view.setContentType(1)
                view.setCustomView(R.layout.layout_tele_subtitle_language_item)
                view.findViewById<TextView>(R.id.tv_display_name).text = language.displayName
                view.findViewById<TextView>(R.id.tv_native_name).text = nativeLangName
            }
        }

        // refreshSelection reads this tag back as a String to match the selected type.
        view.setTag(language.type)
        view.setSelectorPosition(2)
        // The selector itself is not clickable, so only the row's own click starts a change.
        view.getSelectView().isClickable = false
        view.getRightArrow().visibility = View.GONE

        listItemViews.add(view)
    }

    /**
     * Checks only rows whose tag equals the type, e.g. picking "en" checks the "en" row and
     * unchecks all others; a null language matches only rows whose tag is null or not a String.
     */
    private fun refreshSelection(language: SubtitleInfo.Language?) {
        for (itemView in listItemViews) {
            val type = itemView.getTag() as? String
            val isSelected = language?.type == type
            itemView.setSelectorChecked(isSelected)
        }
        languageAdapter?.setSelectedType(language?.type)
    }

    private fun changeLanguage(language: SubtitleInfo.Language) {
        // The mark moves before the request returns; on failure it is set back.
        refreshSelection(language)

        val service = subtitleService ?: return
        if (isSpeak) {
            // Captured before the request so onFail can restore it.
            val previousLanguage = service.getCurSpeakLan()
            DDLog.e(TAG, "changeSpeakLanguage: " + language.type)
            service.changeSpeakLanguage(language.type, object : DDCallback<MoziControlCommonResultModel?> {
                override fun onSuccess(moziControlCommonResultModel: MoziControlCommonResultModel?) {
                    val config = confSession?.sessionConfig
                    // Notifies only when a session config exists and the ENABLE_REMIND_SUBTITLE
                    // gray key is off.
                    val shouldShowToastNotify = config != null && !config.getProperty(
                        SessionConfig.GrayKey.ENABLE_REMIND_SUBTITLE)
                    if (shouldShowToastNotify) {
                        service.notifySpeakChanged(language.type, language)
                    }

                    SubtitleHelper.saveSpeakLanguage(language.type)
                    // The type "fspk" sends an extra tracking event.
                    if (language.type == "fspk") {
                        ConfTracker.trackEvent("Inmeeting_menu_bar_camption_setting_automatic_click")
                    }
                    dismissFromCallback()
                }

                override fun onFail(error: ErrorInfo?) {
                    refreshSelection(previousLanguage)
                    ToastHelper.get().commonStringNotify(ResourceUtils.getString(
                        context,
                        R.string.dt_conf_switch_device_layout_failed
                    ))
                    // For error code "50401" the failure toast is still shown, but no report is
                    // sent.
                    if (error != null && error.getErrorCode() == "50401") {
                        return
                    }
                    // If building the JSON fails, value stays null and the report is still sent.
                    var value: String? = null
                    try {
                        val jSONObject = JSONObject()
                        jSONObject.put("error_code", error?.getErrorCode())
                        jSONObject.put("error_msg", error?.getErrorMsg())
                        value = jSONObject.toString()
                    } catch (je: JSONException) {
                    }
                    ConfLogReporter.report(
                        confSession, "req_change_speak_lang_fail",
                        value, "[subtitle]", "16"
                    )
                }
            })
        } else {
            val previousLanguage = service.getCurListenLan()
            DDLog.e(TAG, "changeListenLanguage: " + language.type)
            // Keeps the service's current bilingual setting and changes only the listening type.
            service.subscribeSubtitle(language.type, service.isBilingual(), object : DDCallback<SubtitleServiceResult?> {
                override fun onSuccess(subtitleServiceResult: SubtitleServiceResult?) {
                    val config = confSession?.sessionConfig
                    val shouldShowToastNotify = config != null && !config.getProperty(
                        SessionConfig.GrayKey.ENABLE_REMIND_SUBTITLE)
                    if (shouldShowToastNotify) {
                        service.notifyListenChanged(language.type, language)
                    }
                    SubtitleHelper.saveListenLanguage(language.type)
                    dismissFromCallback()
                }

                override fun onFail(error: ErrorInfo?) {
                    refreshSelection(previousLanguage)
                    // The remote-config dialog is tried first; the generic subscribe error appears
                    // only if it does not show.
                    if (!RemoteConfigDialog.tryShow(
                            ScreenUtils.getTopActivity(), RemoteButtonsProvider(error?.getErrorMsg()))) {
                        SubtitleHelper.showSubscribeError(error)
                    }
                    ConfLogReporter.report(
                        confSession, "user_select_translate_error",
                        null, "[subtitle]", "1"
                    )
                }
            })
        }
    }

    companion object {
        /**
         * Tag used for the DDLog lines in changeLanguage.
         */
        private const val TAG = "TeleSubtitleLanguageChooseFragment"
    }
}

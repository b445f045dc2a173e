/*
 * Builds the subtitle settings page from the meeting's SubtitleService. Each render clears the
 * content container and lays out one group of rows: two language rows and a bilingual switch, all
 * read from the service at that moment. Language rows open the language chooser, and the switch
 * asks the service to subscribe again with the current listening language. The page listens for
 * language changes from registerSettings until onDestroyView and redraws when they come. A failed
 * switch change shows a toast and redraws from the service's values.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.setting

import android.os.Bundle
import android.view.View
import com.alibaba.android.dingtalkui.widget.DtSwitchView
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleInfo
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.fragment.IDialogFragmentControl
import com.alibaba.android.teleconf.mozi.fragment.TeleConfSettingBaseFragment
import unnamed.ActionItem
import unnamed.ErrorInfo
import unnamed.MeetingSettingItems
import unnamed.R
import unnamed.ResourceUtils
import unnamed.SettingGroup
import unnamed.SwitchItem
import unnamed.ToastHelper

/**
 * The subtitle settings of the meeting: the language the user speaks and the one the subtitles
 * are read in (each opens its language list), and whether the original shows next to the
 * translation. Changes are orders to the meeting server; a refused change is told and undone.
 */
class TeleSubtitleSettingFragmentV2 : TeleConfSettingBaseFragment(), SubtitleService.LanguageChangeListener {

    /**
     * Null when there is no session or getAPI gives nothing. Every use goes through a null-safe
     * call, so the page then shows "not set" twice and an off switch.
     */
    private var subtitleService: SubtitleService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subtitleService = confSession?.getAPI(SubtitleService::class.java)
    }

    override fun getFragmentTitle(): String = ResourceUtils.getString(R.string.tele_conf_subtitle_settings)

    override fun registerSettings() {
        subtitleService?.addLanguageChangeListener(this)
        render()
    }

    override fun onDestroyView() {
        subtitleService?.removeLanguageChangeListener(this)
        super.onDestroyView()
    }

    /**
     * Falls back to the "not set" text when there is no language or it has no display name.
     */
    private fun languageName(language: SubtitleInfo.Language?): String =
        language?.displayName ?: ResourceUtils.getString(R.string.tele_conf_subtitle_not_set)

    fun render() {
        val container = getContentContainer()
        // Clearing first makes each render replace the rows instead of adding a second set.
        container.removeAllViews()
        val speak = ActionItem(R.id.tele_subtitle_setting_speak, ResourceUtils.getString(R.string.tele_conf_subtitle_speak), null,
            languageName(subtitleService?.curSpeakLan), View.OnClickListener { chooseLanguage(0) })
        val listen = ActionItem(R.id.tele_subtitle_setting_listen, ResourceUtils.getString(R.string.tele_conf_subtitle_listen), null,
            languageName(subtitleService?.curListenLan), View.OnClickListener { chooseLanguage(1) })
        val bilingual = SwitchItem(R.id.tele_subtitle_setting_bilingual, ResourceUtils.getString(R.string.tele_conf_subtitle_bilingual), null,
            subtitleService?.isBilingual ?: false, DtSwitchView.OnCheckedChangeListener { _, checked -> changeBilingual(checked) })
        MeetingSettingItems.renderSettingGroups(container, listOf(SettingGroup("", listOf(speak, listen, bilingual))))
    }

    /** Opens the language list: 0 for the spoken language, 1 for the subtitles' language. */
    private fun chooseLanguage(languageType: Int) {
        TeleSubtitleLanguageChooseContainerFragment.show(activity?.supportFragmentManager, languageType)
    }

    private fun changeBilingual(checked: Boolean) {
        val service = subtitleService
        // May be null when no listening language is set; it is passed on as is.
        val type = service?.curListenLan?.type
        if (service == null) {
            return
        }
        service.subscribeSubtitle(type, checked, object : DDCallback<SubtitleServiceResult> {
            // Nothing to do on success: the switch already shows the user's choice.
            override fun onSuccess(result: SubtitleServiceResult?) {
            }

            override fun onFail(error: ErrorInfo?) {
                ToastHelper.get().commonStringNotifyWithMaxLine(ResourceUtils.getString(R.string.tele_conf_subtitle_failed), 2)
                // The answer can arrive after the page has left, so the redraw happens only while
                // the fragment is added.
                if (isAdded) {
                    render()
                }
            }
        })
    }

    override fun onSpeakLanguageChanged(type: String?, language: SubtitleInfo.Language?) {
        // Redraws through the view's message queue, not inside the listener call. Nothing happens
        // when there is no view, and isAdded is checked again when the posted code runs.
        view?.post { if (isAdded) render() }
    }

    override fun onListenLanguageChanged(type: String?, language: SubtitleInfo.Language?) {
        view?.post { if (isAdded) render() }
    }

    /**
     * Back closes the whole panel when the parent can dismiss it; otherwise it does nothing.
     */
    override fun onBackPressed() {
        (parentFragment as? IDialogFragmentControl)?.dismissDialogFragment()
    }
}

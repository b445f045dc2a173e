/*
 * Runs a translation settings screen in one of two layouts, chosen by
 * DeviceFeature.isConversationTranslationEnabled(): a per-conversation layout keyed by the "cid"
 * extra, or a general layout with toggle buttons, language rows and an agreement checkbox. An
 * AISettingPresenter is built over an AISettingModel and given the launch intent first; the
 * activity then passes user actions to it and gets state back through the TranslationView
 * callbacks. Whether conversationViews is non-null tells every callback which layout to update. In
 * conversation mode, isUpdatingSwitches stops switch changes made from code from reaching the
 * presenter again, and a language picker fragment under a fixed tag feeds choices back through
 * onLanguageSelected.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate.setting

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.ToggleButton
import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.android.dingtalkim.activities.aitranslate.global.LanguagePickerTarget
import com.alibaba.android.dingtalkim.chat.translate.ContentTranslationMonitor
import com.alibaba.android.dingtalkim.chat.translate.ILanguageSelectionHost
import com.alibaba.android.dingtalkim.chat.translate.TranslateLanguagePickerFragment
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.dingtalkui.widget.DtSwitchView
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import unnamed.ChatNavigator2
import unnamed.R
import unnamed.ColorClickableSpan
import unnamed.ControlTracker
import unnamed.DensityUtils
import unnamed.DeviceFeature
import unnamed.FeatureSwitches
import unnamed.styleActionItem
import unnamed.styleListItem
import unnamed.ResourceUtils
import unnamed.StringUtils4

/**
 * Serves as the presenter's view, the click listener for general-mode rows and the host that
 * receives the picker's selected language.
 */
class AISettingActivity : IMBaseActivity(), AISettingContract.TranslationView, View.OnClickListener, ILanguageSelectionHost {
    private lateinit var presenter: AISettingPresenter

    /**
     * True while setSwitchSaving has the loading dialog showing; onDestroy reads it to close that
     * dialog.
     */
    private var isSwitchSaving: Boolean = false

    // Set while switches are changed from code so their listeners don't report back to the presenter
    private var isUpdatingSwitches: Boolean = false
    /**
     * Holds views only in conversation mode; stays null in general mode and when onCreate finishes
     * early for a missing cid.
     */
    private var conversationViews: ConversationTranslationViews? = null

    private lateinit var agreeUserAgreementCheckBox: CheckBox
    private lateinit var aboutView: TextView
    private lateinit var receiveMsgTransSwitch: ToggleButton
    private lateinit var receiveLanguageFromView: View
    /**
     * Nullable because findTipText may not find a tip text in the row.
     */
    private var receiveLanguageFromText: TextView? = null
    private lateinit var receiveLanguageShowView: View
    private var receiveLanguageShowText: TextView? = null
    private lateinit var sendMsgTransSwitch: ToggleButton
    private lateinit var sendLanguageFromView: View
    private var sendLanguageFromText: TextView? = null
    private lateinit var sendLanguageShowView: View
    private var sendLanguageShowText: TextView? = null

    /**
     * Routes general-mode clicks by view id. For the two toggles, a ToggleButton flips its state
     * before its click listener runs, so isChecked is already the new value. The about id comes
     * from the link span in setupAboutLink, not from a listener on the view.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_auto_translate_about -> this.presenter.onClickUserAgreementLink()
            R.id.ai_auto_trans_receive_setting_switch -> this.presenter.setReceiveTranslateChecked(this.receiveMsgTransSwitch.isChecked)
            R.id.ai_auto_trans_receive_language_from -> this.presenter.onClickReceiveTranslateFromView()
            R.id.ai_auto_trans_receive_show -> this.presenter.onClickReceiveTranslateShowView()
            R.id.ai_auto_trans_send_setting_switch -> this.presenter.setSendTranslateChecked(this.sendMsgTransSwitch.isChecked)
            R.id.ai_auto_trans_send_language_from -> this.presenter.onClickSendTranslateFromView()
            R.id.ai_auto_trans_send_show -> this.presenter.onClickSendTranslateShowView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is created before the layout branch, so onResume and onDestroy find it
        // initialized in both modes, even after an early finish.
        val model: AISettingModel = AISettingModel(this)

        this.presenter = AISettingPresenter(this, model)

        this.presenter.setIntentData(this.getIntent())

        if (DeviceFeature.isConversationTranslationEnabled()) {

            val cid = this.getIntent().getStringExtra("cid")
            // A missing or blank cid closes the screen before any layout is set, so
            // conversationViews stays null.
            if (cid == null || StringUtils4.isBlank(cid)) {

                this.finish()

                return
            }

            this.setContentView(R.layout.im_activity_conversation_translation_setting)

            this.setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color))
            val toolbar = this.mToolbar
            if (toolbar != null) {
                toolbar.setBackgroundColor(0)
            }
            this.hideToolbarDivide()
            this.mActionBar.setTitle(this.getString(R.string.dt_im_content_translation_conversation_title))
            // Built after setContentView because the holder looks up all its views in its
            // constructor.
            this.conversationViews = ConversationTranslationViews(this.findViewById(android.R.id.content))

            setLoadingDialogTheme {
                return@setLoadingDialogTheme R.style.ImTranslationLoadingDialog
            }

            // Must run after conversationViews is assigned; otherwise it returns without doing
            // anything.
            this.initConversationTexts()

            // Attached last, so any callback during attach finds the views and texts ready.
            this.presenter.attach(this, this)

            // Counts the page view only on a fresh creation, not when the activity is recreated
            // from saved state.
            if (savedInstanceState == null) {
                ContentTranslationMonitor.trackPageView("conversation_settings")
            }
            return
        }

        // General mode never shows the picker, so any picker left under the tag, for example one
        // restored with saved state, is removed here.
        this.dismissLanguagePicker()

        // Both layouts must contain every id that initViews casts; a missing one makes the cast
        // throw.
        this.setContentView(if (FeatureSwitches.isV8Enabled()) R.layout.activity_ai_trans_setting_v8 else R.layout.activity_ai_trans_setting)

        this.mActionBar.setTitle(this.getString(R.string.dt_im_chat_translate_setting_title))
        this.initViews()
        this.setupAboutLink()
    }

    /**
     * Caches the general-mode views and their tip texts once, then routes clicks on the toggles
     * and language rows to onClick.
     */
    private fun initViews() {
        this.agreeUserAgreementCheckBox = findViewById(R.id.cb_agree_user_agreement) as CheckBox
        this.aboutView = findViewById(R.id.tv_auto_translate_about) as TextView
        this.receiveMsgTransSwitch = findViewById(R.id.ai_auto_trans_receive_setting_switch) as ToggleButton
        this.receiveLanguageFromView = findViewById(R.id.ai_auto_trans_receive_language_from)
        this.receiveLanguageFromText = findTipText(this.receiveLanguageFromView)
        this.receiveLanguageShowView = findViewById(R.id.ai_auto_trans_receive_show)
        this.receiveLanguageShowText = findTipText(this.receiveLanguageShowView)
        this.sendMsgTransSwitch = findViewById(R.id.ai_auto_trans_send_setting_switch) as ToggleButton
        this.sendLanguageFromView = findViewById(R.id.ai_auto_trans_send_language_from)
        this.sendLanguageFromText = findTipText(this.sendLanguageFromView)
        this.sendLanguageShowView = findViewById(R.id.ai_auto_trans_send_show)
        this.sendLanguageShowText = findTipText(this.sendLanguageShowView)

        // This listener fires on every change to the checkbox, including when
        // setUserAgreementCheckBoxChecked sets it from code.
        this.agreeUserAgreementCheckBox.setOnCheckedChangeListener { _, isChecked ->

            this.presenter.setUserAgreementCheckBoxChecked(isChecked)
        }
        this.receiveMsgTransSwitch.setOnClickListener(this)
        this.receiveLanguageFromView.setOnClickListener(this)
        this.receiveLanguageShowView.setOnClickListener(this)
        this.sendMsgTransSwitch.setOnClickListener(this)
        this.sendLanguageFromView.setOnClickListener(this)
        this.sendLanguageShowView.setOnClickListener(this)
    }

    /**
     * Wires the conversation switches once onCreate has built the views; nothing happens in
     * general mode or after an early finish.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        this.conversationViews?.let { views ->
            views.receiveSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (!this.isUpdatingSwitches) {
                    this.presenter.setReceiveTranslateChecked(isChecked)
                }
            }
            views.sendSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (!this.isUpdatingSwitches) {
                    this.presenter.setSendTranslateChecked(isChecked)
                }
            }
            // Opens the same presenter action as the general-mode send "from" row.
            views.sendLanguageRow.setOnClickListener {
                this.presenter.onClickSendTranslateFromView()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Guards the case where onCreate called finish() for a blank cid; the presenter is not
        // resumed on a closing screen.
        if (!this::presenter.isInitialized || this.isFinishing) return
        this.presenter.onResume()
    }

    override fun onDestroy() {
        if (this::presenter.isInitialized) {
            this.presenter.onDestroy()
        }
        // A save still in progress has the dialog open, so it is closed together with the
        // activity.
        if (this.isSwitchSaving) {
            this.dismissLoadingDialog()
        }
        this.conversationViews = null
        super.onDestroy()
    }

    /**
     * Only conversation mode reacts to a new intent. The old cid is read before anything else so
     * it can be compared with the new one. A blank new cid closes the screen. The same cid only
     * replaces the intent. A different cid tears down the old presenter and builds a new one.
     */
    override fun onNewIntent(intent: Intent) {
        val oldIntent = this.getIntent()
        val oldCid = oldIntent.getStringExtra("cid")
        super.onNewIntent(intent)
        if (this.conversationViews == null) return

        val newCid = intent.getStringExtra("cid")
        if (newCid == null || StringUtils4.isBlank(newCid)) {
            this.finish()
            return
        }

        this.setIntent(intent)

        if (oldCid == newCid) return

        this.presenter.onDestroy()
        this.dismissLanguagePicker()

        // Dismissing only queues a removal; running it now means the tag lookup in
        // showLanguagePicker no longer finds the old picker when the new presenter asks for one.
        this.supportFragmentManager.executePendingTransactions()

        // Same order as onCreate: fresh model and presenter, intent data, then attach. The page
        // view is counted for each conversation switch.
        val nextPresenter = AISettingPresenter(this, AISettingModel(this))
        this.presenter = nextPresenter
        this.presenter.setIntentData(intent)
        nextPresenter.attach(this, this)

        ContentTranslationMonitor.trackPageView("conversation_settings")
    }

    /**
     * Repeated calls with the same value do nothing, so the dialog is never shown twice or
     * dismissed when it isn't open.
     */
    override fun setSwitchSaving(isSaving: Boolean) {
        if (this.isSwitchSaving == isSaving) return

        this.isSwitchSaving = isSaving

        if (isSaving) {
            this.showLoadingDialog()
            this.setCanceledOnTouchOutside(false)
        } else {
            this.dismissLoadingDialog()
        }
    }

    override fun setSwitchesEnabled(enabled: Boolean) {
        // One flag applies to enabling and clicking on both switches.
        this.setSwitchesEnabled(enabled, enabled, enabled)
    }

    /**
     * Conversation mode only, and each property is written only when it changes. enabled drives
     * the receive switch's enabled state and receiveEnabled drives the send switch's; clickability
     * is ANDed with sendEnabled. Example: (true, true, false) leaves both switches enabled but
     * neither clickable; (true, false, true) leaves receive enabled and clickable, and send
     * disabled and not clickable.
     */
    override fun setSwitchesEnabled(enabled: Boolean, receiveEnabled: Boolean, sendEnabled: Boolean) {
        this.conversationViews?.let { views ->
            if (views.receiveSwitch.isEnabled != enabled) {
                views.receiveSwitch.isEnabled = enabled
            }
            if (views.sendSwitch.isEnabled != receiveEnabled) {
                views.sendSwitch.isEnabled = receiveEnabled
            }

            val receiveClickable = enabled && sendEnabled
            val sendClickable = receiveEnabled && sendEnabled

            if (views.receiveSwitch.isClickable != receiveClickable) {
                views.receiveSwitch.isClickable = receiveClickable
            }
            if (views.sendSwitch.isClickable != sendClickable) {
                views.sendSwitch.isClickable = sendClickable
            }
        }
    }

    /**
     * In conversation mode it updates the switch with the guard flag set, so the checked-change
     * listener ignores the change. The finally block resets the flag even if setChecked throws. In
     * general mode the toggle also shows or hides both receive language rows.
     */
    override fun onReceiveTranslateStateChanged(isChecked: Boolean) {
        this.conversationViews?.let { views ->
            if (views.receiveSwitch.isChecked() != isChecked) {
                this.isUpdatingSwitches = true
                try {
                    views.receiveSwitch.setChecked(isChecked)
                } finally {
                    this.isUpdatingSwitches = false
                }
            }
            return
        }

        if (isChecked) {
            this.receiveMsgTransSwitch.setChecked(true)
            this.receiveLanguageFromView.visibility = View.VISIBLE
            this.receiveLanguageShowView.visibility = View.VISIBLE
        } else {
            this.receiveMsgTransSwitch.setChecked(false)
            this.receiveLanguageFromView.visibility = View.GONE
            this.receiveLanguageShowView.visibility = View.GONE
        }
    }

    /**
     * Same guarded update as the receive switch. The send language row and its divider are then
     * shown only while sending translation is on, each written only when its visibility differs.
     */
    override fun onSendTranslateStateChanged(isChecked: Boolean) {
        this.conversationViews?.let { views ->
            if (views.sendSwitch.isChecked() != isChecked) {
                this.isUpdatingSwitches = true
                try {
                    views.sendSwitch.setChecked(isChecked)
                } finally {
                    this.isUpdatingSwitches = false
                }
            }

            val isRowVisible = views.sendLanguageRow.visibility == View.VISIBLE
            if (isRowVisible != isChecked) {
                val visibility = if (isChecked) View.VISIBLE else View.GONE
                views.sendLanguageRow.visibility = visibility
            }

            val isDividerVisible = views.sendLanguageDivider.visibility == View.VISIBLE
            if (isDividerVisible != isChecked) {
                val visibility = if (isChecked) View.VISIBLE else View.GONE
                views.sendLanguageDivider.visibility = visibility
            }

            return
        }

        if (isChecked) {
            this.sendMsgTransSwitch.setChecked(true)
            this.sendLanguageFromView.visibility = View.VISIBLE
            this.sendLanguageShowView.visibility = View.VISIBLE
        } else {
            this.sendMsgTransSwitch.setChecked(false)
            this.sendLanguageFromView.visibility = View.GONE
            this.sendLanguageShowView.visibility = View.GONE
        }
    }

    /**
     * The four text setters write into the cached tip texts through showText.
     */
    override fun setReceiveTranslateFromText(text: String) {
        this.showText(this.receiveLanguageFromText, text)
    }

    override fun setReceiveTranslateShowText(text: String) {
        this.showText(this.receiveLanguageShowText, text)
    }

    override fun setSendTranslateFromText(text: String) {
        this.showText(this.sendLanguageFromText, text)
    }

    override fun setSendTranslateShowText(text: String) {
        this.showText(this.sendLanguageShowText, text)
    }

    override fun setUserAgreementCheckBoxChecked(isChecked: Boolean) {
        this.agreeUserAgreementCheckBox.setChecked(isChecked)
    }

    /**
     * Only the positive button is routed to the presenter.
     */
    override fun showDisagreeConfirmDialog(message: String) {
        showConfirmDialog(this, message) {
            this.presenter.onDisagreeConfirmDialogPositiveClicked()
        }
    }

    /**
     * Both buttons report back to the presenter, so it can act on agree or decline.
     */
    override fun showUserAgreementHintDialog(message: String) {
        showUserAgreementDialog(this, message, {
            this.presenter.onUserAgreementHintDialogPositiveClicked()
        }, {
            this.presenter.onUserAgreementHintDialogNegativeClicked()
        })
    }

    /**
     * Shows the picker only in conversation mode on a live activity. Showing after
     * onSaveInstanceState would throw, so that case returns early. The tag check keeps a second
     * picker from stacking. The SEND request key is what onLanguageSelected checks for.
     */
    override fun showLanguagePicker(selectedCode: String) {
        if (this.conversationViews == null) return
        if (!this.isActive()) return
        if (this.supportFragmentManager.isStateSaved) return
        if (this.supportFragmentManager.findFragmentByTag("TranslateLanguagePickerFragment") != null) {
            return
        }
        var dialog = TranslateLanguagePickerFragment.Companion.newSelectionInstance(LanguagePickerTarget.SEND.name, selectedCode)
        dialog.show(this.supportFragmentManager, "TranslateLanguagePickerFragment")
    }

    /**
     * Ignores results for other request keys, and results arriving outside conversation mode or
     * before a presenter exists.
     */
    override fun onLanguageSelected(requestKey: String, languageCode: String) {
        if (requestKey != LanguagePickerTarget.SEND.name) return
        this.conversationViews?.let {
            if (this::presenter.isInitialized) {
                this.presenter.onLanguagePicked(languageCode)
            }
        }
    }

    /**
     * Each write happens only when the value differs from what the row already shows.
     */
    override fun renderSendLanguage(text: String, enabled: Boolean) {
        this.conversationViews?.let { views ->
            if (views.sendLanguageTitle.text.toString() != text) {
                views.sendLanguageTitle.setText(text)
            }
            if (views.sendLanguageRow.isEnabled != enabled) {
                views.sendLanguageRow.isEnabled = enabled
            }
        }
    }

    override fun getContextResources(): Resources {
        return this.resources
    }

    /**
     * All three checks must pass; postToUiThread and showLanguagePicker rely on this.
     */
    override fun isActive(): Boolean {
        return !this.isFinishing && !this.isDestroyed && DensityUtils.isActivityAlive(this)
    }

    /**
     * The liveness check runs when the action runs on the UI thread, not when it is posted, so
     * work queued before the activity closes is dropped.
     */
    override fun postToUiThread(action: () -> Unit) {
        this.runOnUiThread {
            if (!this.isActive()) return@runOnUiThread
            action()
        }
    }

    override fun navigateActivity(scheme: String, args: Bundle) {
        // The caller's Bundle is copied into the outgoing intent's extras.
        ControlTracker.from(this).to(scheme) { intent ->
            intent.putExtras(args)
            intent
        }
    }

    override fun navigateWebActivity(args: Bundle) {
        MainModuleInterface.getInstance().openWebPage(this, args)
    }

    override fun showErrorToast(text: String) {
        DtToastTool.showToast(text, 300)
    }

    /**
     * Only the link text after the prefix is clickable. For example, a prefix of 10 characters and
     * a link of 4 gives the span [10, 14). A click is passed to onClick with aboutView, so it
     * reaches the user agreement branch by id. LinkMovementMethod is what lets the span receive
     * taps.
     */
    private fun setupAboutLink() {
        val linkColor = this.resources.getColor(R.color.ui_common_blue1_color)
        var userAgreementClickableSpan = object : ColorClickableSpan(linkColor) {
            override fun onClick(view: View) {
                this@AISettingActivity.onClick(this@AISettingActivity.aboutView)
            }
        }

        var prefixText = this.getString(R.string.dt_im_chat_translate_user_agreement)
        var linkText = this.getString(R.string.dt_im_chat_translate_user_agreement_link_text)
        var spannable = SpannableString(prefixText + linkText)

        spannable.setSpan(userAgreementClickableSpan, prefixText.length, prefixText.length + linkText.length, 17)

        this.aboutView.setText(spannable)
        this.aboutView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * The agreement link goes through the presenter, while the receive subtitle link opens
     * translation settings directly.
     */
    private fun initConversationTexts() {
        var views = this.conversationViews ?: return
        var agreementPrefix = this.getString(R.string.dt_im_content_translation_agreement_prefix)
        var agreementLinkText = this.getString(R.string.dt_im_content_translation_user_agreement_link_text)

        setClickableLinkText(views.agreementText, agreementPrefix, agreementLinkText) {
            this.presenter.onClickUserAgreementLink()
        }

        var receiveSubtitlePrefix = this.getString(R.string.dt_im_content_translation_conversation_receive_desc)
        var receiveSubtitleLinkText = this.getString(R.string.dt_im_conversation_translation_go_settings)

        setClickableLinkText(views.receiveSubtitle, receiveSubtitlePrefix, receiveSubtitleLinkText) {
            ChatNavigator2.openTranslationSettings(this)
        }
    }

    /**
     * DtCommonListItemView rows expose their action title; other rows look up the tip text id,
     * which can give null.
     */
    private fun findTipText(view: View): TextView? {
        return if (view is DtCommonListItemView) view.actionTitle else view.findViewById(
            R.id.uidic_forms_item_tip_text
        ) as TextView?
    }

    /**
     * A null view, meaning no tip text was found, is skipped silently.
     */
    private fun showText(view: TextView?, text: String?) {
        view?.setVisibility(View.VISIBLE)
        view?.setText(text)
    }

    /**
     * Uses the state-loss variant so it can run even after state has been saved.
     */
    private fun dismissLanguagePicker() {
        (this.supportFragmentManager.findFragmentByTag("TranslateLanguagePickerFragment") as? TranslateLanguagePickerFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Looks up and styles every conversation-mode view in its constructor, so a missing id or
     * wrong view type fails when the holder is built, not later. The receive row stays private;
     * only its subtitle and switch are exposed.
     */
    class ConversationTranslationViews(root: View) {
        val agreementText: TextView = root.findViewById<View>(R.id.im_conversation_translation_agreement) as TextView
        private val receiveRow = (root.findViewById<View>(R.id.im_conversation_translation_receive_row) as DtCommonListItemView).styleListItem(R.drawable.im_bg_global_translation_card, R.id.im_conversation_translation_receive_switch)
        val receiveSubtitle: TextView = this.receiveRow.titleSub1
        val receiveSwitch: DtSwitchView = this.receiveRow.getSwitch()
        val sendSwitch: DtSwitchView = (root.findViewById<View>(R.id.im_conversation_translation_send_row) as DtCommonListItemView).styleListItem(0, R.id.im_conversation_translation_send_switch).getSwitch()
        val sendLanguageDivider: View = root.findViewById<View>(R.id.im_conversation_translation_send_language_divider)
        val sendLanguageRow: DtCommonListItemView = (root.findViewById<View>(R.id.im_conversation_translation_send_language) as DtCommonListItemView).styleActionItem(R.drawable.im_bg_global_translation_bottom_row_press)
        val sendLanguageTitle: TextView = this.sendLanguageRow.actionTitle
    }
}

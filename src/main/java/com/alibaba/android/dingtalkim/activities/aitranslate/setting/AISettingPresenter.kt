/*
 * Drives the AI auto-translate settings screen. It reads a conversation's receive and send
 * translation flags, language and display mode from the model, shows them in the view, and syncs
 * user changes back through AutoTranslateUtil. It has two modes. When attach has supplied a
 * TranslationView, switch changes go one at a time through pendingSwitch and languageSaving, and
 * the send language is picked in place. Without it, taps open separate pages and results are
 * rendered directly. Async callbacks hold the presenter weakly and re-enter through postIfActive.
 * setIntentData or attach must run first so the model has a cid and a conversation listener.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.activities.aitranslate.global.GlobalContentTranslationSettingService
import com.alibaba.android.dingtalkim.chat.translate.ContentTranslationMonitor
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.AiAutoTranslateLanguageConfigManager
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.wukong.im.Conversation

import java.lang.ref.WeakReference

import unnamed.AutoTranslateUtil
import unnamed.ApiCallback2
import unnamed.R
import unnamed.ConversationHelper
import unnamed.ConversationTracker
import unnamed.DataCallback
import unnamed.Logger
import unnamed.MessageTranslateApi

/**
 * Implements the screen's presenter contract and listens for model conversation updates. The view
 * and model come from the caller and are never replaced.
 */
class AISettingPresenter(private val view: AISettingContract.View, private val model: AISettingContract.Model) :
	AISettingContract.Presenter,
	AISettingContract.Model.OnConversationUpdateListener {
	/**
	 * Action extra read from the launching intent. If it equals the open-receive action, the next
	 * conversation update turns receive translation on and clears this, so it fires once. attach
	 * clears it, so attached mode never runs that action.
	 */
	private var intentAction: String? = null

	/**
	 * Non-null only between attach and onDestroy. Whether it is set selects the attached mode
	 * everywhere, including timestamps, monitors and the agreement prompt.
	 */
	private var translationView: AISettingContract.TranslationView? = null

	/**
	 * True while a send-language change is in flight. It disables the language row and blocks both
	 * the picker and further onLanguagePicked calls until a callback clears it.
	 */
	private var languageSaving = false

	private var localBroadcastManager: LocalBroadcastManager? = null

	/**
	 * The switch whose sync is in flight in attached mode, or null, so only one can be pending.
	 * tryBeginSwitch sets it, and onSwitchSyncFinished clears it only for the matching field.
	 */
	private var pendingSwitch: SwitchField? = null

	/**
	 * Set by onDestroy. isViewActive checks it, so late callbacks do nothing even if the view
	 * still reports itself active.
	 */
	private var destroyed = false

	/**
	 * Registered in attach for the merged global config action and unregistered in onDestroy. It
	 * re-renders only the send language, not the switches.
	 */
	private val globalConfigReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			refreshConversationState()
		}
	}

	/**
	 * Runs action on the attached view's UI thread and checks activity when the action runs, not
	 * when it is posted. Without an attached view it runs at once on the caller's thread, and only
	 * if the view is active now.
	 */
	private fun postIfActive(action: () -> Unit) {
		val currentView = translationView
		if (currentView != null) {
			currentView.postToUiThread {
				if (isViewActive()) {
					action()
				}
			}
		} else if (isViewActive()) {
			action()
		}
	}

	/**
	 * Full re-render. In attached mode the pending switch keeps its toggled state instead of being
	 * overwritten by the stored value. Both switches are disabled when no conversation is loaded.
	 * Example: with pendingSwitch = SEND, receive is refreshed and enabled, send stays as toggled
	 * and disabled, and the last argument is false. Otherwise it renders the checkbox and both
	 * rows from model.conversation.
	 */
	private fun refreshState() {
		if (!isViewActive()) {
			return
		}

		val translationView = translationView
		if (translationView != null) {
			val conversation = model.getConversation(false)
			if (pendingSwitch != SwitchField.RECEIVE) {
				view.onReceiveTranslateStateChanged(AutoTranslateUtil.isReceiveTranslateOpen(conversation))
			}
			if (pendingSwitch != SwitchField.SEND) {
				view.onSendTranslateStateChanged(AutoTranslateUtil.isSendAutoTranslateOpen(conversation))
			}
			translationView.setSwitchesEnabled(
				conversation != null && pendingSwitch != SwitchField.RECEIVE,
				conversation != null && pendingSwitch != SwitchField.SEND,
				pendingSwitch == null
			)
			renderSendLanguage(conversation)
			return
		}

		renderUserAgreementCheckbox()
		renderReceiveState(AutoTranslateUtil.isReceiveTranslateOpen(model.conversation))
		renderSendState(AutoTranslateUtil.isSendAutoTranslateOpen(model.conversation))
	}

	/**
	 * Light refresh used by broadcasts, realtime updates and language callbacks. It only touches
	 * the send-language row and does nothing in legacy mode.
	 */
	private fun refreshConversationState() {
		if (!isViewActive()) {
			return
		}

		if (translationView != null) {
			renderSendLanguage(model.getConversation(false))
		}
	}

	/**
	 * Legacy-mode row renderer. The switch state comes from the caller, which after a sync is the
	 * requested value. The language name and display mode are re-read from the conversation.
	 */
	private fun renderReceiveState(enabled: Boolean) {
		val conversation: Conversation? = model.conversation
		view.onReceiveTranslateStateChanged(enabled)
		val receiveLanguageName = getLanguageText(AutoTranslateUtil.getReceiveLanguage(conversation))
		view.setReceiveTranslateFromText(receiveLanguageName)
		val receiveModeLabel = AutoTranslateUtil.getReceiveDisplayMode(conversation)
		view.setReceiveTranslateShowText(getShowTypeLabel(view, receiveModeLabel))
	}

	private fun renderSendState(enabled: Boolean) {
		val conversation: Conversation? = model.conversation
		view.onSendTranslateStateChanged(enabled)
		val sendLanguageName = getLanguageText(AutoTranslateUtil.getSendLanguage(conversation))
		view.setSendTranslateFromText(sendLanguageName)
		val sendModeLabel = AutoTranslateUtil.getSendDisplayMode(conversation)
		view.setSendTranslateShowText(getShowTypeLabel(view, sendModeLabel))
	}

	private fun renderUserAgreementCheckbox() {
		view.setUserAgreementCheckBoxChecked(isUserAgreedAiTranslate())
	}

	/**
	 * The row is editable only when a conversation exists and no language save is running. An
	 * unset or unsupported code shows an empty name through getLanguageText.
	 */
	private fun renderSendLanguage(conversation: Conversation?) {
		val sendLanguageCode = getSendLanguageCode(conversation)
		translationView?.renderSendLanguage(
			getLanguageText(sendLanguageCode),
			conversation != null && !languageSaving
		)
	}

	/**
	 * Saves the agreement flag, then redraws the checkbox from the stored value rather than from
	 * the argument.
	 */
	private fun agreeUserAgreement() {
		setUserAgreedAiTranslate(true)
		renderUserAgreementCheckbox()
	}

	private fun disagreeUserAgreement() {
		setUserAgreedAiTranslate(false)
		renderUserAgreementCheckbox()
	}

	/**
	 * Opens the picker only when nothing is running (no language save, no pending switch), the cid
	 * is valid, a conversation is loaded, and it already has a non-empty send language. That
	 * language is passed as the preselected code. In every other case the tap is silently ignored.
	 */
	private fun showSendLanguagePicker() {
		if (languageSaving || pendingSwitch != null || !model.isCidValid) {
			return
		}

		val conversation = model.getConversation(false) ?: return
		val sendLanguageCode = getSendLanguageCode(conversation)
			?.takeIf { it.isNotEmpty() }
			?: return

		translationView?.showLanguagePicker(sendLanguageCode)
	}

	/**
	 * Returns whether the dialog was shown. It is shown only in legacy mode when the user has not
	 * agreed.
	 */
	private fun showAgreementHintIfNeeded(): Boolean {
		if (shouldShowAgreement()) {
			val message = view.getContextResources().getString(
				R.string.dt_im_chat_auto_translate_setting_agreement_hint_message
			)
			view.showUserAgreementHintDialog(message)
			return true
		}
		return false
	}

	/**
	 * Starts a monitoring operation only in attached mode. The chat type is oto for one-to-one,
	 * mtm otherwise, and null without a conversation. Callers finish it with the outcome.
	 */
	private fun createTranslationMonitor(
		conversation: Conversation?,
		item: String,
		value: String
	): ContentTranslationMonitor.Operation? {
		if (translationView == null) {
			return null
		}
		return ContentTranslationMonitor.start(
			"conversation_settings",
			"conversation",
			item,
			value,
			conversation?.let { if (ConversationHelper.isOneToOne(it)) "oto" else "mtm" }
		)
	}

	/**
	 * Toggles receive translation. In attached mode a timestamp is taken and tryBeginSwitch may
	 * reject the toggle. In legacy mode operationTime stays null and no guard applies.
	 */
	private fun syncReceiveMsgAutoTranslate(open: Boolean) {
		val conversation: Conversation? = model.conversation
		val operationTime = if (translationView != null) {
			MessageTranslateApi.currentTimestamp()
		} else {
			null
		}
		if (!tryBeginSwitch(conversation, SwitchField.RECEIVE, operationTime)) {
			return
		}

		val openValue = if (open) "1" else "0"
		val monitor = createTranslationMonitor(conversation, "receive_enabled", openValue)
		// Callbacks hold the presenter weakly so a slow request does not keep the screen alive.
		// The monitor is still finished when the presenter is gone.
		val presenterRef = WeakReference(this)
		val listener: ApiEventListener<Void> = object : ApiEventListener<Void> {
			override fun onDataReceived(v: Void?) {
				monitor?.finish(true)
				val presenter = presenterRef.get() ?: return
				ConversationTracker.track(
					conversation,
					"transRecvOpen",
					openValue,
					"trans_recv_open_time",
					operationTime
				)
				// On success, attached mode clears the pending state through onSwitchSyncFinished,
				// while legacy mode renders the requested value.
				presenter.postIfActive {
					if (presenter.translationView != null) {
						presenter.onSwitchSyncFinished(SwitchField.RECEIVE, open, true)
					} else {
						presenter.renderReceiveState(open)
					}
				}
			}

			override fun onProgress(data: Any, progress: Int) {}

			override fun onException(errorCode: String, message: String) {
				monitor?.finish(false)
				Logger.error(
					TAG,
					"syncReceiveMsgAutoTranslate.onException: code=[$errorCode], reason=[$message]"
				)
				val presenter = presenterRef.get() ?: return
				// Failures reach the UI only in attached mode. There onSwitchSyncFinished restores
				// the stored state and shows a retry toast. Legacy mode only logs.
				if (presenter.translationView != null) {
					presenter.postIfActive {
						presenter.onSwitchSyncFinished(SwitchField.RECEIVE, open, false)
					}
				}
			}
		}
		try {
			var isRegionChanged: String? = null
			var languageCode: String? = null
			// Language and display mode are sent in attached mode, or in legacy mode only when no
			// receive language is set yet. Otherwise both stay null. isRegionChanged receives the
			// display mode.
			if (operationTime != null || AutoTranslateUtil.isReceiveLanguageUnset(conversation)) {
				isRegionChanged = AutoTranslateUtil.getReceiveDisplayMode(conversation)
				languageCode = AutoTranslateUtil.getReceiveLanguage(conversation)
			}
			val cid = model.getCid()
			// With an empty cid the monitor is finished as failed before the request is issued.
			if (cid.isNullOrEmpty() && monitor != null) {
				monitor.finish(false)
			}
			AutoTranslateUtil.syncReceiveMsgAutoTranslate(
				cid,
				open,
				languageCode,
				isRegionChanged,
				operationTime,
				listener
			)
		} catch (exception: RuntimeException) {
			// A RuntimeException from the call takes the same failure path as a server error, so
			// pendingSwitch is released.
			listener.onException("translation_setting_sync_failed", "")
		}
	}

	/**
	 * Send-side counterpart of syncReceiveMsgAutoTranslate, with success rendering and completion
	 * split into two callbacks.
	 */
	private fun syncSendMsgAutoTranslate(open: Boolean) {
		val conversation: Conversation? = model.conversation
		val operationTime = if (translationView != null) {
			MessageTranslateApi.currentTimestamp()
		} else {
			null
		}
		if (!tryBeginSwitch(conversation, SwitchField.SEND, operationTime)) {
			return
		}

		val openValue = if (open) "1" else "0"
		val monitor = createTranslationMonitor(conversation, "send_enabled", openValue)
		val presenterRef = WeakReference(this)

		val apiSucceedListener: () -> Unit = {
			val presenter = presenterRef.get()
			if (presenter != null) {
				presenter.postIfActive {
					if (presenter.translationView != null) {
						presenter.onSwitchSyncFinished(SwitchField.SEND, open, true)
					} else {
						presenter.renderSendState(open)
					}
				}
			}
		}

		// Finishes the monitor, tracks the change on success and rolls back on failure. It is
		// passed only in attached mode, so legacy mode gets no monitoring or failure handling
		// here.
		val apiCompleteListener: (Boolean) -> Unit = { success ->
			monitor?.finish(success)
			if (success) {
				presenterRef.get()?.apply {
					ConversationTracker.track(
						conversation,
						"auto_translate",
						openValue,
						"trans_send_open_time",
						operationTime
					)
				}
			} else {
				presenterRef.get()?.apply {
					postIfActive {
						onSwitchSyncFinished(SwitchField.SEND, open, false)
					}
				}
			}
		}
		syncSendMsgAutoTranslateState(
			conversation,
			open,
			apiSucceedListener,
			model.getCid(),
			if (translationView == null) null else apiCompleteListener,
			operationTime
		)
	}

	/**
	 * Guard for attached mode; legacy mode always proceeds. It refuses when no conversation is
	 * loaded, another switch is pending or no timestamp was obtained. On refusal it re-renders the
	 * stored state to undo the toggle on screen. On acceptance it records the field, disables the
	 * toggled switch but leaves the other enabled (RECEIVE gives false, true, false), and shows
	 * the saving indicator.
	 */
	private fun tryBeginSwitch(
		conversation: Conversation?,
		field: SwitchField,
		operationTime: String?
	): Boolean {
		if (translationView == null) {
			return true
		}
		if (conversation == null) {
			refreshState()
			return false
		}
		if (pendingSwitch != null) {
			refreshState()
			return false
		}
		if (operationTime.isNullOrEmpty()) {
			refreshState()
			return false
		}

		pendingSwitch = field
		val translationView = translationView ?: return true
		translationView.setSwitchesEnabled(
			field != SwitchField.RECEIVE,
			field != SwitchField.SEND,
			false
		)
		translationView.setSwitchSaving(true)
		return true
	}

	/**
	 * Legacy navigation. isCidValid is checked before getCid()!!, which relies on it. Receive
	 * handlers pass true to buildAutoTranslateBundle and send handlers pass false.
	 */
	override fun onClickReceiveTranslateFromView() {
		if (model.isCidValid) {
			val cid = model.getCid()!!
			view.navigateActivity(
				"https://qr.app.example/conversation/chat_conversation_ai_settings_language.html",
				buildAutoTranslateBundle(cid, true)
			)
		} else {
			showParamErrorToast(view)
		}
	}

	override fun onClickReceiveTranslateShowView() {
		if (model.isCidValid) {
			val cid = model.getCid()!!
			view.navigateActivity(
				"https://qr.app.example/conversation/chat_conversation_ai_settings_show.html",
				buildAutoTranslateBundle(cid, true)
			)
		} else {
			showParamErrorToast(view)
		}
	}

	/**
	 * In attached mode the send language is chosen in place through the picker. Otherwise it opens
	 * the language page like the receive row does.
	 */
	override fun onClickSendTranslateFromView() {
		if (translationView != null) {
			showSendLanguagePicker()
		} else if (model.isCidValid) {
			val cid = model.getCid()!!
			view.navigateActivity(
				"https://qr.app.example/conversation/chat_conversation_ai_settings_language.html",
				buildAutoTranslateBundle(cid, false)
			)
		} else {
			showParamErrorToast(view)
		}
	}

	override fun onClickSendTranslateShowView() {
		if (model.isCidValid) {
			val cid = model.getCid()!!
			view.navigateActivity(
				"https://qr.app.example/conversation/chat_conversation_ai_settings_show.html",
				buildAutoTranslateBundle(cid, false)
			)
		} else {
			showParamErrorToast(view)
		}
	}

	override fun onClickUserAgreementLink() {
		val bundle = Bundle()
		bundle.putString("url", getAgreementUrl())
		view.navigateWebActivity(bundle)
	}

	/**
	 * Confirming withdrawal saves the disagreement, then turns both directions off for this cid.
	 * When that finishes, both rows are drawn off if the view is still active.
	 */
	override fun onDisagreeConfirmDialogPositiveClicked() {
		disagreeUserAgreement()
		syncAutoTranslateState(model.getCid(), false, false) {
			if (!isViewActive()) {
				return@syncAutoTranslateState
			}
			renderReceiveState(false)
			renderSendState(false)
		}
	}

	/**
	 * Legacy mode redraws the checkbox on every resume. The conversation is invalidated in both
	 * modes.
	 */
	override fun onResume() {
		if (translationView == null) {
			renderUserAgreementCheckbox()
		}
		model.invalidateConversation()
	}

	/**
	 * Ends a pending switch sync. A callback for a field that is not pending is ignored. On
	 * success the switch shows the requested value and the switches are re-enabled. On failure
	 * refreshState restores every switch from stored data, then a retry toast follows.
	 * pendingSwitch must be cleared before that, or the failed switch would be skipped.
	 */
	private fun onSwitchSyncFinished(field: SwitchField, open: Boolean, success: Boolean) {
		if (pendingSwitch != field) {
			return
		}
		pendingSwitch = null
		if (success) {
			when (field) {
				SwitchField.RECEIVE -> view.onReceiveTranslateStateChanged(open)
				SwitchField.SEND -> view.onSendTranslateStateChanged(open)
			}
			translationView?.setSwitchesEnabled(true)
		} else {
			refreshState()
		}
		translationView?.setSwitchSaving(false)
		if (!success) {
			view.showErrorToast(view.getContextResources().getString(R.string.dt_common_fail_retry_later))
		}
	}

	fun onDestroy() {
		// destroyed is set first so callbacks already posted become no-ops. Only then are the
		// listener and receiver detached and the saving indicator cleared.
		destroyed = true
		model.setOnConversationUpdateListener(null)
		localBroadcastManager?.unregisterReceiver(globalConfigReceiver)
		localBroadcastManager = null
		pendingSwitch = null
		translationView?.setSwitchSaving(false)
		translationView = null
	}

	/**
	 * A missing or empty cid returns early, leaving the model without a cid or update listener.
	 */
	override fun setIntentData(intent: Intent) {
		val cid: String? = intent.getStringExtra("cid")
		intentAction = intent.getStringExtra("intent_key_action")
		if (!isValidCid(cid)) {
			return
		}
		model.setCid(cid!!)
		model.setOnConversationUpdateListener(this)
	}

	/**
	 * In legacy mode without agreement, turning a switch on is refused. The row is redrawn from
	 * the stored state to undo the tap, and the agreement hint is shown. Turning a switch off
	 * never needs agreement.
	 */
	override fun setReceiveTranslateChecked(checked: Boolean) {
		if (checked && shouldShowAgreement()) {
			renderReceiveState(AutoTranslateUtil.isReceiveTranslateOpen(model.conversation))
			showAgreementHintIfNeeded()
			return
		}
		syncReceiveMsgAutoTranslate(checked)
	}

	override fun setSendTranslateChecked(checked: Boolean) {
		if (checked && shouldShowAgreement()) {
			renderSendState(AutoTranslateUtil.isSendAutoTranslateOpen(model.conversation))
			showAgreementHintIfNeeded()
			return
		}
		syncSendMsgAutoTranslate(checked)
	}

	override fun setUserAgreementCheckBoxChecked(checked: Boolean) {
		if (checked) {
			agreeUserAgreement()
		} else {
			onUserAgreementUnchecked()
		}
	}

	/**
	 * Enters attached mode. Switches start disabled and pending intent actions are discarded. The
	 * receiver is registered on the application context. Global settings load asynchronously and
	 * trigger refreshState. When a cid exists, its language list also loads, then refreshState
	 * renders at once. With a null cid that last render is skipped.
	 */
	fun attach(context: Context, view: AISettingContract.TranslationView) {
		translationView = view
		view.setSwitchesEnabled(false)
		intentAction = null
		model.setOnConversationUpdateListener(this, true)
		localBroadcastManager = LocalBroadcastManager.getInstance(context.applicationContext).also {
			it.registerReceiver(
				globalConfigReceiver,
				IntentFilter(GLOBAL_TRANSLATION_CONFIG_MERGED_ACTION)
			)
		}
		GlobalContentTranslationSettingService.getConfigAsync {
			postIfActive {
				refreshState()
			}
		}

		// 请求翻译目标语言列表
		val cid = model.getCid() ?: return
		AiAutoTranslateLanguageConfigManager.loadTranslateLanguageConfigByCid(
			cid,
			ListenerUtils.wrapCallback(context, object : ApiCallback2<Void>() {
				override fun onSuccess(data: Void?) {
					postIfActive {
						refreshConversationState()
					}
				}
			})
		)
		refreshState()
	}

	/**
	 * Maps a language code to a display name. Null, empty or unsupported codes give an empty
	 * string, which onLanguagePicked treats as not usable. An empty name from the config manager
	 * is logged but still returned.
	 */
	fun getLanguageText(languageCode: String?): String {
		if (languageCode.isNullOrEmpty()) {
			return ""
		}
		if (isLanguageUnsupported(languageCode)) {
			return ""
		}
		return AiAutoTranslateLanguageConfigManager.getLanguageNameByCode(languageCode)
			.also { if (StringUtils.isEmpty(it)) {
				Logger.error(TAG, "blank text for languageCode: $languageCode")
			} }
	}

	private fun isLanguageUnsupported(languageCode: String?): Boolean {
		val manager = LanguageManager
		// A code counts as unsupported only when no fallback is available.
		return manager.getInstance().isUnsupported(languageCode) && !manager.getInstance().hasFallback()
	}

	/**
	 * Applies a picker result in attached mode. It ignores the pick when busy, empty, unchanged,
	 * or when the conversation or cid is missing. A code with no display name shows a retry toast
	 * instead. Otherwise languageSaving disables the row and the code is synced. Either callback
	 * clears the flag and re-renders from the conversation, not from the picked code.
	 */
	fun onLanguagePicked(languageCode: String) {
		if (!isViewActive() || translationView == null) {
			return
		}
		if (languageSaving || pendingSwitch != null) {
			return
		}
		if (languageCode.isEmpty()) {
			return
		}
		val conversation = model.getConversation(false) ?: return
		val cid = model.getCid()?.takeIf { it.isNotEmpty() } ?: return
		if (languageCode == getSendLanguageCode(conversation)) {
			return
		}
		if (getLanguageText(languageCode).isEmpty()) {
			view.showErrorToast(
				view.getContextResources().getString(R.string.dt_common_fail_retry_later)
			)
			return
		}

		languageSaving = true
		renderSendLanguage(conversation)
		val monitor = createTranslationMonitor(
			conversation,
			"send_language",
			languageCode
		)
		val operationTime = MessageTranslateApi.currentTimestamp()
		val presenterRef = WeakReference(this)
		val listener = object : DataCallback<Void?>() {
			override fun onDataReceived(data: Void?) {
				monitor?.finish(true)
				val presenter = presenterRef.get() ?: return
				ConversationTracker.track(
					conversation,
					"trans_send_to_lang",
					languageCode,
					"trans_send_to_lang_time",
					operationTime
				)
				presenter.postIfActive {
					presenter.languageSaving = false
					presenter.refreshConversationState()
				}
			}

			override fun onException(errorCode: String?, reason: String?) {
				monitor?.finish(false)
				Logger.error(TAG, "syncSendMsgAutoTranslateLanguage.onException: code=[$errorCode], reason=[$reason]")
				val presenter = presenterRef.get() ?: return
				presenter.postIfActive {
					presenter.languageSaving = false
					presenter.refreshConversationState()
					presenter.view.showErrorToast(
						presenter.view.getContextResources().getString(R.string.dt_common_fail_retry_later)
					)
				}
			}
		}
		try {
			AutoTranslateUtil.syncSendToLang(
				cid,
				languageCode,
				operationTime,
				listener
			)
		} catch (exception: RuntimeException) {
			// A thrown RuntimeException takes the failure path, so languageSaving is reset.
			listener.onException("translation_setting_sync_failed", "")
		}
	}

	/**
	 * The warning dialog appears only when auto translate is supported for the conversation.
	 * Otherwise the agreement is withdrawn without confirmation.
	 */
	private fun onUserAgreementUnchecked() {
		if (isAutoTranslateSupported(model.conversation)) {
			val message = view.getContextResources().getString(
				R.string.dt_im_chat_auto_translate_setting_agreement_warning_message
			)
			view.showDisagreeConfirmDialog(message)
		} else {
			disagreeUserAgreement()
		}
	}

	/**
	 * Realtime updates refresh only the send language, leaving pending switches alone.
	 */
	override fun onConversationRealtimeUpdate() {
		postIfActive {
			refreshConversationState()
		}
	}

	/**
	 * Runs the one-time open-receive action from the intent before refreshState. In legacy mode it
	 * may show the agreement prompt again after every update.
	 */
	override fun onConversationUpdate() {
		postIfActive {
			if ("intent_key_action_open_receive_msg_auto_tranlate" == intentAction) {
				intentAction = null
				syncReceiveMsgAutoTranslate(true)
			}

			refreshState()
			showAgreementHintIfNeeded()
		}
	}

	override fun onUserAgreementHintDialogNegativeClicked() {
		onUserAgreementUnchecked()
	}

	override fun onUserAgreementHintDialogPositiveClicked() {
		agreeUserAgreement()
	}

	/**
	 * Agreement gating exists only in legacy mode.
	 */
	private fun shouldShowAgreement(): Boolean {
		return translationView == null && !isUserAgreedAiTranslate()
	}

	private fun isValidCid(cid: String?): Boolean {
		return !StringUtils.isEmpty(cid)
	}

	private fun getSendLanguageCode(conversation: Conversation?): String? {
		return AutoTranslateUtil.getSendLanguage(conversation)
	}

	private fun isViewActive(): Boolean {
		return !destroyed && view.isActive()
	}

	/**
	 * Identifies which switch a pending sync belongs to.
	 */
	enum class SwitchField {
		RECEIVE,
		SEND
	}

	companion object {
		const val TAG = "AISetting"
		const val GLOBAL_TRANSLATION_CONFIG_MERGED_ACTION =
			"com.alibaba.android.dingtalkim.action.CONTENT_TRANSLATION_GLOBAL_CONFIG_MERGED"
	}
}

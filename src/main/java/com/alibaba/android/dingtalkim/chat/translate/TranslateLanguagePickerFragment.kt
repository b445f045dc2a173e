/*
 * A bottom-sheet dialog lets the user pick a translation language, and it runs in one of two
 * modes. In normal mode a host supplies the title, activity, conversation and message, and a
 * callback receives the picked value. A pick first detects the message's language and asks for
 * confirmation if it matches. It then reports the choice, translates the message and notifies the
 * image translator. In selection mode, set only through fragment arguments, the picked value goes
 * back with a request key to the activity, and the mode is decided solely by whether that key
 * argument exists.
 */
package com.alibaba.android.dingtalkim.chat.translate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.activities.aitranslate.LanguageAdapterV2
import com.alibaba.android.dingtalkim.chat.translate.image.ImageTranslator
import com.alibaba.android.dingtalkim.views.IMBottomSheetDialogFragment
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogV2Fragment
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import kotlinx.coroutines.launch
import unnamed.ActionSheetStyle
import unnamed.AiLanguageModel
import unnamed.AutoTranslateUtil
import unnamed.ChatValidator
import unnamed.R
import unnamed.Logger
import unnamed.ResourceUtils

class TranslateLanguagePickerFragment : IMBottomSheetDialogFragment() {

    /**
     * Both are set only by newInstance and are not kept in the arguments bundle, so they are
     * uninitialized after the system recreates the fragment and in selection mode. Reading either
     * then throws, which is why initView and onDismiss check isInitialized first.
     */
    private lateinit var host: ILanguagePickerHost
    private lateinit var callback: ILanguagePickerCallback

    private var closeButton: DtIconFontTextView? = null
    private var selectList: ListView? = null
    private var titleView: TextView? = null
    private var showTypeLayout: LinearLayout? = null
    private var listTitleView: TextView? = null
    private var showTypeView: TextView? = null

    /** 发送消息自动翻译显示方式："1" 原文+译文，"2" 仅译文；null 表示未在弹窗中切换过，沿用会话配置 */
    private var selectedLanguage: String? = null


    companion object {

        private const val TAG = "TranslateLanguagePickerFragment"

        /** 普通模式：由 host 提供会话与消息，选择结果通过 callback 回调 */
        fun newInstance(
            host: ILanguagePickerHost,
            callback: ILanguagePickerCallback
        ): TranslateLanguagePickerFragment {
            // Fields are assigned directly rather than through arguments, so with no request key
            // this instance is in normal mode.
            return TranslateLanguagePickerFragment().apply {
                this.host = host
                this.callback = callback
            }
        }

        /**
         * 语言选择模式：选中的语言通过 requestKey 回传给实现了 ILanguageSelectionHost 的宿主 Activity。
         */
        fun newSelectionInstance(
            requestKey: String,
            selectedLanguage: String
        ): TranslateLanguagePickerFragment {
            // Arguments survive recreation, so selection mode and the preselected language are
            // still available after the fragment is rebuilt.
            return TranslateLanguagePickerFragment().apply {
                this.arguments = Bundle().apply {
                    putString("selection_request_key", requestKey)
                    putString("selected_language", selectedLanguage)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_im_trans_lang_pick

    /**
     * The guard must run before the init steps, because in normal mode initTitle and initShowType
     * read host.
     */
    override fun initView(rootView: View?) {
        // 系统重建时 host 与 callback 无法恢复，普通模式下直接关闭弹窗
        if (!isLanguageSelectionMode && !::host.isInitialized) {
            dismiss()
            return
        }
        initTitle(rootView)
        initShowType(rootView)
        initCloseButton(rootView)
        initListView(rootView)
    }

    private fun initTitle(rootView: View?) {

        titleView = rootView?.findViewById(R.id.language_picker_fragment_title)
        // In selection mode a fixed string is used, so host is never touched there.
        titleView?.text = if (isLanguageSelectionMode) {
            ResourceUtils.getString(activity, R.string.dt_im_input_translate_show_as)
        } else {
            host.title
        }
    }

    private fun initShowType(rootView: View?) {
        // 语言选择模式下隐藏“显示方式”入口；普通模式由 host 决定是否展示
        val showShowTypeEntry = !isLanguageSelectionMode && (host.isSupportTransDisplayEntry)
        val entryVisibility = if (showShowTypeEntry) View.VISIBLE else View.GONE

        showTypeLayout = rootView?.findViewById(R.id.send_msg_show_type)
        showTypeLayout?.visibility = entryVisibility
        showTypeLayout?.setOnClickListener { showSwitchSheet() }

        listTitleView = rootView?.findViewById(R.id.translate_list_title)
        listTitleView?.visibility = entryVisibility

        showTypeView = rootView?.findViewById(R.id.translate_show_type)
        // refreshShowType reads host.conversation through showTypeLabelRes, so it can only run in
        // normal mode.
        if (!isLanguageSelectionMode) {
            refreshShowType()
        }
    }

    // 显示方式文案：优先使用弹窗中选中的值，否则取会话的配置
    private val showTypeLabelRes: Int
        get() {
            // A value picked in the switch sheet overrides the conversation's setting. For
            // example, if selectedLanguage is null and the conversation reports "2", the label is
            // translation-only. Any other result, including "1" or null, shows original plus
            // translation.
            val labelRes = if ("2" == (selectedLanguage ?: AutoTranslateUtil.getSendDisplayMode(host.conversation))) {
                R.string.dt_im_input_translate_trans_only
            } else {
                R.string.dt_im_input_translate_original_and_trans
            }
            return labelRes
        }

    private fun initCloseButton(rootView: View?) {
        closeButton = rootView?.findViewById(R.id.close_ai_trans_lang_pick)
        closeButton?.setOnClickListener { dismiss() }
    }

    private fun initListView(rootView: View?) {
        selectList = rootView?.findViewById(R.id.select_list_view)
        selectList?.let { listView ->
            listView.addHeaderView(View.inflate(listView.context, R.layout.layout_settings_locale_list_header, null))
            listView.addFooterView(View.inflate(listView.context, R.layout.layout_settings_locale_list_footer, null))

            // Selection mode has no host, so a synthetic adapter host with no conversation and the
            // preselected language is used.
            val adapter = LanguageAdapterV2(
                listView.context,
                if (isLanguageSelectionMode) createHostAdapter() else host
            )
            listView.adapter = adapter

            val list = LanguageRegistry.languages
            if (list != null) {
                // The registry's list is appended to in place and then handed to the adapter.
                if (!isLanguageSelectionMode) {
                    // 普通模式下追加一个空值语言项
                    list.add(AiLanguageModel().apply {
                        id = ""
                        value = ""
                        name = ""
                    })
                }
                adapter.setItems(list)
            }

            listView.setOnItemClickListener { _, _, position, _ ->
                if (adapter.items().isEmpty()) return@setOnItemClickListener
                // With one header, clicking row 3 gives adapter index 2. The header gives -1 and
                // the footer gives items.size, and the indices check rejects both.
                val adapterPosition = position - listView.headerViewsCount
                if (adapterPosition !in adapter.items().indices) return@setOnItemClickListener
                val item = adapter.items()[adapterPosition]
                    ?: return@setOnItemClickListener

                if (isLanguageSelectionMode) {
                    // 语言选择模式：只把选中的语言值回传给宿主 Activity
                    val requestKey = getSelectionRequestKey()
                    if (requestKey != null) {
                        (activity as? ILanguageSelectionHost)?.onLanguageSelected(requestKey, item.value)
                    }
                    dismiss()
                    return@setOnItemClickListener
                }

                val detected = host.message
                val originalText = SmartTranslateHelper.extractText(detected)
                // Detection runs in a coroutine tied to the fragment lifecycle. The picker is
                // dismissed only after the language is applied, so if the user chooses to reselect
                // in the confirm dialog, the picker stays open.
                lifecycleScope.launch {
                    val languageDetection = SmartTranslateHelper.detectLanguage(originalText, "picker")
                    // 检测到的消息语言与所选语言相同时，先弹窗让用户确认
                    if (languageDetection != null && SmartTranslateHelper.isSameLanguage(languageDetection.language(), item.value)) {
                        Logger.e(TAG, "languagePicker sameLanguage: detected=${languageDetection.language()}, selected=${item.value}, showDialog")
                        showSameLanguageConfirm(item.name) {
                            Logger.e(TAG, "languagePicker sameLanguage: userConfirmed, proceed with ${item.value}")
                            applyPickedLanguage(item)
                            dismiss()
                        }
                    } else {
                        applyPickedLanguage(item)
                        dismiss()
                    }
                }
            }
        }
    }

    // 回调选中的语言，并按该语言翻译当前会话消息
    private fun applyPickedLanguage(item: AiLanguageModel) {
        // The callback fires before the conversation check, so it receives the value even when no
        // conversation is available.
        callback.onItemClick(item.value)
        host.conversation ?: return

        // Translation needs a conversation. The message may be null and is passed along as is, but
        // the image translator is told only when there is a message.
        val conversation = host.conversation ?: return
        val message = host.message
        translateMessage(conversation, message, item.value)

        // 同时通知图片翻译器所选语言
        if (message != null) {
            val imageTranslator = ImageTranslator.getTranslator(activity, ChatValidator.resolveChatMsgContext(activity))
            imageTranslator?.onLanguagePicked(message, item.value)
        }
    }

    // 同语言确认弹窗：“保持”继续应用所选语言，“重新选择”仅关闭弹窗
    private fun showSameLanguageConfirm(pickedLabel: String, onProceed: () -> Unit) {
        // If the activity is not an AppCompatActivity, no dialog appears and onProceed never runs,
        // so the pick is neither applied nor dismissed.
        val activity = activity as? AppCompatActivity ?: return
        // The picked language's display name is substituted into the localized template through
        // String.format.
        val message = ResourceUtils.getString(activity, R.string.dt_im_translate_language_selection_confirm_message).format(pickedLabel)
        DtAlertDialogFragment.Builder(activity, activity.supportFragmentManager)
            .setIcon(ResourceUtils.getString(activity, R.string.ding_icons_InformationThere_L_filled))
            .setTitle(ResourceUtils.getString(activity, R.string.dt_im_translate_language_selection_info_title))
            .setMessage(message)
            .setPositiveButton(ResourceUtils.getString(activity, R.string.dt_im_translate_language_selection_keep_title)) { dialog, _ ->
                dialog.dismiss()
                // The alert closes first. onProceed then applies the language and dismisses the
                // picker as well.
                onProceed.invoke()
            }
            .setNegativeButton(ResourceUtils.getString(activity, R.string.dt_im_translate_language_selection_reselect_title)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    // 翻译显示方式底部弹窗：选中后同步到服务端，成功后更新本地显示方式并刷新文案
    private fun showSwitchSheet() {
        // The host's activity is used here, not the fragment's own, and without an
        // AppCompatActivity the sheet is only logged as failing.
        val activity = host.activity as? AppCompatActivity
        if (activity != null) {
            val builder = DtBottomSheetDialogV2Fragment.Builder(activity, activity.supportFragmentManager)
            builder.setItems(buildSheetItems(activity), DialogInterface.OnClickListener { _, which ->
                val selectedLanguage = resolveDialogLanguage(which)
                AutoTranslateUtil.syncSendDisplay(
                    host.conversation?.conversationId(),
                    selectedLanguage,
                    object : ApiEventListener<Void> {
                        override fun onDataReceived(data: Void?) {
                            // Local state changes only after the server accepts the value. On
                            // failure the label keeps its old text and the error is only logged.
                            // The qualified this@ is needed because the local val shadows the
                            // field.
                            this@TranslateLanguagePickerFragment.selectedLanguage = selectedLanguage
                            refreshShowType()
                        }

                        override fun onException(errorCode: String?, errorMsg: String?) {
                            Logger.e(TAG, "syncSendMsgAutoTranslateShowType failed: errorCode = $errorCode, errorMsg = $errorMsg")
                        }

                        override fun onProgress(data: Any?, progress: Int) {
                        }
                    }
                )
            })
            builder.show()
        } else {
            Logger.e(TAG, "failed to show TypeSwitchBottomSheet: activity is not AppCompatActivity")
        }
    }

    private fun refreshShowType() {
        val labelRes = showTypeLabelRes
        showTypeView?.setText(labelRes)
    }

    // 显示方式选项：原文+译文、仅译文
    private fun buildSheetItems(context: Context): MutableList<DtActionSheetItemBuilder> {
        // Item order is a contract with resolveDialogLanguage: index 0 means original plus
        // translation ("1") and index 1 means translation only ("2").
        val displayOptions = mutableListOf<DtActionSheetItemBuilder>()
        displayOptions += DtActionSheetItemBuilder(context)
            .setStyle(ActionSheetStyle())
            .setContentText(ResourceUtils.getString(activity, R.string.dt_im_input_translate_original_and_trans))
            .setClickable(true)
        displayOptions += DtActionSheetItemBuilder(context)
            .setStyle(ActionSheetStyle())
            .setContentText(ResourceUtils.getString(activity, R.string.dt_im_input_translate_trans_only))
            .setClickable(true)
        return displayOptions
    }

    private fun translateMessage(conversation: Conversation?, message: Message?, language: String?) {
        // The outcome is only logged, and the picker shows no success or error to the user.
        AutoTranslateUtil.translateMessage(
            conversation, message,
            object : Callback<Void?> {
                override fun onSuccess(data: Void?) {
                    Logger.e(TAG, "translateReceiveMsg onSuccess")
                }

                override fun onException(errorCode: String, errorMsg: String) {
                    logTranslateError(errorCode, errorMsg)
                }

                override fun onProgress(data: Void?, progress: Int) {
                }
            }, false, language
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Selection mode has no callback, and after recreation the callback is unset, so both
        // cases are skipped to avoid touching an uninitialized lateinit.
        super.onDismiss(dialog)
        // callback exists only in normal mode, and not after the system recreates the fragment.
        if (!isLanguageSelectionMode && ::callback.isInitialized) {
            callback.onDismiss()
        }
    }

    override fun canScrollTop(): Boolean {
        val target = selectList
        // Direction -1 asks whether the list can still scroll upward. It returns false both at the
        // top and when the list view was never found.
        return target?.canScrollVertically(-1) ?: false
    }

    /**
     * A non-null result is exactly what isLanguageSelectionMode tests for, so this argument alone
     * decides the mode.
     */
    private fun getSelectionRequestKey(): String? {
        return arguments?.getString("selection_request_key")
    }

    private val isLanguageSelectionMode: Boolean
        get() = getSelectionRequestKey() != null

    private fun resolveDialogLanguage(which: Int): String {
        // For example, which = 1 yields "2". Any index outside 0 and 1 is logged and yields an
        // empty string, which the caller still sends to syncSendDisplay.
        val resolvedLanguage = when (which) {
            0 -> "1" // 原文+译文
            1 -> "2" // 仅译文
            else -> {
                Logger.e(TAG, "invalid dialog click index: $which")
                ""
            }
        }
        return resolvedLanguage
    }

    private fun logTranslateError(
        errorCode: String?,
        errorMsg: String?
    ) {
        Logger.e(TAG, "translateReceiveMsg onException errorCode = $errorCode, errorMsg = $errorMsg")
    }

    private fun createHostAdapter(): ILanguageAdapterHost {
        // This stands in for ILanguagePickerHost in selection mode. getActivity uses
        // requireActivity, which throws if the fragment is detached. There is never a
        // conversation, and the current language comes from the "selected_language" argument.
        val adapterHost: ILanguageAdapterHost = object : ILanguageAdapterHost {
            override fun getActivity(): Activity {
                return requireActivity()
            }

            override fun getConversation(): Conversation? {
                return null
            }

            override fun getLanguage(): String? {
                return arguments?.getString("selected_language")
            }
        }
        return adapterHost
    }
}

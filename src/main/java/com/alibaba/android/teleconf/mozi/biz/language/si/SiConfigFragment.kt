/*
 * Shows the meeting's Si channels in a list and lets the user add, share or remove them.
 * onViewCreated wires the views, binds the adapter, observes the view model's channels and
 * errorMessage, then calls init. Each channel list update replaces the adapter's data and switches
 * between the empty view and the list. Adding checks the count against maxChannels, opens a
 * language-pair picker and asks the view model to create the channel, reporting failures by toast.
 * A row's manage button opens an action sheet whose share path keeps the channel in pendingChannel
 * until a conversation is picked, and onDestroyView releases the selector and clears that state.
 */
package com.alibaba.android.teleconf.mozi.biz.language.si

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkui.widget.button.DtButton
import com.alibaba.android.mozisdk.conf.language.LanguageService
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.view.toast.IToast
import java.util.Locale
import unnamed.ErrorInfo
import unnamed.R
import unnamed.ResourceUtils
import unnamed.RoomCodeActionHelper
import unnamed.ToastHelper

/**
 * Si 翻译配置Fragment
 * 支持新建Si翻译
 */
class SiConfigFragment : DingtalkBaseFragment() {
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var addButton: DtButton? = null
    private var viewModel: SiConfigViewModel? = null
    private var conversationSelector: SiConversationSelector? = null
    /**
     * Channel chosen for sharing, held between shareChannel and the selector's callback;
     * shareChannelToConversation consumes and clears it, so one selection sends at most one card.
     */
    private var pendingChannel: LanguageService.SiChannelItem? = null

    /**
     * Created with the fragment rather than the view, so the same adapter is reused when the view
     * is recreated; updateChannels fills it.
     */
    private val adapter: SiChannelAdapter = SiChannelAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_conf_si_config
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnClose = view.findViewById<View>(R.id.btn_close)
        btnClose?.setOnClickListener { v: View? ->
            this.onCloseClick(v)
        }

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        recyclerView?.adapter = adapter

        emptyView = view.findViewById(R.id.layout_empty)

        addButton = view.findViewById(R.id.btn_add)
        addButton?.setOnClickListener { v: View? ->
            this.onAddClick(v)
        }

        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives, even across view recreation.
        viewModel = ViewModelProviders.of(this).get(
            SiConfigViewModel::class.java
        )
        // Observers are bound to viewLifecycleOwner so they are removed with the view and not
        // registered twice when it is recreated.
        viewModel?.channels?.observe(
            viewLifecycleOwner
        ) { channels: List<LanguageService.SiChannelItem>? ->
            this.onChannelsChanged(channels)
        }
        viewModel?.errorMessage?.observe(
            viewLifecycleOwner
        ) { message: String? ->
            this.showErrorMessage(
                message
            )
        }

        // Starts the view model only after both observers are attached.
        viewModel?.init()
    }

    /**
     * Closes the whole dialog only when the parent fragment is a DialogFragment; otherwise the
     * click does nothing. dismissAllowingStateLoss does not throw if state was already saved.
     */
    private fun onCloseClick(view: View?) {
        val parentFragment = this.getParentFragment()
        if (parentFragment is DialogFragment) {
            parentFragment.dismissAllowingStateLoss()
        }
    }

    private fun onAddClick(view: View?) {
        showAddLanguageDialog()
    }

    /**
     * A null list is treated as empty, so the empty view is shown.
     */
    private fun onChannelsChanged(channels: List<LanguageService.SiChannelItem>?) {
        updateChannels(channels ?: emptyList())
    }

    /**
     * Null or empty messages are ignored, so no blank toast appears.
     */
    private fun showErrorMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            ToastHelper.get().commonNotify(message)
        }
    }

    private fun showAddLanguageDialog() {
        // Falls back to a limit of 10 when maxChannels has no value, and to 0 when no channels are
        // loaded; for example, 10 existing channels with no limit set blocks the picker.
        val maxCount = viewModel?.maxChannels?.value
            ?: 10
        val currentCount = viewModel?.channels?.value?.size
            ?: 0
        if (currentCount >= maxCount) {
            ToastHelper.get().commonNotify(R.string.dt_conf_mozi_si_max_reached)
            return
        }

        // Show select language dialog
        SiSelectLanguageContainerFragment.show(
            childFragmentManager,
            viewModel?.languageOptions?.value ?: emptyList(),
            viewModel?.channels?.value?.map { channel ->
                val lang1 = channel.language1
                // Existing pairs passed to the picker skip channels missing either language;
                // channels (zh, en) and (en, null) yield only zh to en.
                val lang2 = channel.language2
                if (lang1.isNullOrEmpty() || lang2.isNullOrEmpty()) {
                    null
                } else {
                    lang1 to lang2
                }
            }?.filterNotNull() ?: emptyList()
        ) { language1: String, language2: String ->
            viewModel?.createChannel(language1, language2, object : DDCallback<List<LanguageService.SiChannelItem>> {
                // Success shows no toast; the list on screen changes only through the channels
                // observer.
                override fun onSuccess(list: List<LanguageService.SiChannelItem>?) {
                }

                override fun onFail(errorInfo: ErrorInfo?) {
                    this@SiConfigFragment.showAddLanguageError(language1, language2, errorInfo)
                }
            })
        }
    }

    /**
     * Picks the most specific failure text: same-language pair first, then a pair already present
     * in either order, then the error's message, then a generic create failure. With an existing
     * channel (zh, en), a failed request for en and zh shows the duplicated tip whatever errorInfo
     * says.
     */
    private fun showAddLanguageError(language1: String, language2: String, errorInfo: ErrorInfo?) {
        if (!language1.isNullOrEmpty() && language1 == language2) {
            ToastHelper.get().commonNotify(R.string.dt_conf_interpreter_lang_same_tip)
            return
        }
        // Order is ignored, so (en, zh) matches (zh, en). The check reads the list current at
        // failure time, not at request time.
        val isDuplicated = !language1.isNullOrEmpty() && !language2.isNullOrEmpty() &&
            viewModel?.channels?.value?.any { channel ->
                (language1 == channel.language1 && language2 == channel.language2) ||
                    (language1 == channel.language2 && language2 == channel.language1)
            } == true
        if (isDuplicated) {
            ToastHelper.get().commonNotify(R.string.dt_conf_interpreter_lang_duplicated_tip)
            return
        }
        val message = errorInfo?.getMessage()
        if (!message.isNullOrEmpty()) {
            ToastHelper.get().commonNotify(message)
        } else {
            ToastHelper.get().commonNotify(R.string.dt_conf_mozi_si_create_fail)
        }
    }

    private fun removeChannel(channel: LanguageService.SiChannelItem) {
        // This method does not touch the adapter; the list only changes through the channels
        // observer.
        viewModel?.removeChannel(channel.roomCode, object : DDCallback<Void?> {
            override fun onSuccess(aVoid: Void?) {
                ToastHelper.get().commonNotify(R.string.dt_conf_mozi_si_remove_success)
            }

            override fun onFail(errorInfo: ErrorInfo?) {
                val toast: IToast = ToastHelper.get()
                // Uses the create-failure string only when errorInfo or its message is null.
                val message = errorInfo?.getMessage() ?: getString(R.string.dt_conf_mozi_si_create_fail)
                toast.commonNotify(message)
            }
        })
    }

    /**
     * Receives the full current list on every change; the empty view and the list are never
     * visible together.
     */
    private fun updateChannels(channels: List<LanguageService.SiChannelItem>) {
        adapter.setData(channels)

        val isEmpty = channels.isEmpty()
        if (emptyView != null) {
            emptyView!!.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
        if (recyclerView != null) {
            recyclerView!!.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    private fun showChannelActions(
        channel: LanguageService.SiChannelItem,
        position: Int
    ) {
        // Does nothing once detached from the activity. The sheet gets the 1-based number matching
        // the row's channel name, plus callbacks for share and remove.
        val activity = this.activity ?: return
        RoomCodeActionHelper.showRoomCodeActionSheet(
            activity,
            channel,
            position + 1,
            { shareChannel(channel) },
            { removeChannel(channel) }
        )
    }

    private fun shareChannel(channel: LanguageService.SiChannelItem) {
        val context = this.context ?: return
        // Stored before the selector opens because the selector reports only a conversation id.
        // The selector is created once and reused until onDestroyView.
        pendingChannel = channel
        if (conversationSelector == null) {
            conversationSelector = SiConversationSelector { conversationId ->
                shareChannelToConversation(conversationId)
            }
        }
        conversationSelector?.show(context)
    }

    fun shareChannelToConversation(conversationId: String?) {
        // Returns without sending when no share is pending, such as a second callback after the
        // first cleared it.
        val channel = pendingChannel ?: return
        pendingChannel = null
        viewModel?.sendChannelCard(conversationId, channel.roomCode, object : DDCallback<String?> {
            override fun onSuccess(s: String?) {
                ToastHelper.get().commonNotify(R.string.dt_conf_share_to_chat_tips)
            }

            override fun onFail(errorInfo: ErrorInfo?) {
                val message: String? = errorInfo?.getMessage()
                if (!message.isNullOrEmpty()) {
                    ToastHelper.get().commonNotify(message)
                } else {
                    ToastHelper.get().commonNotify(R.string.and_share_fail)
                }
            }
        })
    }

    override fun onDestroyView() {
        // Releasing the selector and dropping the pending channel means a selection arriving after
        // the view is gone finds nothing to send.
        conversationSelector?.release()
        conversationSelector = null
        pendingChannel = null
        super.onDestroyView()
    }

    /**
     * Si 频道适配器
     */
    private inner class SiChannelAdapter : RecyclerView.Adapter<SiChannelViewHolder>() {
        private val items: ArrayList<LanguageService.SiChannelItem> =
            ArrayList<LanguageService.SiChannelItem>()

        /**
         * Replaces all items and redraws every row, so channel names are renumbered from the new
         * list order.
         */
        fun setData(channels: List<LanguageService.SiChannelItem>) {
            items.clear()
            items.addAll(channels)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiChannelViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_conf_si_channel, parent, false)
            return SiChannelViewHolder(view)
        }

        override fun onBindViewHolder(holder: SiChannelViewHolder, position: Int) {
            val channel = items.get(position)
            // Passes the adapter position, which bind turns into the 1-based channel name.
            holder.bind(channel, position)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Si 频道ViewHolder
     */
    private inner class SiChannelViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val channelNameView: TextView
        private val languagePairView: TextView
        private val roomCodeView: TextView
        private val manageButton: IconFontTextView

        init {
            channelNameView = itemView.findViewById<TextView>(R.id.tv_channel_name)
            languagePairView = itemView.findViewById<TextView>(R.id.tv_language_pair)
            roomCodeView = itemView.findViewById<TextView>(R.id.tv_room_code)
            manageButton = itemView.findViewById<IconFontTextView>(R.id.btn_manage)
        }

        /**
         * Sets every view and replaces the click listener on each call, because holders are
         * recycled across channels.
         */
        fun bind(channel: LanguageService.SiChannelItem, position: Int) {
            // Channel name
            channelNameView.setText(getString(R.string.dt_conf_mozi_si_channel_name, position + 1))

            // Language pair
            val lang1 = getLanguageDisplayName(channel.language1)
            val lang2 = getLanguageDisplayName(channel.language2)
            languagePairView.setText(lang1 + " - " + lang2)

            // Room code
            val roomCode = channel.roomCode
            // A null room code shows the label with an empty code.
            roomCodeView.setText(getString(R.string.dt_conf_mozi_si_room_code, roomCode ?: ""))

            // Manage button
            manageButton.setOnClickListener { v: View? ->
                this.onManageClick(channel, position, v)
            }
        }

        private fun onManageClick(channel: LanguageService.SiChannelItem, position: Int, view: View?) {
            showChannelActions(channel, position)
        }

        /**
         * Maps a language code to a name: empty for null or empty, a resource string for exactly
         * zh when a resource context exists, otherwise the display language in the default locale,
         * e.g. en shown as English on an English device. Locale may return an unknown code
         * unchanged.
         */
        private fun getLanguageDisplayName(code: String?): String {
            if (code.isNullOrEmpty()) {
                return ""
            }
            // Special handling for Chinese languages
            if ("zh" == code) {
                val resourceContext: Context? = ResourceUtils.context()
                if (resourceContext != null) {
                    return resourceContext.getString(R.string.dt_calendar_join_meet_info_language_zh)
                }
            }

            // Try to get localized display name
            val locale = Locale(code)
            return locale.getDisplayLanguage(Locale.getDefault())
        }
    }
}

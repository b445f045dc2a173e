/*
 * Shows a group activity card in the chat list. The factory inflates the row, then bindItemViews
 * finds the icon, title, subtitle, two action buttons, divider and close button, and registers the
 * holder as their click listener. bindItem must run after bindItemViews because it writes to those
 * lateinit views. bindItem fills the views from the message content and stores the card and its
 * first two actions in fields, which onClick reads later. Tapping an action logs its event and
 * opens its URL. Tapping close removes the message locally and marks the conversation.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService
import com.alibaba.android.dingtalkim.models.idl.GroupActivityCardActionDo
import com.alibaba.android.dingtalkim.models.idl.GroupActivityCardDo
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.im.Message

import unnamed.BaseMsgViewModel
import unnamed.ChatTrackUtils
import unnamed.DisplayTypeUtils
import unnamed.HashUtils
import unnamed.R
import unnamed.InitParam

class GroupActivityCardRVViewHolder(
    initParam: InitParam,
    itemView: View
) : AbsChatRVViewHolder(initParam, itemView), View.OnClickListener {

    lateinit var iconView: ImageView

    lateinit var titleView2: TextView

    lateinit var subtitleView: TextView

    lateinit var primaryActionView: TextView

    lateinit var actionDivider: View

    lateinit var secondaryActionView: TextView

    /**
     * Holds the card from the last bindItem call, or null when the content was not a card.
     * handleCloseClick reads its close event name.
     */
    var cardData: GroupActivityCardDo? = null

    var primaryAction: GroupActivityCardActionDo? = null

    var secondaryAction: GroupActivityCardActionDo? = null

    val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician

    /**
     * A null action hides the button and clears its text, so resetViews and bindItem use this one
     * method for both buttons.
     */
    fun bindActionView(view: TextView, gacad: GroupActivityCardActionDo?) {
        view.text = gacad?.title ?: ""
        view.visibility = if (gacad == null) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing when no message is bound. The message is removed only from the local list, and
     * the conversation extra is set even when the list service is missing.
     */
    fun handleCloseClick() {
        val msg: Message = message ?: return
        val msgService = msgContext.getService(ChatMsgListService::class.java)
        msgService?.removeLocalMessages(listOf(msg), "group_activity_card_close")
        conversation.updateLocalExtras("k_activity_card_clicked", "1")
        // No event is logged when the card is null or its close event name is null or empty.
        if (!TextUtils.isEmpty(cardData?.closeEventName)) {
            ChatTrackUtils.trackEvent(msg.conversation(), ChatTrackUtils.buildEvent(cardData?.closeEventName))
        }
    }

    /**
     * Event logging and URL opening are independent. An action with a URL but no event name still
     * opens the URL, and an action with neither does nothing.
     */
    fun handleActionClick(gacad: GroupActivityCardActionDo?) {
        val msg = message ?: return
        gacad ?: return
        if (!gacad.actionEventName.isNullOrEmpty()) {
            ChatTrackUtils.trackEvent(msg.conversation(), ChatTrackUtils.buildEvent(gacad.actionEventName))
        }
        if (!gacad.url.isNullOrEmpty()) {
            MainModuleInterface.getInstance().openUri(activity, Uri.parse(gacad.url), null)
        }
    }

    /**
     * Puts every card view into its empty, hidden state, so a recycled holder shows nothing left
     * over from an earlier card.
     */
    fun resetViews() {
        iconView.setImageDrawable(null)
        iconView.visibility = View.GONE
        titleView2.setText("")
        subtitleView.setText("")
        subtitleView.visibility = View.GONE
        bindActionView(primaryActionView, null)
        bindActionView(secondaryActionView, null)
        actionDivider.visibility = View.GONE
    }

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        iconView = view.findViewById(R.id.icon_card)
        titleView2 = view.findViewById(R.id.txt_card_title)
        subtitleView = view.findViewById(R.id.txt_card_subTitle)
        primaryActionView = view.findViewById(R.id.btn_card_action_01)
        actionDivider = view.findViewById(R.id.div_action)
        secondaryActionView = view.findViewById(R.id.btn_card_action_02)

        primaryActionView.setOnClickListener(this)
        secondaryActionView.setOnClickListener(this)
        view.findViewById<View>(R.id.btn_close_card).setOnClickListener(this)
    }

    override fun bindItem(viewModel: BaseMsgViewModel) {
        // getOrNull keeps short or null action lists from throwing. A list with one action gives
        // only a primary button, and actions after the second are never shown.
        val gacd = DisplayTypeUtils.resolve(viewModel.getContent()) as? GroupActivityCardDo
        cardData = gacd
        primaryAction = gacd?.actions?.getOrNull(0)
        secondaryAction = gacd?.actions?.getOrNull(1)

        // The fields are set before this check, so for a non-card message the stored actions are
        // null and action taps do nothing.
        if (gacd == null) {
            resetViews()
            return
        }
        if (!gacd.iconMediaId.isNullOrEmpty()) {
            iconView.visibility = View.VISIBLE
            imageMagician.setImageDrawable(iconView, HashUtils.hashOf(cardData?.iconMediaId), null)
        } else {
            iconView.setImageDrawable(null)
            iconView.visibility = View.GONE
        }
        titleView2.text = gacd.title
        subtitleView.text = gacd.subTitle ?: ""
        // Only null hides the subtitle; an empty string leaves it visible with no text.
        subtitleView.visibility = if (gacd.subTitle == null) View.GONE else View.VISIBLE
        bindActionView(primaryActionView, primaryAction)
        bindActionView(secondaryActionView, secondaryAction)
        // The divider depends only on the second action, so a card with just a primary action
        // shows no divider.
        actionDivider.visibility = if (secondaryAction == null) View.GONE else View.VISIBLE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_card_action_01 -> handleActionClick(primaryAction)
            R.id.btn_card_action_02 -> handleActionClick(secondaryAction)
            R.id.btn_close_card -> handleCloseClick()
        }
    }

    override fun isSelfMessage(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return 0
    }

    companion object Factory {

        fun create(initParam: InitParam): GroupActivityCardRVViewHolder {
            val parent = initParam.container
            // attachToRoot is false because RecyclerView attaches item views itself; the parent
            // only supplies the layout params.
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.chatting_item_group_activity_card,
                parent,
                false
            )
            return GroupActivityCardRVViewHolder(initParam, itemView)
        }
    }
}

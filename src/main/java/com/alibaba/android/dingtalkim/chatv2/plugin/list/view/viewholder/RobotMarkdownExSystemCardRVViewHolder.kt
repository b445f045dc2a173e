/*
 * Renders a chat message's system card, whose components carry a title, a description and actions,
 * into a reusable list row. bindItem clears the row with hideAll, then renderComponents binds
 * title and description at once and gathers actions for renderActions. renderActions dispatches
 * each action to the edit, invite or link binder, and each binder decides visibility through the
 * bit flags in isVisibleFor. Invite recommendations load asynchronously and are dropped if the
 * holder has been rebound to another message by then. After a layout pass, equalizeGroupWidths
 * gives the invite and edit groups a common width, and resetInviteWidth undoes it when the invite
 * content changes.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkim.activities.CompleteGroupInfoFragment
import com.alibaba.android.dingtalkim.base.util.ListUtils
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils
import com.alibaba.android.dingtalkim.models.ContactGuideInviteRecommendResponseObject
import com.alibaba.android.dingtalkim.models.OrgCreatedGuideInviterObject
import com.alibaba.wukong.im.MessageContent
import kotlin.math.max
import unnamed.AtAllPermissions
import unnamed.BaseMsgViewModel
import unnamed.ChatNavigator2
import unnamed.R
import unnamed.ContactGuideRecommendRepository
import unnamed.ControlTracker
import unnamed.DensityUtils
import unnamed.I18nTextUtils
import unnamed.InitParam
import unnamed.Logger
import unnamed.MessageUtils
import unnamed.ResourceUtils

class RobotMarkdownExSystemCardRVViewHolder(param: InitParam, itemView: View) :
    AbsChatRVViewHolder(param, itemView) {

    /**
     * Last width applied by equalizeGroupWidths, or 0 before any sync; resetInviteWidth compares
     * the live width against it.
     */
    private var inviteGroupWidth = 0
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var llActionContainer: LinearLayout
    private lateinit var tvActionDescription: TextView
    private lateinit var llCardContainer: LinearLayout
    private lateinit var inviteGroup: ViewGroup
    private lateinit var completeGroup: ViewGroup

    /**
     * The instance returns 0 because the companion's getLayoutRes supplies the real layout that
     * createHolder inflates.
     */
    override fun getLayoutRes() = 0

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        tvTitle = itemView.findViewById(R.id.tv_title)
        tvDesc = itemView.findViewById(R.id.tv_desc)
        llActionContainer = itemView.findViewById(R.id.ll_action_container)
        tvActionDescription = itemView.findViewById(R.id.id_action_description)
        llCardContainer = itemView.findViewById(R.id.ll_card_container)
        inviteGroup = itemView.findViewById(R.id.ll_action_invite)
        completeGroup = itemView.findViewById(R.id.ll_action_complete_info)
        // The invite group starts hidden and is only shown by bindInviteGroup once an invite
        // action passes its visibility check.
        inviteGroup.visibility = View.GONE
    }

    /**
     * The holder is reused across messages, so every path first clears the views with hideAll
     * before anything is drawn.
     */
    override fun bindItem(model: BaseMsgViewModel) {
        // The check reads the holder's bound message, while the cast below reads model.message.
        if (!MessageUtils.isMarkdownExCard(message)) {
            hideAll()
            return
        }
        val content =
            model.message.messageContent() as MessageContent.RobotMarkdownIconContent
        val components = content.systemCardComponents
        hideAll()
        if (ListUtils.isEmpty(components)) {
            return
        }
        renderComponents(components)
    }

    /**
     * Components are handled in list order, so a later title or desc overwrites an earlier one.
     * Actions are only collected here, so all actions render after title and desc. Null entries
     * and unknown types are skipped.
     */
    private fun renderComponents(components: MutableList<MessageContent.RobotMarkdownIconContent.SystemCardComponent>) {
        val actions = ArrayList<MessageContent.RobotMarkdownIconContent.SystemCardComponent>()
        for (component in components) {
            if (component == null) {
                continue
            }
            when (component.type) {
                "title" -> {
                    bindTitle(component)
                }
                "desc" -> {
                    bindDesc(component)
                }
                "action" -> {
                    actions.add(component)
                }
            }
        }
        renderActions(actions)
    }

    /**
     * An empty list hides the whole action container. Otherwise the container is shown even if
     * every action later fails its visibility check.
     */
    private fun renderActions(actions: MutableList<MessageContent.RobotMarkdownIconContent.SystemCardComponent>) {
        if (ListUtils.isEmpty(actions)) {
            llActionContainer.visibility = View.GONE
            return
        }
        llActionContainer.visibility = View.VISIBLE
        // Link views from a previous binding would pile up on a reused holder, so they are removed
        // before new ones are added.
        removeActionLinks(llActionContainer)
        for (action in actions) {
            if (action == null) {
                continue
            }
            when (action.bizType) {
                "edit" -> bindCompleteGroup(action)
                "invite" -> bindInvite(action)
                "link" -> bindLink(action)
                else -> {
                }
            }
        }
        // Widths are synced on a later frame because measured sizes of the groups are only valid
        // after layout.
        scheduleWidthSync()
    }

    /**
     * Walks backwards so removing a child does not shift the index of children not yet visited.
     * Only RobotSysCardActionLinkView children go, so the invite and edit groups from the layout
     * stay.
     */
    private fun removeActionLinks(container: ViewGroup) {
        for (i in container.childCount - 1 downTo 0) {
            if (container.getChildAt(i) is RobotSysCardActionLinkView) {
                container.removeViewAt(i)
            }
        }
    }

    /**
     * Title gets a 12dp bottom margin, zero padding, a transparent background and the level-1 text
     * color.
     */
    private fun bindTitle(title: MessageContent.RobotMarkdownIconContent.SystemCardComponent) {
        tvTitle.visibility = View.VISIBLE
        setTextFromComponent(tvTitle, title)
        clearBackground(tvTitle)
        applyTextLayout(tvTitle, 12, 4)
        setTextColorRes(tvTitle, R.color.ui_common_level1_base_color)
    }

    /**
     * Description uses the same styling with a 6dp bottom margin and the level-3 text color.
     */
    private fun bindDesc(desc: MessageContent.RobotMarkdownIconContent.SystemCardComponent) {
        tvDesc.visibility = View.VISIBLE
        setTextFromComponent(tvDesc, desc)
        clearBackground(tvDesc)
        applyTextLayout(tvDesc, 6, 2)
        setTextColorRes(tvDesc, R.color.ui_common_level3_base_color)
    }

    /**
     * When the action passes, the group is shown, recommendations are requested and an exposure
     * event is logged once per bind.
     */
    private fun bindInvite(action: MessageContent.RobotMarkdownIconContent.SystemCardComponent) {
        if (isInviteGroupVisible(action)) {
            bindInviteGroup(action)
            loadInviteRecommendations()
            ControlTracker.getStatistics().exposureManual(
                "Chat_Detail",
                "im_show_new_guide_invite",
                null
            )
        } else {
            inviteGroup.visibility = View.GONE
        }
    }

    /**
     * textI18n is force-unwrapped, so an edit action without it throws. The shared description
     * view is only filled when descriptionTextI18n is present; otherwise it keeps the empty text
     * set by hideAll.
     */
    private fun bindCompleteGroup(action: MessageContent.RobotMarkdownIconContent.SystemCardComponent) {
        if (isCompleteGroupVisible(action)) {
            completeGroup.visibility = View.VISIBLE
            val title = completeGroup.findViewById<TextView>(R.id.id_action_complete_info_title)
            setLocalizedText(title, action.textI18n!!)
            if (action.descriptionTextI18n != null) {
                setLocalizedText(tvActionDescription, action.descriptionTextI18n)
            }
            completeGroup.setOnClickListener {
                onCompleteGroupClick(action, it)
            }
            ControlTracker.getStatistics().exposureManual(
                "Chat_Detail",
                "im_show_new_guide_complete_group",
                null
            )
        } else {
            completeGroup.visibility = View.GONE
        }
    }

    /**
     * Link views are appended after the existing children of the action container, so they appear
     * below the invite and edit groups.
     */
    private fun bindLink(action: MessageContent.RobotMarkdownIconContent.SystemCardComponent) {
        if (!isVisibleFor(action.visibility)) {
            return
        }
        val linkView = RobotSysCardActionLinkView.create(activity, action)
        llActionContainer.addView(linkView, linkView.createLayoutParams())
    }

    /**
     * Resets every view that a previous message could have changed, including click listeners, so
     * a recycled row shows no stale card.
     */
    private fun hideAll() {
        tvTitle.visibility = View.GONE
        tvDesc.visibility = View.GONE
        inviteGroup.visibility = View.GONE
        completeGroup.visibility = View.GONE
        llActionContainer.visibility = View.GONE
        tvActionDescription.text = ""
        inviteGroup.setOnClickListener(null)
        completeGroup.setOnClickListener(null)
    }

    private fun scheduleWidthSync() {
        llCardContainer.post {
            equalizeGroupWidths()
        }
    }

    /**
     * Logs the click, then opens the dialog titled with the action's localized text.
     */
    private fun onCompleteGroupClick(
        action: MessageContent.RobotMarkdownIconContent.SystemCardComponent,
        v: View
    ) {
        ControlTracker.getStatistics().ctrlClicked(
            "Chat_Detail",
            "im_click_new_guide_complete_group",
            null
        )
        showCompleteGroupDialog(I18nTextUtils.getLocalizedText(action.textI18n))
    }

    // When both action groups are shown, gives them the same width of at least 200dp.
    private fun equalizeGroupWidths() {
        if (inviteGroup.visibility != View.VISIBLE || completeGroup.visibility != View.VISIBLE) {
            return
        }
        // Example: with invite measured at 180px, edit at 260px and 200dp equal to 400px, both
        // become 400px; if edit were 500px, both become 500px.
        val inviteWidth = inviteGroup.measuredWidth
        val completeWidth = completeGroup.measuredWidth
        val targetWidth = max(
            DensityUtils.dp2px(inviteGroup.context, 200f),
            max(inviteWidth, completeWidth)
        )
        inviteGroupWidth = targetWidth
        inviteGroup.layoutParams.width = targetWidth
        completeGroup.layoutParams.width = targetWidth
        inviteGroup.requestLayout()
        completeGroup.requestLayout()
    }

    /**
     * visibility is a bit mask, and 0 means shown to everyone. Bits 2 and 4 grant access to
     * owners/admins and org members respectively. Bit 1 is checked last and its answer is final.
     * Example: 6 for a plain member fails bit 2 but passes bit 4, so it returns true; 3 for a
     * non-admin falls through to bit 1 and returns true unless at-all is restricted.
     */
    private fun isVisibleFor(visibility: Int): Boolean {
        if (visibility == 0) {
            return true
        }
        if (visibility and 2 == 2) {
            if (AtAllPermissions.isOwnerOrAdmin(message?.conversation())) {
                return true
            }
        }
        if (visibility and 4 == 4) {
            if (AtAllPermissions.isOrgMember(message?.conversation())) {
                return true
            }
        }
        if (visibility and 1 == 1) {
            return !AtAllPermissions.isAtAllRestricted(message?.conversation())
        }
        return false
    }

    /**
     * Rechecks type and bizType as well as visibility, so callers can pass any component.
     */
    private fun isInviteGroupVisible(action: MessageContent.RobotMarkdownIconContent.SystemCardComponent): Boolean {
        return "action" == action.type && "invite" == action.bizType && isVisibleFor(action.visibility)
    }

    private fun isCompleteGroupVisible(action: MessageContent.RobotMarkdownIconContent.SystemCardComponent): Boolean {
        return "action" == action.type && "edit" == action.bizType && isVisibleFor(action.visibility)
    }

    private fun setTextFromComponent(
        textView: TextView,
        component: MessageContent.RobotMarkdownIconContent.SystemCardComponent
    ) {
        setLocalizedText(textView, component.textI18n)
    }

    /**
     * Empty localized text leaves the view's current text untouched. Non-empty text goes through
     * EmotionUtils.toEmotionSpannable before display.
     */
    private fun setLocalizedText(textView: TextView, textI18n: Map<String, String>) {
        val text = I18nTextUtils.getLocalizedText(textI18n)
        if (!TextUtils.isEmpty(text)) {
            textView.text =
                EmotionUtils.toEmotionSpannable(activity, text)
        }
    }

    private fun clearBackground(textView: TextView) {
        // Color 0 is fully transparent, clearing any background the layout set.
        textView.setBackgroundColor(0)
    }

    /**
     * Padding is always cleared, but the bottom margin is only applied when the parent is a
     * LinearLayout. No requestLayout is issued here.
     */
    private fun applyTextLayout(textView: TextView, bottomDp: Int, paddingDp: Int) {
        val layoutParams = textView.layoutParams
        textView.setPadding(0, 0, 0, 0)
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.bottomMargin = DensityUtils.dp2px(textView.context, bottomDp.toFloat())
        }
    }

    private fun setTextColorRes(textView: TextView, @ColorRes colorRes: Int) {
        // The color is resolved through tvTitle's context whichever view is being colored.
        textView.setTextColor(ResourceUtils.getColor(tvTitle.context, colorRes))
    }

    /**
     * The click listener is set only when the action has a url; otherwise the null listener from
     * hideAll remains. Avatars stay hidden until recommendations arrive.
     */
    private fun bindInviteGroup(action: MessageContent.RobotMarkdownIconContent.SystemCardComponent) {
        inviteGroup.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(action.url)) {
            inviteGroup.setOnClickListener {
                onInviteGroupClick(action, it)
            }
        }
        val inviteTitle = inviteGroup.findViewById<TextView>(R.id.id_action_invite_title)
        setLocalizedText(inviteTitle, action.textI18n!!)
        styleInviteAvatars()
    }

    private fun onInviteGroupClick(
        action: MessageContent.RobotMarkdownIconContent.SystemCardComponent,
        v: View
    ) {
        ControlTracker.getStatistics().ctrlClicked(
            "Chat_Detail",
            "im_click_new_guide_invite",
            null
        )
        // The url opened is the one captured with this action at bind time.
        ChatNavigator2.openUrl(inviteGroup.context, action.url)
    }

    private fun styleInviteAvatars() {
        val avatar1 = inviteGroup.findViewById<AvatarImageView>(R.id.id_action_invite_avatar1)
        val avatar2 = inviteGroup.findViewById<AvatarImageView>(R.id.id_action_invite_avatar2)
        // The avatar row is hidden here and only shown again by onInviteRecommendLoaded when
        // inviters exist.
        inviteGroup.findViewById<RelativeLayout>(R.id.ll_action_invite_avtar).visibility = View.GONE
        val context = inviteGroup.context
        val whiteColor = ResourceUtils.getColor(context, R.color.ui_common_fg_color)
        // Both avatars get a 1dp border in the foreground color.
        avatar1.setBorder(true, whiteColor, DensityUtils.dp2px(context, 1f))
        avatar2.setBorder(true, whiteColor, DensityUtils.dp2px(context, 1f))
    }

    private fun loadInviteRecommendations() {
        // The id passed to the repository is the conversation's org id.
        val orgId = getConversationId()
        // Captures the message being bound so a late response can be matched against the holder's
        // current message.
        val boundMessage = message
        ContactGuideRecommendRepository.loadRecommend(
            orgId,
            object : ApiEventListener<ContactGuideInviteRecommendResponseObject> {
                override fun onDataReceived(data: ContactGuideInviteRecommendResponseObject?) {
                    // Identity comparison: if the row was recycled for another message, the
                    // response is ignored so it cannot paint someone else's card.
                    if (message !== boundMessage) {
                        return
                    }
                    if (data == null) {
                        Logger.e(
                            "RobotMarkdownExSystemCardRVViewHolder",
                            "Invite recommend response is null for orgId: $orgId"
                        )
                        return
                    }
                    Logger.e(
                        "RobotMarkdownExSystemCardRVViewHolder",
                        "Received invite recommendations for orgId $orgId: $data"
                    )
                    onInviteRecommendLoaded(data.inviteRecommendList)
                }

                override fun onProgress(data: Any, progress: Int) {
                }

                // Failures are only logged; the invite group keeps its current avatar-less state.
                override fun onException(errorCode: String, reason: String) {
                    Logger.e(
                        "RobotMarkdownExSystemCardRVViewHolder",
                        "Failed to get invite recommendations for orgId $orgId, error: $errorCode $reason"
                    )
                }
            },
        )
    }

    /**
     * With no inviters only the width is re-checked. Otherwise the avatar row and count are filled
     * first, because that content changes the group's natural width that the width reset then
     * accounts for.
     */
    private fun onInviteRecommendLoaded(inviters: List<OrgCreatedGuideInviterObject>?) {
        if (inviters.isNullOrEmpty()) {
            resetInviteWidth()
            return
        }
        setAvatarVisibility(true)
        bindInviteCount(inviters)
        bindAvatars(inviters)
        resetInviteWidth()
    }

    // Lets the invite group wrap its content again and re-syncs the group widths.
    private fun resetInviteWidth() {
        // A group already wrapping its content has nothing to undo.
        if (inviteGroup.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return
        }
        // Example: if the sync stored 400px and the group now lays out at 400px, nothing changes;
        // any other width drops back to wrap_content and schedules a fresh sync.
        if (inviteGroup.width != inviteGroupWidth) {
            inviteGroup.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            inviteGroup.requestLayout()
            scheduleWidthSync()
        }
    }

    private fun setAvatarVisibility(visible: Boolean) {
        inviteGroup.findViewById<RelativeLayout>(R.id.ll_action_invite_avtar).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The count shows only above two inviters and is capped at 99: 2 inviters hide it, 5 shows
     * "5", 150 shows "99".
     */
    private fun bindInviteCount(inviters: List<OrgCreatedGuideInviterObject>) {
        val countView = inviteGroup.findViewById<TextView>(R.id.id_action_invite_number)
        if (inviters.size > 2) {
            countView.text =
                Math.min(inviters.size, 99).toString()
            countView.visibility = View.VISIBLE
        } else {
            countView.visibility = View.GONE
        }
    }

    /**
     * Callers pass a non-empty list, so index 0 is safe; the second avatar is hidden when there is
     * only one inviter.
     */
    private fun bindAvatars(inviters: List<OrgCreatedGuideInviterObject>) {
        val avatar1 = inviteGroup.findViewById<AvatarImageView>(R.id.id_action_invite_avatar1)
        val avatar2 = inviteGroup.findViewById<AvatarImageView>(R.id.id_action_invite_avatar2)
        this.bindAvatar(avatar1, inviters[0])
        if (inviters.size > 1) {
            this.bindAvatar(avatar2, inviters[1])
        } else {
            avatar2.visibility = View.GONE
        }
    }

    /**
     * A null inviter hides the avatar. If both nick and avatarMediaId are empty, the avatar is
     * left as it was.
     */
    private fun bindAvatar(avatarImageView: AvatarImageView, inviter: OrgCreatedGuideInviterObject?) {
        if (inviter == null) {
            avatarImageView.visibility = View.GONE
            return
        }
        if (!TextUtils.isEmpty(inviter.nick) || !TextUtils.isEmpty(inviter.avatarMediaId)) {
            avatarImageView.reset()
            avatarImageView.loadAvatar(inviter.nick, inviter.avatarMediaId)
            avatarImageView.visibility = View.VISIBLE
        }
    }

    /**
     * The dialog receives the conversation id under "cid" and the title under "title", shown via
     * the activity's support fragment manager.
     */
    private fun showCompleteGroupDialog(title: String?) {
        val data = Bundle()
        data.putString("cid", message?.conversationId())
        data.putString("title", title)
        val fragment = CompleteGroupInfoFragment.newInstance(data)
        fragment.show(
            activity.supportFragmentManager,
            "CompleteGroupInfoFragment"
        )
    }

    /**
     * Despite its name, returns the org id of the bound message's conversation.
     */
    private fun getConversationId(): Long {
        return ConversationUtils.getOrgId(
            message?.conversation()
        )
    }

    companion object {
        fun getLayoutRes(): Int {
            return R.layout.chatting_item_markdown_ex_system_card
        }

        /**
         * Inflates into the container without attaching, leaving attachment to the list that owns
         * the holder.
         */
        fun createHolder(param: InitParam): RobotMarkdownExSystemCardRVViewHolder {
            return RobotMarkdownExSystemCardRVViewHolder(
                param,
                LayoutInflater.from(param.container.context)
                    .inflate(getLayoutRes(), param.container, false),
            )
        }
    }
}

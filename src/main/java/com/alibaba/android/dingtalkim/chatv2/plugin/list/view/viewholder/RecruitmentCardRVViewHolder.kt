/*
 * Renders three kinds of recruitment chat card: job postings, resumes and resume-authorization
 * requests. The kind is fixed when the holder is created. The factory in the companion object
 * reads the message direction from the view type. getLayoutRes picks one layout per kind.
 * bindViewModel then sends each message to the binder for that kind, which parses the card content
 * and fills the bubble's views. For to-direction AUTH cards, an AuthCardHelper is made in
 * bindItemViews and bound after the card itself, and the allow and deny buttons send a review
 * request.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.android.dingtalkim.base.model.JobCardDo
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import com.alibaba.android.dingtalkim.base.model.ResumeAuthDo
import com.alibaba.android.dingtalkim.base.model.ResumeCardDo
import com.alibaba.android.dingtalkim.models.idl.ResumeAuthModel
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.wukong.im.Message
import unnamed.DisplayTypeUtils
import unnamed.DensityUtils
import unnamed.R
import unnamed.InitParam
import unnamed.HashUtils
import unnamed.ConvertUtils
import unnamed.ItemViewFactory
import unnamed.Logger
import unnamed.ResourceUtils
import unnamed.ResumeRpcService
import unnamed.UserMsgViewModel

/**
 * The constructor is private, so instances come only from create, which works out isToMessage from
 * the view type instead of taking it from the caller.
 */
class RecruitmentCardRVViewHolder private constructor(
    initParam: InitParam,
    itemView: View,
    private val isToMessage: Boolean,
    private val kind: Kind
) : AbsUserMsgRVViewHolder(initParam, itemView) {

    private val imageMagician: ImageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician

    /**
     * This is set only for to-direction AUTH holders and stays null for every other combination,
     * so the safe call in bindViewModel does nothing there.
     */
    private var authCardHelper: AuthCardHelper? = null

    /**
     * The method returns without touching any view if the content does not parse as a ResumeAuthDo
     * or there is no bubble view.
     */
    private fun bindResumeAuth(message: Message) {
        val resumeAuthDo = DisplayTypeUtils.parseCardContent(message) as? ResumeAuthDo ?: return
        val bubbleView = bubbleView ?: return

        val text = bubbleView.findViewById<TextView>(R.id.chatting_resume_auth_text)
        val optionLeft = bubbleView.findViewById<TextView>(R.id.chatting_resume_auth_left)
        val optionRight = bubbleView.findViewById<TextView>(R.id.chatting_resume_auth_right)
        val optionLine = bubbleView.findViewById<View>(R.id.chatting_resume_auth_line)
        val statusLabel = bubbleView.findViewById<TextView>(R.id.chatting_resume_auth_status)

        text.text = resumeAuthDo.text ?: ""

        // 1 = allowed, 0 = not allowed, anything else = not reviewed yet
        val result = ConvertUtils.toInt(message.extension("im_campus_resume_result"), -1)
        // For example, a missing extension converts to the default -1, so hasAuthorized is false
        // and the two choice buttons are shown.
        val hasAuthorized = result == 0 || result == 1

        // The choices and their divider appear only while the request is undecided, and the status
        // label appears only after a decision, so exactly one of the two states is visible.
        optionLeft.visibility = if (hasAuthorized) View.GONE else View.VISIBLE
        optionRight.visibility = if (hasAuthorized) View.GONE else View.VISIBLE
        optionLine.visibility = if (hasAuthorized) View.GONE else View.VISIBLE
        statusLabel.visibility = if (hasAuthorized) View.VISIBLE else View.GONE

        if (hasAuthorized) {
            statusLabel.setText(
                if (result == 1) R.string.dt_im_message_card_resume_auth_status_allowed
                else R.string.dt_im_message_card_resume_auth_status_not_allowed
            )
        } else {
            // The left button sends a deny (false) and the right button sends an allow (true).
            // Listeners are attached only in the undecided state.
            optionLeft.setOnClickListener { reviewResume(message, resumeAuthDo, false) }
            optionRight.setOnClickListener { reviewResume(message, resumeAuthDo, true) }
        }

        itemView.contentDescription = resumeAuthDo.text ?: ""
    }

    private fun bindJobCard(message: Message) {
        val jobCardDo = DisplayTypeUtils.parseCardContent(message) as? JobCardDo ?: return
        val bubbleView = bubbleView ?: return

        // The title is always written, using an empty string for null, while the optional fields
        // go through setTextOrHide so they collapse when empty.
        bubbleView.findViewById<TextView>(R.id.chatting_tv_job_title).text = jobCardDo.jobTitle ?: ""
        bubbleView.findViewById<TextView>(R.id.chatting_tv_job_salary).setTextOrHide(jobCardDo.salaryDesc)
        bubbleView.findViewById<TextView>(R.id.chatting_tv_job_enterprise_name).setTextOrHide(jobCardDo.enterpriseName)
        bubbleView.findViewById<TextView>(R.id.chatting_tv_job_enterprise_desc).setTextOrHide(jobCardDo.enterpriseDesc)

        val jobCreatorLayout = bubbleView.findViewById<View>(R.id.chatting_job_creator_container)
        // The creator block is visible only when jobCreatorDesc has text, and its children are
        // refreshed only in that case.
        jobCreatorLayout.visibility = if (jobCardDo.jobCreatorDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (jobCreatorLayout.visibility == View.VISIBLE) {
            bubbleView.findViewById<AvatarImageView>(R.id.chatting_job_creator_avatar).setAvatar("", jobCardDo.jobCreatorAvatar)
            // The real-name badge is shown only for the exact value 1.
            bubbleView.findViewById<View>(R.id.chatting_job_creator_certification_icon).visibility =
                if (jobCardDo.jobCreatorRealAuth == 1) View.VISIBLE else View.GONE
            bubbleView.findViewById<TextView>(R.id.chatting_tv_job_creator_info).setTextOrHide(jobCardDo.jobCreatorDesc)
        }

        val jobEnterpriseLogoView = bubbleView.findViewById<ImageView>(R.id.chatting_job_enterprise_logo)
        // A null or empty logo becomes a null URL; any other value is passed through
        // HashUtils.toHttpUrl before loading.
        imageMagician.setImageDrawable(jobEnterpriseLogoView, jobCardDo.enterpriseLogo?.takeIf { it.isNotEmpty() }?.let { HashUtils.toHttpUrl(it) }, null)

        // Any auth level of 1 or above shows the enterprise certification badge; 0 or negative
        // values hide it.
        bubbleView.findViewById<View>(R.id.chatting_tv_job_enterprise_cert).visibility = if (jobCardDo.enterpriseAuthLevel <= 0) View.GONE else View.VISIBLE

        bubbleView.findViewById<TextView>(R.id.chatting_tv_job_enterprise_sub_desc).setTextOrHide(jobCardDo.enterpriseSubDesc)

        // Tapping anywhere on the bubble opens jobLink, and openLink handles the case of an empty
        // link.
        bubbleView.setOnClickListener { openLink(jobCardDo.jobLink) }

        itemView.contentDescription = jobCardDo.jobTitle ?: ""
    }

    /**
     * super runs first so the item view is fully set up before the helper attaches to it.
     */
    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        if (isToMessage && kind == Kind.AUTH) {
            authCardHelper = AuthCardHelper.create(itemView, itemListener)
        }
    }

    /**
     * A null view is ignored. Null or empty text hides the view and clears it, so a recycled view
     * never shows old text.
     */
    private fun TextView?.setTextOrHide(text: String?) {
        this ?: return
        this.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        this.text = text ?: ""
    }

    private fun bindResumeCard(message: Message) {
        val resumeCardDo = DisplayTypeUtils.parseCardContent(message) as? ResumeCardDo ?: return
        val bubbleView = bubbleView ?: return

        val avatarView = bubbleView.findViewById<AvatarImageView>(R.id.chatting_resume_avatar)
        val nameView = bubbleView.findViewById<TextView>(R.id.chatting_tv_resume_name)
        val nameViewContainer = bubbleView.findViewById<FrameLayout>(R.id.chatting_tv_resume_name_container)

        // Only isAuthed == 1 shows the real avatar and name. Any other value shows a placeholder
        // icon, makes the name INVISIBLE so it keeps its space, and lays a masking drawable over
        // the name container.
        if (resumeCardDo.isAuthed == 1) {
            avatarView.setAvatar(resumeCardDo.resumeName, resumeCardDo.avatar)
            nameView.visibility = View.VISIBLE
            nameView.text = resumeCardDo.resumeName ?: ""
            // The foreground is cleared explicitly because a recycled holder may still carry the
            // masking drawable from the unauthorized branch.
            nameViewContainer.foreground = null
        } else {
            avatarView.setImageResource(R.drawable.secret_chat_icon_boss2)
            nameView.visibility = View.INVISIBLE
            nameViewContainer.foreground = ResourceUtils.getDrawable(R.drawable.chat_safe_model_title)
        }

        bubbleView.findViewById<View>(R.id.chatting_resume_video_tip).visibility = if (resumeCardDo.mediaType == 1) View.VISIBLE else View.GONE
        bubbleView.findViewById<View>(R.id.chatting_resume_certification_icon).visibility = if (resumeCardDo.realAuth == 1) View.VISIBLE else View.GONE

        bubbleView.findViewById<TextView>(R.id.chatting_tv_resume_major).setTextOrHide(resumeCardDo.major)
        // A non-empty desired job is shown as the localized label, then ": ", then the job. An
        // empty one passes null, which hides the view.
        bubbleView.findViewById<TextView>(R.id.tv_resume_desire).setTextOrHide(
            if (!resumeCardDo.desiredJob.isNullOrEmpty()) StringUtils.concat(
                activity.getString(R.string.dt_im_chat_campus_resume_card_desired_job), ": ", resumeCardDo.desiredJob
            ) else null
        )

        // A null list is treated as empty, so all three record rows are hidden.
        val trackRecords = resumeCardDo.trackRecordList ?: emptyList()

        // These parallel arrays map row index to view IDs for three fixed slots, so records past
        // the third are never shown.
        val trackRecordViewLayoutIds = intArrayOf(R.id.chatting_resume_record1, R.id.chatting_resume_record2, R.id.chatting_resume_record3)
        val enterpriseNameViewIds = intArrayOf(R.id.chatting_tv_resume_enterprise1, R.id.chatting_tv_resume_enterprise2, R.id.chatting_tv_resume_enterprise3)
        val jobViewIds = intArrayOf(R.id.chatting_tv_resume_job1, R.id.chatting_tv_resume_job2, R.id.chatting_tv_resume_job3)
        val timeViewIds = intArrayOf(R.id.chatting_tv_resume_time1, R.id.chatting_tv_resume_time2, R.id.chatting_tv_resume_time3)
        val imageViewIds = intArrayOf(R.id.chatting_resume_img1, R.id.chatting_resume_img2, R.id.chatting_resume_img3)

        for (index in trackRecordViewLayoutIds.indices) {
            val trackRecord = trackRecords.getOrNull(index)
            // A slot with no record is hidden and skipped, so its text views keep whatever they
            // held before.
            bubbleView.findViewById<View>(trackRecordViewLayoutIds[index]).visibility = if (trackRecord == null) View.GONE else View.VISIBLE
            if (trackRecord == null) {
                continue
            }

            bubbleView.findViewById<TextView>(enterpriseNameViewIds[index]).text = trackRecord.enterpriseName ?: ""
            bubbleView.findViewById<TextView>(jobViewIds[index]).text = trackRecord.job ?: ""
            bubbleView.findViewById<TextView>(timeViewIds[index]).setTextOrHide(trackRecord.timeDesc)
        }

        // The count is capped at the three slots; for example, five records give 3.
        bindTrackRecords(bubbleView, trackRecords.size.coerceAtMost(3), imageViewIds)

        bubbleView.setOnClickListener { openLink(resumeCardDo.resumeLink) }

        itemView.contentDescription = getStringRes(R.string.dt_accessibility_conversation_send_link)
    }

    /**
     * This sets the timeline markers and the alignment of the record container from the number of
     * shown records. For 1, all markers are hidden and the container aligns to the parent's left.
     * For 2, markers 0 and 1 get start and end. For 3, they get start, middle and end. For 0,
     * every marker is hidden and the left rule is removed.
     */
    private fun bindTrackRecords(bubbleView: View, maxShowRecordCount: Int, imageViewIds: IntArray) {
        val containerView = bubbleView.findViewById<View>(R.id.chatting_resume_record_info1)

        val pickedImages = imageViewIds.map { bubbleView.findViewById<View>(it) }

        val layoutParams = containerView.layoutParams as? RelativeLayout.LayoutParams
        if (maxShowRecordCount == 1) {
            pickedImages.forEach { pickedImage -> pickedImage.visibility = View.GONE }
            layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        } else {
            // Calling addRule with 0 removes ALIGN_PARENT_LEFT, which undoes the single-record
            // alignment when a recycled view is reused.
            layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            pickedImages.forEachIndexed { index, pickedImage ->
                pickedImage.visibility = if (index < maxShowRecordCount) View.VISIBLE else View.GONE
            }
            if (maxShowRecordCount >= 2) {
                (pickedImages[0] as? ImageView)?.setImageResource(R.drawable.resume_prefix_start)
                (pickedImages[1] as? ImageView)?.setImageResource(if (maxShowRecordCount == 2) R.drawable.resume_prefix_end else R.drawable.resume_prefix_middle)
                if (maxShowRecordCount == 3) {
                    (pickedImages[2] as? ImageView)?.setImageResource(R.drawable.resume_prefix_end)
                }
            }
        }
        // The changed params are assigned back so the new rules take effect in layout.
        layoutParams?.let { containerView.layoutParams = it }
    }

    /**
     * A null or empty link shows a no-URL toast instead of opening anything; any other string is
     * parsed and handed to the main module.
     */
    private fun openLink(link: String?) {
        if (link.isNullOrEmpty()) {
            DensityUtils.showToast(R.string.dt_im_message_linkcard_nourl_error)
            return
        }
        MainModuleInterface.getInstance().openUri(activity, Uri.parse(link), null)
    }

    /**
     * If no model can be built from the content, no request is sent. Otherwise the request carries
     * the message ID and the choice.
     */
    private fun reviewResume(message: Message, resumeAuthDo: ResumeAuthDo, isAllow: Boolean) {
        val resumeAuthModel = ResumeAuthModel.buildFromDO(resumeAuthDo) ?: return
        resumeAuthModel.msgId = message.messageId()
        resumeAuthModel.allow = isAllow

        // The reply is ignored and a failure is only logged, so this method never changes the
        // views. The buttons stay on screen until a rebind reads a decided result from the message
        // extension.
        ResumeRpcService.getInstance().authReviewMyResume(resumeAuthModel, object : ApiEventListener<Boolean> {
            override fun onDataReceived(result: Boolean?) {}
            override fun onException(code: String?, reason: String?) {
                Logger.e("RecruitmentCardRVViewHolder", "review failed code=$code reason=$reason")
            }

            override fun onProgress(data: Any?, progress: Int) {}
        })
    }

    override fun getLayoutRes(): Int {
        return when (kind) {
            Kind.JOB -> R.layout.chatting_item_job
            Kind.RESUME -> R.layout.chatting_item_resume
            Kind.AUTH -> R.layout.chatting_item_resume_auth
        }
    }

    /**
     * super runs before the kind-specific binding. The auth helper is bound last and is also given
     * whether the conversation is a single chat.
     */
    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        when (kind) {
            Kind.JOB -> bindJobCard(viewModel.message())
            Kind.RESUME -> bindResumeCard(viewModel.message())
            Kind.AUTH -> bindResumeAuth(viewModel.message())
        }
        if (isToMessage && kind == Kind.AUTH) {
            authCardHelper?.bind(activity, viewModel.message(), conversation.isSingleChat)
        }
    }

    enum class Kind {
        JOB,
        RESUME,
        AUTH
    }

    companion object {
        fun create(initParam: InitParam, kind: Kind): RecruitmentCardRVViewHolder {
            // first() throws NoSuchElementException if no display type matches viewType.
            val msgDisplayType = MsgDisplayType.values().first { it.typeValue() == initParam.viewType }
            val isTo = msgDisplayType.isTo()
            // The last argument is false only for to-direction AUTH cards, which is the same case
            // that later gets an AuthCardHelper.
            return RecruitmentCardRVViewHolder(initParam, ItemViewFactory.createItemView(initParam, isTo, !isTo || kind != Kind.AUTH), isTo, kind)
        }
    }
}

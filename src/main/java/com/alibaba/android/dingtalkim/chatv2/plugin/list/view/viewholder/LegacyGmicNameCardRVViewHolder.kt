/*
 * Shows a name-card chat message as a bubble in a RecyclerView chat list and handles taps on it.
 * The companion create picks the item layout and builds the holder. initView finds the child views
 * and attaches the click handlers. bindViewModel then parses the message into nameCard and
 * bindNameCard shows or hides each section to match. Both tap actions read that same nameCard, so
 * they act on whatever was bound last. Because the view fields are lateinit, initView must run
 * before any binding or click.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.bizcard.BusinessCardObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity
import com.alibaba.android.dingtalkim.base.model.GmicNameCardDo
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy
import unnamed.AppLogger
import unnamed.CallbackProxy
import unnamed.R
import unnamed.DensityUtils
import unnamed.DisplayTypeUtils
import unnamed.HashUtils
import unnamed.InitParam
import unnamed.UserMsgViewModel

class LegacyGmicNameCardRVViewHolder(initParam: InitParam,
                              itemView: View,
                              val isOutgoing: Boolean) : AbsUserMsgRVViewHolder(initParam, itemView), View.OnClickListener {
    companion object Factory {

        /**
         * Builds a holder for one direction; the direction is recorded on initParam before the
         * holder is constructed from it.
         */
        fun create(initParam: InitParam, isOutgoing: Boolean): LegacyGmicNameCardRVViewHolder {
            initParam.setOutgoing(isOutgoing)
            val parent = initParam.getRootViewGroup()
            // A bubbleViewRes of 0 counts as unset, so an outgoing card with 0 falls back to
            // im_gmic_chatting_item_to and an incoming one to im_gmic_chatting_item_from.
            val layoutRes = initParam.bubbleViewRes.takeIf { it != 0 }
                    ?: if (isOutgoing) R.layout.im_gmic_chatting_item_to else R.layout.im_gmic_chatting_item_from
            val itemView = ChatMsgItemViewFactory.inflateItemView(parent.context, layoutRes, parent)
            return LegacyGmicNameCardRVViewHolder(initParam, itemView, isOutgoing)
        }
    }


    /**
     * Holds the card from the most recent bindViewModel call, or null when the message content is
     * not a GmicNameCardDo.
     */
    var nameCard: GmicNameCardDo? = null

    lateinit var addFavorite: TextView
    lateinit var userName: TextView
    lateinit var userCertified: TextView
    lateinit var jobTitle: TextView
    lateinit var expandInfo: ViewGroup
    lateinit var phone: TextView
    lateinit var email: TextView
    lateinit var companyInfo: ViewGroup
    lateinit var companyLogo: ImageView
    lateinit var companyName: TextView
    lateinit var companyCertified: TextView
    lateinit var companyArrow: ImageView

    private val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
    /**
     * Square edge in pixels, used as both the width and the height when building a sized logo URL.
     */
    private val companyAvatarSize = activity.resources.getDimensionPixelSize(R.dimen.im_gmic_company_avator_size)


    // 名字最大宽度取决于是否显示认证标识
    private val nameMaxWidthCertified = activity.resources.getDimensionPixelSize(R.dimen.im_gmic_name_max_width_with_certified)
    private val nameMaxWidthUncertified = activity.resources.getDimensionPixelSize(R.dimen.im_gmic_name_max_width_without_certified)

    override fun initView(itemView: View) {
        super.initView(itemView)
        // With no bubble view the lateinit views stay unassigned, so nothing below runs.
        val bubbleView = bubbleView ?: return

        addFavorite = bubbleView.findViewById(R.id.tv_add_favorite)
        userName = bubbleView.findViewById(R.id.tv_user_name)
        userCertified = bubbleView.findViewById(R.id.tv_is_user_certified)
        jobTitle = bubbleView.findViewById(R.id.tv_user_job_title)
        expandInfo = bubbleView.findViewById(R.id.ll_expand_info)
        phone = bubbleView.findViewById(R.id.tv_phone_number)
        email = bubbleView.findViewById(R.id.tv_email)
        companyInfo = bubbleView.findViewById(R.id.ll_company_info)
        companyLogo = bubbleView.findViewById(R.id.iv_company_logo)
        companyName = bubbleView.findViewById(R.id.tv_company_name)
        companyCertified = bubbleView.findViewById(R.id.if_icon)
        companyArrow = bubbleView.findViewById(R.id.iv_company_arrow)

        // Returning true consumes long presses on the bubble, so no further long-click handling
        // happens.
        bubbleView.setOnLongClickListener { true }
        addFavorite.setOnClickListener(this)
        companyInfo.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add_favorite -> addToFavorites()
            R.id.ll_company_info -> {
                //跳转企业主页
                nameCard?.takeIf {
                    !it.compCorpId.isNullOrEmpty()
                }?.let {
                    ContactInterface.getInstance().showOrgHomePage(activity, it.compCorpId, it.compToken,  "im_gmic_card")
                }
            }
        }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        // The as? cast yields null for other content types, and bindNameCard then hides every
        // section.
        nameCard = DisplayTypeUtils.parseContent(viewModel.getMessage()) as? GmicNameCardDo

        bindNameCard(nameCard)
    }

    /**
     * 收藏行业圈名片
     */
    private fun addToFavorites() {
        val namecard = nameCard ?: return
        val uid = namecard.cardUserId
        // A non-positive user id cannot be favorited, so the user gets a generic error toast and
        // the request is never sent.
        if (uid <= 0L) {
            DensityUtils.showToast(R.string.unknown_error)
            AppLogger.log("im", null, "[LegacyGmicNameCard] uid <= 0")
            return
        }
        activity.let {
            // Outside a ChatMsgBaseActivity no loading dialog is shown; the callback gets null and
            // its safe calls skip the dismiss.
            val chatMsgBaseActivity = it as? ChatMsgBaseActivity
            chatMsgBaseActivity?.showLoadingDialog()
            val businessCard = BusinessCardObject()
            businessCard.userId = namecard.cardUserId
            businessCard.source = "IndustryGroup"
            // 回调经代理包装并与当前页面绑定
            ContactInterface.getInstance().addBusinessCard(businessCard,
                    CallbackProxy.wrap(CollectCallback(chatMsgBaseActivity), ApiEventListener::class.java, activity) as ApiEventListener<Void?>)
        }
    }

    /**
     * Closes the loading dialog on both success and failure before showing the matching toast. It
     * keeps the activity reference it was given at construction time.
     */
    class CollectCallback(private val chatMsgBaseActivity: ChatMsgBaseActivity?) : ApiEventListener<Void> {
        override fun onDataReceived(v: Void?) {
            chatMsgBaseActivity?.dismissLoadingDialog()
            DensityUtils.showToast(R.string.dt_im_chat_collect_namecard_suc)
        }

        override fun onException(errorTrackId: String?, errorCode: String?) {
            chatMsgBaseActivity?.dismissLoadingDialog()
            DensityUtils.showErrorToast(errorTrackId, errorCode)
        }

        /**
         * Upload progress is not reported for this request.
         */
        override fun onProgress(data: Any?, progress: Int) {
        }
    }

    /**
     * This content layout id is reported to the base class and is separate from the outer item
     * layout chosen in create.
     */
    override fun getLayoutRes(): Int = R.layout.im_chatting_item_gmic_namecard

    private fun setCompanyLogo(companyLogoPath: String?) {
        // Clearing the drawable as well as hiding the view stops a recycled holder from keeping
        // the previous card's logo.
        if (companyLogoPath.isNullOrEmpty()) {
            companyLogo.setImageDrawable(null)
            companyLogo.visibility = View.GONE
            return
        } else {
            companyLogo.visibility = View.VISIBLE
        }

        // A media id is converted into a URL sized companyAvatarSize by companyAvatarSize; any
        // other value is treated as a ready path and loaded as-is.
        val path = if (HashUtils.isMediaId(companyLogoPath)) {
            TFSImageStrategy.getInstance().buildUrl(HashUtils.toUrl(HashUtils.decode(companyLogoPath)), companyAvatarSize, companyAvatarSize, true)
        } else {
            companyLogoPath
        }
        imageMagician.setImageDrawable(companyLogo, path, null, 9, false, false, null)
    }

    private fun bindNameCard(namecard: GmicNameCardDo?) {
        // Resets every section when no card is bound, so a recycled holder does not show the
        // previous card's data.
        if (null == namecard) {
            addFavorite.visibility = View.GONE
            userName.text = ""
            userCertified.visibility = View.GONE
            jobTitle.visibility = View.GONE
            expandInfo.visibility = View.GONE
            companyInfo.visibility = View.GONE
            return
        }

        //自己发的名片无法收藏
        addFavorite.visibility = if (namecard.cardUserId == UserEngineInterface.getInstance().getCurrentUid()) View.GONE else View.VISIBLE
        // 姓名
        userName.text = namecard.name
        val isCertified = namecard.isUserCertified
        val maxWidth = if (isCertified) nameMaxWidthCertified else nameMaxWidthUncertified
        // TextView.setMaxWidth requests a new layout, so it is only called when the width actually
        // changes. For example, binding two certified cards in a row sets it once.
        if (userName.maxWidth != maxWidth) {
            userName.maxWidth = maxWidth
        }
        userCertified.visibility = if (isCertified) View.VISIBLE else View.GONE
        // 职务
        jobTitle.text = namecard.jobTitle
        jobTitle.visibility = if (namecard.jobTitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 电话邮箱
        val hasPhone = !namecard.phoneNum.isNullOrEmpty()
        val hasEmail = !namecard.email.isNullOrEmpty()
        // The phone/email container is visible when at least one of the two is present; each row
        // inside it is then toggled on its own.
        expandInfo.visibility = if (hasPhone || hasEmail) View.VISIBLE else View.GONE
        phone.text = namecard.phoneNum
        phone.visibility = if (hasPhone) View.VISIBLE else View.GONE
        email.text = namecard.email
        email.visibility = if (hasEmail) View.VISIBLE else View.GONE
        // 企业信息
        val compName = namecard.compName
        // With no company name the whole company row is hidden and binding stops here. The logo,
        // name and badge keep their old values, but they stay hidden inside the gone container.
        companyInfo.visibility = if (compName.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (compName.isNullOrEmpty()) {
            return
        }
        companyName.text = namecard.compName
        setCompanyLogo(namecard.compIcon)
        // The certification badge is an icon-font glyph, so its state is shown by changing both
        // the text and the color.
        if (namecard.isCompCertified()) {
            companyCertified.setText(R.string.icon_certification_f)
            companyCertified.setTextColor(activity.resources.getColor(R.color.ui_common_warming_bg_color))
        } else {
            companyCertified.setText(R.string.icon_nocertification_fill)
            companyCertified.setTextColor(activity.resources.getColor(R.color.ui_common_level3_text_color))
        }

        // The arrow follows the same compCorpId check that onClick uses to open the company page.
        companyArrow.visibility = if (namecard.compCorpId.isNullOrEmpty()) {
            // 没有 corpId 则不显示箭头
            View.GONE
        } else {
            View.VISIBLE
        }

    }
}

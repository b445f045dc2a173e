/*
 * Binds a chat message that carries a space file or a space link into a file card, and handles
 * taps on that card. initViews looks up every child view once per holder. Each bindViewModel then
 * calls resolveSpaceInfo, which leaves at most one of spaceDo and spaceLinkDo set, and picks one
 * of three paths: the file path (bindSpaceActions), the link path (bindLinkInfo) or a reset
 * (clearViews). The file path chooses the convert button, the preview area, the operations bar and
 * the expand arrow from feature switches, permission checks and picStatus. Click listeners call
 * companion handlers that read spaceDo and spaceLinkDo back from the holder, so they act on the
 * most recently bound message.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalkbase.domain.DDDomain
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo
import com.alibaba.android.dingtalkbase.shimmer.ShimmerFrameLayout
import com.alibaba.android.dingtalkbase.widgets.MakeupImageView
import com.alibaba.android.dingtalkim.adapters.AbsUserMsgHolder
import com.alibaba.android.dingtalkim.adapters.ChatAdapterHelper
import com.alibaba.android.dingtalkim.adapters.SpaceCardHelper
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.MessageCountDownManager
import com.alibaba.android.dingtalkim.views.MsgItemOperationsViewV2
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.alibaba.android.dingtalkui.widget.DtCardView
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT
import com.alibaba.wukong.im.Message
import unnamed.AppContextHolder
import unnamed.BaseMsgViewModel
import unnamed.BubbleInfo
import unnamed.ChatBubbleDrawables
import unnamed.ChatDimens
import unnamed.R
import unnamed.ChatFeatureSwitches
import unnamed.ChatHelperStubs
import unnamed.ChatMessageHelper
import unnamed.ChatTrackUtils
import unnamed.DensityUtils
import unnamed.DisplayTypeUtils
import unnamed.DoraemonTrack
import unnamed.DomainUtils
import unnamed.FeatureSwitch2
import unnamed.HashUtils
import unnamed.IntentFactory
import unnamed.MediaIdCache
import unnamed.MediaIdUtils
import unnamed.MessageHandler
import unnamed.MessageReadHelper
import unnamed.MessageUtils
import unnamed.ResourceUtils
import unnamed.SpaceConvertParam
import unnamed.SpaceGrayConfig
import unnamed.SpaceLinkPreviewParam
import unnamed.SpaceMessageHelper
import unnamed.SpaceMessageHelper2
import unnamed.SpaceToolboxParam
import unnamed.UserSpaceClickListener
import unnamed.InitParam
import unnamed.ViewPaddingUtils

/**
 * 钉盘文件卡片
 */
abstract class UserSpaceRVViewHolder(initParam: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(initParam, itemView) {

    /**
     * Looked up from the whole item view rather than from the bubble. Only this class and its
     * subclasses can set it.
     */
    var cardView: DtCardView? = null
        protected set
    /**
     * Its width is rewritten by applyBubbleLayout. When it is null, applyBubbleLayout changes
     * nothing.
     */
    var bodyContainer: View? = null
        protected set
    /**
     * Falls back to the bubble view itself when the layout has no R.id.container. It receives the
     * card click listener, and applyBubbleLayout sets its padding and background.
     */
    protected open var container: View? = null
    protected open var fileIconView: ImageView? = null
    protected open var fileLinkFlagView: ImageView? = null
    protected open var fileFlagView: ImageView? = null
    protected open var nameAndDescLayout: LinearLayout? = null
    protected open var fileNameView: TextView? = null
    protected open var descLayout: LinearLayout? = null
    protected open var fileDescView: TextView? = null
    protected open var fileStatusLayout: RelativeLayout? = null
    protected open var fileStatusIcon: DtIconFontTextView? = null
    protected open var fileStatusView: TextView? = null
    protected open var convertOnlineDocButton: TextView? = null
    protected open var transProgress: ProgressBar? = null
    protected open var extraInfoDivider: View? = null
    protected open var fileExtraInfoView: TextView? = null
    protected open var fileExtraActionView: TextView? = null
    protected open var previewLoadingLayout: LinearLayout? = null
    protected open var previewLoadingShimmer: ShimmerFrameLayout? = null
    protected open var previewLoadingText: TextView? = null
    protected open var previewContentLayout: RelativeLayout? = null
    /**
     * Readable from outside but set only here or in subclasses. It is handed to SpaceCardHelper
     * for image loading and for the preview operations.
     */
    var previewImageView: MakeupImageView? = null
        protected set
    protected open var defaultPreviewLayout: RelativeLayout? = null
    protected open var defaultPreviewImage: ImageView? = null
    protected open var clickPreviewView: TextView? = null
    protected open var expandIconView: DtIconFontTextView? = null
    protected open var saveToLibIcon: DtIconFontTextView? = null
    protected open var noPreviewDivider: View? = null
    protected open var operationsView: MsgItemOperationsViewV2? = null
    protected open var topicDivider: View? = null
    /**
     * Reset on every bind by resolveSpaceInfo. The companion click handlers read it through the
     * holder, so they see the file of the last bound message.
     */
    var spaceDo: SpaceDo? = null
        private set
    /**
     * Set only for link messages, and never at the same time as spaceDo. openFilePreview passes it
     * on to the link preview.
     */
    private var spaceLinkDo: SpaceLinkDo? = null
    /**
     * Read once when the holder is constructed, so later changes to the switch do not affect
     * holders that already exist.
     */
    private val expandEnabled = FeatureSwitch2.isFileExpandEnabled()
    /**
     * Captured once per holder. When true, updateBubbleBackground skips the base refresh.
     */
    private val fixBubbleBg = FeatureSwitch2.isFixBubbleBgEnabled()

    /**
     * Runs super first because it reads bubbleView from the base class. If bubbleView is null, the
     * method returns before any field is looked up, so every view field stays null and the bind
     * methods skip those views through their ?. calls.
     */
    override fun initViews(itemView: View) {
        super.initViews(itemView)

        val bubble = bubbleView ?: return

        // When the layout has no dedicated container, the bubble itself takes the clicks, padding
        // and background.
        container = bubble.findViewById<View>(R.id.container) ?: bubble
        fileIconView = bubble.findViewById(R.id.iv_file_icon)
        fileLinkFlagView = bubble.findViewById(R.id.iv_file_link_flag)
        fileFlagView = bubble.findViewById(R.id.iv_file_flag)
        nameAndDescLayout = bubble.findViewById(R.id.ll_name_and_desc)
        fileNameView = bubble.findViewById(R.id.tv_file_name)
        descLayout = bubble.findViewById(R.id.ll_desc)
        fileDescView = bubble.findViewById(R.id.tv_file_desc)
        fileStatusLayout = bubble.findViewById(R.id.rl_file_status)
        fileStatusIcon = bubble.findViewById(R.id.icon_file_status)
        fileStatusView = bubble.findViewById(R.id.tv_file_status)
        convertOnlineDocButton = bubble.findViewById(R.id.btn_convert_online_doc)
        previewLoadingLayout = bubble.findViewById(R.id.ll_file_preview_loading)
        previewLoadingShimmer = bubble.findViewById(R.id.sfl_file_preview_loading)
        previewLoadingText = bubble.findViewById(R.id.tv_file_preview_loading)
        previewContentLayout = bubble.findViewById(R.id.rl_file_preview_content)
        previewImageView = bubble.findViewById(R.id.iv_file_preview_content)
        defaultPreviewLayout = bubble.findViewById(R.id.rl_file_default_preview_content)
        defaultPreviewImage = bubble.findViewById(R.id.iv_file_default_preview_content)
        clickPreviewView = bubble.findViewById(R.id.tv_click_preview)
        saveToLibIcon = bubble.findViewById(R.id.icon_save_to_lib)
        noPreviewDivider = bubble.findViewById(R.id.v_no_preview_divider)

        // Taken from the item view, not the bubble, so the bar is found even though it is outside
        // the bubble hierarchy searched above.
        operationsView = itemView.findViewById(R.id.miov_file_operations)
        if (FeatureSwitch2.isElderMode()) {
            operationsView?.let {
                //适老模式：底部操作区高度修改
                val minHeight =
                    DensityUtils.dp2px(itemView.context, 38f)
                // The same params object is edited and then assigned back, so the view picks up
                // the new height, which is 38dp converted to pixels for the device density.
                val layoutParamOsView = it.layoutParams
                layoutParamOsView.height = minHeight
                it.layoutParams = layoutParamOsView
                // The inner background view gets the same height so that it fills the shortened
                // bar.
                it.findViewById<View>(R.id.rl_bg)?.apply {
                    val lpBackground = layoutParams
                    lpBackground.height = minHeight
                    layoutParams = lpBackground
                }
            }
        }

        // applyBubbleLayout hides this divider whenever the new bubble layout is active.
        topicDivider = itemView.findViewById(R.id.v_topic_divider)

        // These views are searched in the whole item view rather than only inside the bubble.
        cardView = itemView.findViewById(R.id.chatting_card_view)
        bodyContainer = itemView.findViewById(R.id.ll_container)
        transProgress = itemView.findViewById(R.id.file_trans_progress)
        extraInfoDivider = itemView.findViewById(R.id.v_line_file_extra_info)
        fileExtraInfoView = itemView.findViewById(R.id.tv_file_extra_info)
        fileExtraActionView = itemView.findViewById(R.id.tv_file_extra_action)

        //文件扩展/收起功能
        expandIconView = if (ChatFeatureSwitches.isChatV2FilePreviewToggleEnabled() && expandEnabled) {
            // Both switches must be on when the views are looked up. Otherwise the field stays
            // null, and every later expandIconView?.run block does nothing.
            itemView.findViewById(R.id.icon_expand_file)
        } else {
            null
        }

        //文件名与描述垂直居中
        (nameAndDescLayout?.layoutParams as? RelativeLayout.LayoutParams)?.let {
            // The rule is added to the existing params in place. If the parent's params are not
            // RelativeLayout.LayoutParams, the cast gives null and nothing changes.
            it.addRule(RelativeLayout.CENTER_VERTICAL)
        }
    }


    /**
     * Both fields are cleared first so that a recycled holder never keeps the previous message's
     * file or link. A link result returns early, so it takes precedence. A SpaceDo is stored as
     * the value returned by fillFromMessage. Any other content, or a null messageContent, leaves
     * both fields null, which sends bindViewModel down the clearViews path.
     */
    protected fun resolveSpaceInfo(message: Message) {
        spaceDo = null
        spaceLinkDo = null
        val messageContent = message.messageContent()
        if (null != messageContent) {
            val content = DisplayTypeUtils.parseContent(message)
            if (content is SpaceLinkDo) {
                spaceLinkDo = content
                return
            }

            if (content is SpaceDo) {
                spaceDo = SpaceMessageHelper.fillFromMessage(content, message)
            }
        }
    }

    /**
     * The bubble layout is applied after the base class has bound the quote helper, because
     * applyBubbleLayout reads quoteHelper.hasQuote(). The skip switch leaves the layout exactly as
     * the base class set it.
     */
    override fun bindQuoteHelper() {
        super.bindQuoteHelper()
        if (ChatFeatureSwitches.skipFileCardBubbleLayout()) return
        applyBubbleLayout()
    }


    /**
     * 对气泡背景样式进行处理：
     * 无引用且头像不在右侧时去掉卡片背景和内边距，否则设置内边距和气泡背景；两种情况都会重设卡片宽度。
     */
    protected fun applyBubbleLayout() {
        // With the new bubble layout switched off, padding, background and width are left as
        // inflated.
        if (!FeatureSwitch2.isNewBubbleLayoutEnabled()) {
            return
        }
        // The whole layout step depends on bodyContainer; without it neither the divider nor the
        // container is touched.
        bodyContainer?.let { body ->
            topicDivider?.visibility = View.GONE
            val hasQuote = quoteHelper.hasQuote()
            // Flat case: with no quote and the avatar not on the right, the card has no padding or
            // bubble background and takes the full chat_item_max_width. Every other case draws a
            // bubble and narrows the body by twice bubbleHorizontalPadding. For example, a 300px
            // max width with a 12px padding gives 276px.
            if (!hasQuote && !isAvatarOnRight) {
                container!!.setPadding(0, 0, 0, 0)
                ViewCompat.setBackground(container!!, null)
                val layoutParams = body.layoutParams
                layoutParams.width = activity.resources.getDimensionPixelOffset(R.dimen.chat_item_max_width)
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                body.layoutParams = layoutParams
            } else {
                if (isAvatarOnRight) {
                    // Right-side cards with a quote pad the quote by two bubble paddings on the
                    // left and one on top. The card view gets one bubble padding on the left and
                    // top.
                    if (hasQuote) quoteHelper.setPadding(ChatDimens.bubblePadding * 2, ChatDimens.bubblePadding, 0, 0)
                    ViewPaddingUtils.updatePadding(cardView, ChatDimens.bubblePadding, ChatDimens.bubblePadding, null, null)
                } else {
                    // Left-side quoted cards pad the container on the left, top and right, with no
                    // bottom padding.
                    container!!.setPadding(
                        ChatDimens.bubblePadding,
                        ChatDimens.bubblePadding,
                        ChatDimens.bubblePadding,
                        0
                    )
                }
                // The background depends on the bubble's position in its group, the enabled flag,
                // the side and whether a footer is shown. All of these are read from the holder at
                // bind time.
                val info = BubbleInfo()
                info.position = ChatAdapterHelper.getBubblePosition(this)
                info.enabled = enabledFlag
                info.isRight = isAvatarOnRight
                info.footerEnabled = isBubbleFooterEnabled
                val background = ChatBubbleDrawables.getBubbleBackground(activity, isSelfMessage, false, info)
                setBubbleBackground(container!!, background)
                val layoutParams = body.layoutParams
                layoutParams.width =
                    activity.resources.getDimensionPixelOffset(R.dimen.chat_item_max_width) - AbsUserMsgHolder.bubbleHorizontalPadding * 2
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                body.layoutParams = layoutParams
            }
        }
    }

    /**
     * When the view model has no message, nothing after super runs: the views are not rebound,
     * nothing is marked read and no exposure is reported.
     */
    override fun bindViewModel(viewModel: unnamed.UserMsgViewModel) {
        super.bindViewModel(viewModel)
        val message = viewModel.getMessage() ?: return
        // 获取空间文件信息
        resolveSpaceInfo(message)

        // The file path wins over the link path, and clearViews runs only when neither was parsed.
        // In practice resolveSpaceInfo never sets both fields.
        if (spaceDo != null) {
            bindSpaceActions(activity, message)
        } else {
            if (spaceLinkDo != null) {
                bindLinkInfo(activity, message)
            } else {
                clearViews()
            }
        }
        // Called after whichever of the three paths ran, including the clearViews path.
        onBindFinished(holderParam.activity, viewModel.getMessage())
        markMessageRead(message)
        //文件个数上报
        DoraemonUT.exposureManual("Chat_Detail", "chat_show_space_file_count", null, null, null)
    }

    /**
     * Empty hook for subclasses. It runs at the end of every bind that has a message.
     */
    protected open fun onBindFinished(activity: Activity, message: Message?) {
    }

    /**
     * Sets up the file card in order: click target, file info, convert button, extra info, preview
     * area, operations bar, expand arrow and the elder-mode layout. The preview and expand steps
     * read isPreviewExpanded, a global flag shared by all cards.
     */
    protected fun bindSpaceActions(activity: Activity, message: Message) {
        val isFontMode = FeatureSwitch2.isElderMode()
        // The listener captures the activity and message of this bind, and it is replaced on every
        // rebind.
        container?.setOnClickListener(View.OnClickListener {
            onFileCardClick(activity, message, this@UserSpaceRVViewHolder, it)
        })

        //设置文件图标、标志、文件名、描述、以及文件状态信息
        SpaceCardHelper.bindFileInfo(
            activity,
            spaceDo,
            message,
            fileIconView,
            fileFlagView,
            fileNameView,
            descLayout,
            fileDescView,
            fileStatusLayout,
            fileStatusIcon,
            fileStatusView,
            false,
            isFontMode
        )
        // Set after bindFileInfo, so in elder mode this medium typeface replaces any typeface that
        // call applied.
        if (isFontMode) {
            fileNameView?.typeface = titleTypeface
        }
        // File cards hide the link flag; bindLinkInfo shows it.
        fileLinkFlagView?.visibility = View.GONE

        // hasAuth is true exactly when the file has no permission or limited permission, and a
        // true value blocks canConvert.
        var hasAuth = false
        if (SpaceMessageHelper.isNoPermission(spaceDo) ||
            SpaceMessageHelper.isPermissionLimited(spaceDo)
        ) {
            hasAuth = true
        }
        // Conversion is also blocked for a restricted domain and for AI conversations.
        val isInterp = DomainUtils.isRestrictedDomain(DDDomain.getDomain(activity))
        val isAiConversation = ConversationUtils.isAiConversation(message.conversation())
        // All five checks must pass. The two MessageUtils checks run only when the first three are
        // already true.
        val canConvert = !isInterp && !isAiConversation && !hasAuth &&
                MessageUtils.canConvertInConversation(message.conversation(), message) &&
                MessageUtils.canConvertForDomain(message, DDDomain.getDomain(activity))
        // The toolbox button needs its switch, canConvert, a file that is not invalid, a picStatus
        // other than 6 or 7, and toolbox support for the file.
        val showConvertOnline =
            FeatureSwitch2.isFileToolboxEnabled() && canConvert && !SpaceMessageHelper.isInvalid(spaceDo) && (spaceDo?.picStatus != 6 && spaceDo?.picStatus != 7 && SpaceInterface.getInstance()
                .supportToolbox(spaceDo))
        // Both flags are computed even when the toolbox wins, because canConvertDoc is also passed
        // to ActionState below.
        val canConvertDoc = SpaceInterface.getInstance().canConvertToDoc(spaceDo)
        val canConvertExcel = SpaceInterface.getInstance().canConvertToExcel(spaceDo)
        // Starts with !showConvertOnline, so at most one of the toolbox and convert buttons is
        // chosen. It also needs doc or sheet conversion to be possible.
        val showConvert =
            !showConvertOnline && canConvert && !SpaceMessageHelper.isInvalid(spaceDo) &&
                    (!SpaceMessageHelper.isNoPermission(spaceDo)) &&
                    (!SpaceMessageHelper.isPermissionLimited(spaceDo)) &&
                    (spaceDo?.picStatus != 6 && spaceDo?.picStatus != 7 && (canConvertDoc || canConvertExcel)
                            )
        // Priority: elder mode always hides the button, then the toolbox, then conversion, and
        // otherwise the button is hidden.
        if (isFontMode) {
            convertOnlineDocButton?.apply { visibility = View.GONE }?.setOnClickListener(null)
        } else if (showConvertOnline) {
            convertOnlineDocButton?.apply {
                visibility = View.VISIBLE
                setText(R.string.dt_im_space_file_toolbox)
            }?.setOnClickListener {
                onToolboxClick(message, this@UserSpaceRVViewHolder, activity, it)
            }
            // Only a GONE status row is turned visible; an INVISIBLE one is left as it is.
            fileStatusLayout?.apply {
                if (visibility == View.GONE) visibility = View.VISIBLE
            }
        } else if (showConvert) {
            convertOnlineDocButton?.apply {
                visibility = View.VISIBLE
                // When both conversions are possible, the doc label is shown. For example,
                // canConvertDoc=true and canConvertExcel=true gives dt_space_convert_to_alidoc,
                // and onConvertClick then records only the doc event.
                text = ResourceUtils.getString(
                    if (canConvertDoc) R.string.dt_space_convert_to_alidoc
                    else R.string.dt_space_convert_to_aliexcel
                )
            }?.setOnClickListener {
                onConvertClick(
                    this@UserSpaceRVViewHolder,
                    message,
                    canConvertDoc,
                    canConvertExcel,
                    activity,
                    it
                )
            }
            fileStatusLayout?.apply {
                if (visibility == View.GONE) visibility = View.VISIBLE
            }
        } else {
            convertOnlineDocButton?.apply { visibility = View.GONE }
        }

        //设置文件夹个数和文件个数、上传进度条信息
        SpaceCardHelper.bindExtraInfo(
            isSelfMessage,
            spaceDo,
            message,
            transProgress,
            extraInfoDivider,
            fileExtraInfoView,
            fileExtraActionView
        )

        //加载预览图
        if (message.status() != Message.MessageStatus.SENT ||
            MessageUtils.isRestrictedMessage(message) ||
            !SpaceCardHelper.canShowPreview(message) ||
            MessageUtils.isFolder(spaceDo) ||
            SpaceMessageHelper.isInvalid(spaceDo) ||
            SpaceMessageHelper.isNoPermission(spaceDo) ||
            SpaceMessageHelper.isPermissionLimited(spaceDo) ||
            (spaceDo?.picStatus == 6 || spaceDo?.picStatus == 7) ||
            (!SpaceMessageHelper.isPreviewExpanded() || (isFontMode && !SpaceMessageHelper.supportExpandPreview(message)))
        ) {
            // Any single condition selects the placeholder: an unsent message, a restricted
            // message, a preview refused by SpaceCardHelper, a folder, an invalid file, no or
            // limited permission, picStatus 6 or 7, a globally collapsed preview, or elder mode on
            // a message without expanded-preview support.
            bindPlaceholder()
        } else {
            // picStatus 2 takes the authenticated-image path. That path falls back to
            // bindPreviewImage when it cannot build a media id.
            if (spaceDo?.picStatus == 2) {
                bindAuthImage()
            } else {
                bindPreviewImage()
            }
        }

        //设置预览状态信息
        SpaceCardHelper.ActionState(showConvertOnline, showConvert, canConvertDoc).run {
            // Passes the same button decisions made above, so the operations bar agrees with what
            // the convert button shows.
            bindPreviewState(message, this)
        }

        //设置扩展多行预览图效果
        if (ChatFeatureSwitches.isChatV2FilePreviewToggleEnabled() && expandEnabled) {
            // The arrow appears only for messages that support expanded preview.
            bindExpandIcon(SpaceMessageHelper.supportExpandPreview(message))
        } else {
            // When the switches are off, this hides and detaches an arrow that was looked up while
            // they were on.
            expandIconView?.run {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }

        if (isFontMode) {
            // Runs after the preview branch so that it sees the preview visibility just set. The
            // divider shows only when there is no preview content and the item is not a folder.
            SpaceCardHelper.adjustElderLayout(previewLoadingLayout, previewContentLayout, fileStatusLayout)
            noPreviewDivider?.visibility =
                if ((previewContentLayout?.visibility == View.GONE && !MessageUtils.isFolder(spaceDo))) View.VISIBLE else View.GONE
        }
    }

    /**
     * Without link card data the card is cleared instead. Otherwise file-only controls are hidden,
     * the icon, flag and texts are set, the preview is reduced to the placeholder and the
     * operations bar gets the link operations.
     */
    protected fun bindLinkInfo(activity: Activity, message: Message) {
        val linkCardData = SpaceInterface.getInstance().getLinkCardData(spaceLinkDo)
        if (linkCardData == null) {
            clearViews()
            return
        }

        // A recycled holder may still show file controls from an earlier file bind, so they are
        // hidden and their listeners removed.
        convertOnlineDocButton?.run {
            visibility = View.GONE
            setOnClickListener(null)
        }
        saveToLibIcon?.run {
            visibility = View.GONE
            setOnClickListener(null)
        }
        expandIconView?.run {
            visibility = View.GONE
            setOnClickListener(null)
        }
        container?.setOnClickListener {
            onLinkCardClick(activity, message, this@UserSpaceRVViewHolder, it)
        }

        // 文件图标
        if (spaceLinkDo?.fileType == "folder") {
            // A folder is detected only by a fileType equal to "folder"; every other type gets an
            // icon chosen from the name, extension and organization.
            fileIconView?.setImageResource(SpaceCardHelper.getIconRes(R.drawable.cspace_folder_icon))
        } else {
            fileIconView?.setImageResource(
                SpaceCardHelper.getIconRes(
                    SpaceInterface.getInstance().getFileIconRes(
                        spaceLinkDo?.fileName,
                        spaceLinkDo?.fileExtension,
                        spaceLinkDo?.orgId
                    )
                )
            )
        }
        // 文件标志
        fileLinkFlagView?.visibility = View.VISIBLE
        // The flags are the inverse of the file card: the link flag is shown and the file flag is
        // hidden.
        fileFlagView?.visibility = View.GONE

        // 文件名、描述
        fileNameView?.text = linkCardData.title
        // maxLines is set after setSingleLine(false), because that call removes the line limit;
        // done in this order, the two-line cap stays in place.
        fileDescView?.run {
            setSingleLine(false)
            maxLines = 2
            text = linkCardData.description
        }

        // 加载预览图
        bindPlaceholder()

        //适老化模式有一根线条处理
        if (FeatureSwitch2.isElderMode()) {
            // In elder mode link cards never show the no-preview divider.
            noPreviewDivider?.visibility = View.GONE
        }

        //链接跳转地址
        SpaceCardHelper.bindLinkOperations(spaceLinkDo, message, operationsView, activity)
    }

    /**
     * Used when the message has neither kind of content or the link has no card data. It detaches
     * the click listeners and blanks the texts. It hides the flags, buttons, preview, operations
     * bar, expand arrow and divider. The file icon and the status row are left as they were.
     */
    protected fun clearViews() {
        container?.setOnClickListener(null)

        fileLinkFlagView?.visibility = View.GONE
        fileFlagView?.visibility = View.GONE
        fileNameView?.text = ""
        fileDescView?.text = ""

        convertOnlineDocButton?.run {
            visibility = View.GONE
            setOnClickListener(null)
        }
        saveToLibIcon?.run {
            visibility = View.GONE
            setOnClickListener(null)
        }

        previewLoadingLayout?.visibility = View.GONE
        previewLoadingShimmer?.run {
            visibility = View.GONE
            // The shimmer is stopped as well as hidden, so no animation keeps running on a card
            // without content.
            stopShimmerAnimation()
        }
        previewLoadingText?.visibility = View.GONE
        previewContentLayout?.visibility = View.GONE
        previewImageView?.visibility = View.GONE
        defaultPreviewLayout?.visibility = View.GONE
        clickPreviewView?.visibility = View.GONE
        operationsView?.visibility = View.GONE

        expandIconView?.run {
            visibility = View.GONE
            setOnClickListener(null)
        }

        noPreviewDivider?.visibility = View.GONE
    }

    /**
     * Shows the generic preview: a background and icon chosen from the file name and type, with
     * the real preview image hidden. bindAuthImage also uses it as its fallback.
     */
    private fun bindPreviewImage() {
        previewLoadingLayout?.visibility = View.GONE
        previewLoadingShimmer?.stopShimmerAnimation()

        previewContentLayout?.visibility = View.VISIBLE
        previewImageView?.visibility = View.GONE

        defaultPreviewLayout?.visibility = View.VISIBLE
        defaultPreviewLayout?.setBackgroundResource(
            SpaceInterface.getInstance().getFileBgRes(
                spaceDo?.fileName,
                spaceDo?.fileType
            )
        )
        defaultPreviewImage?.setImageResource(
            SpaceInterface.getInstance().getFileIconRes(
                spaceDo?.fileName,
                spaceDo?.fileType,
                spaceDo?.orgId
            )
        )

        // Preview support depends on the file type and the organization.
        val supportPreview = SpaceInterface.getInstance().supportPreview(spaceDo?.fileType, spaceDo?.orgId)
        //文件适老化模式下不采用点击预览
        if (FeatureSwitch2.isElderMode()) {
            clickPreviewView?.visibility = View.GONE
        } else {
            // isEncrypt() != true also counts a null spaceDo as not encrypted. The hint reads
            // "decrypt preview" when isEncryptedPreview holds, and "click preview" otherwise.
            if (spaceDo?.isEncrypt() != true && supportPreview) {
                clickPreviewView?.visibility = View.VISIBLE
                clickPreviewView?.text = ResourceUtils.getString(
                    if (SpaceMessageHelper.isEncryptedPreview(
                            spaceDo
                        )
                    ) R.string.dt_cspace_decrypt_preview
                    else R.string.dt_cspace_click_preview
                )
            } else {
                clickPreviewView?.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the loading, content and default-preview layouts and the click hint. It does not
     * change previewImageView's own visibility.
     */
    private fun bindPlaceholder() {
        previewLoadingLayout?.visibility = View.GONE
        previewLoadingShimmer?.stopShimmerAnimation()

        previewContentLayout?.visibility = View.GONE
        defaultPreviewLayout?.visibility = View.GONE
        clickPreviewView?.visibility = View.GONE
    }

    /**
     * Delegates the operations bar and the save-to-library icon to SpaceCardHelper, passing this
     * holder and the button decisions made in bindSpaceActions.
     */
    private fun bindPreviewState(
        message: Message,
        showPreviewResult: SpaceCardHelper.ActionState,
    ) {
        SpaceCardHelper.bindPreviewOperations(
            spaceDo, message, operationsView, previewImageView, bubbleType,
            activity.javaClass.simpleName, null, this,
            activity, null, saveToLibIcon, showPreviewResult
        )
    }


    /**
     * The arrow points up while the global preview is expanded and down while it is collapsed.
     * Elder mode uses the plain glyphs and normal mode uses the L variants.
     */
    private fun bindExpandIcon(showExpandIconParam: Boolean) {
        expandIconView?.run {
            if (!showExpandIconParam) {
                visibility = View.GONE
                setOnClickListener(null)
            } else {
                val fontMode = FeatureSwitch2.isElderMode()
                setText(if (SpaceMessageHelper.isPreviewExpanded()) {
                    if (fontMode) R.string.ding_icons_UpArrow_outlined else R.string.ding_icons_UpArrow_L_outlined
                } else {
                    if (fontMode) R.string.ding_icons_DownArrow_outlined else R.string.ding_icons_DownArrow_L_outlined
                })
                setOnClickListener {
                    onExpandClick(this@UserSpaceRVViewHolder, it)
                }

                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fallback chain: an empty or non-auth URL, or an empty media id, sends the card to
     * bindPreviewImage. The media id comes from MediaIdCache first and is otherwise computed by
     * HashUtils from the URL.
     */
    private fun bindAuthImage() {
        val authUrl = spaceDo?.picAuthUrl
        if (TextUtils.isEmpty(authUrl) || !MediaIdUtils.isAuthUrl(authUrl)) {
            bindPreviewImage()
            return
        }

        var mediaId: String? = MediaIdCache.getInstance().get(authUrl)
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = HashUtils.toMediaId(authUrl)
        }
        if (TextUtils.isEmpty(mediaId)) {
            bindPreviewImage()
            return
        }

        previewLoadingLayout?.visibility = View.GONE
        previewLoadingShimmer?.stopShimmerAnimation()

        previewContentLayout?.visibility = View.VISIBLE
        previewImageView?.visibility = View.VISIBLE

        defaultPreviewLayout?.visibility = View.GONE

        // contentGroup is passed only when it is an AbsListView; for any other container the cast
        // gives null.
        SpaceCardHelper.loadPreviewImage(spaceDo, mediaId, previewImageView, contentGroup as? AbsListView, null)
        //适老化模式，不显示点击预览
        if (FeatureSwitch2.isElderMode()) {
            clickPreviewView?.visibility = View.GONE
        } else {
            clickPreviewView?.apply {
                visibility = View.VISIBLE
                text = ResourceUtils.getString(
                    if (SpaceMessageHelper.isEncryptedPreview(
                            spaceDo
                        )
                    ) R.string.dt_cspace_decrypt_preview else R.string.dt_cspace_click_preview
                )
            }
        }
    }

    /**
     * When fixBubbleBg is on, the background set by applyBubbleLayout is not refreshed by the base
     * class.
     */
    override fun updateBubbleBackground() {
        // 开关打开时不刷新气泡背景
        if (!fixBubbleBg) super.updateBubbleBackground()
    }

    /**
     * File cards always report that they show the bubble extra.
     */
    override fun shouldShowBubbleExtra(): Boolean {
        return true
    }

    companion object {
        /**
         * Created once and shared by every holder; bindSpaceActions applies it to the file name in
         * elder mode.
         */
        @JvmField
        val titleTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        /**
         * 空间文件卡片ViewHolder构造：
         * 用于区分FROM和TO文件卡片
         */
        fun create(initParam: InitParam, isTo: Boolean): UserSpaceRVViewHolder {
            // The direction is stored on initParam before branching, so the subclass factory
            // receives a param carrying the same direction as the isTo argument.
            initParam.setTo(isTo)
            return if (initParam.isTo()) {
                UserSpaceToRVViewHolder.from(initParam)
            } else {
                UserSpaceFromRVViewHolder.from(initParam)
            }
        }

        /** A tap on a file card (see UserSpaceClickListener): opens the file of the message. */
        @JvmStatic
        fun onUserSpaceClick(
            holder: UserSpaceRVViewHolder,
            message: Message,
            isSelfUser: Boolean,
            canManage: Boolean,
            activity: Activity,
            v: View,
        ) {
            // Runs the same handler as the card's own click listener; the ownership and management
            // flags play no part in it.
            onFileCardClick(activity, message, holder, v)
        }

        @JvmStatic
        private fun onFileCardClick(
            activity: Activity,
            message: Message,
            holder: UserSpaceRVViewHolder,
            v: View,
        ) {
            // Tracking runs before any check, so clicks are recorded even when the open is then
            // refused.
            DoraemonTrack.onCardClick(activity, message)
            ChatTrackUtils.trackEvent(message, "Button_ClickFilecard")
            ChatTrackUtils.trackEvent(message, "OpenFile")
            // In a restricted domain or an AI conversation, folders, whether file or link, are not
            // opened; a toast is shown instead.
            if ((DomainUtils.isRestrictedDomain(
                    DDDomain.getDomain(
                        activity
                    )
                ) || ConversationUtils.isAiConversation(
                    message.conversation()
                )) && (MessageUtils.isFolder(
                    holder.spaceDo
                ) || TextUtils.equals(
                    holder.spaceLinkDo?.fileType,
                    "folder"
                ))
            ) {
                DensityUtils.showToast(
                    R.string.dt_cspace_to_pc_download
                )
                return
            }
            // Restricted messages go to MessageHandler. Otherwise, supported messages under the
            // gray config open through ChatMessageHelper, and all the rest open through
            // SpaceCardHelper.openFile with the page tag.
            if (MessageUtils.isRestrictedMessage(
                    message
                )
            ) {
                MessageHandler.handle(message)
            } else {
                if (SpaceGrayConfig.isEnabled() && SpaceMessageHelper2.isSupportedMessage(
                        message
                    )
                ) {
                    ChatMessageHelper.openMessage(
                        activity,
                        holder.contentGroup,
                        message,
                        null,
                        null
                    )
                } else {
                    SpaceCardHelper.openFile(
                        activity,
                        message,
                        null,
                        holder,
                        holder.holderParam.page.tag(),
                        false
                    )
                }
            }
        }

        @JvmStatic
        private fun onToolboxClick(
            message: Message,
            holder: UserSpaceRVViewHolder,
            activity: Activity,
            v: View,
        ) {
            ChatTrackUtils.trackEvent(message, "dt_space_bubble_file_toolbox")
            // Built from the bound file's space and file ids; both are null if the holder has no
            // spaceDo.
            val convertParam = SpaceToolboxParam(holder.spaceDo?.spaceId, holder.spaceDo?.fileId)
            convertParam.setFrom("file_card_android")
            SpaceInterface.getInstance().openToolbox(activity, convertParam)
        }

        @JvmStatic
        private fun onConvertClick(
            holder: UserSpaceRVViewHolder,
            message: Message,
            isConvertDoc: Boolean,
            isConvertExcel: Boolean,
            activity: Activity,
            v: View,
        ) {
            // The conversion request carries the file ids, a fixed action and source, and the
            // conversation id. Only one tracking event is sent, and the doc event is preferred.
            val convertParam = SpaceConvertParam(holder.spaceDo?.spaceId, holder.spaceDo?.fileId)
            convertParam.setAction("transfer")
            convertParam.setSource("im")
            convertParam.setConversationId(message.conversationId())
            if (isConvertDoc) {
                ChatTrackUtils.trackEvent(message, "dt_space_bubble_convert_adoc")
            } else if (isConvertExcel) {
                ChatTrackUtils.trackEvent(message, "dt_space_bubble_convert_axls")
            }
            SpaceInterface.getInstance().convertFile(activity, convertParam)
        }

        @JvmStatic
        private fun onLinkCardClick(
            activity: Activity,
            message: Message,
            holder: UserSpaceRVViewHolder,
            v: View,
        ) {
            DoraemonTrack.onCardClick(activity, message)
            // Link cards open the link preview rather than a file.
            holder.openFilePreview(message, activity)
        }

        /**
         * 展开/收起文件二级预览多行操作
         */
        @JvmStatic
        private fun onExpandClick(
            holder: UserSpaceRVViewHolder,
            v: View,
        ) {
            // Nothing happens once the holder's activity is no longer alive.
            if (!DensityUtils.isActivityAlive(
                    holder.activity
                )
            ) return
            // The flag is global, so the toggle applies to every card that reads isPreviewExpanded
            // on its next bind; refreshChat is then called for the holder's activity.
            val expanded = !SpaceMessageHelper.isPreviewExpanded()
            SpaceMessageHelper.setPreviewExpanded(expanded)
            IntentFactory.refreshChat(holder.activity)
        }
    }

    /**
     * Reached only from the link card's click listener, so spaceLinkDo is the link of the current
     * bind.
     */
    protected fun openFilePreview(message: Message, activity: Activity) {
        MessageReadHelper.onPreview(message)
        // 首次打开未读消息时标记已读并开始倒计时
        if (!message.iHaveRead() && message.senderId() != AppContextHolder.getInstance().getAccount().currentUid) {
            // Only an unread message from another user is marked read here, and only then is its
            // countdown started; the user's own or already-read messages are left alone.
            message.read()
            startCountDown(MessageCountDownManager.getInstance().createCountDown(message, holderParam.page.tag()))
        }

        ChatTrackUtils.trackEvent(message, "Button_ClickFilecard")

        // The link and a source marked as a preview operation are passed to
        // SpaceInterface.openLink.
        val params = SpaceLinkPreviewParam()
        params.setSpaceLink(spaceLinkDo)
        params.setSource(
            ChatHelperStubs.buildSource(
            message,
            EnumCSpaceSourceOperate.PREVIEW
        ))
        SpaceInterface.getInstance().openLink(activity, params)
    }
}

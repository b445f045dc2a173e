/*
 * Renders a chat message that carries several links as one card: the first link fills a large 16:9
 * image area with its title, and the remaining links fill up to nine small rows below it. create
 * inflates the item view for a Kind. bindItemViews then looks up the large views and the small
 * cards once, and bindViewModel pulls the LinkedContent entries from the message and binds them.
 * Each bound view keeps its link in its tag, which the shared click and long-click listeners read
 * to open the link or to offer forward and favorite actions.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter
import com.alibaba.android.dingtalkbase.tools.MenuObject
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory
import com.alibaba.android.dingtalkim.views.SmallLinkCardView
import com.alibaba.android.dingtalkui.widget.DtCardView
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.navigator.Navigator
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy
import com.alibaba.wukong.im.MessageContent
import unnamed.BubbleLayouts
import unnamed.CardUtils
import unnamed.DensityUtils
import unnamed.R
import unnamed.ExtensionTracker
import unnamed.InitParam
import unnamed.ResourceUtils
import unnamed.UserMsgViewModel

/**
 * kind picks the layout in create, decides whether the bubble padding is cleared, and marks the
 * item as the sending side when it is TO.
 */
class LegacyMultiLinkRVViewHolder(initParam: InitParam, itemView: View, val kind: Kind) :
    AbsUserMsgRVViewHolder(initParam, itemView) {

    /**
     * 大图卡片
     */
    private lateinit var largeImage: ImageView
    private lateinit var largeImageDecor: ImageView
    private lateinit var largeTitle: TextView
    private lateinit var largeContainer: ViewGroup
    /**
     * Zero until the first large image load; after that it holds the pixel width used both for the
     * image view and for the requested image size.
     */
    private var maxImageWidth = 0
    private val imageMagician: ImageMagician

    init {
        val magician: ImageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
        this.imageMagician = magician
    }

    /**
     * 小图卡片
     */
    private val smallCards = mutableListOf<SmallLinkCardView>()

    /**
     * A null link hides the large card and clears its tag, listeners, title and image, so a
     * recycled holder shows nothing of a previous message. When the title is empty the decor image
     * is made INVISIBLE rather than GONE, so it keeps its space.
     */
    private fun bindLargeLink(linkedContent: MessageContent.LinkedContent?) {
        if (linkedContent != null) {
            largeContainer.visibility = View.VISIBLE
            largeContainer.tag = linkedContent
            largeContainer.setOnClickListener(clickListener)
            largeContainer.setOnLongClickListener(longClickListener)

            largeTitle.text = linkedContent.title()
            largeImageDecor.visibility =
                    if (linkedContent.title().isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            loadLargeImage(linkedContent.picUrl())
        } else {
            largeContainer.visibility = View.GONE
            largeContainer.tag = null
            largeContainer.setOnClickListener(null)
            largeContainer.setOnLongClickListener(null)

            largeTitle.text = ""
            largeImage.setImageDrawable(null)
        }
    }

    private fun loadLargeImage(imageUrl: String?) {
        // Sizing runs once per holder. On a 1080 px wide screen at density 3, 40 dp is 120 px,
        // giving a width of 960 and a height of 960 * 9 / 16 = 540.
        if (maxImageWidth == 0) {
            val screenWidth = DensityUtils.getScreenWidth(largeImage.context)
            maxImageWidth = screenWidth - DensityUtils.dpToPx(largeImage.context, 40f)
            val layoutParams = largeImage.layoutParams
            layoutParams.width = maxImageWidth
            layoutParams.height = (maxImageWidth * 9.0 / 16.0).toInt()
            largeImage.layoutParams = layoutParams
        }
        // An empty or null URL is not passed to buildUrl; null is handed to the image loader
        // instead.
        val originUrl: String? =
            if (imageUrl.isNullOrEmpty()) null else TFSImageStrategy.getInstance().buildUrl(imageUrl, maxImageWidth, 10000, true)
        imageMagician.setImageDrawable(largeImage, originUrl, null)
    }

    private fun bindLinks(links: List<MessageContent.LinkedContent>) {
        bindLargeLink(links.firstOrNull())
        // The first link goes to the large card, so the small cards take links from index 1 on.
        // With 3 links, smallLinks holds 2 (lastIndex 1): card 0 shows a divider, card 1 hides it
        // as the last row, and cards 2 to 8 are hidden.
        val smallLinks = if (links.size > 1) links.subList(1, links.size) else emptyList()
        smallCards.forEachIndexed { index, smallLinkCardView ->
            bindSmallCard(smallLinkCardView, smallLinks.getOrNull(index), index >= smallLinks.lastIndex)
        }
    }

    private fun bindSmallCard(
        smallLinkCardView: SmallLinkCardView,
        linkedContent: MessageContent.LinkedContent?,
        isLast: Boolean
    ) {
        if (linkedContent != null) {
            smallLinkCardView.visibility = View.VISIBLE
            smallLinkCardView.tag = linkedContent
            smallLinkCardView.setOnClickListener(clickListener)
            smallLinkCardView.setOnLongClickListener(longClickListener)
            smallLinkCardView.setTitle(linkedContent.title())
            smallLinkCardView.setImage(linkedContent.picUrl(), null)
            smallLinkCardView.setDividerVisible(!isLast)
        } else {
            smallLinkCardView.visibility = View.GONE
            smallLinkCardView.tag = null
            smallLinkCardView.setOnClickListener(null)
            smallLinkCardView.setOnLongClickListener(null)
            smallLinkCardView.setTitle(null)
            smallLinkCardView.setImage(null, null)
            smallLinkCardView.setDividerVisible(false)
        }
    }

    /**
     * Must run before any bind call, because the lateinit views and smallCards are filled here.
     * Views are looked up inside the bubble when the base class provides one, and otherwise in the
     * root.
     */
    override fun bindItemViews(root: View) {
        super.bindItemViews(root)
        val bubbleView = this.bubbleView ?: root
        largeImage = bubbleView.findViewById(R.id.iv_large_thumb)
        largeImageDecor = bubbleView.findViewById(R.id.iv_large_thumb_decor)
        largeTitle = bubbleView.findViewById(R.id.tv_large_content)
        largeContainer = bubbleView.findViewById(R.id.rl_large_card)
        bubbleView.findViewById<DtCardView?>(R.id.chatting_card_view)?.let {
            CardUtils.setRadius(
                it,
                ResourceUtils.getDimenPixelSize(activity, R.dimen.im_chat_card_bg_radius)
            )
        }

        // The order of these ids decides which card shows which link: rl_small_1 takes the second
        // link of the message.
        for (id in listOf(
            R.id.rl_small_1, R.id.rl_small_2, R.id.rl_small_3,
            R.id.rl_small_4, R.id.rl_small_5, R.id.rl_small_6,
            R.id.rl_small_7, R.id.rl_small_8, R.id.rl_small_9,
        )) {
            smallCards.add(bubbleView.findViewById<SmallLinkCardView>(id))
        }
        // Only the FROM and TO layouts get their bubble padding cleared.
        if (kind != Kind.NO_AVATAR) {
            bubbleView.setPadding(0, 0, 0, 0)
        }
    }

    override fun bindViewModel(vm: UserMsgViewModel) {
        super.bindViewModel(vm)
        // If the content is not multi-message content, an empty list is bound, which hides the
        // large card and every small card. Entries that are not LinkedContent are dropped, so the
        // remaining links move up.
        val contents = (vm.message.messageContent() as? MessageContent.MultiMessageContent)?.contents()
                ?: emptyList()
        bindLinks(contents.mapNotNull { it as? MessageContent.LinkedContent })
    }

    // 点击事件
    private val clickListener = View.OnClickListener {
        val linkedContent = it.getTag() as? MessageContent.LinkedContent
        // Links without a URL do nothing and are not tracked.
        if (linkedContent == null || linkedContent.url().isNullOrEmpty()) {
            return@OnClickListener
        }
        // The URI is first offered to MainModuleInterface, and the URL is opened in a web view
        // only when that call returns false. The extension is tracked after either path.
        if (!MainModuleInterface.getInstance().openUri(activity, Uri.parse(linkedContent.url()), null)) {
            WebViewInterface.getInstance()
                .openUrl(activity, linkedContent.url(), null)
        }

        ExtensionTracker.track(linkedContent.extension())
    }

    // 长按事件，响应卡片菜单
    private val longClickListener = View.OnLongClickListener {
        val linkedContent = it.getTag() as? MessageContent.LinkedContent
        // Returns true even when there is no link or URL, so the long press is consumed without
        // showing a menu.
        if (linkedContent == null || linkedContent.url().isNullOrEmpty()) {
            return@OnLongClickListener true
        }

        val menuList: List<MenuObject> =
            listOf(
                MenuObject(MENU_FORWARD, R.string.chat_menu_forward),
                MenuObject(MENU_FAVOR, R.string.chat_menu_favorite)
            )
        val menuAdapter = DingtalkMenuAdapter(it.context)
        menuAdapter.setMenuList(menuList)
        DDAppCompatAlertDialog.Builder(it.context)
            .setAdapter(menuAdapter) { dialog, which ->
                menuAdapter.getItem(which).let { item ->
                    when ((item as? MenuObject)?.id) {
                        // Forward passes the link's url, picture, text and title as extras and
                        // starts the target in a new task.
                        MENU_FORWARD -> {
                            (Doraemon.getArtifact("NAVIGATOR") as Navigator).from(it.context)
                                .to("https://qr.chatapp.example/im/forward.html") { intent ->
                                    intent.apply {
                                        putExtra("share_url", linkedContent.url())
                                        putExtra("share_pic_url", linkedContent.picUrl())
                                        putExtra("share_text", linkedContent.text())
                                        putExtra("share_title", linkedContent.title())
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                }
                        }
                        // Favorite hands the same four link fields to FavoriteInterface, with null
                        // as the second argument.
                        MENU_FAVOR -> {
                            FavoriteInterface.getInstance().favoriteLink(
                                it.context,
                                null,
                                linkedContent.title(),
                                linkedContent.text(),
                                linkedContent.url(),
                                linkedContent.picUrl()
                            )
                        }
                        else -> {}
                    }
                }
            }.show()
        true
    }

    override fun getLayoutRes(): Int {
        return if (kind != Kind.NO_AVATAR) {
            R.layout.chatting_item_multiple_link
        } else {
            0
        }
    }

    override fun getContentWidth(): Int {
        return activity.getResources().getDimensionPixelSize(R.dimen.im_md_content_width)
    }

    enum class Kind {
        NO_AVATAR,
        FROM,
        TO,
    }

    companion object {
        private const val MENU_FORWARD = 0
        private const val MENU_FAVOR = 1

        /**
         * The side is set before inflating, so TO is marked as the sending side. A non-zero
         * layoutResOverride takes precedence over the layout chosen from kind and bubbleType.
         */
        fun create(initParam: InitParam, kind: Kind): LegacyMultiLinkRVViewHolder {
            initParam.setToSide(kind == Kind.TO)
            val parent: ViewGroup = initParam.getParent()
            val itemView: View = ChatMsgItemViewFactory.inflateItemView(
                parent.getContext(),
                initParam.layoutResOverride.takeIf { it != 0 } ?: getLayoutRes(
                    kind,
                    initParam.bubbleType
                ), parent
            )
            return LegacyMultiLinkRVViewHolder(initParam, itemView, kind)
        }

        /**
         * NO_AVATAR always uses the plain multiple-link layout, while FROM and TO pick a bubble
         * layout from BubbleLayouts for the given bubbleType.
         */
        private fun getLayoutRes(kind: Kind, bubbleType: AbsChatViewHolder.ChatBubbleType?): Int = when (kind) {
            Kind.NO_AVATAR -> R.layout.chatting_item_multiple_link
            Kind.FROM -> BubbleLayouts.getFromLayout(bubbleType)
            Kind.TO -> BubbleLayouts.getToLayout(bubbleType)
        }
    }
}

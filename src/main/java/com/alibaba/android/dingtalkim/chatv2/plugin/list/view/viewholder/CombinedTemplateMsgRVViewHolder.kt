/*
 * Renders one chat list item for a template card message: an icon, a title, a text, a wrapping
 * grid of user avatars and up to two action links. bindCombinedViewModel parses the template from
 * the combined model's last item into templateMsg and then refreshes the header, the user list and
 * the actions from it. The lateinit views must be assigned by bindItemViews before any of those
 * updates runs. The avatars load in two async steps: profiles come from ContactInterface, then
 * names from NameCacheLoader, and each result is dropped unless templateMsg is still the same
 * object that started the request.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts
import com.alibaba.android.dingtalkim.adapters.combinedholder.bean.CombinedTemplateMsgObject
import com.alibaba.android.dingtalkim.adapters.combinedholder.list.UserAdapter
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.laiwang.protocol.media.MediaIdEncodingException

import unnamed.Logger
import unnamed.MoreUserItem
import unnamed.R
import unnamed.InitParam
import unnamed.NameCacheLoader
import unnamed.ParamBase
import unnamed.NameWrapper

/**
 * 通用消息卡片
 */
class CombinedTemplateMsgRVViewHolder(initParam: InitParam, itemView: View) : BaseCombinedMsgRVViewHolder(initParam,
    itemView), View.OnClickListener {
    /**
     * The template now bound, or null when parsing gave nothing or the holder was recycled; async
     * callbacks compare against it by identity to detect stale results.
     */
    private var templateMsg: CombinedTemplateMsgObject? = null

    /**
     * Resolved lazily on the first name load and then reused for every later load by this holder.
     */
    private var nameScheme: DingtalkBaseConsts.NAME_SCHEME? = null

    // view
    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var text: TextView
    private lateinit var userList: RecyclerView

    private lateinit var splitter: View
    private lateinit var actionContainer: LinearLayout
    private lateinit var actionPrimary: TextView
    private lateinit var actionSecondary: TextView
    private lateinit var actionSplitter: View

    /**
     * Created once on the first updateUserList and attached to userList; later binds only replace
     * its data.
     */
    private var userAdapter: UserAdapter? = null

    // 外部资源
    private val imageMagician: ImageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
    /**
     * 使用 combined model 绑定展示
     *
     * @param viewModel combined model
     */
    override fun bindCombinedViewModel(viewModel: ParamBase) {
        super.bindCombinedViewModel(viewModel)
        val baseCombinedModel = getCombinedModel()
        // The three update methods all read templateMsg, so it must be assigned before they run.
        templateMsg = CombinedTemplateMsgObject.parseFromMessage(baseCombinedModel?.lastItem)
        updateHeader()
        updateUserList()
        updateActions()
    }

    override fun bindItemViews(itemView: View) {
        super.bindItemViews(itemView)
        icon = itemView.findViewById(R.id.icon)
        title = itemView.findViewById(R.id.tv_title)
        text = itemView.findViewById(R.id.tv_text)
        splitter = itemView.findViewById(R.id.v_splitter)
        actionContainer = itemView.findViewById(R.id.ll_action)
        actionPrimary = itemView.findViewById(R.id.tv_action_1)
        actionSecondary = itemView.findViewById(R.id.tv_action_2)
        actionSplitter = itemView.findViewById(R.id.v_action_splitter)
        userList = itemView.findViewById(R.id.recycler_view)
        // Row direction with wrapping lets avatars flow onto new lines, aligned to the start,
        // while auto measure sizes the list to its content.
        val lm = FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP)
        lm.setAutoMeasureEnabled(true)
        lm.setJustifyContent(JustifyContent.FLEX_START)
        userList.setLayoutManager(lm)
        // Both links share onClick, which chooses the URL by view id.
        actionPrimary.setOnClickListener(this)
        actionSecondary.setOnClickListener(this)
    }

    /**
     * Wraps the caller's callback in ProfileMapCallback, so the caller gets a uid to name map even
     * when the name load fails.
     */
    fun loadUserNames(userIds: List<Long>, callback: Callback<Map<Long, String>>) {
        var nm = nameScheme
        if (null == nm) {
            nameScheme = ConversationUtils.getNameScheme(getConversation(), DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT)
            nm = nameScheme
        }
        // The load is keyed by the conversation id and type, and the wrapped callback is tied to
        // msgContext.owner.
        NameCacheLoader.loadNames(getConversation().conversationId(), ConversationUtils.getConversationType(getConversation()), userIds, nm, ListenerUtils.wrapCallbackForOwner(msgContext.owner, ProfileMapCallback(callback)))
    }

    fun updateActions() {
        val data = templateMsg
        // The primary link needs both a title and a URL; the secondary one also needs isTodayMsg.
        // For example, with a title but an empty URL and no today notice, both are false and the
        // container and splitter are hidden.
        var showFirst: Boolean = (null != data && !data.mActionTitle.isNullOrEmpty() && !data.mActionUrl.isNullOrEmpty())
        var showSecond: Boolean = (null != data && data.isTodayMsg && !data.mBizNoticeTitle.isNullOrEmpty() && !data.mBizNoticeActionUrl.isNullOrEmpty())
        var showAction = showFirst || showSecond
        splitter.setVisibility(if (showAction) View.VISIBLE else View.GONE)
        actionContainer.setVisibility(if (showAction) View.VISIBLE else View.GONE)
        actionPrimary.setVisibility(if (showFirst) View.VISIBLE else View.GONE)
        actionSecondary.setVisibility(if (showSecond) View.VISIBLE else View.GONE)
        // The divider sits between the two actions, so it is hidden unless both of them show.
        actionSplitter.setVisibility(if (showFirst && showSecond) View.VISIBLE else View.GONE)
        if (showFirst) {
            // showFirst implies data is non-null, so the safe call never yields null here.
            actionPrimary.text = data?.mActionTitle
        }
        if (showSecond) {
            actionSecondary.text = data?.mBizNoticeTitle
        }
    }

    fun updateHeader() {
        val data = templateMsg
        if (null == data) {
            // Clearing all three views keeps a reused holder from showing the previous message's
            // header.
            icon.setImageDrawable(null)
            title.text = ""
            text.text = ""
        } else {
            var resURL: String? = null
            try {
                // If the icon's media id cannot be converted, resURL stays null and is passed on
                // as is.
                resURL = MediaIdManagerWrapper.transferToHttpUrl(data.mIcon)
            } catch (mediaIdEncodingException: MediaIdEncodingException) {
                // 转换失败时不显示图标
            }
            imageMagician.setImageDrawable(icon, resURL, null)
            title.text = data.mTitle
            text.text = data.mText
        }
    }

    fun updateUserList() {
        var adapter = userAdapter
        if (adapter == null) {
            adapter = UserAdapter(activity)
            userAdapter = adapter
            userList.setAdapter(adapter)
        }
        val data = templateMsg
        val userIds = data?.getUids()
        if (null == data || userIds.isNullOrEmpty()) {
            // An empty list removes avatars left over from an earlier bind of this holder.
            adapter.setData(emptyList())
        } else {
            ContactInterface.getInstance().getUserProfileList(userIds, ListenerUtils.wrapApiListenerForOwner(msgContext.owner,
                object : ApiEventListener<List<UserProfileObject>> {
                    override fun onDataReceived(user: List<UserProfileObject>?) {
                        // A null profile list leaves the adapter unchanged.
                        if (null == user) {
                            return
                        }
                        // The holder may have been rebound or recycled while the request ran; a
                        // different templateMsg means this response belongs to an older message.
                        if (templateMsg !== data) {
                            return
                        }
                        // Passing the template and profiles along lets the name step repeat the
                        // staleness check before it touches the adapter.
                        loadUserNames(userIds, UserProfileCallback(data, user))
                    }

                    public override fun onException(code: String?, reason: String?) {
                        // A failure is only logged, and the adapter keeps its current items.
                        Logger.logError("CombinedTemplateMsgRVViewHolder", "getUserProfileList exp, code=", code, ", reason=", reason)
                    }

                    override fun onProgress(data: Any?, progress: Int) {
                    }
                }))
        }
    }

    fun setUserItems(data: CombinedTemplateMsgObject, userInfo: List<UserProfileObject>, names: Map<Long, String>?) {
        // The limit goes to buildUserItemList. For example, with mGroupUserCount of 12, a more
        // item is added after the built items, and it opens mActionUrl.
        val max = 9
        val items = data.buildUserItemList(userInfo, names, max)
        // 总人数超过上限时，追加一个“更多”项
        if (data.mGroupUserCount > max) {
            items.add(MoreUserItem(getStringRes(R.string.more), data.mActionUrl))
        }
        userAdapter?.setData(items)
    }

    override fun onRecycled() {
        // Cleared before the base cleanup, so any pending profile or name callback fails its
        // identity check and does nothing.
        templateMsg = null
        super.onRecycled()
    }

    override fun onClick(view: View) {
        // Clicks that arrive while nothing is bound are ignored.
        val template = this.templateMsg ?: return
        var url: String? = ""
        when (view.id) {
            R.id.tv_action_1 -> {
                url = template.mActionUrl
            }

            R.id.tv_action_2 -> {
                url = template.mBizNoticeActionUrl
            }

            else -> {}
        }

        // A null URL, or the empty default kept for an unknown view id, opens nothing.
        if (!TextUtils.isEmpty(url)) {
            MainModuleInterface.getInstance().openUri(activity, Uri.parse(url), null)
        }
    }

    /**
     * Adapts the name loader's list result into the uid to name map that loadUserNames promises.
     */
    private class ProfileMapCallback(private val mCallback: Callback<Map<Long, String>>) : Callback<List<NameWrapper>> {
        override fun onSuccess(data: List<NameWrapper>?) {
            val profiles = data ?: emptyList()
            // Invalid entries are skipped, and if a uid occurs twice the later name wins because
            // associate keeps the last pair.
            val mapContent = profiles.filter { it.isValid() }.associate { it.getUid() to it.getName() }
            mCallback.onSuccess(mapContent)
        }

        override fun onProgress(data: List<NameWrapper>?, progress: Int) {
        }

        public override fun onException(code: String?, reason: String?) {
            // A failed name load is reported as success with an empty map, so the caller still
            // builds the avatars, just without names.
            mCallback.onSuccess(emptyMap())
        }
    }

    /**
     * Inner so that it can read templateMsg; it shows the stored profiles with the loaded names,
     * or with null names on failure, but only while mTemplate is still bound.
     */
    private inner class UserProfileCallback(private val mTemplate: CombinedTemplateMsgObject, private val mUsers: List<UserProfileObject>) : Callback<Map<Long, String>> {
        override fun onProgress(result: Map<Long, String>?, progress: Int) {
        }

        override fun onSuccess(result: Map<Long, String>?) {
            if (templateMsg !== mTemplate) {
                return
            }
            setUserItems(
                mTemplate,
                mUsers,
                result
            )
        }

        public override fun onException(code: String?, reason: String?) {
            if (templateMsg !== mTemplate) {
                return
            }
            setUserItems(
                mTemplate,
                mUsers,
                null
            )
        }
    }


    /**
     * factory
     */
    companion object Factory {
        fun createViewHolder(initParam: InitParam): CombinedTemplateMsgRVViewHolder {
            val parent = initParam.getParent()
            // attachToRoot is false because the RecyclerView attaches the item view itself; the
            // parent only supplies layout params.
            val view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatting_item_combined_template_msg, parent, false)
            return CombinedTemplateMsgRVViewHolder(initParam, view)
        }
    }
}

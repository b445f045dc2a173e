/*
 * Drives the mail list screen for one selected account: it fetches that account's proxy displayer,
 * observes it, and sends the list matching the view's filter type to the view directly or through
 * LiveData. Account switches, folder selections, load-more, refresh and new-mail queries capture
 * the account name, a generation counter and the current folder before going async. Their
 * callbacks drop results whose captured values no longer match, but these checks apply only while
 * the cross-account sync toggle is on. Listeners and observers registered in onCreate are removed
 * in onDestroy, which also bumps the generation and releases the displayer. Folder switches target
 * whichever account onAccountSelected last stored.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.alimei.db.model.CMailAccountModel
import com.alibaba.alimei.framework.AlimeiContentObserver
import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.datasource.DataGroupModel
import com.alibaba.alimei.framework.displayer.SimpleDisplayerObserver
import com.alibaba.alimei.framework.eventcenter.EventListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.framework.model.AbsBaseModel
import com.alibaba.alimei.mail.NewMailManager
import com.alibaba.alimei.mail.account.MultiMailManager
import com.alibaba.alimei.mail.mvp.CMailListContract
import com.alibaba.alimei.mail.utils.MailCommonProtocolUtils
import com.alibaba.alimei.mail.utils.MailExchangeProtocolUtils
import com.alibaba.alimei.sdk.api.AccountAdditionalApi
import com.alibaba.alimei.sdk.displayer.AbsMailProxyDisplayer
import com.alibaba.alimei.sdk.model.FolderGroupPushModel
import com.alibaba.alimei.sdk.model.FolderModel
import com.alibaba.alimei.sdk.model.MailGroupModel
import com.alibaba.alimei.sdk.model.MailSnippetModel
import com.alibaba.alimei.sdk.model.MailTagModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import com.alibaba.doraemon.navigator.Navigator
import com.alibaba.doraemon.utils.CommonUtils
import com.alibaba.wukong.im.Conversation
import java.net.URLEncoder

class MailListPresenter(
    public override val view: CMailListContract.IView
) : CMailMainPresenter(view), CMailListContract.IPresenter {
    /**
     * Registered in onCreate for six actions and removed in onDestroy; each event goes through the
     * companion to handleSyncEvent.
     */
    private var eventListener: EventListener =
        EventListener { event -> handleEvent(this, event) }

    /**
     * 文件夹推送变更Observer
     */
    private val folderPushObserver: AlimeiContentObserver =
        AlimeiContentObserver { c, model -> handleFolderPush(this, c, model) }
    /**
     * 邮件组（MailGroupModel）变更Observer
     */
    private val mailGroupObserver: AlimeiContentObserver =
        AlimeiContentObserver { c, model -> handleMailGroupPush(this, c, model) }

    /**
     * Set only in onAccountSelected when the name differs, ignoring case, from the displayer's
     * account; it selects the displayer and the APIs used elsewhere.
     */
    private var accountName: String? = null
    /**
     * Bumped on each account switch and in onDestroy. Async work captures it and compares on
     * return, so a load-more started at generation 3 is dropped once a switch makes it 4.
     */
    @Volatile
    private var accountGeneration: Long = 0L
    /**
     * Internal so ServerTrustListener can refresh it; initDisplayer replaces it, and
     * releaseDisplayer detaches the observer without clearing the field.
     */
    internal var proxyDisplayer: AbsMailProxyDisplayer? = null
    private var conversationKey: String? = null
    /**
     * Set asynchronously in onCreate while the view is active; onDestroy skips the unread reset if
     * it is still null.
     */
    private var mailConversation: Conversation? = null

    /**
     * Set by handleFolderSelect and cleared on account switch when the cross-account toggle is on;
     * captured values hold the object itself and are compared by identity.
     */
    @Volatile
    // 当前正在显示的文件夹
    private var currentFolder: AbsBaseModel? = null
    /**
     * A load-more success with a null result sets it false, making canSync false until a folder is
     * selected or a load-more fails.
     */
    private var folderReady = true
    private var unreadCountListener: UnreadCountManager.UnreadCountListener? = null
    /**
     * Read once in onCreate; chooses between mailListLiveData and calling view.showMailList
     * directly.
     */
    private var liveDataEnabled = false
    /**
     * Observed with the activity as lifecycle owner, so values reach the view only while the
     * activity is at least started, and only the latest list is kept.
     */
    private val mailListLiveData: MutableLiveData<List<MailSnippetModel>> = MutableLiveData()
    /**
     * Either switch change only re-runs checkHasNewMail, and only while the view is active;
     * updateNewMailCount reads the switch values itself.
     */
    private val newMailSwitchListener: NewMailManager.OnNewMailSwitchChangedListener = object : NewMailManager.OnNewMailSwitchChangedListener {
        override fun onPushChanged(isAllShowNotification: Boolean) {
            if (view.isActive) {
                checkHasNewMail()
            }
        }

        override fun onPushChanged(accountName: String, shouldShowNotification: Boolean) {
            if (view.isActive) {
                checkHasNewMail()
            }
        }
    }

    /**
     * 监听邮件列表数据的变化
     */
    private val displayerObserver = object : SimpleDisplayerObserver() {
        // All four callbacks, a load error included, rebuild the list from the displayer's current
        // data.
        override fun onDataChanged() {
            handleMailDataList()
        }

        override fun onLoadError(exception: AlimeiSdkException?) {
            handleMailDataList()
        }

        override fun onLoadSuccess() {
            handleMailDataList()
        }

        override fun onPreloadSuccess() {
            handleMailDataList()
        }

        private fun handleMailDataList() {
            MailLogger.info("MailListPresenter", "[handleMailDataList] mDisplayerObserver: $this callback")
            var mailList: List<MailSnippetModel>? = null
            // The filter type picks the list: 0 all, 1 tag list "6", 2 unread, 3 attachments, 4
            // tag list "1". Any other value, or no displayer, yields null, which is still
            // delivered.
            when (view.filterType) {
                0 -> {
                    mailList = proxyDisplayer?.allDatas
                }
                1 -> {
                    mailList = proxyDisplayer?.getTagList("6")
                }
                2 -> {
                    mailList = proxyDisplayer?.unreadList
                }
                3 -> {
                    mailList = proxyDisplayer?.attachmentList
                }
                4 -> {
                    mailList = proxyDisplayer?.getTagList("1")
                }
            }
            // Each update goes to exactly one sink; in LiveData mode the observer from onCreate
            // forwards it to showMailList.
            if (liveDataEnabled) {
                mailListLiveData.value = mailList
            } else {
                view.showMailList(mailList)
            }
        }
    }

    /**
     * Reselecting the displayer's own account only runs the superclass call. A new account resets
     * folder state, bumps the generation, rebinds the displayer and starts side requests.
     */
    override fun onAccountSelected(accountModel: CMailAccountModel) {
        super.onAccountSelected(accountModel)

        // 获得账号信息并检查是否是当前账户
        val accountName = accountModel.accountName
        // The switch needs a non-empty name that differs, ignoring case, from the displayer's
        // account. With no displayer or a null displayer account, any non-empty name counts as
        // new.
        val displayerAccountName = proxyDisplayer?.accountName
        // 避免重复选择当前账户
        if (!TextUtils.isEmpty(accountName)
            && !(displayerAccountName != null && displayerAccountName.equals(accountName, true))) {
            this.accountName = accountName

            // 特性开关开启时，切换账号后重置当前文件夹
            if (FeatureToggles.isFixMailCrossAccountSyncEnabled()) {
                // With no folder, canLoadMore and canSync stay false until handleFolderSelect runs
                // for the new account.
                this.currentFolder = null
            }

            // 切代：标记当前账户上下文版本，账户异步请求必须校验该代数后才能更新 UI。
            accountGeneration++
            if (FeatureToggles.isFixMailCrossAccountSyncEnabled()) {
                MailLogger.info("MailListPresenter", "[fixMailCrossAccountSync] switch account, accountName: ${this.accountName}, generation: $accountGeneration")
            }

            // With caching on, the old displayer is only detached and kept; otherwise it is also
            // released. initDisplayer then binds the displayer for the new accountName.
            if (FeatureToggles.isDisplayerCacheEnabled()) {
                // 只解除 Observer，不释放 Displayer
                releaseDisplayer(recycle = false)
            } else {
                // 释放旧的 Displayer 与 Observer
                destroyDisplayer()
            }
            // 重新初始化 Display
            initDisplayer()

            if (FeatureToggles.isForceReloadDisplayerEnabled()) {
                val accountApi = AppContextHolder2.getDisplayer(this.accountName)
                accountApi?.forceReload()
            }

            // 触发 ShadeEmail 弹窗
            if (AccountUtils.isShadeEmailAccount(accountName)) {
                // ShadeEmailPopListener only logs the outcome of this pop-up request.
                ShadeEmailPopManager.getInstance()?.startShadeEmailPop(ShadeEmailPopListener())
            }

            // 查询翻译相关的用户设置
            if (FeatureToggles.isTranslatorEnabled(this.accountName)) {
                val settingApi = AppContextHolder2.getSettingApi(this.accountName)
                // Both translator keys go as one comma-separated string with a null callback, so
                // the reply is not handled here.
                settingApi.getUserSettings("translatorDefaultTargetLang,translatorHintDisabled", null)
            }
        } else {
            MailLogger.info("MailListPresenter", "[handleAccountSelect] return for select account is current account")
        }
    }

    /**
     * Null or any model other than FolderModel or MailTagModel is logged and ignored, leaving the
     * folder and displayer unchanged.
     */
    override fun handleFolderSelect(baseModel: AbsBaseModel?) {
        val folderModel: FolderModel? = baseModel as? FolderModel
        val tagModel: MailTagModel? = baseModel as? MailTagModel
        if (folderModel == null && tagModel == null) {
            MailLogger.info("MailListPresenter", "[handleFolderSelect] fail for baseModel is not folder or tag")
            return
        }

        // 先初始化 Displayer，再切换文件夹
        initDisplayer()
        // initDisplayer runs first so switchToFolder reaches the stored account's displayer;
        // requests started from here on capture the new folder.
        currentFolder = baseModel
        proxyDisplayer?.switchToFolder(baseModel)
        folderReady = true
        view.switchFolder(baseModel)

        // Tags skip both folder API calls. A folder's new-mail flag is cleared only with caching
        // off. Its visit time is updated whenever a folder API exists, and new mail is then
        // re-checked if the view is active.
        if (folderModel != null) {
            // 清除文件夹的新邮件标记
            if (!FeatureToggles.isDisplayerCacheEnabled()) {
                AppContextHolder2.getFolderApi(accountName)?.changeFolderHashNewMail(
                    folderModel.serverId, false, null
                )
            }
            // 进入文件夹后更新上次访问时间
            AppContextHolder2.getFolderApi(accountName)?.updateLastVisitTime(
                folderModel.serverId,
                object: SDKListener<SDKListener.Result?> {
                    override fun onSuccess(result: SDKListener.Result?) {
                        if (!view.isActive) {
                            MailLogger.info("MailListPresenter", "updateLastVisitTime return for activity is destroy")
                            return
                        }
                        // 访问时间更新后重新检查新邮件
                        checkHasNewMail()
                    }

                    override fun onException(tr: AlimeiSdkException?) {
                        MailLogger.error("MailListPresenter", "", "[handleFolderSelect] updateLastVisitTime fail", tr)
                    }
                }
            )
        }
    }

    /**
     * Allowed only in the all-mail filter on a tag or syncable folder; otherwise load-more
     * finishes at once with false.
     */
    override fun handleLoadMoreMail() {
        if (!canLoadMore()) {
            view.finishLoadMore(false)
            return
        }

        // Both callbacks check these captured values, so results arriving after an account or
        // folder change leave the view untouched.
        val currentAccountName = this.accountName
        val currentGeneration = this.accountGeneration
        val currentFolder = this.currentFolder
        proxyDisplayer?.loadMoreHistoryMail(object: SDKListener<SDKListener.Result?> {
            override fun onSuccess(result: SDKListener.Result?) {
                if (!view.isActive || !isRequestContextCurrent(currentAccountName, currentGeneration, currentFolder)) {
                    return
                }
                // A null result reports false and marks the folder not ready; an exception instead
                // reports true and keeps load-more available.
                folderReady = (result != null)
                view.finishLoadMore(folderReady)
            }

            override fun onException(tr: AlimeiSdkException?) {
                MailLogger.logException("MailListPresenter", tr)
                if (!view.isActive || !isRequestContextCurrent(currentAccountName, currentGeneration, currentFolder)) {
                    return
                }
                folderReady = true
                view.finishLoadMore(true)
            }
        })
    }

    /**
     * Only the all-mail filter refreshes the displayer; other filters just end the refresh
     * indicator.
     */
    override fun handleRefreshMail() {
        if (!isAllFilter()) {
            view.finishRefresh()
            return
        }

        val currentAccountName = this.accountName
        val currentGeneration = this.accountGeneration
        val currentFolder = this.currentFolder
        proxyDisplayer?.refreshMail()
        // Fallback that ends the indicator after 5 * 1000 ms in case no sync event with status 1
        // or 2 did so. It is skipped if the account or folder changed meanwhile.
        MainHandler.getHandler().postDelayed({
            if (view.isActive && isRequestContextCurrent(currentAccountName, currentGeneration, currentFolder)) {
                view.finishRefresh()
            }
        }, 5 * 1000L)
    }

    /**
     * Selects the folder of type 4; a null result reaches handleFolderSelect, which ignores it.
     * Only the account name and generation are checked, not the folder.
     */
    override fun handleSendMailFailLayoutClick() {
        val currentAccountName = this.accountName
        val currentGeneration = this.accountGeneration
        AppContextHolder2.getFolderApi(currentAccountName)?.queryFolderByType(4,
            object : SDKListener<FolderModel?> {
                override fun onSuccess(result: FolderModel?) {
                    // 过滤当前页面状态和账户
                    if (!view.isActive || !isCurrentAccountContext(currentAccountName, currentGeneration)) {
                        return
                    }
                    handleFolderSelect(result)
                }

                override fun onException(tr: AlimeiSdkException?) {
                    MailLogger.logException("MailListPresenter", tr)
                }
            })
    }

    /**
     * Each registration here has a matching removal in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppContextHolder2.getEventCenter().registerEventListener(eventListener,
            "basic_SendMail",
            "basic_SyncNewMail",
            "basic_syncTagMail",
            "FolderPushStateChange",
            "FolderLastSyncTimeChanged",
            "basic_RefreshMail")
        AppContextHolder2.registerObserver(MailGroupModel::class.java, mailGroupObserver)
        AppContextHolder2.registerObserver(FolderGroupPushModel::class.java, folderPushObserver)
        NewMailManager.getInstance(ResourceUtils.getApplicationContext()).addOnNewMailSwitchChangedListener(newMailSwitchListener)

        // The key comes from the current user id and reaches the IM layer before the conversation
        // is fetched.
        conversationKey = ConversationUtils.conversationId(AppContextHolder.getInstance().getUserContext().getCurrentUid())
        // 设置 ConversationKey
        IMInterface.getInstance().setMailConversationId(conversationKey)
        // MailConfigManager.release in onDestroy is the counterpart of this load and fetch.
        MailConfigManager.loadConfig()
        MailConfigManager.fetchConfig()
        registerUnreadListener()
        // 获取邮件 IM Conversation对象
        ConversationUtils.getMailConversation(view.activity, object : ApiEventListener<Conversation?> {
            override fun onDataReceived(result: Conversation?) {
                if (!view.isActive) {
                    return
                }
                mailConversation = result
            }

            override fun onException(code: String?, reason: String?) {
                MailLogger.info("MailListPresenter",
                    "[onCreate] getMailConversation exception code: $code, reason: $reason")
            }

            override fun onProgress(o: Any?, progress: Int) {}
        })

        // With the toggle on and an activity present, LiveData values go through updateMailList to
        // showMailList; the observer goes away when the activity is destroyed.
        liveDataEnabled = FeatureToggles.isMailListLiveDataEnabled()
        if (liveDataEnabled) {
            val activity = view.activity
            if (activity != null) {
                getMailListObservable().observe(activity) { mailSnippetModels ->
                    updateMailList(this, mailSnippetModels)
                }
            }
        }
    }

    /**
     * The generation is bumped before teardown so that, with the cross-account toggle on,
     * callbacks started earlier fail isCurrentAccountContext.
     */
    override fun onDestroy() {
        // 提升代数，使之前发起的异步回调全部失效
        accountGeneration++
        super.onDestroy()
        // The reference survives release, so the second dump still describes the released
        // displayer.
        MailLogger.debug("[onDestroy] mMailDisplayer release before: ${proxyDisplayer?.dump()}")
        destroyDisplayer()
        MailLogger.debug("[onDestroy] mMailDisplayer release after: ${proxyDisplayer?.dump()}")

        AppContextHolder2.getEventCenter()?.unregisterEventListener(eventListener)
        AppContextHolder2.unregisterObserver(MailGroupModel::class.java, mailGroupObserver)
        AppContextHolder2.unregisterObserver(FolderGroupPushModel::class.java, folderPushObserver)
        NewMailManager.getInstance(ResourceUtils.getApplicationContext()).removeOnNewMailSwitchChangedListener(newMailSwitchListener)
        MailConfigManager.release()
        UnreadCountManager.unregister(unreadCountListener)
        com.alibaba.alimei.mail.utils.MailUtils.release()
        // 重置会话未读数
        mailConversation?.let { conversation ->
            MailLogger.info("MailListPresenter",
                CommonUtils.getAppendString("resetUnreadCount, current unreadCount=", conversation.unreadMessageCount(),
                    ", isNotificationEnabled=", conversation.isNotificationEnabled())
            )
            // Clears the unread count, marks the latest message read if there is one, and sends a
            // local broadcast with the reset action.
            conversation.resetUnreadCount()
            conversation.latestMessage()?.read()
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplicationContext())
                .sendBroadcast(Intent("mail_action_reset_unread_count"))
        } ?: run {
            MailLogger.info("MailListPresenter", "[onDestroy] mailConversation setUnreadCount fail for conversation null")
        }
    }

    /**
     * True only for filter type 0 on a tag or syncable folder; no current folder gives false.
     */
    fun canLoadMore(): Boolean = view.filterType == 0 && isSyncableFolderOrTag()

    override fun canSync(): Boolean = canLoadMore() && folderReady

    /**
     * The success or failure toast appears only if the view is still active; with no displayer
     * nothing is sent.
     */
    override fun doTokenAllRead() {
        val callback = object : SDKListener<SDKListener.Result?> {
            override fun onSuccess(model: SDKListener.Result?) {
                if (!view.isActive) {
                    return
                }
                DtToastTool.show(ResourceUtils.getString(R.string.dd_cmail_token_success), 0)
            }

            override fun onException(e: AlimeiSdkException?) {
                MailLogger.info("MailListPresenter",
                    "[doTokenAllRead] exception: ${CommonUtils.getStackMsg(e)}")
                if (!view.isActive) {
                    return
                }
                DtToastTool.show(ResourceUtils.getString(R.string.dd_cmail_token_fail), 0)
            }
        }

        proxyDisplayer?.changeAllReadStatus(true, callback)
    }

    /**
     * Lets other code capture the generation and later pass it back to isCurrentAccountContext.
     */
    override fun getAccountGeneration(): Long = accountGeneration

    override fun getAccountName(): String? = accountName

    override fun getCurrentFolder(): AbsBaseModel? = currentFolder

    override fun resetConversationUnreadCount() {}

    override fun setCurrentConversation(isCurrent: Boolean) {}

    /**
     * 当前账户数据事件是否应驱动当前列表。
     *
     * 仅特性开关开启且事件明确带账号名时生效，用于跨账号同步防护。
     */
    private fun isEventForCurrentAccount(eventAccountName: String?, action: String?): Boolean {
        // Example with the toggle on and "a" shown: an event for "A" passes, one for "b" is logged
        // and dropped, and one without an account name passes.
        if (!FeatureToggles.isFixMailCrossAccountSyncEnabled() || TextUtils.isEmpty(eventAccountName)) {
            // 未开启修复或事件不携带账号名时，沿用旧逻辑。
            return true
        }
        val matched = eventAccountName.equals(accountName, true)
        if (!matched) {
            MailLogger.info("MailListPresenter",
                "[fixMailCrossAccountSync] ignore other account event, action: $action, eventAccountName: $eventAccountName, currentAccountName: $accountName, generation: $accountGeneration")
        }
        return matched
    }

    /**
     * 请求回调上下文是否仍是当前账户和当前文件夹。
     *
     * 账户通过 generation 校验，文件夹使用请求发起时捕获的模型校验。
     */
    private fun isRequestContextCurrent(
        requestAccountName: String?,
        requestGeneration: Long,
        requestFolder: AbsBaseModel?
    ): Boolean {
        // The account check comes first. The folder identity check applies only with the
        // cross-account toggle on, which gates the account check too.
        if (!isCurrentAccountContext(requestAccountName, requestGeneration)) {
            return false
        }
        if (!FeatureToggles.isFixMailCrossAccountSyncEnabled()) {
            // 未开启修复时保持旧行为
            return true
        }
        // Identity, not equality: values captured before another model object was selected fail
        // even if both objects describe the same folder. Two nulls match.
        val matched = requestFolder === currentFolder
        if (!matched) {
            MailLogger.info("MailListPresenter",
                "[fixMailCrossAccountSync] ignore stale mail list context, accountName: $requestAccountName, generation: $requestGeneration, requestFolder: $requestFolder, currentFolder: $currentFolder")
        }
        return matched
    }

    /**
     * 当前 folder/tag 是否允许发起邮件列表同步或加载更多。
     */
    private fun isSyncableFolderOrTag(): Boolean {
        // Any non-all filter disables sync. Tags always qualify, folders use isSyncableFolder, and
        // no selection or any other type does not.
        if (isTag6Filter() || isUnreadFilter() || isAttachmentFilter() || isTag1Filter()) {
            return false
        }

        val folder = currentFolder ?: return false
        if (folder is MailTagModel) {
            return true
        }
        if (folder !is FolderModel) {
            return false
        }
        return folder.isSyncableFolder
    }

    /**
     * 注册未读数变化监听。
     */
    private fun registerUnreadListener() {
        // Registers at most once; any unread-count change refreshes the view's list whatever the
        // changed flag says.
        if (unreadCountListener == null) {
            val listener = object : UnreadCountManager.UnreadCountListener() {
                fun handleChanged(changed: Boolean) {
                    view.refreshMailList()
                }

                override fun onChanged(changed: Boolean) {
                    handleChanged(changed)
                }
            }
            unreadCountListener = listener
            UnreadCountManager.register(listener)
        }
    }

    /**
     * 释放 Display 与对应的 Observer
     *
     * @param recycle 是否需要调用 {@link AbsMailProxyDisplayer#release()}
     */
    private fun releaseDisplayer(recycle: Boolean) {
        // Detaching the observer stops a kept displayer from updating this list. Release runs only
        // when recycle is true, and the field stays set either way.
        val displayer = proxyDisplayer
        if (displayer != null) {
            displayer.unregisterObserver(displayerObserver)
            if (recycle) {
                displayer.release()
            }
        }
        MailLogger.info("MailListPresenter",
            "[releaseDisplayer] mProxyDisplayer: $proxyDisplayer, mDisplayerObserver: $displayerObserver")
    }

    private fun initDisplayer() {
        // A null displayer for the current accountName is only logged, leaving list updates off
        // until a later call finds one.
        proxyDisplayer = AppContextHolder2.getProxyDisplayer(getAccountName())
        if (proxyDisplayer != null) {
            proxyDisplayer?.registerObserver(displayerObserver)
        } else {
            MailLogger.info("MailListPresenter",
                "[initDisplayer] fail mProxyDisplayer null for accountName: ${getAccountName()}")
        }
        MailLogger.info("MailListPresenter",
            "[initDisplayer] mProxyDisplayer: $proxyDisplayer,  mDisplayerObserver: $displayerObserver")
    }

    /**
     * Used on account switch without caching and in onDestroy.
     */
    private fun destroyDisplayer() {
        releaseDisplayer(true)
    }

    fun getMailListObservable(): LiveData<List<MailSnippetModel>> = mailListLiveData

    private fun isAttachmentFilter(): Boolean = (view.filterType == 3)

    private fun isAllFilter(): Boolean = (view.filterType == 0)

    private fun isTag1Filter(): Boolean = (view.filterType == 4)

    private fun isTag6Filter(): Boolean = (view.filterType == 1)

    private fun isUnreadFilter(): Boolean = (view.filterType == 2)

    /**
     * 同步事件统一入口，仅保留当前账户事件并分发到具体动作。
     */
    private fun handleSyncEvent(event: MailEvent) {
        if (!view.isActive) {
            return
        }

        // 事件不携带账号时沿用旧逻辑；携带账号时必须属于当前账号才允许刷新 UI。
        if (!isEventForCurrentAccount(event.accountName, event.action)) {
            return
        }

        // Status 1 or 2 ends a send or sync, and only status 2 on a sync event reaches
        // handleSyncError. Push-state and sync-time changes re-check new mail only on status 1. A
        // refresh event refreshes whatever its status.
        when (event.action) {
            "basic_SendMail" -> {
                view.handleSendingMailStatus(event)
                val status = event.status
                // For example, status 1 updates the sending state and then re-checks new mail; any
                // other status only updates the state.
                if (status == 2 || status == 1) {
                    // 发送结束后检查新邮件
                    checkHasNewMail()
                }
            }

            "basic_SyncNewMail",
            "basic_syncTagMail" -> {
                // 同步结束后结束刷新，失败时处理同步错误
                val status = event.status
                if (status == 2 || status == 1) {
                    view.finishRefresh()
                    if (event.status == 2) {
                        handleSyncError(event.exception, accountName)
                    }
                }
            }

            "FolderPushStateChange",
            "FolderLastSyncTimeChanged" -> {
                // 文件夹推送状态或同步时间变化时，检查新邮件
                if (event.status == 1) {
                    checkHasNewMail()
                }
            }

            "basic_RefreshMail" -> {
                MailLogger.info("MailListPresenter", "start refreshMail accountName: $accountName")
                proxyDisplayer?.refreshMail()
            }
        }
    }

    /**
     * Opens folder-push settings for the current account with the guide flag, then records the
     * guide as clicked.
     */
    override fun nav2MailFolderPushPage() {
        val bundle = Bundle()
        bundle.putBoolean("guide_push", true)
        bundle.putString("guide_push_account", accountName)
        VerifyCodeLauncher.startFolderPushSettings(view.activity, bundle, null)
        MailGuideSettings.setFolderPushGuideClicked(true)
    }

    /**
     * Navigates to a fixed widget-guide link, then records that guide as clicked.
     */
    override fun nav2MailWidgetGuidePage() {
        Navigator(view.activity)
            .to("mailapp://client/page/link?url=https%3A%2F%2Fpage.example%2Fwow%2Fz%2Fmailapp%2Fsimple%2Fwidgetformail")
        MailGuideSettings.setWidgetGuideClicked(true)
    }

    /**
     * 根据条件再次确认是否存在新邮件
     */
    fun checkHasNewMail() {
        // 记录请求发起时的上下文，异步结果返回前只要账号、账号切代或文件夹变化就不更新 UI。
        val currentAccountName = this.accountName
        val currentGeneration = this.accountGeneration
        val currentFolder = this.currentFolder
        // Uses the shared additional API, not a per-account one; without it the check is logged
        // and skipped.
        val folderApi: AccountAdditionalApi? = AppContextHolder2.getAccountAdditionalApi()
        if (folderApi == null) {
            MailLogger.info("MailListPresenter", "checkHasNewMail fail for folderApi is null, accountName: " + currentAccountName)
            return
        }
        folderApi.queryNewMailCount(object : SDKListener<Map<String, out NewMailCount>?> {
            override fun onSuccess(result: Map<String, out NewMailCount>?) {
                if (!view.isActive || !isRequestContextCurrent(currentAccountName, currentGeneration, currentFolder)) {
                    // 账号或文件夹已经不是请求发起时的上下文，直接丢弃回调，避免旧结果反向刷新 UI。
                    MailLogger.info("MailListPresenter", "checkHasNewMail return for stale context or activity is destroy")
                    return
                }
                // Processing moves to a thread from DensityUtils.getThread. updateNewMailCount
                // rechecks the context there and again on the main thread.
                DensityUtils.getThread("MailListPresenter").start {
                    updateNewMailCount(this@MailListPresenter, currentAccountName, currentGeneration, currentFolder, result)
                }
            }

            override fun onException(tr: AlimeiSdkException) { MailLogger.error("MailListPresenter", null, "check has new mail fail", tr) }
        })
    }

    override fun isCurrentAccountContext(cAccountName: String?, cAccountGeneration: Long): Boolean {
        if (!FeatureToggles.isFixMailCrossAccountSyncEnabled()) {
            // 未开启修复时保持旧行为
            return true
        }
        // Names compare ignoring case, and two nulls match. For example, a captured ("A", 2)
        // matches a current ("a", 2) but not ("a", 3).
        val matched = cAccountGeneration == accountGeneration && if (cAccountName == null) accountName == null else cAccountName.equals(accountName, true)
        if (!matched) {
            MailLogger.info("MailListPresenter", "[fixMailCrossAccountSync] ignore stale account context, requestAccountName: $cAccountName, currentAccountName: $accountName, requestGeneration: $cAccountGeneration, currentGeneration: $accountGeneration")
        }
        return matched
    }

    private fun handleSyncError(e: AlimeiSdkException?, accountName: String?) {
        if (e == null) {
            return
        }
        // Exchange 协议已处理该错误时直接返回
        if (MailExchangeProtocolUtils.handleDeviceNotAllowed(view.activity, accountName, e, MailExchangeProtocolUtils.Scene.SyncMail, null)) {
            return
        }

        // Only exceptions with an apiError show the protocol error UI, keyed by its code plus the
        // exception message; the callback covers its two actions.
        e.apiError?.let {
            MailCommonProtocolUtils.showProtocolError(
                view.activity,
                null,
                MailCommonProtocolUtils.Scene.MAIL_LIST,
                it.errorCode,
                e.errorMsg,
                object : ProtocolActionCallback {
                    override fun onAdjustSecurityPolicy() {
                        try {
                            // The account name is URL-encoded as UTF-8 and appended to a fixed
                            // page address; any exception while building or opening it is logged.
                            val webUrl = StringUtils.concat("http://config.mail.163.com/settings/imap/login.jsp?uid=", URLEncoder.encode(accountName, "UTF-8"))
                            WebViewInterface.getInstance().openUrl(
                                view.activity,
                                webUrl,
                                null,
                                false,
                                false
                            )
                        } catch (ex: Exception) {
                            MailLogger.logException("ajustSecurityPolicy", ex)
                        }
                    }

                    override fun onTrustServerCertificate() {
                        // Trust targets AppContextHolder2's current account, not accountName; on
                        // success ServerTrustListener refreshes this presenter's displayer.
                        AppContextHolder2.trustServerCertificate(
                            AppContextHolder2.getCurrentAccount(),
                            ServerTrustListener(this@MailListPresenter)
                        )
                    }
                }
            )
        }
    }

    /**
     * Helpers take the presenter explicitly; the listener and observer lambdas pass this.
     */
    companion object {
        private fun handleEvent(mailListPresenter: MailListPresenter, event: MailEvent) {
            mailListPresenter.handleSyncEvent(event)
        }

        private fun handleFolderPush(
            mailListPresenter: MailListPresenter,
            c: Class<*>,
            dataGroupModel: DataGroupModel?
        ) {
            if (!mailListPresenter.view.isActive) {
                return
            }

            val model = dataGroupModel ?: return
            if (model !is FolderGroupPushModel) {
                return
            }

            // 若修改的文件夹是当前文件夹，更新文件夹的访问时间
            val changedFolders = model.getChangedFolders()
            if (changedFolders == null || changedFolders.size <= 0) {
                return
            }

            // A tag or no selection stops here.
            val currentFolder = mailListPresenter.getCurrentFolder()
            if (currentFolder !is FolderModel) {
                return
            }

            var modified = false
            // Stops at the first non-null changed folder that has the current folder's id and for
            // which FolderUtils.needUpdateVisitTime holds.
            for (folder in changedFolders) {
                if (folder != null && currentFolder.id == folder.id && FolderUtils.needUpdateVisitTime(folder)) {
                    modified = true
                    break
                }
            }

            if (modified) {
                val folderApi = AppContextHolder2.getFolderApi(mailListPresenter.getAccountName())
                if (folderApi != null) {
                    // No callback is passed here, so unlike handleFolderSelect no new-mail check
                    // follows.
                    folderApi.updateLastVisitTime(currentFolder.serverId, null)
                } else {
                    MailLogger.info("MailListPresenter",
                        "FolderGroupPushModel changed get FolderApi fail, for accoutName: ${mailListPresenter.getAccountName()}"
                    )
                }
            }
        }

        private fun handleMailGroupPush(
            mailListPresenter: MailListPresenter,
            c: Class<*>,
            dataGroupModel: DataGroupModel?
        ) {
            if (!mailListPresenter.view.isActive) {
                return
            }

            val model = dataGroupModel ?: return
            if (model !is MailGroupModel) {
                return
            }

            // 仅在特定变更原因时检查新邮件
            model.changeReason.let {
                // Change reasons 1, 2 and 3 trigger a new-mail check; others are ignored.
                if (3 == it
                    || 1 == it
                    || 2 == it
                ) {
                    mailListPresenter.checkHasNewMail()
                }
            }
        }

        private fun updateMailList(mailListPresenter: MailListPresenter,
                                   dataList: List<MailSnippetModel?>?) {
            // Target of the LiveData observer registered in onCreate.
            mailListPresenter.view.showMailList(dataList)
        }

        /**
         * Runs on the thread started in checkHasNewMail: it rechecks the context, keeps known
         * accounts, applies push flags, then posts to the main thread.
         */
        private fun updateNewMailCount(mailListPresenter: MailListPresenter, currentAccountName: String?, currentGeneration: Long, currentFolder: AbsBaseModel?, result: Map<String, out NewMailCount>?) {
            if (!mailListPresenter.isRequestContextCurrent(currentAccountName, currentGeneration, currentFolder)) {
                return
            }
            // With no accounts, nothing is posted to the view.
            val accountList = MultiMailManager.getInstance().getAccountList()
            if (CollectionUtils.isEmpty(accountList)) {
                MailLogger.info("MailListPresenter", "checkHasNewMail return for accountList empty")
                return
            }
            // Keeps entries whose key is a known account, in result order; a null result stays
            // null and is still posted. For example, {a, b, x} with accounts [a, b] gives {a, b}.
            val validResult: LinkedHashMap<String?, NewMailCount>? = if (result == null) null else {
                val map = LinkedHashMap<String?, NewMailCount>()
                for ((key, value) in result) {
                    if (accountList.contains(key)) {
                        map[key] = value
                    }
                }
                map
            }

            // 按当前文件夹是否推送更新新邮件状态
            if (currentFolder is FolderModel) {
                // Only the current account's entry is marked, with the current folder's id; tags
                // and missing entries skip this.
                validResult?.get(currentAccountName)?.let {
                    if (currentFolder.isPush) {
                        it.markPushFolder(currentFolder.id)
                    } else {
                        it.markNonPushFolder(currentFolder.id)
                    }
                }
            }

            // When new-mail tips are off, every kept entry gets onGlobalPushDisabled.
            if (!NewMailManager.getInstance(ResourceUtils.getApplicationContext()).isNewMailTipEnabled()) {
                validResult?.let {
                    for ((key, value) in it) {
                        value.onGlobalPushDisabled()
                    }
                }
            }

            // This runs independently of the global check, so an entry can receive both
            // onGlobalPushDisabled and onAccountPushDisabled.
            validResult?.let {
                for ((key, value) in it) {
                    if (!NewMailManager.getInstance(ResourceUtils.getApplicationContext()).isAccountNewMailTipEnabled(key)) {
                        value.onAccountPushDisabled()
                    }
                }
            }

            // Rechecked on the main thread because a switch may have happened while the worker
            // ran.
            MainHandler.getHandler().post {
                if (!mailListPresenter.view.isActive ||
                    !mailListPresenter.isRequestContextCurrent(currentAccountName, currentGeneration, currentFolder)) {
                    return@post
                }
                mailListPresenter.view.showNewMailCount(validResult)
            }
        }
    }

}

/*
 * Drives a mail list screen. It picks the current mail account and folder or tag, binds a proxy
 * displayer for that account, and feeds the view with the mail list, refresh and load-more
 * results, new-mail counts and an account/folder popup. onCreate registers an event listener, two
 * content observers, a new-mail switch listener, an unread-count listener and a local broadcast
 * receiver, and onDestroy unregisters all of them. Each async request records the account name,
 * the account generation counter and the folder when it starts, and its callback acts only if
 * checkMailListContext or isCurrentAccountContext still matches, so replies for an account or
 * folder the user has left are dropped. Most methods first offer the call to an instrumentation
 * hook and skip their own body when the hook takes it.
 */
package com.alibaba.alimei.mail.mvp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.alimei.component.popup.NormalPopupPopupWindowV6
import com.alibaba.alimei.component.popup.base.basepopup.BasePopupWindow
import com.alibaba.alimei.framework.AlimeiContentObserver
import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.datasource.DataGroupModel
import com.alibaba.alimei.framework.displayer.DisplayerObserver
import com.alibaba.alimei.framework.displayer.SimpleDisplayerObserver
import com.alibaba.alimei.framework.eventcenter.EventListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.framework.model.AbsBaseModel
import com.alibaba.alimei.mail.NewMailManager
import com.alibaba.alimei.mail.account.MultiMailManager
import com.alibaba.alimei.mail.utils.MailUtils
import unnamed.CollectionUtils
import com.alibaba.alimei.sdk.api.AccountAdditionalApi
import com.alibaba.alimei.sdk.api.FolderApi
import com.alibaba.alimei.sdk.displayer.AbsMailProxyDisplayer
import com.alibaba.alimei.sdk.model.FolderGroupPushModel
import com.alibaba.alimei.sdk.model.FolderModel
import com.alibaba.alimei.sdk.model.MailGroupModel
import com.alibaba.alimei.sdk.model.MailSnippetModel
import com.alibaba.alimei.sdk.model.MailTagModel
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.doraemon.utils.CommonUtils
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

import unnamed.AppContextHolder
import unnamed.AppContextHolder2
import unnamed.AccountUtils
import unnamed.ConversationUtils
import unnamed.DisplayUtils
import unnamed.FeatureToggles
import unnamed.FolderUtils
import unnamed.MailGuideSettings
import unnamed.MailEvent
import unnamed.MailLogger
import unnamed.MailSyncManager
import unnamed.MailRouter
import unnamed.MainHandler
import com.alibaba.doraemon.navigator.Navigator
import unnamed.NewMailCount
import unnamed.UnreadCountManager
import unnamed.ScreenUtils
import unnamed.R
import com.alibaba.android.dingtalk.userbase.ContactInterface
import unnamed.VerifyCodeLauncher

/**
 * The view reference is held for the presenter's whole life. Nearly every callback checks
 * view.isActive before touching it, because SDK replies can arrive after the screen has closed.
 */
class MailListTempPresenter(private val view: CMailListTempContract.IView) : CMailListTempContract.IPresenter {

    private var currentAccountName: String? = null
    /**
     * Bumped on each account switch that passes handleAccountSelect's checks, and in onDestroy.
     * For example, with the cross-account-sync toggle on, a load-more sent at generation 3 whose
     * reply arrives after a switch to generation 4 fails isCurrentAccountContext and is ignored.
     * Marked volatile so callback threads see the latest value.
     */
    @Volatile
    private var accountGeneration: Long = 0
    /**
     * Kept after showAccountFolderPopupWindow so a second show call while it is visible returns
     * early, and so dismissAccountFolderPopupWindow can close it.
     */
    private var popupWindow: NormalPopupPopupWindowV6? = null
    /**
     * Set by initDisplayer, with displayerObserver registered on it. It stays null when
     * AppContextHolder2 has no displayer for the account, and then the refresh, load-more and
     * mark-all-read calls silently do nothing.
     */
    private var proxyDisplayer: AbsMailProxyDisplayer? = null
    /**
     * Holds the selected FolderModel or MailTagModel. isCurrentMailListContext compares it by
     * identity (===), so reselecting an equal but distinct object still makes older requests
     * stale. Cleared on account switch only when the toggle is on.
     */
    @Volatile
    private var currentFolder: AbsBaseModel? = null
    private var conversationId: String? = null // 邮件的conversationId
    /**
     * Filled asynchronously by getMailConversation in onCreate. onDestroy resets its unread count
     * only if this has arrived by then.
     */
    private var mailConversation: Conversation? = null // 邮件的Conversation
    /**
     * Created once by registerRefreshListener, and its null check there stops a second
     * registration. onDestroy unregisters it.
     */
    private var mRefreshListener: UnreadCountManager.UnreadCountListener? = null
    /**
     * Set from each load-more reply: false when the result is null, true after an exception. Reset
     * to true whenever a folder or tag is selected. canSync requires it.
     */
    private var hasMore = true

    override fun canSync(): Boolean {
        // The hook check used throughout: if InstrumentAPI reports support for surgeonFlag with
        // this key, the call and its arguments go to surgeon$dispatch. For value-returning
        // methods, the value from there is returned instead of running the body below.
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-26597124")) {
            return surgeon!!.`surgeon$dispatch`("-26597124", arrayOf<Any?>(this)) as Boolean
        }
        // True only for the all-mail filter on a syncable folder or any tag, and only while the
        // last load-more did not end with a null result.
        return canLoadMoreMail() && hasMore
    }

    override fun getAccountGeneration(): Long {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-896017044")) {
            return surgeon!!.`surgeon$dispatch`("-896017044", arrayOf<Any?>(this)) as Long
        }
        return accountGeneration
    }

    override fun getAccountName(): String? {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "1734371291")) {
            return surgeon!!.`surgeon$dispatch`("1734371291", arrayOf<Any?>(this)) as String?
        }
        return currentAccountName
    }

    override fun getCurrentFolder(): AbsBaseModel? {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "882649455")) {
            return surgeon!!.`surgeon$dispatch`("882649455", arrayOf<Any?>(this)) as AbsBaseModel?
        }
        return currentFolder
    }

    /**
     * 全部标记为已读
     */
    override fun doTokenAllRead() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "831550558")) {
            surgeon!!.`surgeon$dispatch`("831550558", arrayOf<Any?>(this))
            return
        }
        // Marks all mail in the displayer's current list as read; with no displayer there is no
        // call and no toast. Toasts appear only while the view is active. Failures are logged
        // before that check, so they are recorded even after the screen closes.
        proxyDisplayer?.changeAllReadStatus(true, object : SDKListener<SDKListener.Result> {
            override fun onSuccess(data: SDKListener.Result?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "-1998916468")) {
                    innerSurgeon!!.`surgeon$dispatch`("-1998916468", arrayOf<Any?>(this, data))
                    return
                }
                if (!view.isActive) {
                    return
                }
                DtToastTool.show(AppContextHolder.getString(R.string.dd_cmail_token_success), 0)
            }

            override fun onException(exception: AlimeiSdkException?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "-657358630")) {
                    innerSurgeon!!.`surgeon$dispatch`("-657358630", arrayOf<Any?>(this, exception))
                    return
                }
                MailLogger.info(TAG, "[doTokenAllRead] exception: " + CommonUtils.getStackMsg(exception))
                if (!view.isActive) {
                    return
                }
                DtToastTool.show(AppContextHolder.getString(R.string.dd_cmail_token_fail), 0)
            }
        })
    }

    /**
     * 下拉刷新延时结束回调
     */
    private fun onRefreshDelayed(requestAccountName: String?, requestGeneration: Long, requestFolder: AbsBaseModel?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1681018759")) {
            surgeon!!.`surgeon$dispatch`("-1681018759", arrayOf<Any?>(this, requestAccountName, requestGeneration, requestFolder))
            return
        }
        // Runs 5000 ms after handleRefreshMail. The spinner stops only if the account, generation
        // and folder recorded at refresh time are still current, so a late stop from an earlier
        // folder cannot end a newer refresh.
        if (!view.isActive) {
            return
        }
        if (checkMailListContext(requestAccountName, requestGeneration, requestFolder)) {
            view.finishRefresh()
        }
    }

    /**
     * 业务事件回调处理
     */
    private val eventListener: EventListener = EventListener { mailEvent: MailEvent -> onEvent(mailEvent) }

    /**
     * 业务事件回调处理
     */
    private fun onEvent(mailEvent: MailEvent) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-683626889")) {
            surgeon!!.`surgeon$dispatch`("-683626889", arrayOf<Any?>(this, mailEvent))
            return
        }
        if (!view.isActive) {
            return
        }
        // When the toggle is on, events naming another account are dropped; events with an empty
        // account name always pass.
        if (!isEventForCurrentAccount(mailEvent.accountName, mailEvent.action)) {
            return
        }
        // Branches that test status treat 1 and 2 alike. Send-mail events always reach the view,
        // but the new-mail count is re-queried only for those statuses. Both sync actions end a
        // pull-to-refresh, which can come before the 5000 ms fallback in handleRefreshMail.
        when (mailEvent.action) {
            "basic_SendMail" -> {
                view.handleSendingMailStatus(mailEvent)
                if (mailEvent.status == 2 || mailEvent.status == 1) {
                    checkNewMailCount()
                }
            }
            "basic_SyncNewMail" -> if (mailEvent.status == 2 || mailEvent.status == 1) {
                view.finishRefresh()
            }
            "FolderPushStateChange" -> if (mailEvent.status == 1) {
                checkNewMailCount()
            }
            "basic_syncTagMail" -> if (mailEvent.status == 2 || mailEvent.status == 1) {
                view.finishRefresh()
            }
            "FolderLastSyncTimeChanged" -> if (mailEvent.status == 1) {
                checkNewMailCount()
            }
        }
    }

    /**
     * 消息回调事件处理
     *
     */
    private val folderGroupObserver = AlimeiContentObserver { elementCls, dataGroupModel -> onFolderGroupPush(elementCls, dataGroupModel) }

    /**
     * 消息回调事件处理
     *
     */
    private fun onFolderGroupPush(elementCls: Class<*>?, dataGroupModel: DataGroupModel?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-448319333")) {
            surgeon!!.`surgeon$dispatch`("-448319333", arrayOf<Any?>(this, elementCls, dataGroupModel))
            return
        }
        if (!view.isActive) {
            return
        }
        // Only FolderGroupPushModel payloads with at least one changed folder go further; anything
        // else ends the call with no effect.
        if (dataGroupModel == null) {
            return
        } else if (dataGroupModel !is FolderGroupPushModel) {
            return
        }
        val changedFolders = dataGroupModel.getChangedFolders()
        if (changedFolders == null || changedFolders.size <= 0) {
            return
        }
        var changedCurrentFolder = false
        // A selected tag or no selection gives null here, so pushes are ignored unless a folder is
        // open.
        val tempFolderModel = getCurrentFolder() as? FolderModel
        if (tempFolderModel != null) {
            for (folderModel in changedFolders) {
                if (folderModel == null) {
                    continue
                }
                // A match needs the same id and the pushed copy to be a push folder. Null entries
                // are skipped, and the loop stops at the first match.
                if (tempFolderModel.getId() == folderModel.getId() && FolderUtils.isPushFolder(folderModel)) {
                    changedCurrentFolder = true
                    break
                }
            }
            if (changedCurrentFolder) { //当前文件夹是推送文件夹时，更新最后访问时间
                // The FolderApi is looked up for the current account name at push time. The visit
                // time is updated with a null listener, so its outcome is not observed; a missing
                // FolderApi is only logged.
                val folderApi: FolderApi? = AppContextHolder2.getFolderApi(getAccountName())
                if (folderApi != null) {
                    folderApi.updateLastVisitTime(tempFolderModel.serverId, null)
                } else {
                    MailLogger.info(TAG, "FolderGroupPushModel changed get FolderApi fail, for accoutName: " + getAccountName())
                }
            }
        }
    }

    /**
     * 邮件变化时重新检查新邮件数
     */
    private val mailGroupObserver = AlimeiContentObserver { elementCls, dataGroupModel -> onMailGroupChanged(elementCls, dataGroupModel) }

    private fun onMailGroupChanged(elementCls: Class<*>?, dataGroupModel: DataGroupModel?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-331879087")) {
            surgeon!!.`surgeon$dispatch`("-331879087", arrayOf<Any?>(this, elementCls, dataGroupModel))
            return
        }
        if (!view.isActive) {
            return
        }
        if (dataGroupModel == null) {
            return
        } else if (dataGroupModel !is MailGroupModel) {
            return
        }
        val changeReason = dataGroupModel.getChangeReason()
        // Only change reasons 1, 2 and 3 trigger a new count query. Other reasons, and payloads
        // that are not MailGroupModel, are ignored.
        if (3 == changeReason || 1 == changeReason || 2 == changeReason) {
            checkNewMailCount()
        }
    }

    override fun nav2MailFolderPushPage() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "922742250")) {
            surgeon!!.`surgeon$dispatch`("922742250", arrayOf<Any?>(this))
            return
        }
        // Opens push settings in guide mode for the current account. The guide is marked clicked
        // right after the launch call.
        val bundle = Bundle()
        bundle.putBoolean("guide_push", true)
        bundle.putString("guide_push_account", currentAccountName)
        VerifyCodeLauncher.startFolderPushSettings(view.activity, bundle, null)
        MailGuideSettings.setFolderPushGuideClicked(true)
    }

    override fun nav2MailWidgetGuidePage() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-2018078558")) {
            surgeon!!.`surgeon$dispatch`("-2018078558", arrayOf<Any?>(this))
            return
        }
        val url = "dingtalk://dingtalkclient/page/link?url=https%3A%2F%2Fpage.dingtalk.com%2Fwow%2Fz%2Fdingtalk%2Fsimple%2Fwidgetformail"
        // Opens a fixed in-app link through Navigator, then marks the widget guide as clicked.
        Navigator(view.activity).to(url)
        MailGuideSettings.setWidgetGuideClicked(true)
    }

    /**
     * 邮箱账号切换处理
     *
     */
    override fun handleAccountSelect(accountName: String?, forceReset: Boolean) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "2097873032")) {
            surgeon!!.`surgeon$dispatch`("2097873032", arrayOf<Any?>(this, accountName, forceReset))
            return
        }
        MailLogger.info(TAG, "[handleAccountSelect] accountName: $accountName, force: $forceReset")
        // The popup is dismissed first, so even a null or unchanged account closes it.
        dismissAccountFolderPopupWindow()
        if (accountName == null) {
            return
        }
        if (!forceReset && accountName.equals(currentAccountName, ignoreCase = true)) {
            return
        }
        VerifyCodeLauncher.saveCurrentAccount(accountName)
        MultiMailManager.getInstance().setCurrentAccount(accountName)
        // Must be updated before initDisplayer, which looks up the displayer through
        // getAccountName().
        currentAccountName = accountName
        val enabled = FeatureToggles.isFixMailCrossAccountSyncEnabled()
        if (enabled) {
            currentFolder = null
        }
        // Incremented even when the toggle is off. Once the toggle is on, requests started under
        // the previous account fail the context checks.
        accountGeneration++
        MailLogger.info(TAG, "[fixMailCrossAccountSync] switch account, accountName: $currentAccountName, generation: $accountGeneration, enabled: $enabled")
        // The old displayer loses displayerObserver and is released before the new account's
        // displayer is fetched, so its later data callbacks no longer reach this presenter.
        releaseDisplayer()
        initDisplayer()
        // The view receives the new account name; no folder is reselected here, and currentFolder
        // is left as it was when the toggle is off.
        view.switchAccount(currentAccountName)
    }

    /**
     * 文件夹选择处理
     *
     */
    override fun handleFolderSelect(baseModel: AbsBaseModel?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-462077100")) {
            surgeon!!.`surgeon$dispatch`("-462077100", arrayOf<Any?>(this, baseModel))
            return
        }
        // Anything that is neither a folder nor a tag, including null, is logged and ignored.
        if (baseModel !is FolderModel && baseModel !is MailTagModel) {
            MailLogger.info(TAG, "[handleFolderSelect] fail for baseModel is not folder or tag")
            return
        }
        // Fetches the displayer for currentAccountName again and registers the observer before the
        // switch, so a displayer is present even if handleAccountSelect never bound one.
        initDisplayer()
        currentFolder = baseModel
        proxyDisplayer?.switchToFolder(baseModel)
        // A newly selected folder or tag starts with load-more enabled again.
        hasMore = true
        view.switchFolder(baseModel)
        // Folders only: clears the folder's new-mail flag and records a visit, and the count is
        // re-queried once the visit time is saved. Tags skip both calls.
        if (baseModel is FolderModel) {
            AppContextHolder2.getFolderApi(currentAccountName)?.changeFolderHashNewMail(baseModel.serverId, false, null)
            AppContextHolder2.getFolderApi(currentAccountName)?.updateLastVisitTime(baseModel.serverId, object : SDKListener<SDKListener.Result> {
                override fun onSuccess(result: SDKListener.Result?) {
                    val innerSurgeon = surgeonFlag
                    if (InstrumentAPI.support(innerSurgeon, "-1839811485")) {
                        innerSurgeon!!.`surgeon$dispatch`("-1839811485", arrayOf<Any?>(this, result))
                        return
                    }
                    if (!view.isActive) {
                        MailLogger.info(TAG, "updateLastVisitTime return for activity is destroy")
                        return
                    }
                    checkNewMailCount()
                }

                override fun onException(exception: AlimeiSdkException?) {
                    val innerSurgeon = surgeonFlag
                    if (InstrumentAPI.support(innerSurgeon, "1519991921")) {
                        innerSurgeon!!.`surgeon$dispatch`("1519991921", arrayOf<Any?>(this, exception))
                        return
                    }
                    MailLogger.error(TAG, "", "[handleFolderSelect] updateLastVisitTime fail", exception)
                }
            })
        }
    }

    override fun handleRefreshMail() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "2004768185")) {
            surgeon!!.`surgeon$dispatch`("2004768185", arrayOf<Any?>(this))
            return
        }
        // Pull-to-refresh syncs only under the all-mail filter; other filters stop the spinner at
        // once.
        if (!isAllFilter) {
            view.finishRefresh()
            return
        }
        val requestAccountName = currentAccountName
        val requestGeneration = accountGeneration
        val requestFolder = currentFolder
        // A sync event in onEvent normally ends the spinner. The delayed onRefreshDelayed call
        // stops it after 5000 ms if no event comes, using the context recorded here.
        proxyDisplayer?.refreshMail()
        MainHandler.getHandler().postDelayed({ onRefreshDelayed(requestAccountName, requestGeneration, requestFolder) }, 5000L)
    }

    /**
     * 加载更多
     */
    override fun handleLoadMoreMail() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1391538035")) {
            surgeon!!.`surgeon$dispatch`("-1391538035", arrayOf<Any?>(this))
            return
        }
        // Uses the same gate as canSync but without hasMore, so a load-more is still sent after a
        // null result if the view asks.
        if (!canLoadMoreMail()) {
            return
        }
        val requestAccountName = currentAccountName
        val requestGeneration = accountGeneration
        val requestFolder = currentFolder
        proxyDisplayer?.loadMoreHistoryMail(object : SDKListener<SDKListener.Result> {
            override fun onSuccess(result: SDKListener.Result?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "391630011")) {
                    innerSurgeon!!.`surgeon$dispatch`("391630011", arrayOf<Any?>(this, result))
                    return
                }
                if (!view.isActive) {
                    return
                }
                if (checkMailListContext(requestAccountName, requestGeneration, requestFolder)) {
                    // A null result means no more history. For example, a null reply sets hasMore
                    // false and the view shows the end of the list.
                    hasMore = result != null
                    view.finishLoadMore(hasMore)
                }
            }

            override fun onException(exception: AlimeiSdkException?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "-12789047")) {
                    innerSurgeon!!.`surgeon$dispatch`("-12789047", arrayOf<Any?>(this, exception))
                    return
                }
                MailLogger.logException(TAG, exception)
                if (!view.isActive) {
                    return
                }
                if (checkMailListContext(requestAccountName, requestGeneration, requestFolder)) {
                    // An exception keeps hasMore true so the user can try loading again.
                    hasMore = true
                    view.finishLoadMore(hasMore)
                }
            }
        })
    }

    override fun handleSendMailFailLayoutClick() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-2048384406")) {
            surgeon!!.`surgeon$dispatch`("-2048384406", arrayOf<Any?>(this))
            return
        }
        val requestAccountName = currentAccountName
        val requestGeneration = accountGeneration
        // With no FolderApi for the account, the click does nothing.
        val folderApi = AppContextHolder2.getFolderApi(requestAccountName)
                ?: return
        // Queries folder type 4 for the account recorded at click time. Only account and
        // generation are checked on reply, since switching folder is the point of the call.
        // view.switchFolder is called directly, so currentFolder is not changed here.
        folderApi.queryFolderByType(4, object : SDKListener<FolderModel?> {
            override fun onSuccess(folderModel: FolderModel?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "1332459019")) {
                    innerSurgeon!!.`surgeon$dispatch`("1332459019", arrayOf<Any?>(this, folderModel))
                    return
                }
                if (!view.isActive) {
                    return
                }
                if (isCurrentAccountContext(requestAccountName, requestGeneration)) {
                    view.switchFolder(folderModel)
                }
            }

            override fun onException(exception: AlimeiSdkException?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "-1459679496")) {
                    innerSurgeon!!.`surgeon$dispatch`("-1459679496", arrayOf<Any?>(this, exception))
                    return
                }
                MailLogger.logException(TAG, exception)
            }
        })
    }

    override fun isCurrentAccountContext(requestAccountName: String?, requestGeneration: Long): Boolean {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1701068596")) {
            return surgeon!!.`surgeon$dispatch`("-1701068596", arrayOf<Any?>(this, requestAccountName, requestGeneration)) as Boolean
        }
        // With the toggle off, every request counts as current. With it on, both generation and
        // account name must match. Two null names match; a null request name against a set current
        // name does not.
        val enabled = FeatureToggles.isFixMailCrossAccountSyncEnabled()
        if (!enabled) {
            return true
        }
        val isCurrentContext = requestGeneration == accountGeneration && if (requestAccountName == null) currentAccountName == null else requestAccountName.equals(currentAccountName, ignoreCase = true)
        if (!isCurrentContext) {
            MailLogger.info(TAG, "[fixMailCrossAccountSync] ignore stale account context, requestAccountName: $requestAccountName, currentAccountName: $currentAccountName, requestGeneration: $requestGeneration, currentGeneration: $accountGeneration")
        }
        return isCurrentContext
    }

    /**
     * 判断邮箱列表是否支持加载更多
     */
    protected fun canLoadMoreMail(): Boolean {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "1551371068")) {
            return surgeon!!.`surgeon$dispatch`("1551371068", arrayOf<Any?>(this)) as Boolean
        }
        // Only filter type 0 (all mail) may load more. isSyncableCurrentFolder repeats the filter
        // test before checking the folder.
        return if (view.filterType == 0) {
            isSyncableCurrentFolder
        } else false
    }

    /**
     * 查询新邮件数并更新新邮件提示
     */
    private fun checkNewMailCount() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-681794402")) {
            surgeon!!.`surgeon$dispatch`("-681794402", arrayOf<Any?>(this))
            return
        }
        // The context is recorded before the async query. The reply is checked against it on
        // arrival and again just before showing, so a switch during the processing below still
        // drops the result.
        val requestAccountName = currentAccountName
        val requestGeneration = accountGeneration
        val requestFolder = currentFolder
        val additionalApi: AccountAdditionalApi? = AppContextHolder2.getAccountAdditionalApi()
        if (additionalApi == null) {
            MailLogger.info(TAG, "checkHasNewMail fail for folderApi is null, accountName: $requestAccountName")
            return
        }
        additionalApi.queryNewMailCount(object : SDKListener<Map<String, NewMailCount>?> {
            override fun onSuccess(result: Map<String, NewMailCount>?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "965275388")) {
                    innerSurgeon!!.`surgeon$dispatch`("965275388", arrayOf<Any?>(this, result))
                    return
                }
                if (!view.isActive || !checkMailListContext(requestAccountName, requestGeneration, requestFolder)) {
                    MailLogger.info(TAG, "checkHasNewMail return for stale context or activity is destroy")
                    return
                }
                // An empty account list ends the callback without showing anything.
                val accountList = MultiMailManager.getInstance().getAccountList()
                if (CollectionUtils.isEmpty(accountList)) {
                    MailLogger.info(TAG, "checkHasNewMail return for accountList empty")
                    return
                }
                var filteredResult: MutableMap<String, NewMailCount>? = null
                if (result != null) {
                    filteredResult = mutableMapOf()
                    // Keeps only counts for known accounts. For example, result {a: n1, c: n2}
                    // with accounts [a, b] gives {a: n1}. A null result stays null and reaches the
                    // view as null.
                    for ((key, value) in result) {
                        if (accountList!!.contains(key)) {
                            filteredResult[key] = value
                        }
                    }
                }
                // The count for the request's account is told, by folder id, whether the open
                // folder is a push folder. Tags and a missing entry skip this.
                if (requestFolder is FolderModel && filteredResult != null) {
                    val newMailCount = filteredResult[requestAccountName]
                    if (newMailCount != null) {
                        if (requestFolder.isPush) {
                            newMailCount.markPushFolder(requestFolder.getId())
                        } else {
                            newMailCount.markNonPushFolder(requestFolder.getId())
                        }
                    }
                }
                // If the global tip switch is off, every remaining count is told so. Then each
                // account whose own switch is off is told as well, so both calls can land on the
                // same entry.
                val isMailTipEnabled = NewMailManager.getInstance(AppContextHolder.getAppContext()).isNewMailTipEnabled()
                if (!isMailTipEnabled && filteredResult != null) {
                    for ((_, value) in filteredResult) {
                        value.onGlobalPushDisabled()
                    }
                }
                if (filteredResult != null) {
                    for ((accountName, value) in filteredResult) {
                        val isTipEnabled = NewMailManager.getInstance(AppContextHolder.getAppContext()).isAccountNewMailTipEnabled(accountName)
                        if (!isTipEnabled) {
                            value.onAccountPushDisabled()
                        }
                    }
                }
                if (!checkMailListContext(requestAccountName, requestGeneration, requestFolder)) {
                    return
                }
                view.showNewMailCount(filteredResult)
            }

            override fun onException(exception: AlimeiSdkException) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "-606317360")) {
                    innerSurgeon!!.`surgeon$dispatch`("-606317360", arrayOf<Any?>(this, exception))
                    return
                }
                // Errors are only logged; the displayed counts stay as they were.
                MailLogger.error(TAG, null, "check has new mail fail", exception)
            }
        })
    }

    /**
     * 显示账号文件夹选择弹窗
     */
    override fun showAccountFolderPopupWindow(contentView: View?, anchorView: View?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-108943447")) {
            surgeon!!.`surgeon$dispatch`("-108943447", arrayOf<Any?>(this, contentView, anchorView))
            return
        }
        // Needs an anchor view and an active view.
        if (anchorView == null) {
            return
        }
        if (!view.isActive) {
            return
        }
        // An existing popup that is showing is reused; no second window is created.
        if (popupWindow != null && popupWindow!!.isShowing()) {
            return
        }
        // An Android view can have only one parent, so contentView is detached from any earlier
        // parent, such as a previous popup, before the new window takes it.
        contentView?.let {
            val parent = it.parent
            if (parent != null) {
                val viewGroup = parent as ViewGroup
                viewGroup.removeView(contentView)
            }
        }
        // A new window object is created on each show. Its dismiss listener tells the view the
        // popup is hidden, and the view is told it is shown after show().
        popupWindow = NormalPopupPopupWindowV6(view.activity, contentView)
        popupWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
            override fun onDismiss() {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "2078656078")) {
                    innerSurgeon!!.`surgeon$dispatch`("2078656078", arrayOf<Any?>(this))
                    return
                }
                view.onAcountFolderPopupWindowShowOrHide(false)
            }
        })
        val activity: AppCompatActivity? = view.activity
        // The maximum height is the content area height minus the title bar; for example, a 2000
        // px content area with a 150 px title bar gives 1850 px. With no activity, the status bar
        // height is used instead.
        val popupHeight = if (activity != null) {
            activity.findViewById<View>(android.R.id.content)!!.height - DisplayUtils.getTitleBarHeight(activity)
        } else {
            ScreenUtils.getStatusBarHeight(view.activity)
        }
        popupWindow?.setMaxHeight(popupHeight)
        popupWindow?.show(anchorView)
        view.onAcountFolderPopupWindowShowOrHide(true)
    }

    override fun dismissAccountFolderPopupWindow() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "1434937624")) {
            surgeon!!.`surgeon$dispatch`("1434937624", arrayOf<Any?>(this))
            return
        }
        // Dismisses only a showing popup; otherwise the call has no effect.
        popupWindow?.takeIf {
            it.isShowing()
        }?.dismiss()
    }

    private fun releaseDisplayer() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "989410719")) {
            surgeon!!.`surgeon$dispatch`("989410719", arrayOf<Any?>(this))
            return
        }
        // Unregisters displayerObserver and releases the displayer. The field keeps the released
        // object until initDisplayer replaces it.
        proxyDisplayer?.let {
            it.unregisterObserver(displayerObserver)
            it.release()
        }
        MailLogger.info(TAG, "[releaseDisplayer] mProxyDisplayer: " + proxyDisplayer
                + ", mDisplayerObserver: " + displayerObserver)
    }

    private fun initDisplayer() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "805109444")) {
            surgeon!!.`surgeon$dispatch`("805109444", arrayOf<Any?>(this))
            return
        }
        // The observer is registered only when a displayer exists. A null result leaves
        // proxyDisplayer null, which makes the displayer calls elsewhere do nothing.
        proxyDisplayer = AppContextHolder2.getProxyDisplayer(getAccountName())?.also {
            it.registerObserver(displayerObserver)
        }
        if (proxyDisplayer == null) {
            MailLogger.info(TAG, "[initDisplayer] fail mProxyDisplayer null" + " for accountName: " + getAccountName())
        }
        MailLogger.info(TAG, "[initDisplayer] mProxyDisplayer: " + proxyDisplayer +
                ",  mDisplayerObserver: " + displayerObserver)
    }

    /**
     * 邮件Display回调
     */
    private val displayerObserver: DisplayerObserver = object : SimpleDisplayerObserver() {
        // Picks the list matching view.filterType: 0 gives all mail, 3 attachments, 2 unread, and
        // 1 the tag list for key "6". Any other filter, or no displayer, sends null to
        // showMailList.
        fun handleMailDataList() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "504209713")) {
                surgeon!!.`surgeon$dispatch`("504209713", arrayOf<Any?>(this))
                return
            }
            MailLogger.info(TAG, "[handleMailDataList] mDisplayerObserver: " + this + " callback")
            val dataList: List<MailSnippetModel>?
            dataList = when (view.filterType) {
                0 -> {
                    proxyDisplayer?.allDatas
                }
                3 -> {
                    proxyDisplayer?.getAttachmentList()
                }
                2 -> {
                    proxyDisplayer?.unreadList
                }
                1 -> {
                    proxyDisplayer?.getTagList("6")
                }
                else -> null
            }
            view.showMailList(dataList)
        }

        // Every observer callback, onLoadError included, re-reads the whole list. An error
        // therefore still refreshes the view with whatever data the displayer holds.
        override fun onDataChanged() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "-826779193")) {
                surgeon!!.`surgeon$dispatch`("-826779193", arrayOf<Any?>(this))
                return
            }
            handleMailDataList()
        }

        override fun onLoadSuccess() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "1755365460")) {
                surgeon!!.`surgeon$dispatch`("1755365460", arrayOf<Any?>(this))
                return
            }
            handleMailDataList()
        }

        override fun onLoadError(exception: AlimeiSdkException?) {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "-407249730")) {
                surgeon!!.`surgeon$dispatch`("-407249730", arrayOf<Any?>(this, exception))
                return
            }
            handleMailDataList()
        }

        override fun onPreloadSuccess() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "-1185905729")) {
                surgeon!!.`surgeon$dispatch`("-1185905729", arrayOf<Any?>(this))
                return
            }
            handleMailDataList()
        }
    }

    /**
     * These four getters map view.filterType 0, 2, 1 and 3 to the all, unread, tag and attachment
     * filters.
     */
    private val isAllFilter: Boolean
        get() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "894310339")) {
                return surgeon!!.`surgeon$dispatch`("894310339", arrayOf<Any?>(this)) as Boolean
            }
            return view.filterType == 0
        }

    private val isUnreadFilter: Boolean
        get() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "1413635551")) {
                return surgeon!!.`surgeon$dispatch`("1413635551", arrayOf<Any?>(this)) as Boolean
            }
            return 2 == view.filterType
        }

    private val isTagFilter: Boolean
        get() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "-511733886")) {
                return surgeon!!.`surgeon$dispatch`("-511733886", arrayOf<Any?>(this)) as Boolean
            }
            return 1 == view.filterType
        }

    private val isAttachmentFilter: Boolean
        get() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "-1857563767")) {
                return surgeon!!.`surgeon$dispatch`("-1857563767", arrayOf<Any?>(this)) as Boolean
            }
            return 3 == view.filterType
        }

    private val isSyncableCurrentFolder: Boolean
        get() {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "1536412332")) {
                return surgeon!!.`surgeon$dispatch`("1536412332", arrayOf<Any?>(this)) as Boolean
            }
            // Tag, unread and attachment filters never sync. Otherwise any selected tag syncs, a
            // folder syncs when isSyncableFolder is true, and null or any other type does not.
            if (isTagFilter || isUnreadFilter || isAttachmentFilter) {
                return false
            }

            val folderModel: FolderModel?
            return if (currentFolder is MailTagModel) {
                true
            } else {
                when (currentFolder) {
                    is FolderModel -> {
                        // Reads the volatile currentFolder again and casts it; the branch already
                        // tested its type.
                        folderModel = currentFolder as FolderModel?
                        folderModel != null && folderModel.isSyncableFolder
                    }
                    else -> false
                }
            }
        }

    /**
     * 注册刷新邮件列表监听
     */
    private fun registerRefreshListener() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1208853267")) {
            surgeon!!.`surgeon$dispatch`("-1208853267", arrayOf<Any?>(this))
            return
        }
        // Registers once per presenter. Each change notification asks the view to reload its list.
        if (mRefreshListener == null) {
            mRefreshListener = object : UnreadCountManager.UnreadCountListener() {
                override fun onChanged(aBoolean: Boolean?) {
                    val innerSurgeon = surgeonFlag
                    if (InstrumentAPI.support(innerSurgeon, "-64546326")) {
                        innerSurgeon!!.`surgeon$dispatch`("-64546326", arrayOf<Any?>(this, aBoolean))
                        return
                    }
                    aBoolean!!
                    view.refreshMailList()
                }
            }
            mRefreshListener?.let {
                UnreadCountManager.register(it)
            }
        }
    }

    /**
     * Accepts every event when the toggle is off or the event carries no account name. Otherwise
     * it requires a case-insensitive match with currentAccountName; accountGeneration appears only
     * in the log.
     */
    private fun isEventForCurrentAccount(eventAccountName: String?, action: String?): Boolean {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1438626817")) {
            return surgeon!!.`surgeon$dispatch`("-1438626817", arrayOf<Any?>(this, eventAccountName, action)) as Boolean
        }
        if (!FeatureToggles.isFixMailCrossAccountSyncEnabled() || TextUtils.isEmpty(eventAccountName)) {
            return true
        }
        val isCurrentAccount = eventAccountName.equals(currentAccountName, ignoreCase = true)
        if (!isCurrentAccount) {
            MailLogger.info(TAG, "[fixMailCrossAccountSync] ignore other account event, action: $action, eventAccountName: $eventAccountName, currentAccountName: $currentAccountName, generation: $accountGeneration")
        }
        return isCurrentAccount
    }

    /**
     * Adds a folder check on top of isCurrentAccountContext. With the toggle on, the recorded
     * folder must be the very object in currentFolder. A request made with no folder still passes
     * this check after a switch clears currentFolder, but it has already failed the generation
     * check.
     */
    private fun isCurrentMailListContext(requestAccountName: String?, requestGeneration: Long, requestFolder: AbsBaseModel?): Boolean {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-892091569")) {
            return surgeon!!.`surgeon$dispatch`("-892091569", arrayOf<Any?>(this, requestAccountName, requestGeneration, requestFolder)) as Boolean
        }
        if (!isCurrentAccountContext(requestAccountName, requestGeneration)) {
            return false
        }
        if (!FeatureToggles.isFixMailCrossAccountSyncEnabled()) {
            return true
        }
        val isCurrentFolder = requestFolder === currentFolder
        if (!isCurrentFolder) {
            MailLogger.info(TAG, "[fixMailCrossAccountSync] ignore stale mail list context, accountName: $requestAccountName, generation: $requestGeneration, requestFolder: $requestFolder, currentFolder: $currentFolder")
        }
        return isCurrentFolder
    }

    /**
     * The single entry point used by refresh, load-more and new-count callbacks; it has no hook
     * check of its own.
     */
    private fun checkMailListContext(requestAccountName: String?, requestGeneration: Long, requestFolder: AbsBaseModel?): Boolean {
        return isCurrentMailListContext(requestAccountName, requestGeneration, requestFolder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1603957336")) {
            surgeon!!.`surgeon$dispatch`("-1603957336", arrayOf<Any?>(this, savedInstanceState))
            return
        }
        //注册数据变化的监听
        AppContextHolder2.getEventCenter().registerEventListener(
                eventListener,
                "basic_SendMail",
                "basic_SyncNewMail",
                "basic_syncTagMail",
                "FolderPushStateChange",
                "FolderLastSyncTimeChanged")

        //邮件变化
        AppContextHolder2.registerObserver(MailGroupModel::class.java, mailGroupObserver)
        //各个文件夹的消息变化
        AppContextHolder2.registerObserver(FolderGroupPushModel::class.java, folderGroupObserver)
        //监听新邮提示开关
        NewMailManager.getInstance(AppContextHolder.getAppContext()).addOnNewMailSwitchChangedListener(newMailSwitchListener)

        // The conversation id for the current user is computed and handed to IMInterface before
        // the async conversation lookup below.
        conversationId = ConversationUtils.conversationId(AppContextHolder.getInstance().getUserContext().currentUid)
        IMInterface.getInstance().setMailConversationId(conversationId)

        // Sync is started here and stopped in onDestroy.
        MailSyncManager.init()
        MailSyncManager.start()
        registerRefreshListener()

        // The conversation is stored only while the view is active. onProgress does nothing beyond
        // its hook check.
        ConversationUtils.getMailConversation(view.activity, object : ApiEventListener<Conversation?> {
            override fun onException(code: String?, reason: String?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "185288281")) {
                    innerSurgeon!!.`surgeon$dispatch`("185288281", arrayOf<Any?>(this, code, reason))
                    return
                }
                MailLogger.info(TAG, "[onCreate] " + "getMailConversation exception code: " + code + ", reason: " + reason)
            }

            override fun onDataReceived(conversation: Conversation?) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "-1258242465")) {
                    innerSurgeon!!.`surgeon$dispatch`("-1258242465", arrayOf<Any?>(this, conversation))
                    return
                }
                if (!view.isActive) {
                    return
                }
                this@MailListTempPresenter.mailConversation = conversation
            }

            override fun onProgress(data: Any?, progress: Int) {
                val innerSurgeon = surgeonFlag
                if (InstrumentAPI.support(innerSurgeon, "-301193026")) {
                    innerSurgeon!!.`surgeon$dispatch`("-301193026", arrayOf<Any?>(this, data, progress))
                }
            }
        })

        val lastLoginMail = MultiMailManager.getInstance().getLastLoginMail()
        MailLogger.logValue("loadDataAndView, lastLoginMail:", lastLoginMail)

        // Account choice: a valid, bound last-login mail is saved if any account exists. An
        // unbound one yields the default account; without a default, it is kept if it matches the
        // bind email, and otherwise the first account is used. An invalid last-login mail falls
        // back to an email derived from the user profile, when auto-login is allowed.
        if (MailUtils.isValidAccount(lastLoginMail)) {
            if (AccountUtils.isBoundAccount(lastLoginMail)) {
                if (MultiMailManager.getInstance().hasAccount()) {
                    VerifyCodeLauncher.saveCurrentAccount(lastLoginMail)
                }
            } else {
                if (MultiMailManager.getInstance().hasDefaultAccount()) {
                    VerifyCodeLauncher.saveCurrentAccount(MultiMailManager.getInstance().getDefaultAccount())
                } else {
                    val email = AccountUtils.getBindEmail()
                    MailLogger.logValue("loadDataAndView, bindEmail:", email)
                    if (lastLoginMail.equals(email, ignoreCase = true)) {
                        VerifyCodeLauncher.saveCurrentAccount(lastLoginMail)
                    } else {
                        if (MultiMailManager.getInstance().hasAccount()) {
                            VerifyCodeLauncher.saveCurrentAccount(MultiMailManager.getInstance().getFirstAccount())
                        }
                    }
                }
            }
        } else {
            MailLogger.trace()
            val profile: UserProfileObject? = ContactInterface.getInstance().getCurrentUserProfile()
            if (profile != null && MultiMailManager.getInstance().canAutoLogin()) {
                val email = AccountUtils.getEmailByDingTalkId(profile.dingTalkId)
                VerifyCodeLauncher.saveCurrentAccount(email)
            }
        }

        // Reads back the account VerifyCodeLauncher now reports, which the branches above may have
        // just saved. No displayer is bound here.
        currentAccountName = VerifyCodeLauncher.getCurrentAccount()
        val filter = IntentFilter()
        filter.addAction("action_mail_account_logout")
        filter.addAction("mail_login_success")
        // The receiver is registered here, and onDestroy unregisters it.
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).registerReceiver(accountBroadcastReceiver, filter)
    }

    override fun onDestroy() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "1023090920")) {
            surgeon!!.`surgeon$dispatch`("1023090920", arrayOf<Any?>(this))
            return
        }
        // Bumping the generation first makes replies still in flight fail the context checks
        // (toggle on) before the displayer and listeners go away.
        accountGeneration++
        MailLogger.debug("[onDestroy] mMailDisplayer release before: " + proxyDisplayer?.dump())
        releaseDisplayer()
        MailLogger.debug("[onDestroy] mMailDisplayer release after: " + proxyDisplayer?.dump())
        val eventCenter = AppContextHolder2.getEventCenter()
        eventCenter?.unregisterEventListener(eventListener)

        //邮件变化
        AppContextHolder2.unregisterObserver(MailGroupModel::class.java, mailGroupObserver)
        //各个文件夹的消息变化
        AppContextHolder2.unregisterObserver(FolderGroupPushModel::class.java, folderGroupObserver)
        //取消监听新邮提示开关
        NewMailManager.getInstance(AppContextHolder.getAppContext()).removeOnNewMailSwitchChangedListener(newMailSwitchListener)

        // These calls mirror the registrations made in onCreate.
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).unregisterReceiver(accountBroadcastReceiver)
        MailSyncManager.stop()
        UnreadCountManager.unregister(mRefreshListener)
        MailUtils.release()
        val conversation = mailConversation
        // The unread count is reset, the latest message marked read and the reset broadcast sent
        // only if the conversation lookup from onCreate has returned; otherwise this is only
        // logged.
        if (null != conversation) {
            MailLogger.info(TAG, CommonUtils.getAppendString("resetUnreadCount, current unreadCount=", conversation.unreadMessageCount(),
                    ", isNotificationEnabled=", conversation.isNotificationEnabled))
            conversation.resetUnreadCount()
            val message: Message? = conversation.latestMessage()
            message?.read()
            val intent = Intent("mail_action_reset_unread_count")
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent)
        } else {
            MailLogger.info(TAG, "[onDestroy] mailConversation setUnreadCount fail for conversation null")
        }
    }

    override fun gotoSettingPage() {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "-1511627705")) {
            surgeon!!.`surgeon$dispatch`("-1511627705", arrayOf<Any?>(this))
            return
        }
        MailRouter.gotoSettingPage(view.activity, null, null)
    }

    /**
     * 监听新邮提示开关
     */
    private val newMailSwitchListener: NewMailManager.OnNewMailSwitchChangedListener = object : NewMailManager.OnNewMailSwitchChangedListener {
        override fun onPushChanged(enable: Boolean) {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "456793923")) {
                surgeon!!.`surgeon$dispatch`("456793923", arrayOf<Any?>(this, enable))
                return
            }
            // Both overloads re-run checkNewMailCount, which reads the global and per-account
            // switches afresh, so either change updates the shown counts.
            if (!view.isActive) {
                return
            }
            checkNewMailCount() // 重新刷新显示
        }

        override fun onPushChanged(account: String, enable: Boolean) {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "49778937")) {
                surgeon!!.`surgeon$dispatch`("49778937", arrayOf<Any?>(this, account, enable))
                return
            }
            if (!view.isActive) {
                return
            }
            checkNewMailCount() // 重新刷新显示
        }
    }

    /**
     * Receives the logout and login-success broadcasts it is registered for in onCreate.
     */
    private val accountBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val surgeon = surgeonFlag
            if (InstrumentAPI.support(surgeon, "-1890375039")) {
                surgeon!!.`surgeon$dispatch`("-1890375039", arrayOf<Any?>(this, context, intent))
                return
            }
            val action = intent.action
            // After a logout, the first logged-in account becomes current with forceReset, so the
            // displayer is rebuilt even if the name is unchanged. With no accounts left, the
            // current account is cleared but the view is not switched.
            if ("action_mail_account_logout" == action) {
                val accountList = MultiMailManager.getInstance().getLoggedInAccounts()
                if (!CollectionUtils.isEmpty(accountList)) {
                    VerifyCodeLauncher.saveCurrentAccount(accountList[0])
                    handleAccountSelect(accountList[0], true)
                } else {
                    VerifyCodeLauncher.clearCurrentAccount()
                }
            } else if ("mail_login_success".equals(action, ignoreCase = true)) {
                val accountEmail = VerifyCodeLauncher.getCurrentAccount()
                if (!TextUtils.isEmpty(accountEmail) && MailUtils.isValidAccount(accountEmail)) {
                    handleAccountSelect(accountEmail, true)
                }
            }
        }
    }

    companion object {
        private const val TAG = "MailListTempPresenter"
        /**
         * A companion-level hook shared by all instances. Every hook check copies it into a local
         * before testing it.
         */
        private var surgeonFlag: ISurgeon? = null
    }
}

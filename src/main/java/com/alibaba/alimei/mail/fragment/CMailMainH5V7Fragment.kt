/*
 * Hosts an H5 mail page for one organisation mail account and wraps it with a native action bar,
 * an account-switch popup and a "more" menu. Arguments are read in onCreate, and then
 * onActivityCreated runs initView, initData and bindListeners in that order. Account changes go to
 * the presenter, which reports back through FragmentViewImpl; that inner class updates this
 * fragment or notifies wrapperListener. The H5 page talks to this fragment over a MailUniChannel,
 * whose events are posted to MainHandler and then handled in handleChannelEvent. onDestroy
 * dismisses the popup, destroys the channel and releases the presenter, list view and action bar.
 */
package com.alibaba.alimei.mail.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.alibaba.alimei.component.popup.CMailAccountListPopupWindowV7
import com.alibaba.alimei.db.model.CMailAccountModel
import com.alibaba.alimei.mail.mvp.CMailMainBaseContract
import com.alibaba.alimei.mail.widget.CMailMainActionBarViewV2
import com.alibaba.alimei.mail.widget.MailMenuAccountV7ListView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkui.popuplist.DtDropMenuAdapter
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber
import unnamed.ActivityUtils
import unnamed.AccountUtils
import unnamed.AppContextHolder2
import unnamed.MailLogger
import unnamed.CMailMainPresenter
import unnamed.MailRouter
import unnamed.MailUniChannel
import unnamed.MailTrace
import unnamed.MainHandler
import unnamed.NewMailCount
import unnamed.R
import unnamed.ResourceUtils
import unnamed.UserContext

class CMailMainH5V7Fragment : MailH5Fragment() {
    // actionBar
    var actionBar: CMailMainActionBarViewV2? = null

    // presenter
    var presenter: CMailMainBaseContract.IPresenter? = null

    // accountModel
    var accountModel: CMailAccountModel? = null

    // 换号
    var accountListView: MailMenuAccountV7ListView? = null

    /**
     * Holds the last account popup created. showAccountPopup checks it so a second popup is not
     * opened while one is showing, and onAccountSelected and onDestroy use it to dismiss.
     */
    var accountPopupWindow: CMailAccountListPopupWindowV7? = null

    // 底部安全区高度
    var bottomSafeArea = 0

    // 与 H5 通信的通道
    var channel: MailUniChannel? = null
    /**
     * Kept in a field because bindListeners creates it and then subscribes it to the channel.
     */
    var channelSubscriber: IUniSubscriber? = null

    // show back
    var showBack = true

    // 父页面的回调
    private var wrapperListener: CMailMainWrapperListener? = null

    /**
     * Needs actionBar from initView. accountListView stays null when the fragment has no activity,
     * and then showAccountPopup always returns early.
     */
    private fun initData() {
        // The view implementation is an inner class, so the presenter reads and writes this
        // fragment's fields through it.
        presenter = CMailMainPresenter(FragmentViewImpl())
        accountListView = activity?.let {
            MailMenuAccountV7ListView(it)
        }
        accountListView?.setCurrentAccount(accountModel)
        actionBar?.setTitle(getString(R.string.dt_cmail_open_dingtalk_org_mail))
        actionBar?.setSubTitle(accountModel?.orgName)
        actionBar?.showSearch(true)
        actionBar?.setAction1IconFont(getString(R.string.ding_icons_More_L_outlined))
        actionBar?.setAction1ClickListener {
            onMoreClicked(this,it)
        }
        presenter?.onCreate(arguments)
    }


    /**
     * 切换到指定的邮箱账号
     */
    fun onAccountSelected(newModel: CMailAccountModel?) {
        newModel ?: return
        // The popup is dismissed before the same-account check, so picking the current account
        // just closes it.
        accountPopupWindow?.dismiss()
        // 如果就是当前的 accountModel，那就什么都不做，否则就适配新的 CMailAccountModel
        if (AccountUtils.isSameAccount(newModel, accountModel)) return
        // The switch happens in the presenter, and its result comes back through FragmentViewImpl.
        presenter?.handleAccountModel(newModel)
    }

    /**
     * Runs after initData, because setCallback needs accountListView to exist.
     */
    private fun bindListeners() {
        // 设置返回
        actionBar?.setBackClickListener {
            onBackClicked(this,it)
        }
        actionBar?.setTitleClickListener {
            onTitleClicked(this,it)
        }
        actionBar?.setSearchClickListener {
            handleSearchClicked(this,it)
        }
        accountListView?.setCallback(object : MailMenuAccountV7ListView.Callback {
            override fun onSwitchAccount(newModel: CMailAccountModel?) {
                onAccountSelected(newModel)
            }
        })
        // Start to listen to channel
        channel = MailUniChannel("cmail_channel")
        // Forwards every channel call to onChannelEvent, which defers the work to MainHandler.
        channelSubscriber =
            IUniSubscriber { appId, methodName, safe, callbackId, eventData ->
                onChannelEvent(this@CMailMainH5V7Fragment, appId, methodName, safe, callbackId, eventData)
            }
        // These two names match the only two branches in handleChannelEvent.
        channel?.registerApi("switchMail")
        channel?.registerApi("showOrgMailSelectPannel")
        // Copying to a local val lets the nullable var be smart-cast for subscribe.
        val subscriber = channelSubscriber
        if (null != subscriber) {
            channel?.subscribe(subscriber)
        }
    }

    /**
     * Returns silently when there is no activity, action bar or list view, or when a popup is
     * already showing. Otherwise it reloads the list around the current account before each show.
     */
    private fun showAccountPopup() {
        val activity = activity ?: return
        val anchorView = actionBar ?: return

        val accountListView = accountListView ?: return
        if (accountPopupWindow?.isShowing() == true) return
        accountListView.setCurrentAccount(accountModel)
        accountListView.scheduleReload()

        // A new popup is built each time. Its dismiss listener resets the title arrow that is
        // turned on below.
        val popup = CMailAccountListPopupWindowV7(activity, accountListView)
        accountPopupWindow = popup
        popup.setOnDismissListener { actionBar?.setArrowStatus(false) }
        popup.show(anchorView)
        actionBar?.setArrowStatus(true)
    }

    /**
     * Builds a one-item menu. Item id 63 is the id that onMenuItemClick maps to the settings page.
     */
    private fun showMorePopup(v: View) {
        val activity = activity
        // Fragment 可能未 attach 到 Activity
        if (null == activity) {
            MailLogger.warn("CMailMainH5V7Fragment", "showMorePopupWindow fail for activity is null")
            return
        }
        // Also skips showing when the fragment is detached or its activity is no longer alive.
        if (!isAdded || !ActivityUtils.isActivityAlive(activity)) {
            return
        }
        val popupWindow = DtListPopupWindow(activity)
        val items = ArrayList<DtDropMenuAdapter.Item>()
        items.add(
            DtDropMenuAdapter.Item(
                63,
                getString(R.string.dt_ding_common_settings),
                0,
                getString(R.string.ding_icons_Setting_L_outlined),
                0,
                false
            )
        )
        popupWindow.setAdapter(DtDropMenuAdapter(activity, items))
        popupWindow.anchorView = v
        // The window is passed along so the handler can dismiss it before acting.
        popupWindow.setOnItemClickListener { parent, _, position, _ ->
            onMenuItemClick(popupWindow, this, parent, position)
        }
        popupWindow.show()
    }

    private fun initView() {
        // This is a nullable cast, so a missing view leaves actionBar null and turns every
        // actionBar call into a no-op.
        actionBar = retrieveView(mFragmentView, R.id.action_bar) as CMailMainActionBarViewV2?
        actionBar?.switchActionBar(showBack)
        val immerseContainer: View = retrieveView(mFragmentView, R.id.immerse_container_id)
        // Keeps the other padding values and replaces only the bottom one with bottomSafeArea from
        // the arguments.
        immerseContainer.setPadding(
            immerseContainer.paddingLeft,
            immerseContainer.paddingTop,
            immerseContainer.paddingRight,
            bottomSafeArea
        )
        immerseContainer.setBackgroundColor(
            ResourceUtils.getColor(
                immerseContainer.context,
                R.color.ui_common_fg_color
            )
        )
    }

    /**
     * The order matters because initView sets actionBar, initData uses it and creates
     * accountListView, and bindListeners attaches listeners to both.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        bindListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 主要用于设置显示返回按键信息
        showBack = arguments?.getBoolean("show_back", false) ?: showBack
        // 底部安全区信息
        bottomSafeArea = arguments?.getInt("bottom_safe_area", 0) ?: bottomSafeArea
        // Stays null when the argument is absent.
        accountModel = arguments?.getParcelable<CMailAccountModel>("account_model")
    }

    override fun onDestroy() {
        super.onDestroy()
        accountPopupWindow?.dismiss()
        wrapperListener = null
        // Stops further channel events. Events already posted are dropped by the isDestroyed check
        // in handleChannelEvent.
        channel?.destroy()
        // 释放
        accountListView?.unregisterObservers()
        presenter?.onDestroy()
        actionBar?.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        actionBar?.onUserVisibleHint(isVisibleToUser)
    }

    /**
     * Returning false reports that the fragment did not consume the back press.
     */
    override fun handleBackPressed(): Boolean {
        return false
    }

    /**
     * 设置父页面的回调
     */
    fun setWrapperListener(wrapperListener: CMailMainWrapperListener?) {
        this.wrapperListener = wrapperListener
    }

    override fun getLayoutId(): Int {
        return R.layout.alm_fragment_mail_main_h5_v7
    }

    /**
     * After onDestroy clears wrapperListener, the login and switch notifications are dropped.
     */
    inner class FragmentViewImpl : CMailMainBaseContract.IView {
        override fun gotoLoginPage(accountModel: CMailAccountModel) {
            wrapperListener?.switchToLoginPage(accountModel)
            wrapperListener?.onAccountModelChanged(accountModel)
        }

        override fun switchAccount(accountModel: CMailAccountModel) {
            // 换号，通知父页面
            wrapperListener?.switchToAccount(accountModel)
            wrapperListener?.onAccountModelChanged(accountModel)
        }

        override fun switchToGuidPage(accountModel: CMailAccountModel) {
            // This and onCreate are the only places accountModel is assigned, and
            // onAccountSelected compares against it.
            this@CMailMainH5V7Fragment.accountModel = accountModel
            actionBar?.setSubTitle(accountModel.orgName)
            accountListView?.setCurrentAccount(accountModel)
            accountListView?.scheduleReload()
            this@CMailMainH5V7Fragment.loadUrl(accountModel.promptPageUrl)
            wrapperListener?.onAccountModelChanged(accountModel)
        }

        override fun getActivity(): DingtalkBaseActivity? {
            // Returns null when the host is not a DingtalkBaseActivity.
            return this@CMailMainH5V7Fragment.activity as? DingtalkBaseActivity
        }

        override fun getCMailAccountModel(): CMailAccountModel? {
            return accountModel
        }

        override fun isActive(): Boolean {
            return ActivityUtils.isActivityAlive(this@CMailMainH5V7Fragment.activity)
        }

        override fun onAcountFolderPopupWindowShowOrHide(show: Boolean) {
            actionBar?.setArrowStatus(show)
        }

        override fun showNewMailCount(newMailCountMap: Map<String, NewMailCount>?) {
            accountListView?.updateAccountStates(newMailCountMap)
        }
    }



    companion object {

        /**
         * Runs from the MainHandler post and drops the event if the fragment was destroyed in the
         * meantime. Unknown method names are ignored.
         */
        fun handleChannelEvent(
            fragment: CMailMainH5V7Fragment, methodName: String?, eventData: JSONObject?
        ) {
            if (fragment.isDestroyed()) return
            when (methodName) {
                "switchMail" -> {
                    val email = eventData?.getString("email")
                    // An orgId of "123" gives 123L. A missing or non-numeric value such as "abc"
                    // gives -1.
                    val orgId = eventData?.getString("orgId")?.toLongOrNull() ?: -1L
                    val account = AppContextHolder2.getAccountApi()
                        .getCMailAccountByOrgIdAndAccountName(UserContext.getUid(), orgId, email)
                    val result = JSONObject()
                    if (account != null) {
                        // Unlike onAccountSelected, this path has no same-account check before
                        // calling the presenter.
                        fragment.presenter?.handleAccountModel(account)
                        result.put("success", true)
                    } else {
                        result.put("success", false)
                    }
                    // A reply is posted in both cases. "success" only says whether a matching
                    // account was found, not whether the switch finished.
                    fragment.channel?.postEvent("switchMailResult", result)
                }
                "showOrgMailSelectPannel" -> {
                    fragment.showAccountPopup()
                }
            }
        }

        fun handleSearchClicked(fragment: CMailMainH5V7Fragment, v: View) {
            // 搜索
            MailTrace.trackSearchClick()
            // Passes a null account name when there is no current account.
            MailRouter.openSearch(fragment.activity, fragment.accountModel?.accountName, null)
        }

        fun onMenuItemClick(window: DtListPopupWindow ,fragment: CMailMainH5V7Fragment,
                            parent: AdapterView<*>,position: Int) {
            window.dismiss()
            // The cast assumes the adapter holds DtDropMenuAdapter.Item entries. Ids other than 63
            // fall through with no action.
            val item = parent.getItemAtPosition(position) as DtDropMenuAdapter.Item
            when (item.id) {
                // 设置菜单项
                63 -> {
                    fragment.presenter?.gotoSettingPage()
                }
            }
        }

        /**
         * 点击返回时关闭页面
         */
        fun onBackClicked(fragment: CMailMainH5V7Fragment,v: View) {
            // Finishes the whole host activity, not just this fragment.
            fragment.activity?.finish()
        }

        fun onTitleClicked(fragment: CMailMainH5V7Fragment,v: View) {
            fragment.showAccountPopup()
        }

        fun onMoreClicked(fragment: CMailMainH5V7Fragment,v: View) {
            // 显示更多菜单
            fragment.showMorePopup(v)
        }

        fun onChannelEvent(fragment: CMailMainH5V7Fragment,
            appId: String?,
            methodName: String?,
            safe: Boolean,
            callbackId: String?,
            eventData: JSONObject?
        ) {
            // Defers handling to MainHandler. appId, safe and callbackId are not used.
            MainHandler.get().post { handleChannelEvent(fragment, methodName, eventData) }
        }

    }
}

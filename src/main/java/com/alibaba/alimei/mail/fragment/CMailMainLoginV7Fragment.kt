/*
 * Hosts a mail login screen with a title bar, an account-switch popup and a settings menu.
 * onCreate reads the arguments. onActivityCreated then finds the action bar, fills the login-type
 * fields from loginChoose, builds the presenter and the account list, asks over RPC for the
 * organisation login mode, and binds listeners. When the RPC succeeds or fails, initMailLogin
 * turns accountModel into the base class's login state through a run of apply calls ending in
 * refreshView. Click handlers route through the companion functions back into the fragment. The
 * presenter reports account changes through MainViewAdapter, which passes them on to
 * wrapperListener.
 */
package com.alibaba.alimei.mail.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.alibaba.alimei.component.popup.CMailAccountListPopupWindowV7
import com.alibaba.alimei.component.popup.base.basepopup.BasePopupWindow
import com.alibaba.alimei.db.model.CMailAccountModel
import com.alibaba.alimei.idl.model.CMailLoginTypeEnum
import com.alibaba.alimei.idl.model.DingMailAccountModel
import com.alibaba.alimei.idl.model.OrgEmailLoginMode
import com.alibaba.alimei.mail.mvp.CMailMainBaseContract
import com.alibaba.alimei.mail.utils.MailLoginTrace
import com.alibaba.alimei.mail.widget.CMailMainActionBarViewV2
import com.alibaba.alimei.mail.widget.MailMenuAccountV7ListView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkui.popuplist.DtDropMenuAdapter
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow
import unnamed.AccountUtils
import unnamed.CMailMainPresenter
import unnamed.DensityUtils
import unnamed.FeatureToggles
import unnamed.R
import unnamed.MailAccountConverter
import unnamed.MailLogger
import unnamed.MailRouter
import unnamed.RpcManager
import unnamed.MailTrace
import unnamed.NewMailCount

class CMailMainLoginV7Fragment : MailLoginNativeFragment() {
    var actionBar: CMailMainActionBarViewV2? = null
    var showBack: Boolean = true
    var accountModel: CMailAccountModel? = null
    var accountName: String? = null
    var presenter: CMailMainBaseContract.IPresenter? = null

    var navToMailList: Boolean = false
    var loginParams = mutableMapOf<String,String>()
    var bindAlertMessage: String? = null
    var switchAccountEnabled: Boolean = true

    var orgLoginMode: OrgEmailLoginMode? = null

    var wrapperListener: CMailMainWrapperListener? = null

    var accountListView: MailMenuAccountV7ListView? = null
    var accountListPopup: CMailAccountListPopupWindowV7? = null

    /**
     * Static entry points that every listener in this class calls, passing the fragment in
     * explicitly instead of calling its members directly.
     */
    companion object {
        @kotlin.jvm.JvmStatic
        fun onAccountSwitchRequested(fragment: CMailMainLoginV7Fragment, model: CMailAccountModel?) {
            fragment.handleAccountModel(model)
        }

        @kotlin.jvm.JvmStatic
        fun reloadMailLogin(fragment: CMailMainLoginV7Fragment) {
            fragment.initMailLogin()
        }

        @kotlin.jvm.JvmStatic
        fun onSearchClick(fragment: CMailMainLoginV7Fragment, view: View) {
            MailTrace.trackSearchClick()
            // Passes the current account's name, or null when no account model is set.
            MailRouter.openSearch(fragment.activity, fragment.accountModel?.accountName, null)
        }

        @kotlin.jvm.JvmStatic
        fun onTitleClick(fragment: CMailMainLoginV7Fragment, view: View) {
            fragment.showAccountListPopup()
        }

        @kotlin.jvm.JvmStatic
        fun onBackClick(fragment: CMailMainLoginV7Fragment, view: View) {
            fragment.activity?.finish()
        }

        @kotlin.jvm.JvmStatic
        fun onMoreClick(fragment: CMailMainLoginV7Fragment, view: View) {
            fragment.showMorePopupWindow(view)
        }

        @kotlin.jvm.JvmStatic
        fun onPopupItemClick(popupWindow: DtListPopupWindow, fragment: CMailMainLoginV7Fragment, parent: AdapterView<*>, view: View, position: Int, id: Long) {
            popupWindow.dismiss()
            val item = parent.getItemAtPosition(position) as DtDropMenuAdapter.Item
            val itemId = item.id
            // 63 matches the id of the single settings item built in showMorePopupWindow; any
            // other id does nothing.
            if (itemId == 63) {
                fragment.presenter?.gotoSettingPage()
            }
        }
    }

    /**
     * Reports the back press as handled unconditionally.
     */
    override fun isBackHandled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.alm_fragment_mail_main_login_v7
    }

    override fun getOrgId(): Long {
        // Falls back to the base class's org id when no account model was passed in.
        return this.accountModel?.orgId ?: super.getOrgId()
    }

    override fun onCreate(args: Bundle?) {
        super.onCreate(args)
        // A missing key reads as false, not as the field's initial true; the elvis fallback only
        // applies when there are no arguments at all.
        showBack = arguments?.getBoolean("show_back", false) ?: showBack

        accountModel = arguments?.getParcelable<CMailAccountModel>("account_model")

        accountName = arguments?.getString("account_name")

        // getBoolean without a default yields false when the key is absent.
        navToMailList = arguments?.getBoolean("intent_key_nav_to_mail_list") ?: navToMailList

        // Defaults to 100, which matches no branch in applyLoginType and so takes its else branch.
        loginChoose = arguments?.getInt("mail_login_choose", 100) ?: 100

        // A missing key keeps switching enabled, because the default passed is true.
        switchAccountEnabled = arguments?.getBoolean("key_switch_account", true) ?: switchAccountEnabled
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The order matters. initView needs the root view to find the action bar. applyLoginType
        // must fill the login fields before the RPC in initData can call back into
        // setupLoginFragment. bindListeners comes last because accountListView only exists after
        // initData.
        initView()
        applyLoginType(loginChoose)
        initData()
        bindListeners()
    }

    private fun bindListeners() {
        this.actionBar?.setBackClickListener { CMailMainLoginV7Fragment.onBackClick(this, it) }
        this.actionBar?.setTitleClickListener { CMailMainLoginV7Fragment.onTitleClick(this, it) }
        this.actionBar?.setSearchClickListener { CMailMainLoginV7Fragment.onSearchClick(this, it) }

        // Without this callback, taps in the account list would never reach handleAccountModel.
        this.accountListView?.setCallback(object : MailMenuAccountV7ListView.Callback {
            override fun onSwitchAccount(model: CMailAccountModel?) {
                CMailMainLoginV7Fragment.onAccountSwitchRequested(this@CMailMainLoginV7Fragment, model)
            }
        })
    }

    /**
     * A null model is ignored and the popup stays open. A non-null model closes the popup even
     * when it is the current account; only a different account reaches the presenter.
     */
    fun handleAccountModel(model: CMailAccountModel?) {
        if (model == null) {
            return
        }
        accountListPopup?.dismiss()
        if (AccountUtils.isSameAccount(model, accountModel)) {
            return
        }
        presenter?.handleAccountModel(model)
    }

    fun initData() {
        // The presenter talks back to the fragment only through this adapter.
        presenter = CMailMainPresenter(MainViewAdapter())
        // Stays null when the fragment is not attached to an activity, and every later use is
        // null-safe.
        accountListView = activity?.let { MailMenuAccountV7ListView(it) }
        accountListView?.setCurrentAccount(accountModel)
        actionBar?.setTitle(getString(R.string.dt_mail_tabbar_title))
        actionBar?.setSubTitle(accountModel?.orgName)
        actionBar?.showSearch(true)
        actionBar?.setAction1IconFont(getString(R.string.ding_icons_More_L_outlined))
        actionBar?.setAction1ClickListener { CMailMainLoginV7Fragment.onMoreClick(this, it) }
        // Replaces the name read from the arguments; it becomes null when no account model was
        // passed.
        accountName = accountModel?.accountName

        // Success and failure both end in reloadMailLogin, so the login form is set up either way.
        // On failure orgLoginMode keeps whatever value it already had.
        RpcManager.getInstance().request(object : ApiEventListener<OrgEmailLoginMode> {
            override fun onProgress(data: Any?, progress: Int) {
            }

            override fun onDataReceived(mode: OrgEmailLoginMode?) {
                // Drops the result if the fragment is gone or going, so no view work runs on a
                // detached fragment.
                if (isDestroyed || !isAdded || isDetached || isRemoving) {
                    return
                }
                orgLoginMode = mode
                CMailMainLoginV7Fragment.reloadMailLogin(this@CMailMainLoginV7Fragment)
            }

            override fun onException(code: String?, reason: String?) {
                if (!isDestroyed && isAdded && !isDetached && !isRemoving) {
                    MailLogger.warn("MailLoginBaseFragment", "[initData] fail for code: $code, reason: $reason")
                    CMailMainLoginV7Fragment.reloadMailLogin(this@CMailMainLoginV7Fragment)
                }
            }
        })

        // Runs right after the RPC is issued, not after it answers.
        presenter?.onCreate(arguments)
    }

    fun initView() {
        // The nullable cast leaves actionBar null when the view is missing, and later calls skip
        // it.
        actionBar = findView(rootView, R.id.action_bar) as CMailMainActionBarViewV2?
        actionBar?.switchActionBar(showBack)
    }

    fun applyLoginType(loginChoose: Int) {
        when (loginChoose) {
            1 -> {
                accountPlaceholder = getString(R.string.dt_mail_login_account_placeholder_common)
                loginParams["type"] = "alimail"
                bindAlertMessage = getString(R.string.dt_cmail_login_bind_alert_message)
                tips = null
                domainSuffix = null
                MailLoginTrace.getInstance().setDomainType(MailLoginTrace.DomainType.ALIMAIL)
            }
            2 -> {
                accountPlaceholder = getString(R.string.dt_mail_login_account_placeholder_qqnum)
                tips = getString(R.string.dt_cmail_login_tips_tecent)
                helpUrl = "https://market.example/markets/mail/openIMAP_qq"
                loginParams["type"] = "qqmail"
                bindAlertMessage = getString(R.string.dt_cmail_login_bind_alert_message_qq)
                domainSuffix = "@qq.com"
                MailLoginTrace.getInstance().setDomainType(MailLoginTrace.DomainType.QQ)
            }
            3 -> {
                accountPlaceholder = getString(R.string.dt_mail_login_account_placeholder_common)
                tips = getString(R.string.dt_cmail_login_tips_tecentEnt)
                helpUrl = "https://market.example/markets/mail/tencent_mail_faq"
                loginParams["type"] = "qqorgmail"
                bindAlertMessage = getString(R.string.dt_cmail_login_bind_alert_message_tecentqq)
                domainSuffix = null
                MailLoginTrace.getInstance().setDomainType(MailLoginTrace.DomainType.TENcENT_EN)
            }
            4 -> {
                accountPlaceholder = getString(R.string.dt_mail_login_account_placeholder_prefix)
                tips = getString(R.string.dt_cmail_login_tips_common)
                helpUrl = "https://market.example/markets/mail/openIMAP_163"
                loginParams["type"] = "163mail"
                bindAlertMessage = getString(R.string.dt_cmail_login_bind_alert_message_163)
                domainSuffix = "@163.com"
                MailLoginTrace.getInstance().setDomainType(MailLoginTrace.DomainType.NETEASE_163)
            }
            5 -> {
                accountPlaceholder = getString(R.string.dt_mail_login_account_placeholder_126)
                helpUrl = "https://market.example/markets/mail/openIMAP_163"
                loginParams["type"] = "126mail"
                bindAlertMessage = getString(R.string.dt_cmail_login_bind_alert_message_126)
                domainSuffix = "@126.com"
                MailLoginTrace.getInstance().setDomainType(MailLoginTrace.DomainType.NETEASE_126)
            }
            6 -> {
                accountPlaceholder = getString(R.string.dt_mail_login_account_placeholder_common)
                tips = getString(R.string.dt_cmail_login_tips_common)
                helpUrl = "https://market.example/markets/mail/openIMAP"
                loginParams["type"] = "other"
                bindAlertMessage = getString(R.string.dt_cmail_login_bind_alert_message_other)
                domainSuffix = null
                MailLoginTrace.getInstance().setDomainType(MailLoginTrace.DomainType.OTHER)
            }
            7 -> {
                this.loginParams["type"] = "163orgmail"
                accountPlaceholder = getString(R.string.dt_mail_login_account_placeholder_common)
                bindAlertMessage = getString(R.string.dt_cmail_login_bind_alert_message)
                domainSuffix = null
                MailLoginTrace.getInstance().setDomainType(MailLoginTrace.DomainType.NETEASE_EN)
            }
            else -> {
                accountPlaceholder = getString(R.string.dt_mail_login_account_placeholder_common)
                helpUrl = "https://market.example/markets/mail/openIMAP"
                bindAlertMessage = getString(R.string.dt_cmail_login_bind_alert_message_other)
                domainSuffix = null
            }
        }
    }

    /**
     * Reads the shared accountModel and orgLoginMode, so it must run after applyLoginType has
     * filled the login fields.
     */
    private fun initMailLogin() {
        val cmailAccountModel = accountModel
        if (cmailAccountModel != null) {
            val email = cmailAccountModel.accountName
            if (!TextUtils.isEmpty(email)) {
                val dingMailAccountModel = DingMailAccountModel()
                // An account counts as an Alimail one when its login type orders before
                // third-party login. It can auto-login when the type orders at or before one-click
                // login.
                dingMailAccountModel.aliMail = cmailAccountModel.loginType < CMailLoginTypeEnum.THIRD_PARTY_MAIL_LOGIN
                dingMailAccountModel.mail = email
                dingMailAccountModel.canAutoLogin = cmailAccountModel.loginType <= CMailLoginTypeEnum.ONE_CLICK_LOGIN
                dingMailAccountModel.orgId = cmailAccountModel.orgId
                dingMailAccountModel.orgName = cmailAccountModel.orgName
                setupLoginFragment(dingMailAccountModel.mail, dingMailAccountModel)
            } else {
                // An account with an empty name still gets a form, but without a prefilled mail or
                // account info.
                setupLoginFragment(null, null)
            }
            return
        }

        // With no account model, no login form is set up at all; only a warning is logged.
        MailLogger.warn("MailLoginBaseFragment", "[initMailLoginFragment] fail for cmailAccountModel null")
    }

    /**
     * Pushes every login field into the base class. refreshView comes last so the view reads the
     * finished state. Switchable is passed as true whatever the arguments said; the separate
     * switch-account flag comes from the arguments.
     */
    private fun setupLoginFragment(mail: String?, dingMail: DingMailAccountModel?) {
        applyActivity(activity as? DingtalkBaseActivity)
        applyAccountEmail(mail, null)
        applyLoginChoose(loginChoose)
        applyNavToMailList(navToMailList)
        applyLoginCallback(null)
        applyPlaceholder(accountPlaceholder)
        applyTips(tips)
        applyHelpUrl(helpUrl)
        applyLoginParams(loginParams)
        applyBindAlertMessage(bindAlertMessage)
        applyAccountInfo(dingMail?.let { MailAccountConverter.convert(it) })
        applyEmail(mail)
        applySwitchable(true)
        applyDomainSuffix(domainSuffix)
        applyOrgLoginMode(orgLoginMode)
        applyShowLoginOption(shouldShowLoginOption())
        applySwitchAccountEnabled(switchAccountEnabled)
        applyShowLoginTip(shouldShowLoginTip())
        refreshView()
    }

    // Hidden for accounts below third-party login, for choice 11 or when turned off; otherwise hidden for choices 1 and 8
    fun shouldShowLoginOption(): Boolean {
        // The early exit only applies when a model exists. With a null model, choice 8 gives false
        // and choice 2 gives true. A third-party account with choice 2 and the toggle on also
        // gives false.
        val model = accountModel
        if (model != null && (model.loginType < CMailLoginTypeEnum.THIRD_PARTY_MAIL_LOGIN || loginChoose == 11 || FeatureToggles.isLoginOptionDisabled())) {
            return false
        }
        return loginChoose != 1 && loginChoose != 8
    }

    /**
     * Organisation accounts never see the tip. For other accounts it shows when the tip is enabled
     * and the login mode is either unknown or not forced. For example, a forced mode hides it,
     * while a null mode before the RPC answers shows it.
     */
    fun shouldShowLoginTip(): Boolean {
        if (accountModel?.isOrgAccount == true) {
            return false
        }

        val mode = orgLoginMode
        if (AccountUtils.isLoginTipEnabled() && (mode == null || !mode.isForce)) {
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the popup and drops the wrapper listener, so presenter callbacks after this point
        // no longer navigate.
        accountListPopup?.dismiss()
        wrapperListener = null
        accountListView?.unregisterObservers()

        presenter?.onDestroy()
        actionBar?.onDestroy()
    }

    /**
     * Does nothing without an activity, an account list or an action bar, or when the popup is
     * already showing. This stops repeated title taps from stacking popups.
     */
    fun showAccountListPopup() {
        val context = activity ?: return
        val listView = accountListView ?: return
        val bar = actionBar ?: return
        if (accountListPopup?.isShowing() == true) {
            return
        }
        // Syncs the current account and reloads the list before each show, so switches made
        // elsewhere are reflected.
        listView.setCurrentAccount(accountModel)
        listView.scheduleReload()
        // A new popup is built on every show and replaces the previous reference, which onDestroy
        // and handleAccountModel dismiss.
        val popupWindow = CMailAccountListPopupWindowV7(context, listView)
        accountListPopup = popupWindow
        popupWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Resets the title arrow however the popup closes, whether by selection or outside
                // tap.
                actionBar?.setArrowStatus(false)
            }
        })
        popupWindow.show(bar)
        actionBar?.setArrowStatus(true)
    }

    /**
     * Builds a one-item settings menu anchored to the tapped view. Its clicks go through
     * onPopupItemClick in the companion.
     */
    fun showMorePopupWindow(view: View) {
        val context = activity
        if (context == null) {
            MailLogger.warn("MailLoginBaseFragment", "showMorePopupWindow fail for activity is null")
            return
        }
        val listPopupWindow = DtListPopupWindow(context)

        val list = mutableListOf<DtDropMenuAdapter.Item>()
        list.add(DtDropMenuAdapter.Item(63, getString(R.string.dt_ding_common_settings), 0, getString(R.string.ding_icons_Setting_L_outlined), 0, false))
        listPopupWindow.setAdapter(DtDropMenuAdapter(context, list))
        listPopupWindow.anchorView = view
        listPopupWindow.setOnItemClickListener { parent, iView, position, id ->
            CMailMainLoginV7Fragment.onPopupItemClick(listPopupWindow, this, parent, iView, position, id)
        }
        listPopupWindow.show()
    }

    /**
     * The view side the presenter drives. Each navigation callback first asks the wrapper to
     * change pages, then reports the new account. All calls do nothing once onDestroy has cleared
     * wrapperListener.
     */
    inner class MainViewAdapter : CMailMainBaseContract.IView {
        override fun getActivity(): DingtalkBaseActivity? {
            return this@CMailMainLoginV7Fragment.activity as? DingtalkBaseActivity
        }

        override fun isActive(): Boolean {
            // Liveness is judged from the fragment's host activity.
            return DensityUtils.isActivityAlive(this@CMailMainLoginV7Fragment.activity)
        }

        override fun onAcountFolderPopupWindowShowOrHide(isShow: Boolean) {
            this@CMailMainLoginV7Fragment.actionBar?.setArrowStatus(isShow)
        }

        override fun getCMailAccountModel(): CMailAccountModel? {
            return this@CMailMainLoginV7Fragment.accountModel
        }

        override fun showNewMailCount(counts: MutableMap<String, out NewMailCount>?) {
            // Unread counts from the presenter update the badges in the account list, whether or
            // not its popup is showing.
            this@CMailMainLoginV7Fragment.accountListView?.updateAccountStates(counts)
        }

        override fun switchAccount(accountModel: CMailAccountModel) {
            this@CMailMainLoginV7Fragment.wrapperListener?.switchToAccount(accountModel)
            this@CMailMainLoginV7Fragment.wrapperListener?.onAccountModelChanged(accountModel)
        }

        override fun switchToGuidPage(accountModel: CMailAccountModel) {
            this@CMailMainLoginV7Fragment.wrapperListener?.switchToGuidPage(accountModel)
            this@CMailMainLoginV7Fragment.wrapperListener?.onAccountModelChanged(accountModel)
        }

        override fun gotoLoginPage(accountModel: CMailAccountModel) {
            this@CMailMainLoginV7Fragment.wrapperListener?.switchToLoginPage(accountModel)
            this@CMailMainLoginV7Fragment.wrapperListener?.onAccountModelChanged(accountModel)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Passes visibility changes on to the action bar.
        this.actionBar?.onUserVisibleHint(isVisibleToUser)
    }
}

/*
 * Presenter for the mail main screen. When the user picks an account, it shows a guide page, opens
 * the login page, runs auto-login, or switches directly. It also shows and hides an account/folder
 * popup anchored to a given view. A generation counter goes up on each account request and in
 * onDestroy. Each auto-login callback compares the value it captured with the current counter, so
 * with the feature toggle on, results from an earlier request or a destroyed screen are dropped.
 * Subclasses hook in through onAccountSelected and onAccountLoginFailed.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.alibaba.alimei.cmail.utils.AliMailLoginUtils
import com.alibaba.alimei.component.popup.NormalPopupPopupWindowV6
import com.alibaba.alimei.component.popup.base.basepopup.BasePopupWindow
import com.alibaba.alimei.db.model.CMailAccountModel
import com.alibaba.alimei.mail.mvp.CMailMainBaseContract
import com.alibaba.alimei.mail.utils.MailLoginStateUtils
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool

open class CMailMainPresenter(protected open val view: CMailMainBaseContract.IView) :
    CMailMainBaseContract.IPresenter {
    /**
     * Kept so that a second show call while it is visible does nothing and so that dismiss can
     * reach it; each show replaces it with a new instance.
     */
    private var accountFolderPopupWindow: NormalPopupPopupWindowV6? = null
    private var currentAccountName: String? = null
    /**
     * Request counter read by auto-login callbacks; handleAccountModel and onDestroy each add one,
     * and a callback whose captured value differs is treated as stale.
     */
    @Volatile
    private var accountRequestGeneration: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        // Makes any auto-login still in flight fail isAccountRequestCurrent when the toggle is on,
        // so its callback no longer touches the view.
        accountRequestGeneration += 1
    }

    override fun showAccountFolderPopupWindow(popupContentView: View?, anchorView: View?) {
        if (anchorView == null) {
            return
        }
        // Nothing is shown once the screen is inactive, since the popup is built on view.activity.
        if (!view.isActive) {
            return
        }
        // A popup that is already showing is left as it is rather than stacked with a second one.
        if (null != accountFolderPopupWindow) {
            if (accountFolderPopupWindow!!.isShowing()) {
                // do nothing
                return
            }
        }
        // A view can have only one parent, and Android throws IllegalStateException when adding a
        // view that still has one, so the content is detached from any earlier container first.
        if (popupContentView != null) {
            val parent = popupContentView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(popupContentView)
            }
        }
        accountFolderPopupWindow = NormalPopupPopupWindowV6(
            view.activity, popupContentView
        )
        // The view is told about the hide here and about the show after show(), so it can track
        // the popup's state in both directions.
        accountFolderPopupWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
            override fun onDismiss() {
                view.onAcountFolderPopupWindowShowOrHide(false)
            }
        })
        val screenH = ScreenUtils.getScreenHeight(view.activity)
        accountFolderPopupWindow?.setMaxHeight(screenH)
        accountFolderPopupWindow?.show(anchorView)
        view.onAcountFolderPopupWindowShowOrHide(true)
    }

    override fun dismissAccountFolderPopupWindow() {
        if (null != accountFolderPopupWindow) {
            if (accountFolderPopupWindow!!.isShowing()) {
                accountFolderPopupWindow?.dismiss()
            }
        }
    }

    override fun handleAccountModel(accountModel: CMailAccountModel) {
        val accountName = accountModel.accountName
        currentAccountName = accountName
        // Bumped before anything asynchronous starts. For example, a first selection captures 1
        // and a second captures 2, so the first auto-login's late callback sees 1 != 2 and is
        // ignored.
        accountRequestGeneration += 1L
        val requestGeneration = accountRequestGeneration
        val enabled = FeatureToggles.isFixMailCrossAccountSyncEnabled()
        // With the toggle on, a loading dialog left by an earlier auto-login is closed here,
        // because that login's callback will now be rejected and never close it.
        if (enabled) {
            view.activity?.dismissLoadingDialog()
        }
        MailLogger.info(
            TAG,
            "[fixMailCrossAccountSync] handle account model, accountModel: $accountModel, accountRequestGeneration: $requestGeneration, enabled: $enabled"
        )
        dismissAccountFolderPopupWindow()
        // With an empty account name, only a guide page is shown, and only when a prompt URL
        // exists; otherwise the current account and the view are left unchanged.
        if (TextUtils.isEmpty(accountName)) {
            // H5 页
            MailLogger.info(TAG, "[handleAccountModel] accountName null, goto CMailMainH5Fragment")
            if (!TextUtils.isEmpty(accountModel.promptPageUrl)) {
                MailLogger.info(
                    TAG,
                    "[handleAccountModel] goto loading url: " + accountModel.promptPageUrl
                )
                setCurrentAccount(accountModel)
                view.switchToGuidPage(accountModel)
            }
        } else if (!MailLoginStateUtils.isAccountLogin(accountName)) {
            // 账号没有登录，去登录
            val isAutoLogin = accountModel.canAutoLogin()
            MailLogger.info(
                TAG,
                "[handleAccountSelect] accountName: " + accountName + " not login, canAutoLogin: " + isAutoLogin
            )
            if (isAutoLogin) {
                // accountName was checked non-empty above, so the non-null assertion holds here.
                autoLoginAccount(accountName!!, accountModel, requestGeneration)
            } else {
                setCurrentAccount(accountModel)
                view.gotoLoginPage(accountModel)
            }
        } else {
            // 账号已经登录，切换账号
            setCurrentAccount(accountModel)
            // The same sequence as a successful auto-login: store the account as current, run the
            // subclass hook, switch the view, then notify AccountUtils.
            onAccountSelected(accountModel)
            view.switchAccount(accountModel)
            AccountUtils.onAccountSwitched(accountModel)
        }
    }

    /**
     * Subclass hook, run only after a failed auto-login whose callback is still current and whose
     * screen is still active.
     */
    protected open fun onAccountLoginFailed(accountModel: CMailAccountModel) {
        // do nothing
    }

    protected open fun onAccountSelected(accountModel: CMailAccountModel) {
        // do nothing
    }

    private fun setCurrentAccount(accountModel: CMailAccountModel) {
        MailAccountManager.getInstance().setCurrentAccountModel(accountModel)
    }

    /**
     * Shows a loading dialog that only the callback passing both the active-screen check and the
     * generation check will close.
     */
    private fun autoLoginAccount(accountName: String, accountModel: CMailAccountModel, requestGeneration: Long) {
        view.activity?.showLoadingDialog()
        AliMailLoginUtils.autoLoginAccount(
            accountName,
            true,
            !accountModel.canAutoLogin(),
            object : ApiEventListener<Int> {
                override fun onDataReceived(resultCode: Int) {
                    // The account becomes current only after login succeeds, unlike the
                    // manual-login path, which sets it before opening the login page.
                    if (view.isActive && isAccountRequestCurrent(accountName, requestGeneration)) { // 判断界面是否销毁
                        // 隐藏Loading
                        view.activity?.dismissLoadingDialog()
                        // 切换账号
                        setCurrentAccount(accountModel)
                        onAccountSelected(accountModel)
                        view.switchAccount(accountModel)
                        AccountUtils.onAccountSwitched(accountModel)
                    }
                }

                override fun onException(code: String?, reason: String?) {
                    MailLogger.info(
                        TAG,
                        "[handleAutoLogin] autoLoginAccount fail code: $code, reason: $reason"
                    )
                    if (view.isActive && isAccountRequestCurrent(accountName, requestGeneration)) { // 判断界面是否销毁
                        view.activity?.dismissLoadingDialog()
                        // The reason text from the failure is preferred; a generic localized
                        // switch-failure message is used when it is empty.
                        if (!TextUtils.isEmpty(reason)) {
                            DtToastTool.showToast(reason, 0)
                        } else {
                            DtToastTool.showToast(
                                ResourceUtils.getString(
                                    R.string.dt_cmail_switch_account_fail
                                ), 0
                            )
                        }
                        onAccountLoginFailed(accountModel)
                    }
                }

                override fun onProgress(data: Any?, progress: Int) {
                }
            })
    }

    /**
     * With the toggle off, every callback counts as current. With it on, a request that captured 3
     * after a later selection raised the counter to 4 returns false and logs both account names.
     */
    private fun isAccountRequestCurrent(accountName: String, requestGeneration: Long): Boolean {
        if (!FeatureToggles.isFixMailCrossAccountSyncEnabled()) {
            return true
        }
        val matched = requestGeneration == accountRequestGeneration
        if (!matched) {
            MailLogger.info(
                TAG,
                "[fixMailCrossAccountSync] ignore stale auto login callback, requestAccountName: $accountName, currentAccountName: $currentAccountName, requestGeneration: $requestGeneration, currentGeneration: $accountRequestGeneration"
            )
        }
        return matched
    }

    override fun gotoSettingPage() {
        MailRouter.gotoSettingPage(view.activity, null, null)
    }

    companion object {
        private const val TAG = "CMailMainBasePresenter"
    }
}

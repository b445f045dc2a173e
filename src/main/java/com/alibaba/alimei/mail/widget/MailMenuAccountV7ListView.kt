/*
 * Shows a vertical list of mail accounts for a menu, keeping it in sync with two account
 * displayers. initView builds the ListView and adapter, registers one observer with both
 * displayers and forces each to reload. Every load or change event re-runs loadAccounts, which
 * filters, groups by org and sorts the accounts, gives them to the adapter, reports the count
 * through Callback and posts a height fit. A tapped row goes to Callback.onSwitchAccount, and
 * unregisterObservers detaches the view from both displayers.
 */
package com.alibaba.alimei.mail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import com.alibaba.alimei.db.model.CMailAccountModel
import com.alibaba.alimei.framework.displayer.SimpleDisplayerObserver
import com.alibaba.alimei.mail.adapter.MailMenuAccountV7ListAdapter
import com.alibaba.alimei.mail.utils.MailUtils
import java.util.Collections
import com.alibaba.android.dingtalk.userbase.ContactInterface
import unnamed.AppContextHolder
import unnamed.NewMailCount
import unnamed.AccountUtils
import unnamed.R
import unnamed.AppContextHolder2
import unnamed.MailLogger
import unnamed.MainHandler
import unnamed.ResourceUtils
import unnamed.ScreenUtils
import unnamed.UiUtils

class MailMenuAccountV7ListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var adapter: MailMenuAccountV7ListAdapter? = null

    private var callback: Callback? = null

    private var listView: ListView? = null

    /**
     * Keeps the last loaded count so a callback set after a load can still be told it.
     */
    private var accountCount: Int = 0

    private val observer = AccountObserver()

    fun setCallback(callback: Callback?) {
        this.callback = callback
        // A null callback only clears the old one; a non-null one gets the current count at once,
        // which is 0 until the first load.
        val observer = callback ?: return
        observer.onAccountListChanged(this.accountCount)
    }

    private fun setupListeners() {
        // Looks up the account at the tapped position; a null item is ignored, so no switch is
        // requested.
        listView?.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
            val accountModel = adapter?.getItem(position) as CMailAccountModel?
            if (accountModel != null) {
                callback?.onSwitchAccount(accountModel)
            }
        }
    }

    fun unregisterObservers() {
        // Both displayers were registered in initView, so both must be released; the inner
        // observer holds this view, and any still registered keeps calling loadAccounts.
        AppContextHolder2.accountDisplayer().unregisterObserver(observer)
        AppContextHolder2.sharedAccountDisplayer().unregisterObserver(observer)
    }

    private fun loadAccounts() {
        try {
            // The current account matters below: an account with an empty name that is not the
            // current one is hidden unless it is an org master with shared accounts.
            val accounts = AppContextHolder2.accountDisplayer().getAccountModels(AppContextHolder.getInstance().getCurrentUid())
            val current = AppContextHolder2.accountDisplayer().getCurrentAccountModel()
            // Decide which accounts are shown in the menu
            val filteredAccounts = accounts.filter { account ->
                if (account == null) {
                    // The branches are checked in order and the first match decides, so a master
                    // account of the current org is shown even with an empty name.
                    false
                } else if (account.getOrgId() == ContactInterface.getInstance().getCurrentOrgId() && account.isOrgMasterAccount()) {
                    true
                } else if (!account.isOrgAccount() && !TextUtils.isEmpty(account.getAccountName()) && MailUtils.isEmailAddress(account.getAccountName())) {
                    // A non-org account is shown when its name is a valid email address.
                    true
                } else if (!AccountUtils.isSameAccount(account, current) && TextUtils.isEmpty(account.getAccountName())) {
                    // Another account with an empty name is shown only if it is an org master
                    // whose org has shared accounts.
                    if (account.isOrgMasterAccount()) {
                        AppContextHolder2.accountDisplayer().hasSharedAccounts(AppContextHolder.getInstance().getCurrentUid(), account.getOrgId())
                    } else {
                        false
                    }
                } else if (!account.isOrgMasterAccount() && account.isOrgAccount() && TextUtils.isEmpty(account.getAccountName())) {
                    // A non-master org account with an empty name is hidden, and this includes the
                    // current account; anything left, such as the current account as master with
                    // an empty name, is shown.
                    false
                } else {
                    true
                }
            }.filterNotNull()

            // Each group is sorted in place with AccountComparator, so master accounts come first
            // and the rest follow by ascending _id.
            val orgGrouped = filteredAccounts.groupBy { it.getOrgId() }
            val orgGroupeds = orgGrouped.entries
            orgGroupeds.forEach {
                Collections.sort(it.value, AccountComparator())
            }
            // Groups without an org or an account name go last, the rest by id
            val values = orgGrouped
                    .toList()
                    .sortedWith(Comparator<Pair<Long, List<CMailAccountModel>>> { pair1, pair2 ->
                        val firstA = pair1.second.firstOrNull()
                        val firstB = pair2.second.firstOrNull()
                        // Groups are compared by their first account, which after the sort above
                        // is the master account if the group has one. A group whose org id is 0
                        // goes after one with a real org id.
                        val orgIdA = firstA?.orgId ?: 0L
                        val orgIdB = firstB?.orgId ?: 0L
                        when {
                            orgIdA == 0L -> 1
                            orgIdB == 0L -> -1
                            TextUtils.isEmpty(firstA?.accountName) -> 1
                            TextUtils.isEmpty(firstB?.accountName) -> -1
                            (firstA?.`_id` ?: 0L) > (firstB?.`_id` ?: 0L) -> 1
                            (firstA?.`_id` ?: 0L) < (firstB?.`_id` ?: 0L) -> -1
                            else -> 0
                        }
                    })
                    .toMap(LinkedHashMap())
            // Joins the groups into one flat list that keeps the group order.
            val allAccounts = values.values.toList()
            val sortedAccounts = ArrayList<CMailAccountModel>()
            allAccounts.forEach { sortedAccounts.addAll(it) }
            adapter?.setList(sortedAccounts)
            // The count is stored before the callback runs, so setCallback reports the same value
            // later.
            this.accountCount = sortedAccounts.size
            callback?.onAccountListChanged(this.accountCount)
            // Posted so the height is measured after the adapter has taken the new list.
            MainHandler.getHandler().post { adjustListHeight() }
        } catch (throwable: Throwable) {
            // On any failure the error is logged and the adapter keeps its previous list.
            MailLogger.error("MailMenuAccountV7ListView", "-1", "handleData exception", throwable)
        }
    }

    fun scheduleReload() {
        // Defers the load to the main handler instead of running it on the caller's thread.
        MainHandler.getHandler().post { loadAccounts() }
    }

    // Limits the list height to the space left on the screen
    private fun adjustListHeight() {
        // Space left after the status bar, navigation bar and two fixed dimensions. With 1548 px
        // left and 600 px of rows the list gets 600 and wraps them; with 2000 px of rows it stays
        // at 1548 and scrolls.
        var height = resources.displayMetrics.heightPixels - ScreenUtils.getStatusBarHeight(context) - UiUtils.getNavigationBarHeight(context) - resources.getDimensionPixelSize(R.dimen.cmail_dimen_68_dp) - resources.getDimensionPixelSize(R.dimen.dp16)
        val totalHeight = UiUtils.getListViewHeight(listView)
        if (totalHeight <= height) {
            height = totalHeight
        }
        val layoutParams = listView?.layoutParams
        layoutParams?.height = height
        listView?.layoutParams = layoutParams
        listView?.requestLayout()
    }

    private fun initView(context: Context) {
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1)
        listView = ListView(context)
        listView?.setHeaderDividersEnabled(false)
        listView?.setFooterDividersEnabled(false)
        listView?.setSelector(R.drawable._ui_private_bottom_sheet_item_bg_press)
        listView?.setHorizontalScrollBarEnabled(false)
        listView?.setDivider(null)
        listView?.setDividerHeight(0)
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp16)
        listView?.setPadding(padding, 0, padding, 0)
        listView?.setCacheColorHint(ResourceUtils.getColor(context, R.color.transparent))
        listView?.setVerticalScrollBarEnabled(false)
        adapter = MailMenuAccountV7ListAdapter(context)
        listView?.adapter = adapter
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(listView, -1, -2)
        // Each observer is registered before forceReload so that the reload's result reaches
        // loadAccounts.
        AppContextHolder2.accountDisplayer().registerObserver(observer)
        AppContextHolder2.accountDisplayer().forceReload()
        AppContextHolder2.sharedAccountDisplayer().registerObserver(observer)
        AppContextHolder2.sharedAccountDisplayer().forceReload()
    }

    fun updateAccountStates(accountCounts: Map<String, NewMailCount>?) {
        adapter?.setAccountCounts(accountCounts)
    }

    fun setCurrentAccount(currentAccount: CMailAccountModel?) {
        adapter?.setAccount(currentAccount)
    }

    class AccountComparator : Comparator<CMailAccountModel> {
        override fun compare(accountModel: CMailAccountModel, accountModel2: CMailAccountModel): Int {
            // Puts master accounts before the others, treats two masters as equal and orders the
            // others by ascending _id.
            return if (accountModel.isOrgMasterAccount && accountModel2.isOrgMasterAccount) {
                0
            } else if (accountModel.isOrgMasterAccount) {
                -1
            } else if (accountModel2.isOrgMasterAccount) {
                1
            } else if (accountModel._id > accountModel2._id) {
                1
            } else {
                if (accountModel._id < accountModel2._id) -1 else 0
            }
        }
    }

    interface Callback {
        fun onSwitchAccount(accountModel: CMailAccountModel?)
        /**
         * Default body does nothing, so an implementer needs only onSwitchAccount.
         */
        fun onAccountListChanged(count: Int) {}
    }

    private inner class AccountObserver : SimpleDisplayerObserver() {
        /**
         * Unlike scheduleReload, these events run loadAccounts directly on the thread that
         * delivers them.
         */
        override fun onLoadSuccess() {
            loadAccounts()
        }

        override fun onDataChanged() {
            loadAccounts()
        }
    }

    init {
        // initView must run first because setupListeners attaches the click listener to the
        // ListView it creates.
        initView(context)
        setupListeners()
    }
}

/*
 * Runs the main mail list screen. It combines a pull-to-refresh list, a bar of filter chips, an
 * action bar that opens a folder menu and an account list, and a batch-edit mode with editor and
 * footer bars. It also shows a send-progress bar with an error strip and a list header that holds
 * ads or a trial banner. initData creates a MailListPresenter with the inner MailListView as its
 * view, and the presenter pushes account, folder, list and send-status changes back through that
 * view. filterType is state shared with the presenter: chip clicks and folder selections change
 * it, and the presenter reads it through MailListView.getFilterType. Async folder queries capture
 * the account name and presenter generation, so results for an account that is no longer current
 * are dropped.
 */
package com.alibaba.alimei.mail.fragment.maillist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.alimei.cmail.widget.CMailAdvertiseView
import com.alibaba.alimei.cmail.widget.CMailBannerView
import com.alibaba.alimei.component.popup.CMailAccountListPopupWindowV7
import com.alibaba.alimei.component.popup.CMailMainMenuPopupWindowV7
import com.alibaba.alimei.component.popup.base.basepopup.BasePopupWindow
import com.alibaba.alimei.db.model.CMailAccountModel
import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.displayer.SimpleDisplayerObserver
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.framework.model.AbsBaseModel
import com.alibaba.alimei.idl.model.CMailAdvertisePositionEnum
import com.alibaba.alimei.mail.account.MailDialogManager
import com.alibaba.alimei.mail.adapter.CMailRecyclerListAdapterV6
import com.alibaba.alimei.mail.fragment.CMailMainWrapperListener
import com.alibaba.alimei.mail.mvp.CMailListContract
import com.alibaba.alimei.mail.transition.ScaleTransition
import com.alibaba.alimei.mail.utils.MailAccountUtils
import com.alibaba.alimei.mail.widget.CMailMainActionBarViewV2
import com.alibaba.alimei.mail.widget.CommonRecyclerView
import com.alibaba.alimei.mail.widget.FooterActionLayout
import com.alibaba.alimei.mail.widget.MailMenuAccountV7ListView
import com.alibaba.alimei.mail.widget.MailMenuV6View
import com.alibaba.alimei.mail.widget.MailMenuView
import com.alibaba.alimei.restfulapi.adapter.configfeature.MailConfigFeatureUtils
import com.alibaba.alimei.sdk.model.FolderModel
import com.alibaba.alimei.sdk.model.MailSnippetModel
import com.alibaba.alimei.sdk.model.MailTagModel
import com.alibaba.alimei.utils.AnimatorUtils
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkui.popuplist.DtDropMenuAdapter
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import unnamed.ActivityUtils
import unnamed.AppContextHolder2
import unnamed.AccountUtils
import com.alibaba.android.dingtalk.userbase.ContactInterface
import unnamed.MailListPresenter
import unnamed.ClickThrottle
import unnamed.CollectionUtils
import unnamed.FolderUtils
import unnamed.MainHandler
import unnamed.MailLogger
import unnamed.MailRouter
import unnamed.FeatureToggles
import unnamed.MailTrace
import unnamed.NewMailCount
import unnamed.R
import unnamed.ResourceUtils
import unnamed.SafeClickListener
import unnamed.MailEvent
import unnamed.ScreenUtils
import unnamed.ViewUtils
import java.util.ArrayList

/**
 * The fragment is its own View.OnClickListener, so one onClick method serves the compose button,
 * the filter chips, select-all, cancel and both send-error views, matching each view by identity.
 */
class CMailMainV7Fragment : AbsCMailFragmentV6(), View.OnClickListener {

    /**
     * Set from outside through setWrapperListener and may stay null. While it is null, the
     * account-change, login-page and guide-page notifications from MailListView are skipped.
     */
    private var wrapperListener: CMailMainWrapperListener? = null

    /**
     * Built in initViews only when an activity is attached, otherwise it stays null. It is handed
     * to every main menu popup, and MailListView updates its unread counts, current account and
     * current folder.
     */
    private var mailMenuView: MailMenuV6View? = null

    /**
     * One instance is reused by every account list popup. Its callback keeps accountCount up to
     * date and routes the picked account through handleSwitchAccount.
     */
    private var accountMenuView: MailMenuAccountV7ListView? = null

    /**
     * Created once in setupRecyclerAdapter and kept on later calls. It owns the selection state
     * and the list mode: 1 while editing, 0 otherwise.
     */
    private var listAdapter: CMailRecyclerListAdapterV6? = null

    private var actionBarView: View? = null

    /**
     * Top bar that is visible only in edit mode. It holds select-all, the selected count and
     * cancel. onEditModeChanged expands it and hides it again, setting GONE when the hide
     * animation ends or is cancelled.
     */
    private var editorLayout: View? = null

    private var selectAllView: View? = null

    private var selectAllIconText: TextView? = null

    private var selectAllText: TextView? = null

    private var selectCountText: TextView? = null

    private var cancelView: View? = null

    /**
     * Compose button. initViews lifts it by bottomSafeArea, and edit mode makes it INVISIBLE, not
     * GONE, so it keeps its space in the layout.
     */
    private var newMailView: View? = null

    /**
     * Batch-action footer shown only in edit mode. The actions inside it come from
     * actionButtonLayout.
     */
    private var footerLayout: ViewGroup? = null

    private var mainActionBar: CMailMainActionBarViewV2? = null

    /**
     * Created in initData. Until then it is null, and every call through it is skipped.
     */
    private var presenter: CMailListContract.IPresenter? = null

    private var closeView: View? = null

    /**
     * Error strip. It is shown when a send event reports status 2 and hidden by the close view, by
     * a tap on the strip itself, or by entering the outbox.
     */
    private var sendErrorLayout: ViewGroup? = null

    /**
     * -1 means no folder is pending. Any value of 0 or less is ignored. trySwitchToTargetFolder
     * uses it once and resets it to -1 before querying.
     */
    private var targetFolderId = -1L

    /**
     * Holds the most recently shown main menu popup. Only one popup is built per open, and it is
     * replaced on the next open.
     */
    private var mainMenuPopup: CMailMainMenuPopupWindowV7? = null

    private var importantFilterLayout: ViewGroup? = null

    private var attachmentFilterLayout: ViewGroup? = null

    /**
     * Chip bar above the list. hideFilterBar and showFilterBar slide it out and in, and edit mode
     * hides it and disables it.
     */
    private var filterLayout: ViewGroup? = null
    private var filterAllLayout: ViewGroup? = null
    private var filterUnreadLayout: ViewGroup? = null
    private var filterFollowUpLayout: ViewGroup? = null

    /**
     * Footer action buttons. They are rebuilt from getActionMenuItems on every selection change
     * and stay disabled while no mail is selected.
     */
    private var actionButtonLayout: FooterActionLayout? = null

    /**
     * Sits inside the list header. showTrialTips empties it and refills it each time it runs.
     */
    private var headerContainer: ViewGroup? = null

    private var sendProgressBar: ProgressBar? = null

    private var recyclerView: CommonRecyclerView? = null

    /**
     * Empty spacer used as the list footer, with height bottomSafeArea. It is removed while in
     * edit mode and added back when edit mode ends.
     */
    private var bottomPlaceholderView: View? = null

    /**
     * Transparent spacer at the top of the list header, sized like the filter bar. It is animated
     * to 0 when edit mode starts and back to the filter bar height when it ends.
     */
    private var headerPlaceholder: View? = null

    /**
     * Starts as the account from the arguments, which may be null. MailListView.switchAccount
     * replaces it each time the presenter applies an account.
     */
    private var accountModel: CMailAccountModel? = null

    private var accountListPopup: CMailAccountListPopupWindowV7? = null

    /**
     * Last size reported by accountMenuView. The main menu's switch entry is enabled only when
     * this is greater than 1.
     */
    private var accountCount = 0

    private var showBackButton: Boolean = false

    /**
     * Bottom inset in pixels taken from the arguments, 0 when missing. When it is positive,
     * edit-mode changes are also sent as a local broadcast.
     */
    private var bottomSafeArea: Int = 0

    /**
     * Holds one of the FilterType constants and starts as ALL. A folder chosen from the menu
     * resets it to ALL.
     */
    private var filterType = FilterType.ALL

    /**
     * Shared by every branch of onClick, so a quick second tap on any of these views is dropped,
     * not just a tap on the same view.
     */
    private val clickGuard = ClickThrottle()

    private var contentView: View? = null

    /**
     * Both animators are kept so that a show can cancel a running hide and a hide can cancel a
     * running show. A repeated request is ignored while the same animation is still running.
     */
    private var filterShowAnimator: AnimatorSet? = null
    private var filterHideAnimator: AnimatorSet? = null

    override fun initViews(root: View?) {
        // Binds the views and builds the list's header and footer. It reads showBackButton,
        // bottomSafeArea and accountModel, which readArguments fills in onCreate.
        contentView = findChildView(root, R.id.content_view)
        recyclerView = findChildView(root, R.id.list_view) as CommonRecyclerView?
        if (activity != null) {
            // Both menu views need an activity context. If the fragment is detached they stay
            // null, and most later uses reach them through safe calls.
            mailMenuView = MailMenuV6View(activity!!, true)
            mailMenuView!!.setOnMailMenuListener(menuListener)
            accountMenuView = MailMenuAccountV7ListView(activity!!)
            accountMenuView!!.setCurrentAccount(accountModel)
        }
        footerLayout = findChildView(root, R.id.footer_layout) as ViewGroup?
        actionButtonLayout = findChildView(root, R.id.action_button_layout) as FooterActionLayout?
        actionBarView = findChildView(root, R.id.actionbar)
        editorLayout = findChildView(root, R.id.editor_layout)
        selectAllView = findChildView(root, R.id.select_all)
        selectAllIconText = findChildView(root, R.id.select_all_icon) as TextView?
        selectAllText = findChildView(root, R.id.select_all_text) as TextView?
        selectCountText = findChildView(root, R.id.select_count_des) as TextView?
        cancelView = findChildView(root, R.id.cancel)
        // Chooses between the action bar with a back button and the one without, based on the
        // show_back argument.
        mainActionBar = findChildView(root, R.id.normal_actionbar) as CMailMainActionBarViewV2?
        mainActionBar?.switchActionBar(showBackButton)
        filterLayout = findChildView(root, R.id.filter_layout) as ViewGroup?
        filterAllLayout = findChildView(root, R.id.filter_all_layout) as ViewGroup?
        filterUnreadLayout = findChildView(root, R.id.filter_unread_layout) as ViewGroup?
        filterFollowUpLayout = findChildView(root, R.id.filter_follow_up_layout) as ViewGroup?
        importantFilterLayout = findChildView(root, R.id.filter_important_layout) as ViewGroup?
        attachmentFilterLayout = findChildView(root, R.id.filter_attachment_layout) as ViewGroup?
        newMailView = findChildView(root, R.id.cmail_new_mail)

        sendErrorLayout = findChildView(root, R.id.sending_mail_err_layout) as ViewGroup?
        closeView = findChildView(root, R.id.close)
        sendProgressBar = findChildView(root, R.id.sending_mail_progress) as ProgressBar?

        val headerView = View.inflate(activity, R.layout.alm_mail_main_header, null)
        // The spacer's height below is the larger of 58dp and the filter bar's measured height.
        // Before the first layout pass, measuredHeight is normally 0, so max(58dp, 0) gives 58dp.
        headerPlaceholder = ViewUtils.retrieveView<View>(headerView, R.id.header_place_holder)
        headerContainer = ViewUtils.retrieveView<ViewGroup>(headerView, R.id.header_container)

        // 设置headerPlaceholder高度
        filterLayout?.let { filterLayout ->
            headerPlaceholder?.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(resources.getDimensionPixelSize(R.dimen.cmail_dimen_58_dp), filterLayout.measuredHeight))
        }
        headerPlaceholder?.setBackgroundColor(Color.TRANSPARENT)
        recyclerView?.setHeaderView(headerView)
        // With bottomSafeArea 0 this footer has zero height. It only adds scroll room when the
        // host passes a bottom inset.
        bottomPlaceholderView = View(activity)
        bottomPlaceholderView!!.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomSafeArea)
        recyclerView?.setFooterView(bottomPlaceholderView)
        //newMailView setPadding
        newMailView?.apply {
            // Padding and margin both grow by the inset. With an inset of 48px the button sits
            // 48px higher and gains 48px of bottom padding. The margin change applies only when
            // the parent uses FrameLayout params.
            setPadding(paddingLeft, paddingTop, paddingRight, bottomSafeArea + paddingBottom)
        }
        (newMailView?.layoutParams as? FrameLayout.LayoutParams)?.apply {
            bottomMargin += bottomSafeArea
        }
        // Sets up the no-mail empty state, with an action that MailListView.showMailList wires to
        // returnToInbox outside the inbox. The list shows a loading view until the first result
        // arrives.
        recyclerView?.setEmptyLayout(R.drawable.alm_cmail_no_mail, R.string.alm_cmail_no_mails)
        recyclerView?.setEmptyActionRes(R.string.dt_mail_return_inbox)
        recyclerView?.setEmptyActionBackground(R.drawable.alm_gray_bg_selector)
        recyclerView?.showLoadingView()
    }

    /**
     * Slides the filter bar out upward. A running show is cancelled first so the two animations do
     * not fight over the bar. A hide that is already running is left alone rather than restarted.
     */
    private fun hideFilterBar() {
        filterShowAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        filterHideAnimator?.apply {
            if (isRunning) {
                return
            }
        }
        filterHideAnimator = AnimatorUtils.createHideAnimator(filterLayout, AnimatorUtils.Orientation.BOTTOM_TO_TOP).apply {
            start()
        }
    }

    /**
     * Mirror of hideFilterBar that slides the bar in downward. It never runs while in edit mode.
     */
    private fun showFilterBar() {
        if (isEditMode()) return
        filterHideAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        filterShowAnimator?.apply {
            if (isRunning) {
                return
            }
        }
        // 编辑模式下不显示过滤器
        if (isEditMode()) return
        filterShowAnimator = AnimatorUtils.createShowAnimator(filterLayout, AnimatorUtils.Orientation.TOP_TO_BOTTOM).apply {
            start()
        }
    }


    /**
     * Wires the action bar, account menu, chips, editor bar, list and send-error views. It depends
     * on the views bound in initViews and does nothing for views that were not found.
     */
    override fun initListeners() {
        super.initListeners()
        mainActionBar?.setBackClickListener(this::onBackClick)
        mainActionBar?.setTitleClickListener(this::onTitleClick)
        mainActionBar?.setSearchClickListener(this::onSearchClick)
        accountMenuView?.setCallback(object : MailMenuAccountV7ListView.Callback {
            // Keeps the main menu's switch entry in step with the account count, e.g. a count of 1
            // disables it and 2 enables it.
            override fun onAccountListChanged(size: Int) {
                accountCount = size
                mainMenuPopup?.setSwitchEnabled(accountCount > 1)
            }

            override fun onSwitchAccount(accountModel: CMailAccountModel?) {
                handleSwitchAccount(accountModel)
            }
        })
        newMailView?.setOnClickListener(this)
        filterAllLayout?.setOnClickListener(this)
        filterUnreadLayout?.setOnClickListener(this)
        filterFollowUpLayout?.setOnClickListener(this)
        importantFilterLayout?.setOnClickListener(this)
        attachmentFilterLayout?.setOnClickListener(this)
        selectAllView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
        // 点击标题栏时列表滚动到顶部
        actionBarView?.setOnClickListener(object : SafeClickListener() {
            // Uses its own SafeClickListener, not clickGuard, so tapping the action bar to scroll
            // to the top does not block the buttons handled by onClick.
            override fun onSafeClick(v: View?) {
                recyclerView?.getRecyclerView()?.smoothScrollToPosition(0)
            }
        })
        recyclerView?.setCommonListener(object : CommonRecyclerView.CommonListener {
            override fun onLoadMore() {
                presenter?.handleLoadMoreMail()
            }

            override fun onRefresh() {
                presenter?.handleRefreshMail()
            }

            // The list reports scroll direction through this callback. true slides the filter bar
            // in and false slides it out.
            override fun animateShow(show: Boolean) {
                if (show) {
                    showFilterBar()
                } else {
                    hideFilterBar()
                }
            }
        })

        actionButtonLayout?.setOnMenuItemClickListener(menuItemListener)
        closeView?.setOnClickListener(this)
        sendErrorLayout?.setOnClickListener(this)
    }

    /**
     * The presenter gets MailListView and the fragment arguments. setupRecyclerAdapter must come
     * after it, because it may call presenter.handleAccountModel.
     */
    override fun initData() {
        presenter = MailListPresenter(MailListView()).apply {
            onCreate(arguments)
        }
        setupRecyclerAdapter()
    }

    /**
     * Null is ignored. For any other account the popup closes, and the presenter is called only
     * when AccountUtils.isSameAccount says the choice differs from the current account.
     */
    private fun handleSwitchAccount(model: CMailAccountModel?) {
        if (model == null) {
            return
        }
        accountListPopup?.dismiss()
        if (AccountUtils.isSameAccount(model, accountModel)) {
            return
        }
        presenter?.handleAccountModel(model)
    }

    /**
     * Attaches the single adapter to the list and sets the more-button action and the
     * pull-to-refresh geometry. It then pushes the argument account, if there is one, to the
     * presenter.
     */
    private fun setupRecyclerAdapter() {
        if (listAdapter == null) {
            listAdapter = CMailRecyclerListAdapterV6(activity as DingtalkBaseActivity, getAccountName())
        }
        recyclerView?.setAdapter(listAdapter)
        listAdapter?.setOnSelectListener(this)
        listAdapter?.setShowFolderTag(false)
        listAdapter?.setShowAccountTag(false)
        // Integer.MAX_VALUE removes any practical limit on how many mails can be selected at once.
        listAdapter?.setMaxSelectCount(Integer.MAX_VALUE)
        listAdapter?.setMailListNavigator(object : CMailRecyclerListAdapterV6.MailListNavigator {

            override fun navToParticipant(activity: Activity?, email: String?) {
                MailRouter.openContactDetail(activity, getAccountName(), email, false, null)
            }

            override fun onAttachmentPanelBlankAreaClick(mailSnippetModel: MailSnippetModel?) {
                this@CMailMainV7Fragment.onAttachmentPanelClick(mailSnippetModel)
            }

        })

        val actionString = getString(R.string.ding_icons_More_L_outlined)
        mainActionBar?.setAction1IconFont(actionString)
        mainActionBar?.setAction1ClickListener(this::onActionButtonClick)

        // 设置下拉刷新阈值
        val actionBarHeight = ScreenUtils.getStatusBarHeight(activity) + ViewUtils.getActionBarHeight(activity)
        // The trigger distance is status bar + action bar + 10dp. For example, 24 + 56 + 10 = 90px
        // starts a sync, and the indicator's end offset is that minus half the gap, 90 - 5 = 85px.
        val gap = resources.getDimensionPixelSize(R.dimen.cmail_dimen_10_dp)
        val adjust = gap shr 1
        recyclerView?.setDistanceToTriggerSync(actionBarHeight + gap)

        recyclerView?.setProgressViewOffset(false, 0, actionBarHeight + gap - adjust)
        // Only an account from the arguments is pushed here. With a null accountModel, no account
        // is handed to the presenter at this point.
        accountModel?.let {
            presenter?.handleAccountModel(it)
        }
    }

    /**
     * The safe cast skips the call when the host is not a ComponentActivity.
     */
    private fun onBackClick(view: View?) {
        (activity as? ComponentActivity)?.onBackPressed()
    }

    private fun onTitleClick(view: View?) {
        showMainMenuPopup(view)
    }

    private fun onActionButtonClick(view: View?) {
        showMoreMenu(view)
    }

    private fun onSearchClick(view: View?) {
        MailTrace.trackSearchClick()
        MailRouter.openSearch(activity, getAccountName(), null)
    }

    /**
     * Switches between browsing and batch edit. Entering edit mode sets adapter mode 1, shows the
     * footer and editor bars, disables refresh and load more, collapses the filter bar and its
     * spacer, closes popups and hides the compose button. Leaving it clears the selection, sets
     * mode 0 and restores sync as presenter.canSync allows.
     */
    override fun onEditModeChanged(editMode: Boolean) {
        super.onEditModeChanged(editMode)
        // 发送编辑模式变化的广播
        if (bottomSafeArea > 0) {
            // Sent only when a bottom inset was given. Receivers listen for the
            // mail_list_edit_changed action with the boolean extra edit_mode.
            val intent = Intent("mail_list_edit_changed")
            intent.putExtra("edit_mode", editMode)
            val lm = LocalBroadcastManager.getInstance(ResourceUtils.getAppContext())
            lm.sendBroadcast(intent)
        }

        if (editMode) {
            listAdapter?.setMode(1)
            footerLayout?.visibility = View.VISIBLE
            // A view that was GONE reports measuredHeight 0. Measuring it unconstrained gives it a
            // height before the expand animator starts.
            footerLayout?.apply {
                if (measuredHeight <= 0) {
                    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                }
            }
            AnimatorUtils.createExpandAnimator(footerLayout, AnimatorUtils.Orientation.BOTTOM_TO_TOP).start()

            recyclerView?.setLoadMoreEnabled(false)
            recyclerView?.setRefreshEnabled(false)

            // The placeholder footer is dropped while editing and added back in the else branch.
            recyclerView?.removeFooterView(bottomPlaceholderView)

            // 编辑模式下隐藏过滤器
            hideFilterBar()
            // The spacer shrinks from its current height to 0, in step with the filter bar hiding.
            AnimatorUtils.animateHeight(headerPlaceholder, headerPlaceholder?.measuredHeight ?: 0, 0)
        } else {
            listAdapter?.clearSelectedMails()
            listAdapter?.setMode(0)
            // GONE is set on both end and cancel, so an interrupted hide still leaves the footer
            // out of the layout.
            AnimatorUtils.createHideAnimator(footerLayout, AnimatorUtils.Orientation.TOP_TO_BOTTOM).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        footerLayout?.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        footerLayout?.visibility = View.GONE
                    }
                })
            }.start()

            // With no presenter, canSync counts as false, so refresh and load more stay off.
            recyclerView?.setLoadMoreEnabled(presenter?.canSync() ?: false)
            recyclerView?.setRefreshEnabled(presenter?.canSync() ?: false)
            recyclerView?.setFooterView(bottomPlaceholderView)

            // The spacer grows back to the filter bar's measured height, which is 0 if the bar was
            // never measured.
            AnimatorUtils.animateHeight(headerPlaceholder, 0, filterLayout?.measuredHeight ?: 0)
            showFilterBar()
        }
        // Chips stay visible in the layout but can't be used while editing, even if the scroll
        // callback tries to bring the bar back.
        ViewUtils.setViewEnabled(filterLayout, !editMode)
        ViewUtils.setViewClickable(filterLayout, !editMode)

        if (editMode) {
            dismissPopups()
        }
        if (editMode) {
            editorLayout?.visibility = View.VISIBLE
            editorLayout?.apply {
                if (measuredHeight <= 0) {
                    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                }
            }
            AnimatorUtils.createExpandAnimator(editorLayout, AnimatorUtils.Orientation.TOP_TO_BOTTOM).start()
        } else {
            AnimatorUtils.createHideAnimator(editorLayout, AnimatorUtils.Orientation.BOTTOM_TO_TOP).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        editorLayout?.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        editorLayout?.visibility = View.GONE
                    }
                })
            }.start()
        }
        // A delayed ScaleTransition on the parent animates the visibility change set on the next
        // line.
        val pa = newMailView?.parent
        if (pa is ViewGroup) {
            TransitionManager.beginDelayedTransition(pa, ScaleTransition())
        }
        newMailView?.visibility = if (editMode) View.INVISIBLE else View.VISIBLE
    }

    override fun onMailModelChanged(model: MailSnippetModel) {
        super.onMailModelChanged(model)
        listAdapter?.updateMailModel(model)
    }

    /**
     * Uses the back press in this order: account popup, then main menu, then edit mode. It returns
     * false only when none of these is active, leaving back handling to the host.
     */
    override fun onBackPressed(): Boolean {
        if (accountListPopup?.isShowing() == true) {
            accountListPopup?.dismiss()
            return true
        }
        if (mainMenuPopup?.isShowing() == true) {
            dismissMainMenu()
            return true
        }
        if (isEditMode()) {
            setEditMode(false)
            return true
        }
        return false
    }

    /**
     * Refreshes the editor bar after each selection change. The checkbox icon, its colour and the
     * label change once everything is selected. The count text is filled with count. The footer
     * items are rebuilt and enabled only when count is above 0, so 0 selected leaves them greyed
     * out.
     */
    override fun onSelectCount(count: Int) {
        if (isAllSelected()) {
            selectAllIconText?.setText(R.string.icon_checkbox_fill)
            selectAllIconText?.setTextColor(ResourceUtils.getColor(context, R.color.ui_common_blue1_color))
            selectAllText?.setText(R.string.dt_common_cancel_select_all)
        } else {
            selectAllIconText?.setText(R.string.icon_checkbox)
            selectAllIconText?.setTextColor(ResourceUtils.getColor(context, R.color.cmail_color_e3e3e4))
            selectAllText?.setText(R.string.dt_mail_select_all)
        }
        selectCountText?.text = String.format(getString(R.string.dd_cmail_select_mail_count), count.toString())
        val items = getActionMenuItems()
        actionButtonLayout?.setItems(items)
        ViewUtils.setViewEnabled(actionButtonLayout, count > 0)
        ViewUtils.setViewClickable(actionButtonLayout, count > 0)
    }

    override fun onMaxSelectLimit(min: Int, max: Int) {

    }

    private fun isAllSelected(): Boolean {
        return listAdapter?.isAllMailsSelected() ?: false
    }

    private fun selectAll() {
        listAdapter?.selectAllMails()
    }

    private fun clearSelection() {
        listAdapter?.clearSelectedMails()
    }

    private fun setArrowStatus(showArrow: Boolean) {
        mainActionBar?.setArrowStatus(showArrow)
    }

    /**
     * Closes the popups, tears down the presenter, the menus and the adapter, and unregisters
     * displayerObserver from the same two displayers that onCreate registered it with.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissPopups()

        presenter?.onDestroy()
        mailMenuView?.destroy()
        accountMenuView?.unregisterObservers()
        AppContextHolder2.getUserOrgInfoDisplayer().unregisterObserver(displayerObserver)
        AppContextHolder2.getAdvertiseDisplayer().unregisterObserver(displayerObserver)
        listAdapter?.clear()
        mainActionBar?.onDestroy()
    }

    private fun dismissPopups() {
        mainMenuPopup?.dismiss()
        accountListPopup?.dismiss()
    }

    /**
     * A throttled click returns before markClicked, so the throttle window is measured from the
     * last accepted click.
     */
    override fun onClick(view: View?) {
        if (clickGuard.isThrottled()) return
        clickGuard.markClicked()
        if (view === newMailView) {
            MailTrace.trackNewMailClick()
            MailRouter.openMailCompose(activity, getAccountName(), null, null)
        } else if (view === cancelView) {
            setEditMode(false)
        } else if (view === selectAllView) {
            // Acts as a toggle: when everything is already selected, the same button clears the
            // selection.
            if (!isAllSelected()) {
                selectAll()
            } else {
                clearSelection()
            }
        } else if (view === filterAllLayout) {
            onFilterSelected(FilterType.ALL)
        } else if (view === filterUnreadLayout) {
            onFilterSelected(FilterType.UNREAD)
        } else if (view === filterFollowUpLayout) {
            onFilterSelected(FilterType.FOLLOW_UP)
        } else if (view === importantFilterLayout) {
            onFilterSelected(FilterType.IMPORTANT)
        } else if (view === attachmentFilterLayout) {
            onFilterSelected(FilterType.ATTACHMENT)
        } else if (view === closeView) {
            // The close view only hides the strip. A tap on the strip also passes the failed send
            // to the presenter.
            animateViewVisibility(sendErrorLayout, false)
        } else if (view === sendErrorLayout) {
            animateViewVisibility(sendErrorLayout, false)
            presenter?.handleSendMailFailLayoutClick()
        }
    }

    /**
     * Records one trace for any filter click and a second, filter-specific trace for the five
     * known values. An unknown value gets no specific trace but is still applied.
     */
    private fun onFilterSelected(filterType: Int) {
        MailTrace.trackFilterClick()
        when (filterType) {
            FilterType.ALL -> {
                MailTrace.trackFilterAll()
            }

            FilterType.IMPORTANT -> {
                MailTrace.trackFilterImportant()
            }

            FilterType.UNREAD -> {
                MailTrace.trackFilterUnread()
            }

            FilterType.ATTACHMENT -> {
                MailTrace.trackFilterAttachment()
            }

            FilterType.FOLLOW_UP -> {
                MailTrace.trackFilterFollowUp()
            }

            else -> {
            }
        }
        applyFilterType(filterType)
    }

    /**
     * Stores the filter first, because updateEmptyView and the presenter, through getFilterType,
     * both read it. It then re-selects the current folder through the presenter, which reloads it.
     */
    private fun applyFilterType(filterType: Int) {
        this.filterType = filterType
        updateEmptyView(getCurrentFolder())
        recyclerView?.setRefreshEnabled(presenter?.canSync() ?: false)
        presenter?.apply {
            handleFolderSelect(getCurrentFolder())
        }
    }

    /**
     * Restyles every chip, updates which chips show for folder, and picks the empty text. ALL
     * keeps the no-mails text. The other four filters clear it to 0 and use the filter-empty text.
     */
    private fun updateEmptyView(folder: AbsBaseModel?) {
        // 过滤器
        updateFilterChip(filterAllLayout, R.id.filter_all_text, 0, filterType == FilterType.ALL)
        updateFilterChip(filterUnreadLayout, R.id.filter_unread_text, R.id.filter_unread_icon, filterType == FilterType.UNREAD)
        updateFilterChip(filterFollowUpLayout, R.id.filter_follow_up_text, R.id.filter_follow_up_icon, filterType == FilterType.FOLLOW_UP)
        updateFilterChip(importantFilterLayout, R.id.filter_important_text, R.id.filter_important_icon, filterType == FilterType.IMPORTANT)
        updateFilterChip(attachmentFilterLayout, R.id.filter_attachment_text, R.id.filter_attachment_icon, filterType == FilterType.ATTACHMENT)
        updateFilterVisibility(folder)

        var emptyTextRes = R.string.alm_cmail_no_mails
        var filterEmptyRes = 0
        when (filterType) {
            FilterType.UNREAD -> {
                emptyTextRes = 0
                filterEmptyRes = R.string.dt_cmail_list_filter_empty
            }

            FilterType.IMPORTANT -> {
                emptyTextRes = 0
                filterEmptyRes = R.string.dt_cmail_list_filter_empty
            }

            FilterType.ATTACHMENT -> {
                emptyTextRes = 0
                filterEmptyRes = R.string.dt_cmail_list_filter_empty
            }

            FilterType.FOLLOW_UP -> {
                emptyTextRes = 0
                filterEmptyRes = R.string.dt_cmail_list_filter_empty
            }
        }
        recyclerView?.setEmptyTips(emptyTextRes, filterEmptyRes)
    }

    /**
     * Styles one chip as selected (blue text, selected background) or not. iconId 0 means there is
     * no icon, as for the ALL chip. textId must exist in the chip because of the !! lookup.
     */
    private fun updateFilterChip(layout: ViewGroup?, textId: Int, iconId: Int, selected: Boolean) {
        layout?.apply {
            setBackgroundResource(if (selected) {
                R.drawable.cmail_filter_chip_selected_bg_v7
            } else {
                R.drawable.cmail_filter_chip_normal_bg_v7
            })
            val color = ResourceUtils.getColor(this@CMailMainV7Fragment.context, if (selected) {
                R.color.ui_common_blue1_color
            } else {
                R.color.ui_common_level2_base_color
            })
            val textView = findViewById<TextView>(textId)!!
            textView.setTextColor(color)
            val iconView = if (iconId != 0) {
                findViewById<TextView>(iconId)
            } else {
                null
            }
            if (iconView != null) {
                iconView.visibility = View.VISIBLE
                iconView.setTextColor(color)
                // Only a chip with an icon gives its text a 4dp left margin, placing the label
                // apart from the icon.
                val layoutParams = (textView.layoutParams as? LinearLayout.LayoutParams)
                layoutParams?.apply {
                    textView.layoutParams = this.apply {
                        leftMargin = this@CMailMainV7Fragment.resources.getDimensionPixelSize(R.dimen.dp4)
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the unread, follow-up and important chips only. The ALL and attachment chips
     * keep their visibility. For a null folder or any other model type, all three are hidden.
     */
    private fun updateFilterVisibility(folder: AbsBaseModel?) {
        var unreadShow = false
        var followShow = false
        var importantShow = false
        if (MailAccountUtils.isOrgMailAccount(getAccountName())) {
            // Org accounts: a normal folder shows all three chips, while drafts and the outbox
            // show none. A tag hides unread on the unread tag and follow-up on the follow or
            // complete tags.
            if (folder is FolderModel) {
                // 草稿箱和发件箱不显示过滤器
                if (!folder.isDraftFolder && !folder.isOutgoingFolder) {
                    unreadShow = true
                    followShow = true
                    importantShow = true
                }
            } else if (folder is MailTagModel) {
                unreadShow = !folder.isUnreadTag
                followShow = !folder.isFollowTag && !folder.isCompleteTag
                importantShow = true
            }
        } else {
            // Other accounts: a folder always shows follow-up and never important, and shows
            // unread except in drafts and the outbox. A tag shows unread and important, and shows
            // follow-up except on the follow tag.
            if (folder is FolderModel) {
                unreadShow = !folder.isDraftFolder && !folder.isOutgoingFolder
                followShow = true
                importantShow = false
            } else if (folder is MailTagModel) {
                unreadShow = true
                followShow = !folder.isFollowTag
                importantShow = true
            }
        }
        filterUnreadLayout?.visibility = if (unreadShow) View.VISIBLE else View.GONE
        filterFollowUpLayout?.visibility = if (followShow) View.VISIBLE else View.GONE
        importantFilterLayout?.visibility = if (importantShow) View.VISIBLE else View.GONE
    }

    /**
     * True only for the ALL filter together with getEnvType() returning 0. Any other filter or env
     * type makes this false.
     */
    override fun isDefaultListMode(): Boolean {
        val isCloudAccount = ContactInterface.getInstance().getEnvType() == 0
        return filterType == FilterType.ALL && isCloudAccount
    }

    /**
     * Arguments are read first, so accountModel is already set when the page-view trace reads its
     * name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        AppContextHolder2.getUserOrgInfoDisplayer().registerObserver(displayerObserver)
        AppContextHolder2.getAdvertiseDisplayer().registerObserver(displayerObserver)
        MailTrace.trackPageView(accountModel?.getAccountName(), "maillist_view")
    }

    /**
     * Becoming visible refreshes mail and marks this screen as the current conversation. Becoming
     * hidden resets the conversation unread count and clears that mark. Before initData these
     * presenter calls are skipped.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible) {
            presenter?.handleRefreshMail()
            presenter?.setCurrentConversation(true)
        } else {
            // 不可见时重置会话未读数
            presenter?.resetConversationUnreadCount()
            presenter?.setCurrentConversation(false)
        }
        mainActionBar?.onUserVisibleHint(visible)
    }

    /**
     * With null arguments every field keeps its default. With arguments but a missing key, Bundle
     * returns false, 0, null or 0L. A missing mail_folder_id therefore sets targetFolderId to 0,
     * which trySwitchToTargetFolder ignores just like -1.
     */
    private fun readArguments() {
        showBackButton = arguments?.getBoolean("show_back") ?: showBackButton
        bottomSafeArea = arguments?.getInt("bottom_safe_area") ?: bottomSafeArea
        accountModel = arguments?.getParcelable<CMailAccountModel>("account_model")
        targetFolderId = arguments?.getLong("mail_folder_id") ?: targetFolderId
    }

    /**
     * Runs once per pending id. The id is cleared before the query, so later account switches do
     * not apply it again. The account name and generation are captured now, and the callback drops
     * the result if the fragment is destroyed or the presenter has moved on.
     */
    private fun trySwitchToTargetFolder() {
        val folderId = targetFolderId
        if (folderId <= 0L) return
        MailLogger.info("AbsCMailFragmentV2", "[trySwitchToTargetFolder] folderId: $folderId")
        targetFolderId = -1
        // If the presenter has no account name or generation, the id is already cleared and is not
        // tried again.
        val account = presenter?.getAccountName() ?: return
        val generation = presenter?.accountGeneration ?: return
        AppContextHolder2.getFolderApi(account)?.queryFolderById(folderId, object : SDKListener<FolderModel> {
            override fun onSuccess(folderModel: FolderModel?) {
                if (isDestroyed) {
                    return
                }
                val mgr = presenter ?: return
                if (!mgr.isCurrentAccountContext(account, generation)) {
                    return
                }
                MailLogger.info("AbsCMailFragmentV2", "[trySwitchToTargetFolder] folderModel: $folderModel")
                // A null folder from a successful query leaves the current folder in place.
                folderModel?.let {
                    presenter?.handleFolderSelect(it)
                }
            }

            override fun onException(exception: AlimeiSdkException?) {
                MailLogger.error("AbsCMailFragmentV2", exception)
            }
        })
    }

    /**
     * 用于监听displayer数据变化
     */
    private val displayerObserver: SimpleDisplayerObserver = object : SimpleDisplayerObserver() {
        // Data changes and finished loads both rebuild the header, because showTrialTips reads
        // fresh values from both displayers each time.
        override fun onDataChanged() {
            super.onDataChanged()
            showTrialTips()
        }

        override fun onLoadSuccess() {
            super.onLoadSuccess()
            showTrialTips()
        }
    }

    /**
     * Rebuilds the list header from scratch. Old views are removed first, so repeated calls never
     * stack banners. Ads for TOP_OF_MAIL_LIST come first. Only when there are none does a trial
     * banner appear, and only for a trial org whose user is an OA admin.
     */
    private fun showTrialTips() {
        if (isDestroyed) return
        val context = activity ?: return
        headerContainer?.removeAllViews()

        accountModel?.let { accountModel ->
            val adModels = AppContextHolder2.getAdvertiseDisplayer().getAdvertiseModel(accountModel.getOrgId(),
                    CMailAdvertisePositionEnum.TOP_OF_MAIL_LIST)
            if (CollectionUtils.isEmpty(adModels)) {
                // With no org info yet, it returns with the header empty. A later displayer
                // callback calls it again.
                val organizationModel = AppContextHolder2.getUserOrgInfoDisplayer().getUserOrgInfoModel(accountModel.getOrgId()) ?: return
                if (organizationModel.isTrialAccount && organizationModel.isOaAdimin) {
                    val lds = organizationModel.trialLeftDays
                    // For example, 3 days left shows the days-left text filled with 3. 0 days
                    // shows the will-expire text. 8 or -1 shows no banner.
                    if (lds in 0..7) {
                        val bannerView = CMailBannerView(context)
                        bannerView.setCloseVisible(false)
                        bannerView.setActionText(R.string.dt_cmail_buynow)
                        val desc = if (lds in 1..7) {
                            String.format(getString(R.string.dt_cmail_dingtalk_org_mail_trial_left_desc), organizationModel.trialLeftDays.toString())
                        } else {
                            getString(R.string.dt_cmail_try_willexpire)
                        }
                        bannerView.setDescription(desc)
                        bannerView.setRightIconText(R.string.icon_right)
                        bannerView.setBackgroundResource(R.drawable.alm_cmail_banner_bg)
                        bannerView.setActionListener(this::onBuyDingtalkClick)

                        val bannerParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The banner gets equal 16dp margins on both sides.
                        bannerParams.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp16)
                        bannerParams.leftMargin = bannerParams.rightMargin
                        headerContainer?.addView(bannerView, bannerParams)
                    }
                }
            } else {
                // Each ad gets its own view with 16dp side margins and 2dp above and below, in the
                // order the displayer returned them.
                for (adModel in adModels) {
                    val adView = CMailAdvertiseView(context)
                    adView.setAdvertiseModel(adModel)
                    val adLp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    val leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp16)
                    val topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp2)
                    adLp.leftMargin = leftMargin
                    adLp.rightMargin = leftMargin
                    adLp.topMargin = topMargin
                    adLp.bottomMargin = topMargin
                    headerContainer?.addView(adView, adLp)
                }
            }
        } ?: MailLogger.info("AbsCMailFragmentV2", "[showTrialTips] fail for mAccountModel null")
    }

    /**
     * Opens the org-mail purchase URL for the current account's org id, using 0 when there is no
     * account.
     */
    private fun onBuyDingtalkClick(view: View?) {
        if (isDestroyed) {
            return
        }
        MailTrace.trackEvent("mail_buy_dingtalk_org")
        val uri = Uri.parse(AccountUtils.getBuyOrgMailUrl(accountModel?.getOrgId() ?: 0L))
        MainModuleInterface.getInstance().openUri(activity, uri, null)
    }

    /**
     * 邮件菜单回调
     */
    private val menuListener: MailMenuV6View.OnMailMenuListener = object : MailMenuV6View.OnMailMenuListener {

        // 文件夹切换
        override fun onFolderSelect(folder: AbsBaseModel?) {
            // Closes the menu and resets the filter to ALL before the presenter switches, so the
            // new folder starts unfiltered. The chips are restyled when MailListView.switchFolder
            // runs updateEmptyView.
            dismissMainMenu()
            filterType = FilterType.ALL
            presenter?.handleFolderSelect(folder)
        }

        // 获取当前账户名
        override fun getCurAccountName(): String? {
            return presenter?.accountName
        }

        //切换账号
        override fun onAccountSelect(accountModel: CMailAccountModel) {
            // Goes straight to the presenter without handleSwitchAccount's same-account check or
            // closing the popup.
            presenter?.handleAccountModel(accountModel)
        }

        // Any button in the menu closes it.
        override fun onBtnClick(button: View?) {
            dismissMainMenu()
        }

        override fun onTagReady() {
        }

        override fun onFolderLoaderError(exception: AlimeiSdkException?) {
        }
    }

    /**
     * Opens the main menu under the action bar, and only one at a time. It first asks the folder
     * and tag APIs to sync and refreshes mailMenuView. An item click only sets signalSwitch and
     * dismisses; the account list then opens from onDismiss, after the menu has closed.
     */
    private fun showMainMenuPopup(anchorView: View?) {
        val v = anchorView ?: return
        val ctx = activity ?: return
        val popup = mainMenuPopup
        if (popup != null && popup.isShowing()) {
            return
        }
        MailMenuView.needRefresh = true
        AppContextHolder2.getFolderApi(getAccountName())?.startSyncFolder(false)
        AppContextHolder2.getFolderApi(getAccountName())?.syncCareFolderOrders(null)
        AppContextHolder2.getTagApi(getAccountName())?.startSyncTags(false)
        mailMenuView?.refreshMenu()
        MailTrace.trackMainMenuShow()
        val menuPopup = CMailMainMenuPopupWindowV7(ctx, mailMenuView)
        mainMenuPopup = menuPopup
        menuPopup.also {
            // The title comes from accountModel, then the presenter, then an empty string. An
            // empty name shows the open-org-mail text instead.
            val accountName = accountModel?.getAccountName() ?: presenter?.getAccountName() ?: ""
            val title = if (accountName.isNullOrEmpty()) {
                getString(R.string.dt_cmail_open_dingtalk_org_mail)
            } else {
                accountName
            }
            it.setAccountName(title)
            it.setSwitchEnabled(accountCount > 1)

            // Local to this popup, so the flag from one menu cannot trigger the account list for
            // another.
            var signalSwitch = false
            it.setOnItemClickListener { _ ->
                signalSwitch = true
                it.dismiss()
            }
            it.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
                override fun onDismiss() {
                    setArrowStatus(false)
                    if (signalSwitch) {
                        signalSwitch = false
                        showAccountListPopup()
                    }
                }
            })
            it.showAtAnchor(v, actionBarView)
            // The arrow flips up while the popup is open, and onDismiss sets it back.
            setArrowStatus(true)
        }
    }

    /**
     * Builds a new popup around the shared accountMenuView unless one is already showing. The
     * current account is set and a reload scheduled before it opens.
     */
    private fun showAccountListPopup() {
        val ctx = activity ?: return
        val menuView = accountMenuView ?: return
        accountListPopup?.let {
            if (it.isShowing()) {
                return
            }
        }

        menuView.setCurrentAccount(accountModel)
        menuView.scheduleReload()
        accountListPopup = CMailAccountListPopupWindowV7(ctx, menuView).also {
            it.show(this@CMailMainV7Fragment.actionBarView)
        }
    }

    private fun dismissMainMenu() {
        mainMenuPopup?.dismiss()
    }

    override fun getMailList(): List<MailSnippetModel>? {
        return listAdapter?.getDataList()
    }

    override fun getBottomSafeArea(): Int {
        return bottomSafeArea
    }

    override fun getAccountName(): String? {
        return presenter?.accountName
    }

    override fun getCurrentFolder(): AbsBaseModel? {
        return presenter?.getCurrentFolder()
    }

    override fun getLayoutId(): Int {
        return R.layout.alm_cmail_fragment_mail_main_v7
    }

    override fun getListAdapter(): CMailRecyclerListAdapterV6? {
        return listAdapter
    }

    override fun getListView(): CommonRecyclerView? {
        return recyclerView
    }

    override fun getNewMailView(): View? {
        return newMailView
    }

    fun setWrapperListener(listener: CMailMainWrapperListener?) {
        this.wrapperListener = listener
    }

    /**
     * The presenter's view. Every call reaches the fragment's fields and views through the outer
     * reference.
     */
    private inner class MailListView : CMailListContract.IView {

        /**
         * The same unread map goes to both the folder menu and the account list.
         */
        override fun showNewMailCount(unreadMap: Map<String, NewMailCount>?) {
            mailMenuView?.updateNewMailCount(unreadMap)
            accountMenuView?.updateAccountStates(unreadMap)
        }

        override fun switchAccount(accountModel: CMailAccountModel) {
            val sameAccount = accountModel.getAccountName().let { name ->
                this@CMailMainV7Fragment.accountModel?.getAccountName()?.equals(name, ignoreCase = true)
            } ?: false
            val switchAccount = !sameAccount
            this@CMailMainV7Fragment.accountModel = accountModel
            listAdapter?.setAccountName(accountModel.getAccountName())
            // The adapter's folder is reset only when the toggle is on and the account really
            // changed.
            if (FeatureToggles.isResetFolderOnSwitchEnabled() && switchAccount) {
                listAdapter?.setFolderModel(null)
            }
            mailMenuView?.setCurrentAccount(accountModel.getAccountName())
            mainActionBar?.setSubTitle(accountModel.getAccountName())
            accountMenuView?.apply {
                setCurrentAccount(accountModel)
                scheduleReload()
            }
            // The header is rebuilt at once from cached data, then both displayers reload, and
            // their observer callbacks rebuild it again.
            showTrialTips()
            AppContextHolder2.getUserOrgInfoDisplayer().forceReload()
            AppContextHolder2.getAdvertiseDisplayer().forceReload()
            // Runs after accountModel is updated, and needs the presenter's account name and
            // generation for its stale-result check.
            trySwitchToTargetFolder()

            AccountUtils.saveLastAccountName(accountModel.getAccountName())

            // The config-feature fetch runs only when the feature check passes for this account. A
            // missing API is logged and skipped.
            if (MailConfigFeatureUtils.isFetchConfigFeatureEnabled(accountModel.getAccountName(), FeatureToggles.getConfigFeatureSwitch())) {
                val mailAdditionalApi = AppContextHolder2.getMailAdditionalApi(accountModel.getAccountName())
                if (mailAdditionalApi != null) {
                    // 查询配置特征
                    mailAdditionalApi.fetchConfigFeature(MailConfigFeatureUtils.sConfigKeys, null)
                } else {
                    MailLogger.info("AbsCMailFragmentV2", "fetchConfigFeature fail for obtain mailAdditionalApi fail")
                }
            }
            // Notifies the host last, after the screen already shows the new account.
            wrapperListener?.onAccountModelChanged(accountModel)
        }

        /**
         * Resets the screen for a new folder or tag. It shows the loading view, updates chip
         * styles and empty text, closes popups and clears footer actions. It then sets refresh and
         * load more by model type and updates the menu's current folder and the title.
         */
        override fun switchFolder(folder: AbsBaseModel?) {
            dismissMainMenu()
            recyclerView?.showLoadingView()
            updateEmptyView(folder)
            presenter?.dismissAccountFolderPopupWindow()
            clearFooterActions()

            if (folder is FolderModel) {
                if (folder.isOutgoingFolder) {
                    // Entering the outbox hides the error strip, and animateViewVisibility refuses
                    // to show it there.
                    animateViewVisibility(sendErrorLayout, false)
                }

                listAdapter?.setFolderModel(folder)
                // Load more follows whether the folder is syncable, while refresh follows
                // presenter.canSync.
                val needLoadMore = folder.isSyncableFolder
                recyclerView?.setRefreshEnabled(presenter?.canSync() ?: false)
                recyclerView?.setLoadMoreEnabled(needLoadMore)
            } else if (folder is MailTagModel) {
                if (folder.isFollowTag) {
                    MailDialogManager.getInstance().showFollowUpTipDialog(getActivity())
                }
                // A tag has no folder model, so the adapter's folder is cleared, and refresh and
                // load more are always on.
                listAdapter?.setFolderModel(null)
                recyclerView?.setRefreshEnabled(true)
                recyclerView?.setLoadMoreEnabled(true)
            }
            mailMenuView?.setCurrentFolder(folder)

            // A null folder name becomes an empty title.
            val title = FolderUtils.getFolderName(getActivity(), folder) ?: ""
            mainActionBar?.setTitle(title)
        }

        /**
         * Status 0 shows the bar at 0. Status 1 hides the bar and the error strip. Status 2 hides
         * the bar and shows the strip, except in the outbox. Status 3 updates the progress value.
         * Other values and a null event are ignored.
         */
        override fun handleSendingMailStatus(progressModel: MailEvent?) {
            if (progressModel == null) {
                return
            }
            when (progressModel.status) {
                0 -> {
                    sendProgressBar?.visibility = View.VISIBLE
                    sendProgressBar?.progress = 0
                }

                1 -> {
                    sendProgressBar?.visibility = View.GONE
                    animateViewVisibility(sendErrorLayout, false)
                }

                2 -> {
                    sendProgressBar?.visibility = View.GONE
                    animateViewVisibility(sendErrorLayout, true)
                }

                3 -> {
                    // Posted to the main handler, so the progress bar is updated on the main
                    // thread.
                    MainHandler.getMainHandler().post { updateProgress(progressModel) }
                }
            }
        }

        /**
         * Runs later than it was posted, so the fragment may already be destroyed. It checks for
         * that first.
         */
        private fun updateProgress(progressModel: MailEvent) {
            if (isDestroyed) {
                return
            }
            sendProgressBar?.progress = progressModel.progress
        }

        /**
         * A null or empty list shows the empty view. In the inbox it has no action; elsewhere its
         * action returns to the inbox. The adapter gets the list either way, even when it is null.
         */
        override fun showMailList(accountModelList: List<MailSnippetModel>?) {
            if (CollectionUtils.isEmpty(accountModelList)) {
                recyclerView?.showEmptyView()
                if (FolderUtils.isInboxFolder(presenter?.getCurrentFolder())) {
                    recyclerView?.setEmptyActionListener(null)
                } else {
                    recyclerView?.setEmptyActionListener { this@CMailMainV7Fragment.returnToInbox() }
                }
            } else {
                recyclerView?.hideEmptyView()
            }
            listAdapter?.setMailList(accountModelList)
        }

        override fun getFilterType(): Int {
            return this@CMailMainV7Fragment.filterType
        }

        override fun finishLoadMore(hasMore: Boolean) {
            recyclerView?.finishLoadMore(hasMore)
        }

        override fun finishRefresh() {
            recyclerView?.finishRefresh()
        }

        /**
         * Returns null whenever the host activity is invalid, so presenter callbacks after
         * teardown get no activity.
         */
        override fun getActivity(): DingtalkBaseActivity? {
            return if (isActive()) {
                this@CMailMainV7Fragment.activity as? DingtalkBaseActivity
            } else null
        }

        override fun getCMailAccountModel(): CMailAccountModel? {
            return accountModel
        }

        /**
         * Both page changes notify the host of the account after asking it to change pages.
         */
        override fun gotoLoginPage(accountModel: CMailAccountModel) {
            wrapperListener?.switchToLoginPage(accountModel)
            wrapperListener?.onAccountModelChanged(accountModel)
        }

        override fun switchToGuidPage(accountModel: CMailAccountModel) {
            wrapperListener?.switchToGuidPage(accountModel)
            wrapperListener?.onAccountModelChanged(accountModel)
        }

        override fun onAcountFolderPopupWindowShowOrHide(show: Boolean) {
            setArrowStatus(show)
        }

        /**
         * Goes by ActivityUtils.isInvalid on the current activity, which may be null.
         */
        override fun isActive(): Boolean {
            return !ActivityUtils.isInvalid(this@CMailMainV7Fragment.activity)
        }

        override fun refreshMailList() {
            listAdapter?.refreshList()
        }
    }

    /**
     * Looks up the inbox for the current account and selects it. The same account name and
     * generation guard drops a result that arrives after the account changed.
     */
    private fun returnToInbox() {
        val account = this.presenter?.accountName ?: return
        val generation = this.presenter?.accountGeneration ?: return
        AppContextHolder2.getFolderApi(account)?.queryInboxFolder(object : SDKListener<FolderModel> {
            override fun onSuccess(folderModel: FolderModel?) {
                val mgr = presenter ?: return
                if (!mgr.isCurrentAccountContext(account, generation)) {
                    return
                }
                presenter?.handleFolderSelect(folderModel)
            }

            override fun onException(exception: AlimeiSdkException?) {
                MailLogger.error("AbsCMailFragmentV2", "", "[returnToInbox] exception", exception)
            }
        })
    }

    /**
     * Rebuilds the footer items and leaves them disabled until onSelectCount reports a count above
     * 0.
     */
    private fun clearFooterActions() {
        actionButtonLayout?.removeAllViews()
        actionButtonLayout?.setItems(getActionMenuItems())
        ViewUtils.setViewEnabled(actionButtonLayout, false)
        ViewUtils.setViewClickable(actionButtonLayout, false)
    }

    /**
     * Runs only from the confirm dialog's positive action, never straight from the menu.
     */
    private fun onMarkAllReadConfirm(view: View?) {
        presenter?.doTokenAllRead()
    }

    /**
     * Dismisses first, then dispatches on the id stored in the item rather than its position, so
     * reordering menuList needs no change here. Unknown ids do nothing.
     */
    private fun onMoreMenuItemClick(popupWindow: DtListPopupWindow, parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        popupWindow.dismiss()
        val aid = (parent.getItemAtPosition(position) as DtDropMenuAdapter.Item).id
        when (aid) {
            MenuId.MENU_SETTINGS -> {
                presenter?.gotoSettingPage()
            }

            MenuId.MENU_MARK_ALL_READ -> {
                val content = getString(R.string.dt_cmail_mark_all_read_detail)
                MailDialogManager.getInstance().showConfirmDialog(activity as DingtalkBaseActivity?, null, content, this::onMarkAllReadConfirm, null)
            }

            MenuId.MENU_SELECT_MAIL -> {
                setEditMode(true)
            }

            else -> {
            }
        }
    }

    /**
     * Builds a new popup on each call with three items in this order: mark all read, select mail,
     * settings. Without an activity it logs and returns.
     */
    private fun showMoreMenu(anchorView: View?) {
        val ctx = activity
        if (ctx == null) {
            MailLogger.info("AbsCMailFragmentV2", "showMorePopupWindow fail for activity is null")
            return
        }
        val popupWindow = DtListPopupWindow(ctx)
        val menuList: MutableList<DtDropMenuAdapter.Item> = ArrayList()

        val markAllRead = DtDropMenuAdapter.Item(MenuId.MENU_MARK_ALL_READ,
                getString(R.string.dt_mail_mark_all_read),
                0,
                getString(R.string.ding_icons_ReadEmail_L_outlined),
                0,
                false)
        menuList.add(markAllRead)

        val selectMail = DtDropMenuAdapter.Item(
                MenuId.MENU_SELECT_MAIL,
                getString(R.string.dt_mail_select_mail),
                0,
                getString(R.string.ding_icons_MultipleChoose_L_outlined),
                0,
                false,
                true)
        menuList.add(selectMail)
        val settings = DtDropMenuAdapter.Item(
                MenuId.MENU_SETTINGS,
                getString(R.string.dt_ding_common_settings),
                0,
                getString(R.string.ding_icons_Setting_L_outlined),
                0,
                false)
        menuList.add(settings)

        popupWindow.setAdapter(DtDropMenuAdapter(ctx, menuList))
        popupWindow.anchorView = anchorView
        popupWindow.setOnItemClickListener { parent, view, pos, id ->
            onMoreMenuItemClick(popupWindow, parent, view, pos, id)
        }
        popupWindow.show()
    }

    /**
     * Does nothing when the view is already in the requested state, VISIBLE for show or GONE for
     * hide, and refuses to show it while the current folder is the outbox. A show sets VISIBLE and
     * slides the view up. A hide slides it down and sets GONE on end or cancel unless the fragment
     * is destroyed.
     */
    private fun animateViewVisibility(target: View?, show: Boolean) {
        if (target == null) {
            return
        }
        if (show && target.visibility == View.VISIBLE) {
            return
        }
        if (!show && target.visibility == View.GONE) {
            return
        }
        // 发件箱里不显示
        if (show) {
            val folder = getCurrentFolder()
            if (folder is FolderModel && folder.isOutgoingFolder) {
                return
            }
        }
        if (show) {
            target.visibility = View.VISIBLE
            AnimatorUtils.createShowAnimator(target, AnimatorUtils.Orientation.BOTTOM_TO_TOP).start()
        } else {
            AnimatorUtils.createHideAnimator(target, AnimatorUtils.Orientation.TOP_TO_BOTTOM).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        if (isDestroyed) {
                            return
                        }
                        target.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (isDestroyed) {
                            return
                        }
                        target.visibility = View.GONE
                    }
                })
            }.start()
        }
    }

    /**
     * Ids carried by the more-menu items and compared in onMoreMenuItemClick.
     */
    private object MenuId {
        internal const val MENU_MARK_ALL_READ = 6
        internal const val MENU_SELECT_MAIL = 7
        internal const val MENU_SETTINGS = 63
    }

    /**
     * Plain Int constants stored in filterType and read by the presenter through getFilterType.
     * ALL is the start value and the value a menu folder selection resets to.
     */
    private object FilterType {
        internal const val ALL = 0
        internal const val IMPORTANT = 1
        internal const val UNREAD = 2
        internal const val ATTACHMENT = 3
        internal const val FOLLOW_UP = 4
    }
}

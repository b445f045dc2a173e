/*
 * Builds the mine tab from three sources: the current user's profile and org for the header,
 * FriendRequestListViewModel's LiveData for the friend request rows, and the entry models that
 * buildEntries collects and the adapter shows as CubeItem rows. onViewCreated wires all three and
 * registers refreshReceiver, which rebinds the header and rebuilds the entries on org, profile,
 * layout or favorite-switch broadcasts. onDestroyView unregisters the receiver and closes any open
 * mini profile. openMiniProfile builds a new dialog in code on each call, and miniProfileDialog
 * tracks the one showing so that only one is open.
 */
package com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalk.userbase.UserEngine
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject
import com.alibaba.android.dingtalk.userbase.model.NewRequestObject
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.user.UserBaseFragment
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.android.user.friend.friendRequest.FriendRequestListViewModel
import com.alibaba.android.user.friend.friendRequest.repository.FriendRequestRepository
import com.alibaba.android.user.profile.v2.OrganizationProfileActivity
import com.alibaba.android.user.select.OrgSelectPanelOne
import com.alibaba.android.user.select.OrgSelectPanelV2
import com.alibaba.android.user.select.view.OrgSelectMiniProfileView
import com.alibaba.android.user.settings.dingtalkx.biz.MultiAdsManager
import com.alibaba.android.user.settings.dingtalkx.biz.buildMineHelpModels
import com.alibaba.android.user.settings.dingtalkx.biz.buildMineMainModels
import com.alibaba.android.user.settings.dingtalkx.biz.buildVipModels
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel
import com.alibaba.android.user.settings.dingtalkx.framework.viewholder.BaseViewHolder
import com.alibaba.android.user.settings.dingtalkx.framework.widget.BaseRecyclerViewAdapter
import unnamed.CubeClickHelper
import unnamed.MineNewCubeFilter
import unnamed.R
import unnamed.ToastHelper

/**
 * The "我" page, the content of the home's mine tab: the signed-in user's header, whose tap opens
 * the mini profile (with the user's orgs to pick from) and whose org name (the current org's)
 * opens that org's profile, the newest friend requests (the friend request list's preview; one is
 * accepted from its row), and the page's entries: the main ones,
 * the VIP one and the help area, as the exhibition strategy keeps them. A tap on an entry runs
 * it. The entries are built again when the layout settings or the current org change.
 */
class MyFragment : UserBaseFragment() {
    /**
     * The flags live on the companion, so one setting holds for every instance of the page;
     * skipCubeFilter is read anew on each buildEntries call.
     */
    companion object {
        /** Shows every entry, whatever simple mode and the layout config say. */
        @JvmField
        var forceShowAllEntries = false

        /** Lists every built entry, without the exhibition strategy's filter. */
        @JvmField
        var skipCubeFilter = false

        /**
         * The only view type here: every CubeItem reports it, whatever entry it carries.
         */
        private const val VIEW_TYPE_CUBE = 1
    }

    /**
     * Starts with no items; refreshEntries replaces its whole content each time, so entries are
     * never updated one by one.
     */
    private val adapter = BaseRecyclerViewAdapter(null)

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var friendRequests: FriendRequestListViewModel

    /** The open mini profile, while it shows. */
    var miniProfileDialog: Dialog? = null

    /**
     * Registered in onViewCreated and unregistered in onDestroyView; the isDestroyed check drops a
     * broadcast that arrives once the page is torn down, and bindHeader also returns early while
     * no view exists.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isDestroyed()) {
                bindHeader()
                refreshEntries()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * The adapter is attached before refreshEntries so the first entries land in the list. Both
     * observers use viewLifecycleOwner, so they stop when the view goes, while the view model,
     * scoped to this fragment, is kept. The request load starts only after the observers are in
     * place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.mine_entry_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        view.findViewById<View>(R.id.mine_header).setOnClickListener { openMiniProfile() }
        bindHeader()
        refreshEntries()
        friendRequests = ViewModelProvider(this).get(FriendRequestListViewModel::class.java)
        friendRequests.requests.observe(viewLifecycleOwner) { bindFriendRequests(it) }
        // Errors arrive as events; only content that getContentIfNotHandled returns is toasted,
        // and a null there shows nothing.
        friendRequests.getErrorEventLiveData().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { ToastHelper.get().commonNotify(it.msg) }
        }
        friendRequests.loadInitialRequests()
        // Four actions trigger the same rebuild: the org change from the org panel, the mine page
        // refresh, the favorite entry switch and the profile change.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, IntentFilter().apply {
            addAction(OrgSelectPanelV2.ACTION_ORG_CHANGED)
            addAction("action_mine_page_plugin_refresh")
            addAction("action_config_switch_favorite_entry_changed")
            addAction("com.workapp.PROFILE_CHANGED")
        })
    }

    /**
     * Unregisters before the view goes, matching onViewCreated, and closes the mini profile so the
     * dialog does not outlive the page that opened it.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        miniProfileDialog?.dismiss()
        miniProfileDialog = null
        super.onDestroyView()
    }

    fun bindHeader() {
        val root = view ?: return
        // With no profile the nick is empty, and the avatar is loaded from an empty name and a
        // null media id.
        val profile = UserEngine.getInstance().getCurrentUserProfile()
        val nick = profile?.nick.orEmpty()
        root.findViewById<AvatarImageView>(R.id.mine_avatar).loadAvatar(nick, profile?.avatarMediaId)
        root.findViewById<TextView>(R.id.mine_nick).text = nick
        // The org shown is the employee record of the current org, else the user's main org; its
        // name falls back to orgDetail's name when the record's own name is empty.
        val org = UserUtils.findOrgEmployee(UserEngineInterface.getInstance().getCurrentOrgId())
                ?: UserUtils.getMainOrgEmployee(profile)
        val orgName = org?.let { employee ->
            if (TextUtils.isEmpty(employee.orgName)) employee.orgDetail?.orgName else employee.orgName
        }
        root.findViewById<TextView>(R.id.mine_org_name).apply {
            text = orgName
            // With no name the line is hidden, so its click, which hands this employee to the org
            // profile page, cannot be reached.
            visibility = if (TextUtils.isEmpty(orgName)) View.GONE else View.VISIBLE
            setOnClickListener {
                startActivity(Intent(context, OrganizationProfileActivity::class.java).putExtra("employee_info", org))
            }
        }
    }

    /**
     * Rebuilds the preview from scratch on every update: old rows are removed, one row is inflated
     * per request, and a null list counts as empty.
     */
    fun bindFriendRequests(requests: List<NewRequestObject>?) {
        val root = view ?: return
        val list = root.findViewById<ViewGroup>(R.id.mine_friend_request_list)
        list.removeAllViews()
        for (request in requests.orEmpty()) {
            val row = LayoutInflater.from(root.context).inflate(R.layout.item_mine_friend_request, list, false)
            val nick = request.getDisplayName().orEmpty()
            row.findViewById<AvatarImageView>(R.id.friend_request_avatar).loadAvatar(nick, request.userProfileObject?.avatarMediaId)
            row.findViewById<TextView>(R.id.friend_request_nick).text = nick
            row.findViewById<TextView>(R.id.friend_request_remark).text = request.remark
            // An accepted request shows its state label in place of the accept button.
            val accepted = request.status == FriendRequestObject.STATUS_ACCEPTED
            val accept = row.findViewById<View>(R.id.friend_request_accept)
            accept.visibility = if (accepted) View.GONE else View.VISIBLE
            row.findViewById<View>(R.id.friend_request_state).visibility = if (accepted) View.VISIBLE else View.GONE
            // The button is disabled while the accept call runs so repeated taps send one request;
            // an error enables it again and toasts the reason, while success leaves this row as it
            // is here.
            accept.setOnClickListener { button ->
                button.isEnabled = false
                FriendRequestRepository.getInstance().acceptRequest(request.id, object : FriendRequestRepository.AcceptCallback {
                    override fun onAccepted(uid: Long) {
                    }

                    override fun onError(uid: Long, code: String?, reason: String?) {
                        button.isEnabled = true
                        ToastHelper.get().commonNotify(reason)
                    }
                })
            }
            list.addView(row)
        }
        // The whole friend request section is hidden when no row was added, as for a null or empty
        // list.
        root.findViewById<View>(R.id.mine_friend_requests).visibility = if (list.childCount > 0) View.VISIBLE else View.GONE
    }

    /** The page's entries in display order: main, VIP, then the help area. */
    fun buildEntries(): List<CubeModel> {
        // The + joins the three lists in this fixed order, which is the display order.
        val models = buildMineMainModels() + buildVipModels() + buildMineHelpModels()
        // The filter applies the exhibition strategy, unless skipCubeFilter asks for the
        // unfiltered list.
        return if (skipCubeFilter) models else MineNewCubeFilter.onIntercept(models)
    }

    fun refreshEntries() {
        // Each model is wrapped in its own CubeItem, and the adapter's whole content is replaced.
        adapter.replaceItems(buildEntries().map { CubeItem(it) })
    }

    /**
     * Shows the mini profile: the user's card and entries, and below it the orgs the user belongs
     * to, one of which may be picked as the current org. Leaving the mini profile for a page
     * closes it.
     */
    fun openMiniProfile() {
        // Without an attached activity there is nothing to host the dialog, so nothing opens.
        val host = activity ?: return
        // Closes a mini profile still showing; its dismiss listener clears the field, and the new
        // dialog is stored further down.
        miniProfileDialog?.dismiss()
        val dialog = Dialog(host)
        val content = LinearLayout(host)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(resources.getColor(R.color.ui_common_fg_color))
        val profileView = OrgSelectMiniProfileView(host)
        // Any call of this listener from the profile view closes the dialog, which is how leaving
        // it for a page closes it.
        profileView.setMiniProfileListener { dialog.dismiss() }
        content.addView(profileView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val orgTitle = TextView(host)
        orgTitle.setText(R.string.user_mine_org_list_title)
        orgTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        // 16dp in pixels: at density 3 this is 48, giving 48 left and right, 24 above and 12 below
        // the title.
        val padding = (16 * resources.displayMetrics.density).toInt()
        orgTitle.setPadding(padding, padding / 2, padding, padding / 4)
        content.addView(orgTitle)
        val orgList = FrameLayout(host)
        content.addView(orgList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The panel is handed orgList as its container and is not kept here.
        OrgSelectPanelOne(host, orgList)
        // The whole content scrolls, so a long org list stays reachable below the profile card.
        val scroll = ScrollView(host)
        scroll.addView(content)
        dialog.setContentView(scroll)
        // Clears the field only if it still points at this dialog, so dismissing an older dialog
        // cannot wipe a newer one's reference.
        dialog.setOnDismissListener { if (miniProfileDialog === dialog) miniProfileDialog = null }
        miniProfileDialog = dialog
        dialog.show()
        // Set after show so the dialog spans the screen width and is as tall as its content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** One entry's row: its title and its ad mark; a tap runs the entry. */
    class CubeViewHolder(val row: DtCommonListItemView) : BaseViewHolder<CubeModel>(row) {
        /**
         * A null model leaves the row as it was bound before.
         */
        override fun bindData(data: CubeModel?) {
            if (data == null) {
                return
            }
            row.setTitleText(data.title)
            // The ad object registered in MultiAdsManager for the entry's widget id wins; without
            // one the model's own adsViewObject is used.
            val ads = MultiAdsManager.instance.getViewObject(data.adsWidgetId) ?: data.adsViewObject
            // The red bubble shows only for an ad object that reports itself shown.
            row.getRedBubble().visibility = if (ads != null && ads.isShow()) View.VISIBLE else View.GONE
            // The click hands the same ad object to the click helper, so the tap runs the entry
            // with the ad state the row showed.
            row.setOnClickListener { view -> CubeClickHelper.handleClick(view, data, ads) }
        }
    }

    class CubeItem(val model: CubeModel) : BaseRecyclerViewAdapter.Item {
        override val viewType: Int
            get() = VIEW_TYPE_CUBE

        override fun onCreateViewHolder(parent: ViewGroup?): BaseViewHolder<*> {
            // The row is built in code with the parent's context, the page's foreground color and
            // full width.
            val row = DtCommonListItemView(parent!!.context)
            row.setBackgroundColor(parent.resources.getColor(R.color.ui_common_fg_color))
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return CubeViewHolder(row)
        }

        /**
         * The cast holds because every holder of this view type is the CubeViewHolder made in
         * onCreateViewHolder.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: BaseViewHolder<*>, pos: Int) {
            (holder as BaseViewHolder<CubeModel>).bindData(model)
        }

        /**
         * Nothing to set up or release when the item joins or leaves the adapter.
         */
        override fun onAttached(adapter: BaseRecyclerViewAdapter) {
        }

        override fun onDetached() {
        }
    }
}

/*
 * Shows the chosen group members in a side panel with back and confirm actions. onCreateView
 * builds a full-screen root whose tap dismisses the dialog, adds the content panel to it, and
 * calls initView, which wires the list adapter and buttons and then calls loadSelectedMembers.
 * loadSelectedMembers fills the shared selectedMembers and selectedIds either straight from
 * requestMembers or through an asynchronous query whose MemberQueryCallback maps ids to members.
 * onStart stretches the window and posts a layout pass that places the panel from the arguments.
 * The count text and the confirm button are refreshed after each load and each removal.
 */
package com.alibaba.android.dingtalkim.chat.member.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkim.chat.member.EnsureClickListener
import com.alibaba.android.dingtalkim.chat.member.RemoveClickListener
import com.alibaba.android.dingtalkim.chat.member.adapter.SelectResultAdapter
import com.alibaba.android.dingtalkui.widget.button.DtButton
import com.alibaba.wukong.Callback
import unnamed.CollectionUtils
import unnamed.ControlTracker
import unnamed.DensityUtils
import unnamed.R
import unnamed.FeatureSwitches
import unnamed.FeatureSwitch2
import unnamed.GroupMember
import unnamed.Logger
import unnamed.MemberQueryManager
import unnamed.ScreenUtils

/**
 * 选择结果
 *
 */
class MemberSelectResultSideDialogFragment : AppCompatDialogFragment() {

    /**
     * Read from KEY_MAX_SIZE in loadSelectedMembers; while it stays 0 the confirm button can never
     * be enabled, because sizeInRange requires a positive limit.
     */
    var maxSize: Int = 0
    /**
     * Assigned in initView, so it is null until the view exists, and the notifyDataSetChanged
     * calls are skipped while it is null.
     */
    var adapter: SelectResultAdapter? = null

    /**
     * 确认按钮回调
     */
    var ensureListener: EnsureClickListener? = null

    /**
     * 移除按钮回调
     */
    var removeListener: RemoveClickListener? = null

    /**
     * 内容部分
     */
    var contentView: View? = null

    /**
     * 已选择的成员列表
     */
    val selectedMembers = ArrayList<GroupMember>()

    /**
     * 外部传入的成员列表
     */
    val requestMembers = ArrayList<GroupMember>()

    /**
     * 请求列表中的成员id
     */
    val selectedIds = HashSet<Long>()

    /**
     * Argument keys; loadSelectedMembers also reads "cid", "intent_key_request_list" and
     * "intent_key_at_select_list" as literal keys.
     */
    companion object {

        /**
         * 面板高度
         */
        @JvmField
        val KEY_PANEL_HEIGHT = "intent_key_at_panel_height"

        /**
         * 面板在屏幕上的顶部位置
         */
        @JvmField
        val KEY_PANEL_TOP = "intent_key_at_panel_top"

        /**
         * 选择的最大人数
         */
        @JvmField
        val KEY_MAX_SIZE = "intent_key_max_size"
    }

    /**
     * The adapter receives the fragment's own selectedMembers and selectedIds instances, and the
     * remove listener re-reads their sizes to refresh the count text and the confirm button.
     */
    fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tv_back)?.setOnClickListener { this.dismiss() }
        val selectCountView = rootView.findViewById<TextView>(R.id.tv_select_count)
        updateSelectCountText(selectCountView)

        val ensureButton = rootView.findViewById<DtButton>(R.id.tv_select_confirm)
        ensureButton.setOnClickListener {
            // Hands the live selectedMembers list to the listener before the dialog closes.
            this@MemberSelectResultSideDialogFragment.ensureListener?.onClick(it, this@MemberSelectResultSideDialogFragment.selectedMembers)
            dismiss()
        }
        // Starts disabled; only updateConfirmButton, called after a load or a removal, can enable
        // it.
        ensureButton.isEnabled = false

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SelectResultAdapter(this@MemberSelectResultSideDialogFragment.selectedMembers, this@MemberSelectResultSideDialogFragment.selectedIds, true)
        this@MemberSelectResultSideDialogFragment.adapter = adapter
        recyclerView.adapter = adapter
        adapter.setOnRemoveListener {
            updateSelectCountText(selectCountView)
            updateConfirmButton(ensureButton)
            removeListener?.remove(it)
        }
        // Runs after the adapter is assigned, so the notify in the local branch reaches the list.
        loadSelectedMembers(rootView)
    }

    fun applyWindowStyle(window: Window) {
        // 设置背景透明区域半透明
        val attr = window.attributes.apply {
            // A fraction of full dimming, about 0.06, so the area outside the panel is only
            // slightly darkened.
            dimAmount = 15f / 255f
        }
        window.attributes = attr
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Posting defers the work until the root has been laid out, so getLocationOnScreen reports its
     * final position; it does nothing if the view or panel has not been created yet.
     */
    fun postUpdateContentLayout() {
        val rootView = view ?: return
        val contentView = contentView ?: return
        rootView.post {
            updateContentLayout(contentView, this, rootView)
        }
    }

    /**
     * With a top argument the panel is pinned top-end at the screen position it gives, for example
     * top 300 with the root at screen y 80 gives topMargin 220, and a root at y 400 is clamped to
     * 0. Without one it is pinned bottom-end. Params that are not FrameLayout params leave the
     * layout unchanged.
     */
    fun updateContentLayout(contentView: View, fragment: MemberSelectResultSideDialogFragment, rootView: View) {
        var layoutParams = contentView.layoutParams as? FrameLayout.LayoutParams ?: return
        val panelHeight = fragment.getPanelHeight()
        // getInt yields 0 for a missing key, so an absent top falls to the bottom-anchored branch.
        val top = fragment.arguments?.getInt(KEY_PANEL_TOP) ?: 0

        if (top > 0) {
            val screenLocation = IntArray(2)
            rootView.getLocationOnScreen(screenLocation)
            val topMargin = (top - screenLocation[1]).coerceAtLeast(0)
            layoutParams = layoutParams.apply {
                gravity = Gravity.TOP or Gravity.END
                this.topMargin = topMargin
                height = panelHeight
            }
        } else {
            layoutParams = layoutParams.apply {
                gravity = Gravity.BOTTOM or Gravity.END
                topMargin = 0
                height = panelHeight
            }
        }

        contentView.layoutParams = layoutParams
    }

    /**
     * Falls back in order: an explicit positive height, then the screen height minus the subtitle
     * height, then a share of the screen width.
     */
    fun getPanelHeight(): Int {
        var requestHeight = 0
        arguments?.let {
            requestHeight = it.getInt(KEY_PANEL_HEIGHT)
        }
        if (requestHeight > 0) {
            return requestHeight
        }

        val displayHeight = (ScreenUtils.getScreenHeight(activity) - resources.getDimensionPixelSize(R.dimen.im_at_member_panel_nav_subtitle_height))
        if (displayHeight > 0) {
            return displayHeight
        }
        // For example, a width of 1080 gives 896.4, which truncates to 896.
        return (DensityUtils.getScreenWidth(context) * 0.83F).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MemberSelectResultSideDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Resizing on soft input keeps the window within the visible area when a keyboard
            // opens.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * The root fills the window and its click dismisses the dialog, so a tap outside the panel
     * closes it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        root.setOnClickListener { dismiss() }
        val view = inflater.inflate(R.layout.layout_at_select_result, root, false)
        view.setBackgroundResource(R.drawable.bg_half_corner_34_white)
        // An empty listener consumes taps inside the panel so they do not reach the root and
        // dismiss it.
        view.setOnClickListener {}
        contentView = view
        // The initial bottom-end placement matches the no-top branch of updateContentLayout, which
        // may move it later.
        root.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getPanelHeight(), Gravity.BOTTOM or Gravity.END))
        initView(view)
        return root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // FILL gravity plus MATCH_PARENT layout makes the window cover the screen, so the dimmed
        // area outside the panel belongs to the dismissing root.
        window.setGravity(Gravity.FILL)
        window.setWindowAnimations(R.style.MemberSelectResultSideDialogAnim)

        applyWindowStyle(window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        postUpdateContentLayout()
    }

    /**
     * 加载已选择的成员，包括需要向服务端请求的以及本地的
     */
    fun loadSelectedMembers(rootView: View) {
        // Without arguments nothing loads and maxSize keeps its previous value.
        val arguments = this.arguments ?: return
        this.maxSize = arguments.getInt(KEY_MAX_SIZE, 0)

        // 群ID
        val cid = arguments.getString("cid")

        // Without a group id the list stays empty and the confirm button stays disabled.
        if (TextUtils.isEmpty(cid)) {
            return
        }

        // If the select list is missing, the method returns before either branch, so even preset
        // requestMembers are not shown; a wrongly typed extra becomes null through as?.
        try {
            @Suppress("UNCHECKED_CAST")
            val requestIds = arguments.getSerializable("intent_key_request_list") as? HashSet<Long>?

            @Suppress("UNCHECKED_CAST")
            val selectIds = arguments.getSerializable("intent_key_at_select_list") as? List<Long>?
                    ?: return

            // The local path shows requestMembers as given, without querying, when the switch is
            // on and the list is non-empty; requestIds only feed selectedIds, which marks members
            // as already saved.
            if (FeatureSwitch2.isAtGroupOutsideMemberEnabled() && requestMembers.isNotEmpty()) {
                if (!requestIds.isNullOrEmpty()) {
                    selectedIds.addAll(requestIds)
                }
                selectedMembers.addAll(requestMembers)

                this.adapter?.notifyDataSetChanged()
                val selectCountView = rootView.findViewById<TextView>(R.id.tv_select_count)
                updateSelectCountText(selectCountView)
                val ensureButton = rootView.findViewById<DtButton>(R.id.tv_select_confirm)
                updateConfirmButton(ensureButton)
            } else {
                // The wrapped callback is cast back to the member-list type expected by the query
                // service.
                @Suppress("UNCHECKED_CAST")
                val callback = ControlTracker.wrap(
                        MemberQueryCallback(selectIds, requestIds, this, rootView),
                        Callback::class.java, activity)
                        as Callback<List<GroupMember>>
                // The result arrives later in MemberQueryCallback.onSuccess, which fills the same
                // lists and refreshes the views.
                MemberQueryManager.instance.service.query(cid, callback)
            }
        } catch (e: Exception) {
            Logger.error("MemberSelectResultSideDialogFragment", "get data error, ", e.message)
        }
    }

    /**
     * Exceptions from showing are logged and swallowed, so the caller gets no signal that the
     * dialog did not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            Logger.error("MemberSelectResultSideDialogFragment", "show MemberSelectResultSideDialogFragment exception = ", e.message)
        }
    }

    /**
     * 更新确定按钮的状态
     */
    fun updateConfirmButton(button: DtButton) {
        // 有新选择的成员，且设置了上限并未超过上限时可用
        val notOnlySavedList = this.selectedMembers.size > this.selectedIds.size
        // Enabled only when there are more members than saved ids and the total fits the limit: 5
        // members, 3 ids and limit 10 enable it; 3 members with 3 ids, or any limit of 0, disable
        // it.
        val sizeInRange = (this.maxSize > 0 && this.selectedMembers.size <= this.maxSize)
        button.isEnabled = notOnlySavedList && sizeInRange
    }

    /**
     * Shows a hint when nothing is selected, otherwise the formatted member count.
     */
    fun updateSelectCountText(countTextView: TextView) {
        if (this.selectedMembers.isEmpty()) {
            countTextView.text = resources.getString(R.string.dt_choose_kit_select_hint)
        } else {
            countTextView.text = resources.getString(R.string.dt_im_at_selected_result, this.selectedMembers.size)
        }
    }

    /**
     * Replaces the previous contents and drops null entries; loadSelectedMembers reads this list
     * only once, while the view is built.
     */
    fun setRequestMembers(list: List<GroupMember?>?) {
        this.requestMembers.clear()
        list?.forEach {
            if (it != null) {
                this.requestMembers.add(it)
            }
        }
    }

    fun setEnsureClickListener(listener: EnsureClickListener?) {
        this.ensureListener = listener
    }

    fun setRemoveClickListener(listener: RemoveClickListener?) {
        this.removeListener = listener
    }


    /**
     * Rebuilds the selection in the order of memberIds; ids missing from the result are dropped,
     * and when the result has duplicate memberIds the last one wins in the map.
     */
    class MemberQueryCallback(
            private val memberIds: List<Long>,
            private val requestIds: HashSet<Long>?,
            private val fragment: MemberSelectResultSideDialogFragment,
            private val rootView: View) : Callback<List<GroupMember>> {
        override fun onSuccess(list: List<GroupMember>?) {
            // An empty result leaves selectedIds, the list and the views unchanged.
            if (CollectionUtils.isEmpty(list)) {
                return
            }

            val map = HashMap<Long, GroupMember>().apply {
                list?.forEach { val member = it; this[member.memberId] = member }
            }

            val members = ArrayList<GroupMember>()
            // For example, ids [7, 3, 9] with results for 3 and 7 give members [7, 3].
            memberIds.forEach {
                map[it]?.let { member ->
                    members.add(member)
                }
            }

            requestIds?.let {
                if (it.isNotEmpty()) {
                    fragment.selectedIds.addAll(it)
                }
            }

            fragment.selectedMembers.addAll(members)
            fragment.adapter?.notifyDataSetChanged()

            val selectCountView = rootView.findViewById<TextView>(R.id.tv_select_count)
            fragment.updateSelectCountText(selectCountView)

            val ensureButton = rootView.findViewById<DtButton>(R.id.tv_select_confirm)
            fragment.updateConfirmButton(ensureButton)
        }

        /**
         * Partial results are ignored; only onSuccess updates the panel.
         */
        override fun onProgress(list: List<GroupMember>?, progress: Int) {
        }

        /**
         * On failure the error is only logged, so the panel keeps its empty hint and a disabled
         * confirm button.
         */
        override fun onException(code: String?, reason: String?) {
            Logger.error("MemberSelectResultSideDialogFragment", "get member error, code", code, ", reason:", reason)
        }
    }
}

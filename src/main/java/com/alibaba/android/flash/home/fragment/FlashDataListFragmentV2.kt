/*
 * Shows one tab's minutes in a RecyclerView, with a full-size TextView laid over it for the
 * loading, empty, failure and sorting messages. onActivityCreated reads the arguments written by
 * newInstance, sets the layout manager and starts the first load. Each later refresh queries again
 * with the current source filter and PAGE_SIZE. The parent changes style, source or status on a
 * live page through the update methods. The adapter's items also back selectAll, which reports the
 * selection count to the parent content fragment.
 */
package com.alibaba.android.flash.home.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.flash.idl.model.PortalTaskModel
import com.alibaba.android.flash.idl.model.QueryHomeMinutesReqModel
import com.alibaba.android.flash.idl.model.QueryHomeMinutesRspModel
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import unnamed.AdminChecker
import unnamed.AppLogger4
import unnamed.DensityUtils
import unnamed.ErrorInfo
import unnamed.R
import unnamed.ResourceUtils

/**
 * The minutes under one home tab, from the minutes server: a list (layout style 0) or cards in two
 * columns (1), filtered by source. A tap opens the minutes. While the tab's minutes are being
 * sorted (status 1 or 2) the page says so; when the server cannot be reached it says that.
 */
class FlashDataListFragmentV2 : DingtalkBaseFragment() {
    /**
     * The views are null until onCreateView, and the load callbacks check the fragment's view
     * before using them.
     */
    private var recyclerView: RecyclerView? = null
    private var stateView: TextView? = null
    private val adapter = MinutesAdapter()
    /**
     * The set holds minutes uuids in the order they were added; a repeated uuid counts once.
     */
    private val selected = LinkedHashSet<String>()
    /**
     * The default of 1 means grid until the arguments are read.
     */
    private var layoutStyle = 1
    private var source: ArrayList<String>? = null
    private var tagStatus = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val list = RecyclerView(context)
        list.adapter = adapter
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val state = TextView(context)
        state.gravity = Gravity.CENTER
        state.setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color))
        // The state view is added after the list so it draws on top; when it is GONE, the list
        // shows through.
        root.addView(state, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        recyclerView = list
        stateView = state
        mRootView = root
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments fall back to the grid style and status 0.
        layoutStyle = arguments?.getInt(ARG_LAYOUT_STYLE, 1) ?: 1
        source = arguments?.getStringArrayList(ARG_SOURCE)
        tagStatus = arguments?.getInt(ARG_TAG_STATUS, 0) ?: 0
        applyLayoutStyle()
        refresh()
    }

    /** Loads the tab's minutes again. */
    fun refresh() {
        // Without a view nothing is requested, so updateSource on such a page only stores the
        // filter for the next load.
        if (view == null) {
            return
        }
        showState(R.string.dt_flash_home_list_loading)
        val request = QueryHomeMinutesReqModel()
        request.tabId = arguments?.getString(ARG_TAB_ID)
        request.source = source
        request.size = PAGE_SIZE
        AdminChecker.queryHomeMinutes(request, object : DDCallback<QueryHomeMinutesRspModel> {
            override fun onSuccess(result: QueryHomeMinutesRspModel?) {
                // The answer can arrive after the view is gone; it is dropped then.
                if (view == null) {
                    return
                }
                // A null result or a null task list both show the empty message.
                val tasks = result?.taskList.orEmpty()
                adapter.setData(tasks)
                if (tasks.isEmpty()) {
                    showState(R.string.dt_flash_home_list_empty)
                } else {
                    stateView?.visibility = View.GONE
                }
                // This runs after the list or empty state is set, so a sorting tab's message
                // replaces either one.
                onRefreshFinish()
            }

            override fun onFail(error: ErrorInfo?) {
                AppLogger4.logInfo(TAG, "queryHomeMinutes failed: ${error?.errorMessage()}")
                if (view == null) {
                    return
                }
                showState(R.string.dt_flash_minutes_request_fail)
                onRefreshFinish()
            }
        })
    }

    /** The load ended: a sorting tab still says it is being sorted. */
    fun onRefreshFinish() {
        // Statuses 1 and 2 both mean the tab is being sorted; any other value leaves the state
        // chosen by the load.
        if (tagStatus == 1 || tagStatus == 2) {
            showState(R.string.dt_flash_home_list_sorting)
        }
    }

    fun listFragmentScrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    fun updateLayoutStyle(style: Int) {
        layoutStyle = style
        applyLayoutStyle()
    }

    fun updateSource(source: ArrayList<String>?) {
        this.source = source
        refresh()
    }

    fun updateTagStatus(status: Int) {
        tagStatus = status
        // A sorting status shows the message without reloading. Any other status reloads, and the
        // reload's onRefreshFinish then no longer shows the sorting message.
        if (status == 1 || status == 2) {
            showState(R.string.dt_flash_home_list_sorting)
        } else {
            refresh()
        }
    }

    /** Selects every minutes shown, or none; the home shows how many are selected. */
    fun selectAll(all: Boolean) {
        selected.clear()
        if (all) {
            // Minutes with a null uuid are skipped, so the reported count can be lower than the
            // number of rows shown.
            adapter.items.mapNotNullTo(selected) { it.uuid }
        }
        (parentFragment as? FlashHomeContentFragmentV2)?.updateSelectedCount(selected.size)
    }

    fun exitSelectMode() {
        selected.clear()
    }

    /** Deleting minutes needs the minutes server; without it nothing is deleted. */
    fun deleteSelected() {
        if (selected.isEmpty()) {
            return
        }
        AppLogger4.logInfo(TAG, "deleteSelected: ${selected.size}, minutes service unreachable")
        DensityUtils.showToast(R.string.dt_flash_minutes_request_fail)
    }

    private fun applyLayoutStyle() {
        // Without a context the style is only stored; onActivityCreated applies it later.
        val context = context ?: return
        // Any style other than 0 gives the two-column grid.
        recyclerView?.layoutManager = if (layoutStyle == 0) LinearLayoutManager(context) else GridLayoutManager(context, 2)
    }

    private fun showState(textRes: Int) {
        stateView?.visibility = View.VISIBLE
        stateView?.setText(textRes)
    }

    private inner class MinutesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<PortalTaskModel>()

        fun setData(list: List<PortalTaskModel>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val row = LinearLayout(context)
            row.orientation = LinearLayout.VERTICAL
            val padding = DensityUtils.dpToPx(context, 12f)
            row.setPadding(padding, padding, padding, padding)
            val title = TextView(context)
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            title.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
            row.addView(title)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The title relies on the row built in onCreateViewHolder having the title TextView as
            // child 0.
            val title = (holder.itemView as LinearLayout).getChildAt(0) as TextView
            title.text = item.title
            // The listener is set again on each bind, so a recycled row opens the minutes it now
            // shows.
            holder.itemView.setOnClickListener {
                // If getInstance returns null, the tap does nothing.
                FlashMinutesInterface.getInstance()?.viewDetail(holder.itemView.context, item.uuid)
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val TAG = "FlashDataListFragmentV2"
        private const val ARG_TAB_ID = "tab_id"
        private const val ARG_SOURCE = "source"
        private const val ARG_LAYOUT_STYLE = "layout_style"
        private const val ARG_TAG_STATUS = "tag_status"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(tabId: String?, source: ArrayList<String>?, layoutStyle: Int, tagStatus: Int): FlashDataListFragmentV2 {
            val page = FlashDataListFragmentV2()
            page.arguments = Bundle().apply {
                putString(ARG_TAB_ID, tabId)
                putStringArrayList(ARG_SOURCE, source)
                putInt(ARG_LAYOUT_STYLE, layoutStyle)
                putInt(ARG_TAG_STATUS, tagStatus)
            }
            return page
        }
    }
}

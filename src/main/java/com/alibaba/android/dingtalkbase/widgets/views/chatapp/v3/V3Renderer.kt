/*
 * Renders the V3 chat-app footer. inflateFooter builds the view tree once and binds a three-column
 * grid RecyclerView to an AddAppV3GroupedAdapter. fallback pushes views into that adapter,
 * setQuickPickView swaps the single child of the quick-pick slot, and detach unbinds both.
 * inflateFooter must run first: until then the adapter and slot are null, so the other calls do
 * nothing. The mode field only gates fallback.
 */
package com.alibaba.android.dingtalkbase.widgets.views.chatapp.v3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller.DragHandleView
import unnamed.R
import unnamed.Logger

/**
 * V3 子树渲染器：持有 RecyclerView + GroupedAdapter + 快捷选择 slot。
 *
 * 角色边界：
 * - 只负责 3 件事：inflate 模板 / fallback 写 GroupedAdapter / setQuickPickView 更新 slot。
 */
internal class V3Renderer(private val context: Context) {

    /** 当前渲染模式。 */
    internal enum class Mode { UNINIT, MAIN, FALLBACK, DETACHED }

    /**
     * Also serves as the "already inflated" flag in inflateFooter. detach does not clear it, so a
     * later inflateFooter never inflates again.
     */
    private var recyclerView: RecyclerView? = null
    private  var quickPickSlot: FrameLayout? = null
    private var groupAdapter: AddAppV3GroupedAdapter? = null
    /**
     * Starts as UNINIT. fallback sets FALLBACK and detach sets DETACHED, and nothing here resets
     * it, so fallback stays ignored after detach.
     */
    private var mode: Mode = Mode.UNINIT
    private var dragHandle: DragHandleView? = null

    fun getDragHandle(): DragHandleView? {
        return dragHandle
    }


    /**
     * 解绑 RecyclerView.Adapter + 清空 quickPick slot + 置 Mode.DETACHED。
     */
     fun detach() {
        mode = Mode.DETACHED
        recyclerView?.adapter = null
        groupAdapter = null
        quickPickSlot?.removeAllViews()
    }

    /**
     * 用 [publicViews] 兜底写入 GroupedAdapter。
     *
     * 若当前 Mode==MAIN 或 DETACHED，或 [publicViews] 为空，忽略此次调用。
     */
     fun fallback(publicViews: List<View>?) {
        if (mode == Mode.MAIN || mode == Mode.DETACHED) {
            Logger.e(TAG, "fallback ignored, current mode=$mode (MAIN 优先 / 已 detach)")
            return
        }
        if (publicViews.isNullOrEmpty()) {
            Logger.e(TAG, "fallback with empty views, skip")
            return
        }
        mode = Mode.FALLBACK
        // If inflateFooter has not run, groupAdapter is null and this does nothing, yet mode has
        // already become FALLBACK.
        groupAdapter?.setAppViews(publicViews)
    }

    /**
     * 第一次调用时 inflate R.layout.layout_chat_app_footer_container_v3 到 [parent]，
     * 并从模板里反查 [recyclerView] / [quickPickSlot] 两个核心 View 的引用。
     *
     * 多次调用幂等：已 inflate 就跳过。
     */
     fun inflateFooter(parent: ViewGroup) {
        if (recyclerView != null) return
        val layoutInflater=LayoutInflater.from(context)
        // With attachToRoot true, inflate returns parent itself, so the findViewById calls below
        // search all of parent, not only the template.
        val inflatedView = layoutInflater.inflate(R.layout.layout_chat_app_footer_container_v3, parent, true)

        dragHandle = inflatedView.findViewById(R.id.drag_handle)
        quickPickSlot = inflatedView.findViewById(R.id.fl_v3_quick_pick_slot)
        recyclerView = inflatedView.findViewById(R.id.rv_v3_chat_app)
        groupAdapter = AddAppV3GroupedAdapter()
        recyclerView!!.adapter = groupAdapter
        // The span count is 3. The adapter's spanSizeLookup then decides, per position, how many
        // of those three columns an item takes.
        val gridLayoutManager= GridLayoutManager(recyclerView!!.context, 3)
        gridLayoutManager.spanSizeLookup = (groupAdapter as AddAppV3GroupedAdapter).getSpanSizeLookup()
        recyclerView!!.layoutManager =
           gridLayoutManager
    }

    /**
     * 更新快捷选择 slot。
     *
     * - view 非 null：替换 slot 内容，并把 slot 置为 VISIBLE；
     * - view null：清空 slot + GONE。
     */
     fun setQuickPickView(view: View?) {
        val slot = quickPickSlot ?: return
        // If the same view is already the only child, return early so it is not removed and
        // re-added.
        if (view != null && slot.childCount == 1 && slot.getChildAt(0) === view) return
        slot.removeAllViews()
        if (view == null) {
            slot.visibility = View.GONE
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        slot.addView(view)
        slot.visibility = View.VISIBLE
    }

    companion object {
        private const val TAG = "AddAppV3Renderer"
    }

}

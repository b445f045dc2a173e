/*
 * Shows a small floating list of action items at a point on screen, working as a popup menu. The
 * companion show builds the dialog and displays it. The first show runs onCreate, which inflates
 * the layout and wires an adapter; a click on an item forwards its position to the listener and
 * then dismisses the dialog. After super.show, show makes the list one 44dp row per item and moves
 * the window so the list's right edge sits at the anchor, kept inside the edge padding. A touch
 * that starts outside the list dismisses the dialog, and every dismissal runs onDismiss.
 */
package com.alibaba.android.flash.detail

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder
import kotlin.math.max
import kotlin.math.min
import unnamed.AppLogger
import unnamed.DensityUtils
import unnamed.R
import unnamed.TabOperateAdapter

class FlashDetailTabOperateDialog(
    context: Context,
    private val itemBuilders: List<DtActionSheetItemBuilder>,
    private val listener: DialogInterface.OnClickListener?,
    private val anchorPoint: Point,
    private val contentWidth: Int,
    private val edgeHorizontalPadding: Int,
    private val onDismiss: (() -> Unit)? = null,
) : AppCompatDialog(context) {

    private var recyclerView: RecyclerView? = null

    companion object {
        /**
         * 44dp converted to pixels, computed once for all dialogs; 3 items give a list 132dp tall.
         */
        val itemHeight = DensityUtils.dpToPx(null, 44f)
        fun show(
            context: Context, itemBuilders: List<DtActionSheetItemBuilder>,
            listener: DialogInterface.OnClickListener?,
            anchorPoint: Point,
            contentWidth: Int,
            edgeHorizontalPadding: Int,
            onDismiss: (() -> Unit)?,
        ) {
            AppLogger.log("FlashDetailTabOperateDialog", "show FlashDetailTabOperateDialog")
            FlashDetailTabOperateDialog(
                context, itemBuilders, listener,
                anchorPoint, contentWidth, edgeHorizontalPadding, onDismiss
            ).show()
        }
    }

    /**
     * Example: screen 1080, padding 16, width 300 give maxX = 764. An anchor x of 200 gives -100,
     * which is clamped up to 16; an anchor x of 1200 gives 900, clamped down to 764. If maxX falls
     * below minX, maxX wins because min is applied last.
     */
    private fun updateWindowPosition(
        lp: WindowManager.LayoutParams,
        point: Point,
    ) {
        val pl = (recyclerView?.parent as? View)?.paddingLeft ?: 0
        val pt = (recyclerView?.parent as? View)?.paddingTop ?: 0
        val pr = (recyclerView?.parent as? View)?.paddingRight ?: 0
        val x = point.x - contentWidth
        val maxX = DensityUtils.getScreenWidth(context) - edgeHorizontalPadding - contentWidth
        val minX = edgeHorizontalPadding
        val calculatedX = min(max(x, minX), maxX)
        // Gravity START|TOP makes lp.x and lp.y offsets from the screen's top-left corner.
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        lp.gravity = Gravity.START or Gravity.TOP
        // The parent's padding is subtracted so that the list, not its padded container, lands on
        // the computed spot; the result never goes below 0.
        lp.x = max(calculatedX - pl, 0)
        lp.y = max(point.y - pt, 0)
        // The parent's left and right padding are added so the list keeps exactly contentWidth.
        lp.width = pl + contentWidth + pr
    }

    /**
     * Only ACTION_DOWN is checked, so a gesture that starts inside the list and then moves outside
     * is passed on normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            if (isOutsideAnchor(ev)) {
                dismiss()
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Event coordinates are compared with the list's window location, inclusive at both ends;
     * touches on the parent's padding count as outside. Before the list exists, every touch counts
     * as outside.
     */
    private fun isOutsideAnchor(ev: MotionEvent): Boolean {
        if (recyclerView == null) return true
        val location = IntArray(2)
        recyclerView?.getLocationInWindow(location)
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        return !(x in location[0]..location[0] + (recyclerView?.width ?: 0) &&
                y in location[1]..location[1] + (recyclerView?.height ?: 0))
    }

    private fun initView() {
        // The adapter reports a Long position, which is narrowed to Int for the listener.
        val adapter = TabOperateAdapter { position: Long ->
            listener?.onClick(this, position.toInt())
            dismiss()
        }
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@FlashDetailTabOperateDialog.context)
            this.adapter = adapter
        }
        adapter.setData(itemBuilders)
        // Because it is set here, onDismiss runs both after a selection and after an outside tap.
        setOnDismissListener { onDismiss?.invoke() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_flash_detail_tab_operate)
        initView()
    }

    override fun show() {
        // The first super.show runs onCreate, which sets recyclerView; the sizing below depends on
        // that.
        super.show()
        val returnWindow = this.window ?: run {
            AppLogger.log("FlashDetailTabOperateDialog", "window is null.")
            return
        }
        recyclerView?.let {
            val lp = it.layoutParams
            // An empty item list gives the list zero height.
            lp?.height = itemBuilders.size * itemHeight
            it.layoutParams = lp
        }
        val windowLP = returnWindow.attributes
        updateWindowPosition(windowLP, anchorPoint)
        windowLP.height = ViewGroup.LayoutParams.WRAP_CONTENT
        returnWindow.attributes = windowLP
        // No dimming and a transparent background, so only the list layout is visible.
        returnWindow.setDimAmount(0f)
        returnWindow.setBackgroundDrawableResource(android.R.color.transparent)
    }
}

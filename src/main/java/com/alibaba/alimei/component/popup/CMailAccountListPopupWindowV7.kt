/*
 * Shows an account list view, supplied by the caller, in a full-width panel that slides up from
 * the bottom of the space under an anchor and can be closed by dragging its title down. The init
 * block sets the layout. onContentViewCreated then moves the account list into that layout and
 * wires the close button and the drag handling. show measures the free height under the anchor,
 * configures the base popup and only then calls super.show. The enter and exit animations slide
 * the panel by its own height, so it moves in and out through the bottom edge.
 */
package com.alibaba.alimei.component.popup

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.alibaba.alimei.component.popup.base.basepopup.BasePopupWindow
import unnamed.R
import unnamed.DensityUtils
import unnamed.ResourceUtils
import unnamed.ViewUtils

class CMailAccountListPopupWindowV7(
    context: Activity,
    private val accountListView: View
) : BasePopupWindow(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT) {

    /**
     * Drag distance in pixels, converted from 72 dp, at which releasing the title closes the popup
     * instead of snapping back. At a density of 3 it would be 216 px.
     */
    private val dismissOffset = DensityUtils.dp2px(context, 72f)
    /**
     * Mask color that show passes to setBackgroundColor.
     */
    private val maskColor = ResourceUtils.getColor(context, R.color.ui_common_content_fg_color_alpha_40)

    init {
        setContentLayout(R.layout.cmail_account_list_popup_v7)
    }

    // Dragging the title down moves the popup; past dismissOffset it closes, otherwise it springs back.
    // Touches that start on the close button are left to the button.
    fun bindDragListener(titleView: View, closeView: View) {
        // Keeps the rawY of ACTION_DOWN so that later MOVE and UP events of the same gesture can
        // measure the drag from it.
        val startY = floatArrayOf(0f)
        titleView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // event.x and event.y are relative to titleView, but closeView's edges are
                    // relative to its own parent. The test therefore matches only when the close
                    // view sits directly inside titleView.
                    if (event.x in closeView.left.toFloat()..closeView.right.toFloat() && event.y in closeView.top.toFloat()..closeView.bottom.toFloat()) {
                        // Returning false on DOWN means this listener gets no further events of
                        // this gesture, so the close button receives the tap.
                        return@setOnTouchListener false
                    }
                    // rawY is in screen coordinates, so moving the panel through translationY does
                    // not shift the reference point the way view-relative y would.
                    startY[0] = event.rawY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Upward drags are clamped to 0, so the panel never rises above its resting
                    // place. For example, DOWN at 500 and MOVE to 620 gives 120, while MOVE to 450
                    // gives 0.
                    val dragY = (event.rawY - startY[0]).coerceAtLeast(0f)
                    getDisplayView().translationY = dragY
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // With a 216 px threshold, releasing at 250 closes the popup, while releasing
                    // at 100 animates it back to 0 over 150 ms.
                    if (getDisplayView().translationY >= dismissOffset) {
                        dismiss()
                    } else {
                        getDisplayView().animate().translationY(0f).setDuration(150).start()
                    }
                    true
                }

                else -> false
            }
        }
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        (accountListView.parent as? ViewGroup)?.removeView(accountListView)
        val container = ViewUtils.retrieveView(view, R.id.account_list_container) as FrameLayout
        container.addView(accountListView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        val closeView: View = ViewUtils.retrieveView(view, R.id.close)
        closeView.setOnClickListener { dismiss() }
        val titleView: View = ViewUtils.retrieveView(view, R.id.title_layout)
        bindDragListener(titleView, closeView)
    }

    override fun show(anchor: View?) {
        if (anchor == null) return
        // A drag that ended in dismiss leaves translationY offset, so each show starts from 0.
        getDisplayView().translationY = 0f

        val displayRect = Rect()
        val location = IntArray(2)
        anchor.getWindowVisibleDisplayFrame(displayRect)
        anchor.getLocationOnScreen(location)
        // This is the space from the anchor's bottom edge down to the bottom of the visible window
        // frame. For example, a frame bottom of 2200 with the anchor at y 300 and height 150 gives
        // 1750. When the anchor reaches the frame bottom the result is 0 or less, and nothing is
        // shown.
        val maxHeight = displayRect.bottom - location[1] - anchor.height
        if (maxHeight <= 0) return

        setMaxHeight(maxHeight)
            .setAnimationEnabled(true)
            .setClipToScreen(false)
            .setOutsideDismiss(true)
            .setBackPressEnabled(false)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(maskColor)
            .setGravityMode(
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
            )

        super.show(anchor)
    }

    override fun createExitAnimation(): Animation {
        // Moves from 0 to 1 times its own height downward over 250 ms. Enter runs the reverse,
        // from 1 to 0, over 300 ms.
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
        }
    }

    override fun createEnterAnimation(): Animation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
    }
}

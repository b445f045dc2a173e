/*
 * Shows a 324 dp wide menu popup containing an account row, an optional folder view supplied by
 * the caller, and a rounded card with a drawn shadow. The init block sets the layout.
 * onContentViewCreated looks up the account views, installs ShadowDrawable on the shadow view,
 * moves folderView into its container and wires the account row click. setAccountName and
 * updateEnabledState reach the views through nullable fields, so they have no effect on the views
 * before onContentViewCreated has filled them. The enabled flag is kept, though, and applied again
 * there. showAtAnchor configures the base popup and positions it relative to a second anchor view.
 */
package com.alibaba.alimei.component.popup

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.alimei.component.popup.base.basepopup.BasePopupWindow
import unnamed.AnimationCurve
import unnamed.AnimationHelper
import unnamed.R
import unnamed.DensityUtils
import unnamed.ResourceUtils
import unnamed.ScreenUtils
import unnamed.ViewUtils

class CMailMainMenuPopupWindowV7(
    context: Activity,
    private val folderView: View? = null
) : BasePopupWindow(context, DensityUtils.dp2px(context, 324f), WindowManager.LayoutParams.WRAP_CONTENT) {

    private var accountLayout: View? = null
    private var switchAccountView: View? = null
    private var accountNameView: TextView? = null
    private var itemClickListener: View.OnClickListener? = null
    /**
     * Switch-account state. It gates both the row's clickability and the forwarding of clicks to
     * itemClickListener.
     */
    private var enabled = false

    init {
        setContentLayout(R.layout.cmail_main_menu_popup_v7)
    }

    fun setOnItemClickListener(listener: View.OnClickListener?) {
        itemClickListener = listener
    }

    fun setAccountName(name: String?) {
        accountNameView?.text = name
    }

    fun setSwitchEnabled(enabled: Boolean) {
        this.enabled = enabled
        updateEnabledState()
    }

    fun showAtAnchor(anchor: View?, popupAnchor: View?) {
        if (anchor == null) return
        // Without popupAnchor, the popup is placed against anchor itself.
        val targetAnchor = popupAnchor ?: anchor
        val anchorLocation = IntArray(2)
        val targetLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        targetAnchor.getLocationOnScreen(targetLocation)

        // The horizontal offset lines the popup up with anchor while it is shown against
        // targetAnchor: anchor x minus target x, minus 12 dp. For example, with anchor x 400,
        // target x 100 and 12 dp = 36 px, the offset is 264. With no popupAnchor it is −12 dp.
        setAnimationEnabled(true)
            .setShadowSize(0)
            .setClipToScreen(false)
            .setTouchOutsideEnabled(true)
            .setOutsideDismiss(true)
            .setFocusEnabled(true)
            .setBackPressEnabled(false)
            .setMaxWidth(ScreenUtils.getScreenWidth(getContext()))
            .setOffsetX(anchorLocation[0] - targetLocation[0] - DensityUtils.dp2px(getContext(), 12f))
            .setOffsetY(0)

        super.show(targetAnchor)
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        val radius = DensityUtils.dp2px(getContext(), 12f).toFloat()
        val shadowView: View = ViewUtils.retrieveView(view, R.id.popup_shadow)
        // The shadow layer is drawn only in software rendering.
        shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Arguments are fill color, a shadow with alpha 76/255 black, a 12 dp corner radius, the
        // blur radius from a dimen, a 3 dp downward shadow offset, and a 12 dp inset that leaves
        // room for the blur.
        shadowView.setBackground(
            ShadowDrawable(
                ResourceUtils.getAppColor(R.color.ui_common_fg_color),
                Color.argb(76, 0, 0, 0),
                radius,
                getContext().resources.getDimension(R.dimen.cmail_dimen_36_dp),
                DensityUtils.dp2px(getContext(), 3f).toFloat(),
                radius
            )
        )

        accountLayout = ViewUtils.retrieveView(view, R.id.account_layout)
        accountNameView = ViewUtils.retrieveView(view, R.id.account_name)
        switchAccountView = ViewUtils.retrieveView(view, R.id.switch_account)

        val folderContainer = ViewUtils.retrieveView(view, R.id.folder_container) as FrameLayout
        (folderView?.parent as? ViewGroup)?.removeView(folderView)
        // Without a folder view, the empty container is hidden so that it takes no space.
        if (folderView == null) {
            folderContainer.visibility = View.GONE
        } else {
            folderContainer.addView(folderView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        accountLayout?.setOnClickListener {
            // Checking the flag here also blocks clicks while the row is disabled, whatever its
            // clickable state.
            if (enabled) {
                itemClickListener?.onClick(it)
            }
        }
        // setOnClickListener makes the view clickable again, so the enabled state must be applied
        // after the listener is set. Otherwise a disabled row would stay clickable.
        updateEnabledState()
    }

    fun updateEnabledState() {
        // A disabled switch icon is dimmed to 40% opacity instead of hidden.
        switchAccountView?.alpha = if (enabled) 1f else 0.4f
        accountLayout?.isClickable = enabled
    }

    override fun createEnterAnimation(): Animation {
        val duration = ResourceUtils.getAppContext().resources.getInteger(R.integer.cmail_config_popup_animation_time)
        return AnimationHelper.asAnimation()
            .withCurve(AnimationCurve.ENTER.withDuration(duration))
            .toShow()
    }

    override fun createExitAnimation(): Animation {
        val duration = ResourceUtils.getAppContext().resources.getInteger(R.integer.cmail_config_popup_animation_time)
        return AnimationHelper.asAnimation()
            .withCurve(AnimationCurve.EXIT.withDuration(duration))
            .toDismiss()
    }

    /**
     * Draws a rounded rectangle with a Paint shadow layer. The rectangle is inset by shadowPadding
     * on the left, right and bottom only, so the blur and the downward offset fit inside the
     * bounds. For example, bounds of 0,0,972,600 with padding 36 give 36,0,936,564.
     */
    class ShadowDrawable(
        fillColor: Int,
        shadowColor: Int,
        private val cornerRadius: Float,
        shadowRadius: Float,
        shadowDy: Float,
        private val shadowPadding: Float
    ) : Drawable() {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = fillColor
            setShadowLayer(shadowRadius, 0f, shadowDy, shadowColor)
        }
        private val rect = RectF()

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            rect.set(
                bounds.left + shadowPadding,
                bounds.top.toFloat(),
                bounds.right - shadowPadding,
                bounds.bottom - shadowPadding
            )
        }

        override fun draw(canvas: Canvas) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        /**
         * The shadow edge and the rounded corners leave pixels partly transparent.
         */
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }
}

/*
 * Wraps any caller-supplied content view in a popup that opens near an anchor, with the panel's
 * background and animations set here. Width and height default to MATCH_PARENT and WRAP_CONTENT,
 * and one constructor lets the caller pass explicit sizes. The single-argument constructor
 * installs no popup view. show reapplies a fixed configuration before every call to super.show.
 */
package com.alibaba.alimei.component.popup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.alibaba.alimei.component.popup.base.basepopup.BasePopupWindow
import unnamed.AnimationCurve
import unnamed.AnimationHelper
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

class NormalPopupPopupWindowV6 : BasePopupWindow {

    private var contentView: View? = null

    constructor(context: Activity) : super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    constructor(context: Activity, contentView: View?) : super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
        this.contentView = contentView
        // setPopupView is called only for a non-null view, so null leaves the popup without
        // content from this constructor.
        contentView?.let { setPopupView(it) }
    }

    constructor(context: Activity, width: Int, height: Int, contentView: View?) : super(context, width, height) {
        this.contentView = contentView
        contentView?.let { setPopupView(it) }
    }

    override fun show(anchorView: View?) {
        // These settings are applied on every show, so values set earlier through the same setters
        // are overwritten.
        setAlignToAnchor(true)
            .setAnimationEnabled(true)
            .setTopPadding(0)
            .setBottomPadding(0)
            .setShadowSize(0)
            .setBorderWidth(0)
            .setClipToScreen(false)
            .setTouchOutsideEnabled(true)
            .setOutsideDismiss(true)
            .setOffsetY(-DensityUtils.dp2px(getContext(), 20f))
        super.show(anchorView)
    }

    override fun onContentViewCreated(view: View) {
        view.setBackgroundResource(R.drawable._ui_private_bg_list_popup_window_v2)
    }

    /**
     * Enter and exit both read their duration from the same integer resource, so changing it
     * affects both.
     */
    override fun createEnterAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withCurve(AnimationCurve.ENTER.withDuration(ResourceUtils.getAppContext().resources.getInteger(R.integer.cmail_config_popup_animation_time)))
            .toShow()
    }

    override fun createExitAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withCurve(AnimationCurve.EXIT.withDuration(ResourceUtils.getAppContext().resources.getInteger(R.integer.cmail_config_popup_animation_time)))
            .toDismiss()
    }
}

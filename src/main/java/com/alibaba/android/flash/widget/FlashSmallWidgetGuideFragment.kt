/*
 * Shows a dialog that guides the user through adding small widgets. The static show packs the ad
 * model and a layout-dependent background into arguments and passes them with this class to
 * FlashCommonContainerFragment.show. In onActivityCreated, initView parses the ad content and
 * dismisses at once if there is none; otherwise it wires the ViewPager2 cards, dot indicators and
 * two buttons, and reportExposure records the view. currentPage, updated by the page callback,
 * decides which widget the add button installs. A denied-shortcut install error opens a permission
 * guide dialog, and dismissal goes through the parent fragment.
 */
package com.alibaba.android.flash.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.utils.PermissionCheckUtil
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.android.smallwidgte.SmallWidgetInterface
import com.alibaba.android.teleconf.dialog.TeleCommonAlertDialog
import com.alibaba.android.teleconf.mozi.fragment.IDialogFragmentControl
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel
import com.alibaba.android.teleconf.sdk.idl.model.ConfirmAdContentReqModel
import com.alibaba.wukong.Callback
import unnamed.AddWidgetRequest
import unnamed.AdminChecker
import unnamed.DensityUtils
import unnamed.DeviceProfileChecker
import unnamed.R
import unnamed.EventTracker
import unnamed.FlashWidgetGuideItem
import unnamed.FlashWidgetGuides
import unnamed.LayoutConfigManager
import unnamed.AppLogger4

/**
 * 小挂件安装引导弹窗
 * 含标题、关闭按钮、卡片区（ViewPager2）、指示器、底部双按钮。
 */
class FlashSmallWidgetGuideFragment : DingtalkBaseFragment() {

    companion object {
        private const val TAG = "FlashSmallWidgetGuideFragment"
        private const val KEY_AD_CONTENT_MODEL = "arg_ad_content_model"

        /**
         * 弹出小挂件引导卡片
         */
        fun show(context: Context?, fragmentManager: FragmentManager?, adModel: AdContentRspModel?): Boolean {
            // Returns false and shows nothing when either argument is null; true only means the
            // show call was made.
            if (context == null || fragmentManager == null) {
                AppLogger4.info(
                    TAG, "[show] show failed, context or fragmentManager is null"
                )
                return false
            }
            val isPad = LayoutConfigManager.getInstance(context).getLayoutSize().isPadLayoutType()
            val args = Bundle()
            // Pad layouts get the center-sheet background with ignore_pad false; other layouts get
            // the bottom-sheet background with ignore_pad true.
            val bg = if (isPad) R.drawable.bg_flash_fg_z1_center_sheet else R.drawable.bg_flash_detail_white_bottom_sheet
            args.putInt("background_drawable_res", bg)
            args.putBoolean("ignore_pad", !isPad)
            // adModel may be null, in which case initView finds no content and the dialog
            // dismisses itself.
            args.putSerializable(KEY_AD_CONTENT_MODEL, adModel)
            FlashCommonContainerFragment.show(
                fragmentManager,
                FlashSmallWidgetGuideFragment::class.java,
                args
            )

            return true
        }
    }

    private var viewPager: ViewPager2? = null
    private var indicatorLayout: LinearLayout? = null
    /**
     * Index of the selected card, starting at 0 to match ViewPager2's first page. It is read by
     * onAddClick and updateIndicators.
     */
    private var currentPage = 0
    /**
     * Stays false until the first onPageSelected, which reports the initial selection rather than
     * a swipe.
     */
    private var pageChangeHandled = false
    private var adContent: AdContentRspModel? = null
    private var guideData: FlashSmallWidgetGuideData? = null
    /** 各小挂件引导卡片列表 */
    private val items: List<FlashWidgetGuideItem> by lazy {
        // Loaded once on first access and shared by the adapter, the indicators and onAddClick, so
        // all three agree on card indices.
        FlashWidgetGuides.getGuideItems()
    }

    override fun getLayoutId(): Int = R.layout.fragment_flash_small_widget_guide

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AppLogger4.info(TAG, "onActivityCreated, size: " + items.size)
        initView()
        // Exposure is reported only when initView found guide data, so a dialog that dismissed
        // itself at once is not counted as shown.
        if (guideData != null) reportExposure()
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun openMiuiPermissionSettings(activity: Activity) {
        // Tries the vendor permission editor for this package first. If the device check fails,
        // the intent does not resolve, or starting it throws, control falls through to the generic
        // permission settings.
        if (DeviceProfileChecker.isMiui() || DeviceProfileChecker.isXiaomi()) {
            try {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", activity.packageName)
                intent.putExtra("extra_type", 1)
                // The resolveActivity check avoids starting an intent with no target, and the
                // return skips the generic fallback.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    return
                }
            } catch (ignore: Throwable) {
                // 跳转失败时走通用权限设置
            }
        }
        PermissionCheckUtil.openPermissionSettings()
    }

    private fun showMiuiPermissionGuideDialog() {
        AppLogger4.info(TAG, "showMiuiPermissionGuideDialog")
        val ctx = activity
        // Returns quietly when the fragment is detached or its activity is no longer alive,
        // because no dialog can be shown then.
        if (ctx == null) return
        if (!DensityUtils.isActivityAlive(ctx)) return
        val builder = TeleCommonAlertDialog.Builder(ctx)
        builder.setTitle(R.string.dt_miui_shortcut_permission_alert_title)
            .setMessage(R.string.dt_small_widget_alert_miui_shortcut_permission)
            .setNegativeButton(R.string.dt_common_cancel, { _, _ -> })
            .setPositiveButton(R.string.dt_common_to_open, { _, _ ->
                openMiuiPermissionSettings(ctx)
                // The lambda captures builder, so the dialog is closed through the builder after
                // the settings screen is opened.
                builder.dismiss()
            })
            .show()
    }

    private fun initView() {
        // as? turns a missing or wrong-typed argument into null instead of throwing.
        adContent = arguments?.getSerializable(KEY_AD_CONTENT_MODEL) as? AdContentRspModel
        guideData = FlashSmallWidgetGuideData.parse(adContent?.content)
        if (guideData == null) {
            AppLogger4.info(TAG, "[show] no guide content")
            // The views stay unwired here, and because guideData remains null, onActivityCreated
            // skips the exposure report.
            dismiss()
            return
        }
        // 标题
        val title = mRootView.findViewById<TextView>(R.id.tv_title)
        title?.text = guideData?.title ?: ""
        // 关闭
        mRootView.findViewById<View>(R.id.tv_close)?.setOnClickListener { dismiss() }

        // ViewPager2 卡片
        viewPager = mRootView.findViewById(R.id.vp_widget_card)
        viewPager?.apply {
            adapter = FlashSmallWidgetCardAdapter(items)
            // Keeps one neighbouring card on each side built, so a swipe lands on a card that is
            // already bound.
            offscreenPageLimit = 1
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    // The dots are updated before the first-call check, so the initial selection
                    // also highlights its dot.
                    updateIndicatorSelection(position)
                    // 首次回调为初始选中，不计为切换点击
                    if (!pageChangeHandled) {
                        pageChangeHandled = true
                        return
                    }
                    EventTracker.track("Homepage_Quick_Launch_Guide_switch_click")
                }
            })
        }

        // 指示器
        indicatorLayout = mRootView.findViewById(R.id.ll_indicator)
        // Called after the adapter is set while currentPage is still 0, so the first dot starts
        // selected.
        updateIndicators()

        // 底部按钮
        mRootView.findViewById<TextView>(R.id.btn_more)?.let { btnMore ->
            btnMore.text = guideData?.leftButtonTile ?: ""
            btnMore.setOnClickListener { onMoreClick() }
        }
        mRootView.findViewById<TextView>(R.id.btn_add)?.let { btnAdd ->
            btnAdd.text = guideData?.rightButtonTile ?: ""
            btnAdd.setOnClickListener { onAddClick() }
        }
    }

    private fun updateIndicators() {
        val layout = indicatorLayout ?: return
        layout.removeAllViews()
        // With zero or one card there is nothing to swipe, so the dot row is hidden.
        if (items.size <= 1) {
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.VISIBLE
        // Each dot is 8dp with a 4dp margin on both sides, so neighbouring dots sit 8dp apart
        // after conversion to pixels.
        val dotSize = DensityUtils.dp2px(context, 8f)
        val margin = DensityUtils.dp2px(context, 4f)
        for (i in items.indices) {
            val dot = ImageView(context)
            val params = LinearLayout.LayoutParams(dotSize, dotSize)
            params.setMargins(margin, 0, margin, 0)
            params.gravity = Gravity.CENTER_VERTICAL
            dot.layoutParams = params
            dot.setImageResource(
                if (i == currentPage) R.drawable.flash_widget_guide_indicator_dot_selected
                else R.drawable.flash_widget_guide_indicator_dot_normal
            )
            layout.addView(dot)
        }
    }

    private fun updateIndicatorSelection(selected: Int) {
        val layout = indicatorLayout ?: return
        for (i in 0 until layout.childCount) {
            // Only the images change, never the child count, and any child that is not an
            // ImageView is skipped.
            val dot = layout.getChildAt(i) as? ImageView ?: continue
            dot.setImageResource(
                if (i == selected) R.drawable.flash_widget_guide_indicator_dot_selected
                else R.drawable.flash_widget_guide_indicator_dot_normal
            )
        }
    }

    private fun onAddClick() {
        // Returns early when items is empty or currentPage is out of range.
        val item = items.getOrNull(currentPage) ?: return
        AppLogger4.info(TAG, "[onAddClick] widget: ${item.getWidgetName()}")
        EventTracker.trackWithArgs(
            "Homepage_Quick_Launch_Guide_Add_Click",
            mapOf("widget" to item.getWidgetName()),
        )
        val request = AddWidgetRequest().apply {
            // The widget type is sent as the enum constant's name.
            this.setWidgetType(item.getType().name)
        }
        SmallWidgetInterface.getInstance().installSmallWidget(request, object : Callback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                AppLogger4.info(TAG, "[onAddClick] installSmallWidget result: $result")
                // A null or false result counts as failure, shows the failure toast and keeps the
                // dialog open.
                if (result == true) {
                    DensityUtils.showToast(R.string.dt_flash_widget_add_pending)
                    dismiss()
                } else {
                    DensityUtils.showToast(R.string.dt_pin_shortcut_add_fail_tips)
                }
            }

            override fun onException(errorCode: String?, reason: String?) {
                AppLogger4.info(
                    TAG,
                    "[onAddClick] installSmallWidget failed, code: $errorCode, reason: $reason"
                )
                // The pin_shortcut_denied code opens the permission guide. Other errors show
                // reason as a toast only when it is non-empty; otherwise nothing is shown.
                if (TextUtils.equals("pin_shortcut_denied", errorCode)) {
                    showMiuiPermissionGuideDialog()
                } else if (!TextUtils.isEmpty(reason)) {
                    DtToastTool.showToast(reason, 0)
                }
            }

            override fun onProgress(result: Boolean?, progress: Int) {
            }
        })
    }

    private fun onMoreClick() {
        // A missing or blank link counts as absent, so the button only logs and the dialog stays
        // open.
        val jumpLink = guideData?.leftButtonJumpLink?.takeIf { !it.isBlank() }
        if (jumpLink == null) {
            AppLogger4.info(TAG, "[onMoreClick] no more link")
            return
        }
        AppLogger4.info(TAG, "[onMoreClick]")
        EventTracker.track("Homepage_Quick_Launch_Guide_More_Click")
        AppLogger4.openUrl(context, jumpLink)
        // The dialog closes only after the link has been handed to openUrl.
        dismiss()
    }

    private fun reportExposure() {
        EventTracker.track("Homepage_Quick_Launch_Guide_Expose")
        adContent?.let { item ->
            val confirmModel = ConfirmAdContentReqModel()
            confirmModel.resourceType = item.resourceType
            confirmModel.contentType = item.contentType
            confirmModel.activityId = item.activityId
            confirmModel.currentVersion = item.currentVersion
            confirmModel.contentAction = 1
            // The null callback means the confirmation's result is not handled.
            AdminChecker.confirmAdContent(confirmModel, null)
        }
    }

    /** 关闭弹窗 */
    fun dismiss() {
        // Does nothing when the parent fragment is not an IDialogFragmentControl.
        val control = parentFragment as? IDialogFragmentControl
        if (control != null) {
            control.dismissDialogFragment()
        }
    }
}

/*
 * A list row that adds a widget id and a compact outline layout mode to the platform list item.
 * The widget id comes from a styled attribute in init or from setWidgetId, and each click logs a
 * statistic and marks that widget hidden unless interception is on. Turning
 * orgManageOutlineLayoutEnabled on tints the background and rewrites several child layout params
 * to fixed dp values. setCornerMode and getAvatarDimension also read the flag. bindAdsInfo binds
 * an ad object and hides the info text while the ad shows.
 */
package com.alibaba.android.user.settings.dingtalkx.framework.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalk.ads.base.AdsInterface
import com.alibaba.android.dingtalkbase.dingui.grouplist.DtBizListItemView
import com.alibaba.doraemon.Doraemon
import unnamed.AdsViewObject
import unnamed.AvatarConstants
import unnamed.R
import unnamed.ResourceUtils
import unnamed.ViewUtils

class CubeAdsListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DtBizListItemView(context, attrs, defStyleAttr) {
    private var widgetId: String? = null
    /**
     * Turning it off only clears the tint; the layout params rewritten when it was on stay as they
     * are.
     */
    var orgManageOutlineLayoutEnabled = false
        set(enabled) {
            field = enabled
            ViewCompat.setBackgroundTintList(
                this, if (enabled) ContextCompat.getColorStateList(
                    context, R.color.org_manage_cell_background
                ) else null
            )
            if (enabled) {
                refreshStyle()
                setContentStartMargin()
                applyActionMarginEnd()
                resetAvatarSize(commonImageView)
                resetAvatarSize(iftAvatarView)
                layoutAvatarRelative()
            }
        }
    /**
     * When true, clicks skip the click statistic and the widget-hidden call.
     */
    private var interceptSetWidgetHidden = false

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.CubeAdsListItemView,
            defStyleAttr, 0
        )
        // The finally block recycles the TypedArray even if reading the string throws.
        try {
            widgetId = a.getString(R.styleable.DtAdsListItemView_ads_id)
        } finally {
            a.recycle()
        }
    }

    fun setWidgetId(widgetId: String) {
        this.widgetId = widgetId
    }

    fun setInterceptSetWidgetHidden(intercept: Boolean) {
        interceptSetWidgetHidden = intercept
    }

    /**
     * getAvatarSizeByRank is overridden below to ignore its rank, so this always yields
     * AvatarConstants.DEFAULT_SIZE.
     */
    val avatarSize: Float
        get() = getAvatarSizeByRank(avatarRank)

    override fun applyAdsStyle() {
        super.applyAdsStyle()
        val adsView = adsView
        val wottoTextView = adsView?.findViewById<TextView>(R.id.tv_content)
        run {
            val lp = adsView.getLayoutParams() as ConstraintLayout.LayoutParams
            // 0 is ConstraintLayout's PARENT_ID, so the ad view is anchored to the parent's left,
            // and constrainedWidth keeps long text inside its constraints.
            lp.leftToLeft = 0
            lp.constrainedWidth = true
            adsView.setLayoutParams(lp)
        }
        // Right-aligned text with the list's action size and color makes the ad text look like a
        // row action.
        wottoTextView?.gravity = Gravity.RIGHT
        wottoTextView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ResourceUtils.getDimension(R.dimen.dt_list_action_text_size)
        )
        wottoTextView?.setTextColor(
            ResourceUtils.getColor(
                R.color.dt_list_action_text_color
            )
        )
    }

    override fun getAvatarDimension(avatarType: Int): Float {
        // The outline layout uses a 22dp avatar whatever the avatar type.
        return if (orgManageOutlineLayoutEnabled) {
            getResources().getDimensionPixelSize(R.dimen.dp22).toFloat()
        } else super.getAvatarDimension(avatarType)
    }

    fun bindAdsInfo(adsViewObject: AdsViewObject?) {
        if (adsView != null) {
            adsView!!.bind(adsViewObject)
        }
        // Only info text that already has content is toggled: GONE while the ad shows, VISIBLE
        // otherwise, including when the ad object is null.
        if (infoTextView != null && !TextUtils.isEmpty(infoTextView!!.text)) {
            ViewUtils.setVisibility(
                infoTextView,
                if (adsViewObject != null && adsViewObject.isShowing()) View.GONE else View.VISIBLE
            )
        }
    }

    fun applyActionMarginEnd() {
        // Rows without an action container are left unchanged.
        val actionGroup =
            findViewById<View>(R.id.action_container) ?: return
        val lp = actionGroup.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp16)
            // Right and end margins get the same 16dp, so the spacing holds in left-to-right and
            // right-to-left layouts.
            lp.marginEnd = lp.rightMargin
            actionGroup.setLayoutParams(lp)
        }
    }

    override fun performClick(): Boolean {
        // Running mode 1 also logs the clicked widget id.
        if (Doraemon.getRunningMode() == 1) {
            Log.e(TAG, "Click - HideReddot" + widgetId)
        }
        // The statistic is sent before the widget is marked hidden, and both use the same widget
        // id.
        if (!interceptSetWidgetHidden) {
            AdsInterface.getInterfaceImpl().clickStatistics(widgetId)
            AdsInterface.getInterfaceImpl().setWidgetHiden(widgetId, true)
        }
        return super.performClick()
    }

    /**
     * Makes the view a 24dp square with no right or end margin; views without margin params are
     * skipped.
     */
    fun resetAvatarSize(view: View?) {
        view ?: return
        val lp = view.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            val avatarSize = getResources().getDimensionPixelSize(R.dimen.dp24)
            lp.height = avatarSize
            lp.width = avatarSize
            lp.rightMargin = 0
            lp.marginEnd = 0
            view.setLayoutParams(lp)
        }
    }

    fun setContentStartMargin() {
        val contentView = contentView
        val lp = contentView?.layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            val px = getResources().getDimensionPixelSize(R.dimen.dp22)
            lp.leftMargin = px
            lp.marginStart = px
            // The gone margins are set as well, so the 22dp start spacing stays when the anchor
            // view is GONE.
            lp.goneLeftMargin = px
            lp.goneStartMargin = px
            getContentView().setLayoutParams(lp)
        }
    }

    fun layoutAvatarRelative() {
        val container = iftAvatarContainer
        val lp = container?.getLayoutParams()
        if (lp is RelativeLayout.LayoutParams) {
            // Both horizontal rules are removed first, so only the new END_OF rule places the
            // container after img_avatar.
            lp.removeRule(RelativeLayout.RIGHT_OF)
            lp.removeRule(RelativeLayout.END_OF)
            lp.addRule(RelativeLayout.END_OF, R.id.img_avatar)
            lp.leftMargin = 0
            lp.marginStart = getResources().getDimensionPixelSize(R.dimen.dp22)
            container.setLayoutParams(lp)
        }
    }

    override fun setCornerMode(mode: Int) {
        super.setCornerMode(mode)
        // The outline action margin is applied again after the base corner handling.
        if (orgManageOutlineLayoutEnabled) {
            applyActionMarginEnd()
        }
    }

    override fun getAvatarSizeByRank(rank: Int): Float {
        // Every rank maps to the same default size.
        return AvatarConstants.DEFAULT_SIZE
    }

    companion object {
        const val TAG = "CubeAdsListItemView"

        /**
         * One static value shared by all instances; avatarSize reads it, though the override above
         * makes its value irrelevant.
         */
        @JvmField
        var avatarRank = 1
    }
}

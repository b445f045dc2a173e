/*
 * Declares the home-screen entrance keyed "biz_call". The entrance is available only when the
 * flavor config enables it, a display exists and conference restrictions are off. Its icons depend
 * on the UI 9 header flag. A click records a tracking event and then opens the BizCallFragment
 * inside TeleConfHomeFragmentActivity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.alibaba.android.teleconf.activities.TeleConfHomeFragmentActivity
import com.alibaba.android.teleconf.operation.TeleFlavorConfigUtils

class BizCallHomeEntrance : ConfHomeEntranceBase() {

    override fun getKey(): String = "biz_call"

    /**
     * The checks run in order and the first failing one returns false, so a restriction is only
     * consulted once the flag is on and a display is present.
     */
    override fun isAvailable(): Boolean {
        if (!TeleFlavorConfigUtils.isBizCallEnabled()) {
            return false
        }
        val display = ScreenUtils.getDisplay()
        if (display == null) {
            return false
        }
        return !ConfRestrictions.isRestricted()
    }

    override fun getTitleRes(): Int {
        return R.string.dt_conf_tab_call_title
    }

    override fun getIconRes(): Int {
        // With the UI 9 flag on, the normal and selected icons share the same _ui_9_0 drawable;
        // with it off, the normal icon is _ui_8_2 and the selected one is _ui_8_0.
        return if (FeatureFlags4.isConfHomeHeaderUi9Enabled()) {
            R.drawable.conf_home_entrance_icon_biz_call_ui_9_0
        } else {
            R.drawable.conf_home_entrance_icon_biz_call_ui_8_2
        }
    }

    override fun getIconResSelected(): Int {
        return if (FeatureFlags4.isConfHomeHeaderUi9Enabled()) {
            R.drawable.conf_home_entrance_icon_biz_call_ui_9_0
        } else {
            R.drawable.conf_home_entrance_icon_biz_call_ui_8_0
        }
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.bg_shape_home_entrance_blue_selector
    }

    override fun getBackgroundColor(context: Context?): Int {
        // The context argument is ignored, so every caller gets the same fixed ARGB color.
        return Color.parseColor("#1F75BE89")
    }

    override fun getEntryNameRes(): Int {
        return R.string.conf_home_entry_biz_call
    }

    override fun onEntranceClick(activity: Activity) {
        // The event is tracked before navigation, so it is recorded even if starting the fragment
        // fails.
        ConfTracker.track("Meetings_HomeV2", "telephone")
        TeleConfHomeFragmentActivity.startFragment(activity, TeleConfHomeFragmentActivity.BizCallFragment::class.java, null)
    }

    override fun getCollapsedIconRes(): Int {
        return R.drawable.conf_home_entrance_icon_biz_call_collapsed
    }
}

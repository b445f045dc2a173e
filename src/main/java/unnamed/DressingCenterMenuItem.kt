/*
 * Adds a dressing center entry to a menu, with its title and an outlined drawing board icon at
 * size 20, opening the dressing center on click.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalk.extension.action.Iconfont
import com.alibaba.android.dingtalk.extension.action.MenuObject
import com.alibaba.android.dingtalk.personalbase.PersonalInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface
import com.alibaba.dingtalk.launcherbase.MainModuleInterface

class DressingCenterMenuItem : BaseMenuAction() {

    override fun getMenuObject(): MenuObject {
        var menuObject = MenuObject()
        menuObject.title = ResourceUtils.getString(R.string.dt_user_dressing_center_title)
        menuObject.iconfont = Iconfont(R.string.ding_icons_DrawingBoard_outlined, R.color.ui_common_level1_base_color, 20)

        return menuObject
    }

    override fun isVisible(): Boolean {
        // The flag is checked first, and && stops at the first failing check, so later interfaces
        // are not queried once one says no.
        return if (FeatureFlags3.isDressingCenterDisabled()) {
            false
        } else {
            DingVipInterface.getInstance().isDressingCenterEnabled() && !PersonalInterface.getInstance().isDressingCenterRestricted() && MainModuleInterface.getInstance().isDressingCenterAvailable()
        }
    }

    override fun onClick(view: View) {
        ControlTracker.getInstance().uploadClickPropsWithSpmD("DressingCenter")
        // Records the click before navigating, using the context resolved from the view.
        PageNavigator.openDressingCenter(DensityUtils.resolveContext(view.context))
    }
}

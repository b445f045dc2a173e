package unnamed

import android.view.View
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.extension.action.Iconfont
import com.alibaba.android.dingtalk.extension.action.MenuObject

/**
 * The lucky theme entry of the mini profile: a festive theme that the dressing center applies.
 * It shows while the "user" config switch "lucky_theme_enabled" is on.
 */
class LuckyThemeEntry : BaseMenuAction() {

    override fun getMenuObject(): MenuObject {
        val menuObject = MenuObject()
        menuObject.title = ResourceUtils.getString(R.string.user_mini_profile_lucky_theme)
        menuObject.iconfont = Iconfont(R.string.ding_icons_Gift_L_outlined, R.color.ui_common_level1_base_color, 20)
        return menuObject
    }

    override fun isVisible(): Boolean =
            GaeaConfigInterface.getInstance().getBoolean("user", "lucky_theme_enabled", false)

    override fun onClick(view: View) {
        PageNavigator.openDressingCenter(DensityUtils.resolveContext(view.context))
    }
}

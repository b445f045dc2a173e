package unnamed

import android.view.View
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.extension.action.Iconfont
import com.alibaba.android.dingtalk.extension.action.MenuObject

/**
 * The AI skin entry of the mini profile: skins made for the user, which the dressing center
 * applies. It shows while the "user" config switch "ai_skin_enabled" is on.
 */
class AiSkinEntry : BaseMenuAction() {

    override fun getMenuObject(): MenuObject {
        val menuObject = MenuObject()
        menuObject.title = ResourceUtils.getString(R.string.user_mini_profile_ai_skin)
        menuObject.iconfont = Iconfont(R.string.ding_icons_AImanage_L_outlined, R.color.ui_common_level1_base_color, 20)
        return menuObject
    }

    override fun isVisible(): Boolean =
            GaeaConfigInterface.getInstance().getBoolean("user", "ai_skin_enabled", false)

    override fun onClick(view: View) {
        PageNavigator.openDressingCenter(DensityUtils.resolveContext(view.context))
    }
}

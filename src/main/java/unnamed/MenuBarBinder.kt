/*
 * Static helpers that decide bottom menu visibility and fill menu bar views with an app's name and
 * icon, or with a menu item's title and icon text. Colors come from theme attributes with
 * dark-theme fallbacks, and menu item overrides win where set.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.panel.DeviceMode
import com.alibaba.android.teleconf.mozi.panel.control.MoziConfBarManager
import com.alibaba.android.teleconf.mozi.panel.control.common.MenuShowType
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician

import kotlin.jvm.JvmStatic

/**
 * MenuBar 底栏视图绑定工具。
 */
class MenuBarBinder {
    companion object {
        /** 判断底栏菜单是否可见（仅 BOTTOM 类型，且设备模式不是 ROOMS） */
        @JvmStatic
        fun isBottomMenuVisible(session: IConfSession?, showType: MenuShowType): Boolean {
            if (showType != MenuShowType.BOTTOM) return false
            // A session with no bar manager keeps the menu hidden.
            val panelSession = MoziConfBarManager.getInstance(session) ?: return false
            return panelSession.getDeviceMode() != DeviceMode.ROOMS
        }

        /** 绑定应用名称和图标到视图 */
        @JvmStatic
        fun bindAvatar(context: Context?, ivAvatar: ImageView?, tvAvatarText: TextView?, app: MenuApp) {
            tvAvatarText?.text = app.getName()
            tvAvatarText?.setTextColor(
                ThemeUtils.resolveColor(
                    context,
                    R.attr.tele_ui_attr_common_level2_base,
                    R.color.tele_ui_common_level2_base_dark
                )
            )

            val doraemon = Doraemon.getArtifact("IMAGE")
            // Unchecked cast: a ClassCastException is thrown if the IMAGE artifact is not an
            // ImageMagician.
            val imageMagician = doraemon as ImageMagician
            imageMagician.setImageDrawable(ivAvatar, app.getIconUrl(), null)
        }

        /** 绑定菜单项数据到视图 */
        @JvmStatic
        fun bindActionItem(context: Context?, tvIcon: TextView?, tvText: TextView?, menuItem: MenuItemData) {
            val themeEnabled = ThemeUtils.resolveColor(context, R.attr.tele_ui_attr_common_level2_base, R.color.tele_ui_common_level2_base_dark)
            var themeDisabled = ThemeUtils.resolveColor(context, R.attr.tele_ui_attr_common_level4_base, R.color.ui_common_level4_base_color)

            // 文字颜色
            tvText?.text = menuItem.title
            // Disabled items show their title in the level4 theme color.
            tvText?.setTextColor(if (menuItem.enabled) themeEnabled else themeDisabled)

            // 图标颜色：未设置时取主题默认色
            var iconColor = menuItem.iconColor
            // Net effect: zero uses the theme color, while any non-zero item color is kept. For
            // example, an opaque color stored as a negative Int first gets the theme color here,
            // then the next line restores the item's own value.
            if (iconColor <= 0) iconColor = ThemeUtils.resolveColor(context, R.attr.tele_ui_attr_action_icon_color, R.color.tele_ui_action_icon_color_dark)
            if (menuItem.iconColor != 0) iconColor = menuItem.iconColor

            // 图标文字；禁用态颜色可由菜单项覆盖
            tvIcon?.text = menuItem.iconText
            // This override affects only the icon, since the title color was already set with the
            // theme disabled color.
            if (menuItem.disabledIconColor != 0) themeDisabled = menuItem.disabledIconColor
            tvIcon?.setTextColor(if (menuItem.enabled) iconColor else themeDisabled)
        }
    }
}

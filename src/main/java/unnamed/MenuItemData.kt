package unnamed

import com.alibaba.android.teleconf.mozi.panel.menu.ConfMenu

/**
 * What a conference menu item shows: its title, its icon (an icon-font glyph) with the icon's
 * colors when enabled and disabled (0 for the theme's), and whether it can be used; for the items
 * of the meeting menu also the menu it stands for, a superscript, a gradient icon with its colors,
 * an animation in place of the icon and a red dot.
 */
class MenuItemData(
    var title: String? = null,
    var iconText: String? = null,
    var enabled: Boolean = true,
    var iconColor: Int = 0,
    var disabledIconColor: Int = 0,
) {
    lateinit var menu: ConfMenu.Menu
    var superscript: String? = null
    var gradientIcon: String? = null
    var gradientColor: IntArray? = null
    var lottieAnimation: String? = null
    var showRedDot: Boolean = false
}

package unnamed

/**
 * What a conference menu item shows: its title, its icon (an icon-font glyph) with the icon's
 * colors when enabled and disabled (0 for the theme's), and whether it can be used.
 */
class MenuItemData(
    var title: String? = null,
    var iconText: String? = null,
    var enabled: Boolean = true,
    var iconColor: Int = 0,
    var disabledIconColor: Int = 0,
)

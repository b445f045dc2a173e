/*
 * Pairs an item id and title with an icon-font resource and an optional URL.
 */
package unnamed

import androidx.annotation.StringRes

class IconTextItem(
    val itemId: String,
    val title: String,
    @StringRes val iconFontResId: Int,
    val iconUrl: String? = null,
)

/*
 * Supplies the fixed guide entries for the flash widgets, each pairing a title string, a guide
 * layout and a SmallWidgetType.
 */
package unnamed

import com.alibaba.android.smallwidgte.SmallWidgetType

object FlashWidgetGuides {

    @JvmStatic
    fun getGuideItems(): List<FlashWidgetGuideItem> {
        // A new list is built on each call, always with the same three entries in the order shown.
        return listOf(
            FlashWidgetGuideItem(
                R.string.dt_flash_widget_overview,
                R.layout.view_flash_widget_guide_quick_tool,
                SmallWidgetType.FLASH_QUICK_TOOL
            ),
            FlashWidgetGuideItem(
                R.string.dt_flash_widget_quick_start,
                R.layout.view_flash_widget_guide_start,
                SmallWidgetType.FLASH_START
            ),
            FlashWidgetGuideItem(
                R.string.dt_flash_widget_quick_translate,
                R.layout.view_flash_widget_guide_translate,
                SmallWidgetType.FLASH_TRANSLATE
            ),
        )
    }
}

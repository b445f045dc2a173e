package unnamed

import com.alibaba.android.smallwidgte.SmallWidgetType

/**
 * One card of the home-screen widget guide: the widget's name, the guide layout that previews it
 * and the widget type added when the user confirms.
 */
class FlashWidgetGuideItem(
    private val titleRes: Int,
    val layoutId: Int,
    private val type: SmallWidgetType
) {
    fun getTitle(): String = AppContextHolder.getAppContext().getString(titleRes)

    fun getType(): SmallWidgetType = type

    /** The name the add-widget event is recorded under. */
    fun getWidgetName(): String = type.name.lowercase()
}

package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

/**
 * Remote switches of the markdown input ("im" group); each answers off unless a value is stored.
 */
object FeatureConfig {
    /** Typed markdown counts only when its rich text has items. */
    @JvmStatic
    fun isMarkdownItemsCheckEnabled(): Boolean =
        GaeaConfigInterface.getInstance().getBoolean("im", "markdown_input_items_check_android", false)
}

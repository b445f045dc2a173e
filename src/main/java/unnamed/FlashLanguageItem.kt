package unnamed

/**
 * select is the only mutable field, so an item's selection can be toggled in place.
 */
data class FlashLanguageItem(
        val type: String,
        val title: String?,
        val desc: String?,
        var select: Boolean,
        val commerceStatus: Int?
)

package unnamed

/**
 * isSelect is the only mutable field, so an item's selection can be toggled in place.
 */
data class FlashLanguageItem(
        val langKey: String,
        val title: String?,
        val desc: String?,
        var isSelect: Boolean,
        val commerceStatus: Int?
)

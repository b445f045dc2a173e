package unnamed

/**
 * The text heading a section of the personal center: its title and an optional subtitle.
 */
data class TextData(
    val title: String,
    val subtitle: String? = null
)

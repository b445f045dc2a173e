package unnamed

/**
 * What a generated cover shows: the texts (any may be missing) and its colours as "#RRGGBB" or
 * "#AARRGGBB" text.
 */
data class CoverDescription(
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null
)

package unnamed

/**
 * One cell of a grid section of the personal center: its label, icon and the page it opens.
 */
data class GridItem(
    val title: String,
    val iconUrl: String? = null,
    val url: String? = null
)

package unnamed

/**
 * A tile of the device apps grid: its name and icons (light and dark), whether it is still
 * loading, and what a tap does.
 */
data class AppItemModel(
    val name: String,
    val iconUrl: String?,
    val darkIconUrl: String?,
    val isLoading: Boolean,
    val action: () -> Unit
)

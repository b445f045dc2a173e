package unnamed

/**
 * The offer to upgrade for larger videos: the size limit now, the one with the upgrade and the
 * page that sells it.
 */
data class UpgradeNote(
    val curVideoLimit: String,
    val highVideoLimit: String,
    val targetRightUrl: String,
)

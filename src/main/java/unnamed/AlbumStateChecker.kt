package unnamed

/**
 * Decides whether the album (send-as-album) mode is on for a selection: only pictures, between
 * two and the album's maximum, with the album option shown; it switches on by itself once the
 * selection reaches the automatic count, unless the user switched it off or may not use albums.
 */
object AlbumStateChecker {

    fun isAlbumModeEnabled(
        albumModeEnabled: Boolean,
        showImageAlbum: Boolean,
        selectedCount: Int,
        hasVideo: Boolean,
        albumMaxCount: Int,
        albumAutoCount: Int,
        userHasCancelAlbum: Boolean,
        isAllowed: () -> Boolean,
    ): Boolean {
        if (!showImageAlbum || hasVideo || selectedCount !in 2..albumMaxCount) return false
        if (albumModeEnabled) return true
        if (userHasCancelAlbum) return false
        return selectedCount >= albumAutoCount && isAllowed()
    }

    fun shouldAutoCheck(
        initAlbumOption: Boolean,
        showAlbumOption: Boolean,
        imageSize: Int,
        hasVideo: Boolean,
        albumMaxCount: Int,
        albumAutoCount: Int,
        userHasCancelAlbum: Boolean,
        allowAlbumWall: () -> Boolean,
    ): Boolean = isAlbumModeEnabled(
        initAlbumOption, showAlbumOption, imageSize, hasVideo, albumMaxCount, albumAutoCount,
        userHasCancelAlbum, allowAlbumWall
    )
}

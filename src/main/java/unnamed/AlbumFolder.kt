package unnamed

import java.io.Serializable

/**
 * One folder of the album picker's folder list: all pictures, all videos, all GIFs, or one
 * bucket of the media store, with its cover and how many items it holds.
 */
data class AlbumFolder(
    val id: String,
    val name: String,
    val coverPath: String? = null,
    val count: Int = 0,
) : Serializable {
    companion object {
        const val ALL = "ALL"
        const val ALL_VIDEO = "ALL_VIDEO"
        const val ALL_GIF = "ALL_GIF"
        private const val serialVersionUID = 1L
    }
}

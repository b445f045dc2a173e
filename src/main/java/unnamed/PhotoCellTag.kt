package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * View tag of a photo cell, holding its image view, video overlay and video duration views.
 */
data class PhotoCellTag(
        val imageView: ImageView,
        val videoOverlay: View,
        val videoDuration: TextView,
)

package unnamed

import android.net.Uri

/** One short clip played between two loops of the face, after [delayMs]. */
data class InterludeItem(
    val name: String,
    val uri: Uri,
    val delayMs: Long
)

package unnamed

import android.content.Intent
import android.os.Bundle
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.picker.v6.handoff.EditorItemSnapshot
import java.io.Serializable

/**
 * Puts album items into intents and bundles as [EditorItemSnapshot] lists and reads them back,
 * so they pass between the picker and the album editor.
 */
object EditorItemsStore {

    @JvmStatic
    fun toSerializable(items: List<ImageItem>): ArrayList<EditorItemSnapshot> =
        items.mapTo(ArrayList(items.size)) { EditorItemSnapshot.fromImageItem(it) }

    @JvmStatic
    fun toExtra(items: List<ImageItem>): Serializable = toSerializable(items)

    /** The items under the key, or null when there are none or the value is not a snapshot list. */
    @JvmStatic
    fun fromIntent(intent: Intent?, key: String): List<ImageItem>? =
        fromValue(intent?.extras?.let { runCatching { @Suppress("DEPRECATION") it.getSerializable(key) }.getOrNull() })

    @JvmStatic
    fun readItems(intent: Intent?, key: String): List<ImageItem>? = fromIntent(intent, key)

    @JvmStatic
    fun readItems(bundle: Bundle?, key: String): List<ImageItem>? =
        fromValue(bundle?.let { runCatching { @Suppress("DEPRECATION") it.getSerializable(key) }.getOrNull() })

    private fun fromValue(value: Any?): List<ImageItem>? {
        val list = value as? List<*> ?: return null
        val snapshots = list.filterIsInstance<EditorItemSnapshot>()
        if (snapshots.size != list.size) return null
        return snapshots.map { it.toImageItem() }
    }
}

package unnamed

import com.alibaba.wukong.im.Message
import java.util.concurrent.ConcurrentHashMap

/**
 * Tells whether the version of a message's request for mutual translation, kept in its extension,
 * moved on since this device last looked at it.
 */
class ChangeRequestChecker(private val message: Message) {
    fun check(): Boolean = MessageExtensionVersions.changed(message, KEY_REQUEST_VERSION)

    companion object {
        const val KEY_REQUEST_VERSION = "mutual_translate_request_version"
    }
}

/**
 * The extension versions last seen per message and key; a first sighting of a version counts as
 * a change, the same version seen again does not.
 */
internal object MessageExtensionVersions {
    private val seen = ConcurrentHashMap<String, String>()

    fun changed(message: Message, key: String): Boolean {
        val version = message.extension(key)
        if (version.isNullOrEmpty()) {
            return false
        }
        val previous = seen.put("${message.messageId()}|$key", version)
        return previous != version
    }
}

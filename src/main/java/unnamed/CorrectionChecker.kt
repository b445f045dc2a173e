package unnamed

import com.alibaba.wukong.im.Message

/**
 * Tells whether the version of the corrected translation of a message, kept in its extension,
 * moved on since this device last looked at it.
 */
class CorrectionChecker(private val message: Message) {
    fun check(): Boolean = MessageExtensionVersions.changed(message, KEY_CORRECTION_VERSION)

    companion object {
        const val KEY_CORRECTION_VERSION = "mutual_translate_correction_version"
    }
}

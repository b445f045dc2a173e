package unnamed

import com.alibaba.android.teleconf.sdk.idl.TranscribeResult

/**
 * The face-to-face translations of a recording: the latest translation of each sentence that has
 * one.
 */
class TranslateBehavior : FlashRecordBehaviorBase() {
    private val translations = LinkedHashMap<String, String>()

    fun onTranscribeResults(results: List<TranscribeResult>) {
        synchronized(translations) {
            for (result in results) {
                val id = result.sentenceId ?: continue
                val text = result.translateText
                if (!text.isNullOrEmpty()) {
                    translations[id] = text
                }
            }
        }
    }

    /** The translation of the sentence, or null. */
    fun getTranslation(sentenceId: String): String? = synchronized(translations) { translations[sentenceId] }
}

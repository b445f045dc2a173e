/*
 * Two checks for voice transcription text: one accepts non-empty text from a single session, the
 * other decides whether a transcript may be offered for correction.
 */
package unnamed

object TranscribeUtils {

    @JvmStatic
    fun isValidSingleSessionText(rawText: String?, multipleSessions: Boolean): Boolean {
        return !multipleSessions && !rawText.isNullOrEmpty()
    }

    @JvmStatic
    fun isTranscriptCorrectable(
        enabled: Boolean,
        scene: String?,
        transactionId: String?,
        originalText: String?,
        finalText: String?,
        adoptionRate: Float,
        threshold: Float,
        audioAvailable: Boolean,
        safeConversation: Boolean
    ): Boolean {
        if (!enabled) {
            return false
        }
        if (scene != "voice_transcribe_text") {
            return false
        }
        if (transactionId.isNullOrEmpty() || originalText.isNullOrEmpty() || finalText.isNullOrEmpty()) {
            return false
        }
        if (originalText == finalText) {
            return false
        }
        // Written as a negation so that a NaN rate or threshold also fails; for example, rate 0.6
        // with threshold 0.8 passes, but 0.8 with 0.8 does not.
        if (!(adoptionRate < threshold)) {
            return false
        }
        if (!audioAvailable) {
            return false
        }
        if (!safeConversation) {
            return false
        }
        return true
    }
}

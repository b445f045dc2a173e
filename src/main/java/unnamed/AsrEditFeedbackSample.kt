/*
 * Pairs a feedback candidate with its edited text; finalText is volatile for cross-thread
 * visibility.
 */
package unnamed

data class AsrEditFeedbackSample(
    val feedbackId: String,
    val candidate: AsrEditFeedbackCandidate,
    val editedText: String
) {
    @Volatile
    var finalText: String? = null
}

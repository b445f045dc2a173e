package unnamed

/**
 * Keeps, per conversation, the last recognized voice text that may still be edited before it is
 * sent (the feedback candidate), and the feedback ids of edits reported from it until the sent
 * message's id is known.
 */
object FeedbackCandidateStore {
    private val lock = Any()
    private val registered = HashMap<String, Int>()
    private val prepared = HashSet<String>()
    private val candidates = HashMap<String, AsrEditFeedbackCandidate>()
    private val reserved = HashSet<String>()
    private val pending = HashMap<String, AsrEditFeedbackSample>()

    /** A conversation screen that takes feedback opened; counted, so nested screens add up. */
    fun register(cid: String) = synchronized(lock) {
        registered[cid] = (registered[cid] ?: 0) + 1
    }

    /** The screen closed; the last one closing drops the conversation's candidate. */
    fun releaseCandidate(cid: String) = synchronized(lock) {
        val count = (registered[cid] ?: 0) - 1
        if (count > 0) {
            registered[cid] = count
        } else {
            registered.remove(cid)
            candidates.remove(cid)
            prepared.remove(cid)
        }
    }

    @JvmStatic
    fun isEnabled(cid: String?): Boolean = synchronized(lock) { cid != null && registered.containsKey(cid) }

    fun hasCandidate(cid: String): Boolean = synchronized(lock) { candidates.containsKey(cid) }

    @JvmStatic
    fun contains(cid: String?): Boolean = synchronized(lock) { cid != null && candidates.containsKey(cid) }

    /** A candidate is about to be saved for the conversation. */
    fun prepare(cid: String) {
        synchronized(lock) { prepared.add(cid) }
    }

    fun exists(cid: String): Boolean = synchronized(lock) { prepared.contains(cid) || registered.containsKey(cid) }

    fun drop(cid: String) = synchronized(lock) {
        prepared.remove(cid)
        candidates.remove(cid)
    }

    @JvmStatic
    fun save(candidate: AsrEditFeedbackCandidate) = synchronized(lock) {
        prepared.remove(candidate.cid)
        candidates[candidate.cid] = candidate
    }

    fun updateBaseline(cid: String, baseline: String) = synchronized(lock) {
        candidates[cid]?.let { candidates[cid] = it.copy(baseline = baseline) }
    }

    fun clear(cid: String) = synchronized(lock) {
        candidates.remove(cid)
    }

    /**
     * Takes the conversation's candidate for an edit: null when there is none or the text was not
     * edited (it equals the baseline).
     */
    fun consume(cid: String, editedText: String, feedbackId: String): AsrEditFeedbackSample? = synchronized(lock) {
        val candidate = candidates[cid] ?: return null
        if (candidate.baseline == editedText) return null
        candidates.remove(cid)
        val sample = AsrEditFeedbackSample(feedbackId, candidate, editedText)
        pending[feedbackId] = sample
        sample
    }

    /** Puts back a candidate whose report could not start. */
    fun restore(sample: AsrEditFeedbackSample) = synchronized(lock) {
        pending.remove(sample.feedbackId)
        reserved.remove(sample.feedbackId)
        if (!candidates.containsKey(sample.candidate.cid)) {
            candidates[sample.candidate.cid] = sample.candidate
        }
    }

    /** The id goes into a message's extras; its message id is bound once the message is sent. */
    fun reserve(feedbackId: String) {
        synchronized(lock) { reserved.add(feedbackId) }
    }

    fun releaseFeedbackId(feedbackId: String) = synchronized(lock) {
        reserved.remove(feedbackId)
        pending.remove(feedbackId)
    }

    /** The report is being submitted; its sample is no longer pending. */
    fun keep(feedbackId: String) = synchronized(lock) {
        pending.remove(feedbackId)
    }

    /** The message carrying the id was sent: a report not yet submitted carries its id. */
    fun bindMessageId(feedbackId: String, messageId: Long) = synchronized(lock) {
        pending[feedbackId]?.finalText = messageId.toString()
        reserved.remove(feedbackId)
    }
}

package unnamed

/**
 * Threshold-based ready tracker.
 * Becomes ready once available/expected >= readyPercent/100 and stays ready
 * until the expected set changes.
 */
class ReadyTracker<T>(readyPercent: Int) {
    init {
        // readyPercent of 0 would make any expected set ready immediately, so the range is 1 to
        // 100.
        require(readyPercent in 1..100) {
            "readyPercent must be between 1 and 100"
        }
    }

    val expected = HashSet<T>()
    val available = HashSet<T>()
    val readyPercent: Int = readyPercent
    var ready: Boolean = false

    // Checks if enough expected items have loaded to meet the ready threshold.
    fun checkReady(): Boolean {
        // An empty expected set is never ready.
        if (expected.isEmpty()) return false
        // Cross-multiplying avoids rounding in the division, and Long avoids Int overflow. For
        // example, 3 of 4 at 75 gives 300 >= 300, so the tracker is ready.
        return available.size.toLong() * 100L >= expected.size.toLong() * readyPercent.toLong()
    }

    // Adds an item to the available set if it is in expected, then re-evaluates ready.
    @Synchronized
    fun markAvailable(key: T): Snapshot {
        val prevReady = ready
        // Keys outside expected are ignored.
        if (key in expected) {
            available += key
            // Ready is sticky. Once true, it stays true until the generation changes.
            ready = ready || checkReady()
        }
        return snapshot(generationChanged = false, becameReady = ready && !prevReady)
    }

    // When expected changes (new generation), replaces it, resets available to the
    // given items that are expected and re-checks ready from scratch.
    // Otherwise adds the given items that are expected and re-evaluates ready.
    @Synchronized
    fun update(expected: Set<T>, available: Set<T>): Snapshot {
        // Sets are compared by content, so an equal set passed again keeps the same generation.
        val generationChanged = this.expected != expected
        val prevReady = ready
        if (generationChanged) {
            this.expected.clear()
            this.expected.addAll(expected)
            this.available.clear()
            this.available.addAll(available.filter { it in this.expected })
            // Ready is recomputed rather than kept, so a new generation can turn it back to false.
            ready = checkReady()
        } else {
            this.available.addAll(available.filter { it in this.expected })
            ready = ready || checkReady()
        }
        return snapshot(generationChanged, becameReady = ready && !prevReady)
    }

    fun snapshot(generationChanged: Boolean, becameReady: Boolean): Snapshot = Snapshot(
        generationChanged = generationChanged,
        ready = ready,
        becameReady = becameReady,
        availableCount = available.size,
        totalCount = expected.size,
    )

    // Immutable point-in-time snapshot of the tracker state returned by markAvailable/update.
    // generationChanged indicates expected set was replaced.
    // becameReady is true only on the transition (not ready -> ready).
    data class Snapshot(
        val generationChanged: Boolean,
        val ready: Boolean,
        val becameReady: Boolean,
        val availableCount: Int,
        val totalCount: Int,
    )
}

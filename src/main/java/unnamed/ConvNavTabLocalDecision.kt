/*
 * Decides from cache state whether to show local data and whether to fetch.
 */
package unnamed

data class ConvNavTabLocalDecision(
    val hasData: Boolean,
    val emit: Boolean,
    val fetch: Boolean
) {

    companion object {
        /**
         * For example, hasData=true, isStale=true and allowStale=false give emit=false and
         * fetch=true.
         */
        fun create(
            hasData: Boolean,
            isStale: Boolean,
            allowStale: Boolean
        ) = ConvNavTabLocalDecision(
            hasData = hasData,
            emit = hasData && (!isStale || allowStale),
            fetch = !hasData || isStale
        )
    }
}

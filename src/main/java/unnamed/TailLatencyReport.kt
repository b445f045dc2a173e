/*
 * Immutable record of one latency in milliseconds with two string-keyed maps.
 */
package unnamed

data class TailLatencyReport(
    val latencyMs: Long,
    val dimension: Map<String, String>,
    val extension: Map<String, String>,
)

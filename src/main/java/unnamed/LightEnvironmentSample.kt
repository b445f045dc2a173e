/*
 * Holds a timestamped light environment; release frees it and removes mainLight from
 * LightRegistry.
 */
package unnamed

class LightEnvironmentSample(
    val timestamp: Long,
    val environment: LightEnvironment,
    val mainLight: Int? = null,
) {
    fun release() {
        environment.release()
        mainLight?.let { LightRegistry.remove(it) }
    }
}

/*
 * Versioned config whose getVersion override always returns 2.
 */
package unnamed

class SurgeonVersionedConfig : VersionedConfig() {
    override fun getVersion(): Int = 2
}

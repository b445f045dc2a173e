/*
 * Packs a three-part version into one Int, 8 bits per part, and bases equality, ordering and
 * hashing on that packed value.
 */
package unnamed

/**
 * 版本号 major.minor.patch，每段取值范围 0..255
 */
@SinceKotlin("1.1")
class Version(val major: Int, val minor: Int, val patch: Int): Comparable<Version> {

    constructor(major: Int, minor: Int): this(major, minor, 0)

    fun encode(major: Int, minor: Int, patch: Int): Int {
        if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
        return major.shl(16) + minor.shl(8) + patch
    }

    /**
     * Computed during construction, so out-of-range parts throw at creation. For example, 1.2.3
     * packs to 65536 + 512 + 3 = 66051.
     */
    val packed = encode(major, minor, patch)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false
        return packed == other.packed
    }

    override fun compareTo(other: Version): Int {
        // Packed values lie in 0..16777215, so the subtraction cannot overflow.
        return packed - other.packed
    }

    override fun hashCode() = packed
    override fun toString() = "$major.$minor.$patch"

    companion object {
        @JvmField
        val DEFAULT = Versions.defaultVersion()
    }
}

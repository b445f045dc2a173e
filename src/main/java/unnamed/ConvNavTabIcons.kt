/*
 * Holds four optional icon strings, one for each pairing of light or dark theme with normal or
 * selected state, and picks the one matching a given state. Each method first asks
 * InstrumentAPI.support with the companion's `$surgeonFlag` and its own id. When that returns
 * true, this and the arguments go to surgeon$dispatch, and its result is returned instead of the
 * local body. Equality, hashing and toString compare all four strings.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class ConvNavTabIcons(
    @JvmField val lightNormal: String?,
    @JvmField val lightSelected: String?,
    @JvmField val darkNormal: String?,
    @JvmField val darkSelected: String?
) {
    fun pickIcon(isDark: Boolean, isSelected: Boolean): String? {
        if (InstrumentAPI.support(`$surgeonFlag`, "357574918")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("357574918", arrayOf<Any?>(this, isDark, isSelected)) as String?
        }
        // Dark is tested before selected. For example, isDark=true with isSelected=false gives
        // darkNormal, and isDark=false with isSelected=true gives lightSelected.
        val icon = when {
            isDark && isSelected -> darkSelected
            isDark -> darkNormal
            isSelected -> lightSelected
            else -> lightNormal
        }
        // A null, empty or whitespace-only entry comes back as null, so a caller gets either a
        // non-blank string or null.
        return if (icon != null && !icon.isBlank()) icon else null
    }

    override fun equals(other: Any?): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-2037748142")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-2037748142", arrayOf<Any?>(this, other)) as Boolean
        }
        if (this === other) return true
        if (other !is ConvNavTabIcons) return false

        if (lightNormal != other.lightNormal) return false
        if (lightSelected != other.lightSelected) return false
        if (darkNormal != other.darkNormal) return false
        if (darkSelected != other.darkSelected) return false

        return true
    }

    override fun hashCode(): Int {
        if (InstrumentAPI.support(`$surgeonFlag`, "2106672649")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("2106672649", arrayOf<Any?>(this)) as Int
        }
        // Combines the four hashes with multiplier 31, counting a null string as 0, so instances
        // that equals accepts hash alike.
        var result = lightNormal?.hashCode() ?: 0
        result = 31 * result + (lightSelected?.hashCode() ?: 0)
        result = 31 * result + (darkNormal?.hashCode() ?: 0)
        result = 31 * result + (darkSelected?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1928974053")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-1928974053", arrayOf<Any?>(this)) as String
        }
        return "ConvNavTabIcons(lightNormal=$lightNormal, lightSelected=$lightSelected, darkNormal=$darkNormal, darkSelected=$darkSelected)"
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}

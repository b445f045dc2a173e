/*
 * Keeps four independent boolean flags, all false at first, and reports whether at least one is
 * true. Each setter and isAnyFlagSet first offers the call to $surgeonFlag through
 * InstrumentAPI.support and skips its own body when that call is taken.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class FlagSet {
    @JvmField
    var flagA: Boolean = false
    @JvmField
    var flagB: Boolean = false
    @JvmField
    var flagC: Boolean = false
    @JvmField
    var flagD: Boolean = false
    fun isAnyFlagSet(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1650870502")) {
            return surgeon!!.`surgeon$dispatch`("-1650870502", arrayOf<Any?>(this)) as Boolean
        }
        // Stops at the first true flag; with all four at their default false the result is false.
        return flagA || flagB || flagC || flagD
    }

    fun setFlagA(flagA: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-992732803")) {
            surgeon!!.`surgeon$dispatch`("-992732803", arrayOf<Any?>(this, flagA))
            return
        }
        this.flagA = flagA
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    fun setFlagB(flagB: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1342564631")) {
            surgeon!!.`surgeon$dispatch`("1342564631", arrayOf<Any?>(this, flagB))
            return
        }
        this.flagB = flagB
    }

    fun setFlagC(flagC: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1590250099")) {
            surgeon!!.`surgeon$dispatch`("-1590250099", arrayOf<Any?>(this, flagC))
            return
        }
        this.flagC = flagC
    }

    fun setFlagD(flagD: Boolean) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "700027313")) {
            surgeon!!.`surgeon$dispatch`("700027313", arrayOf<Any?>(this, flagD))
            return
        }
        this.flagD = flagD
    }
}

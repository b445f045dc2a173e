/*
 * Keeps at most one pending dialog in the singleton's pending slot, matched by a cid string.
 * setPending replaces whatever was there, and getPendingByCid returns it only for a matching cid.
 * clearPending empties the slot when the given fragment owns the entry or when the held fragment
 * has been collected. Mutable fields are volatile so writes on one thread are seen by readers on
 * others, and every accessor first offers the call to its own $surgeonFlag.
 */
package unnamed

import com.alibaba.android.dingtalkim.chat.member.customize.CustomizeAtBottomSheetDialogFragment
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.lang.ref.WeakReference

/**
 * Holder for pending dialog data. Holds at most one pending dialog at a time.
 */
object PendingDialogHolder {
    /**
     * One pending entry. Its cid, identifier and fragment reference are fixed at creation, while
     * seed, ready, nameMap and items can be updated afterwards.
     */
    class PendingDialog(
        cid: String,
        seed: Long,
        identifier: String,
        fragment: CustomizeAtBottomSheetDialogFragment
    ) {
        val cid: String = cid
            get() {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "1177890771")) {
                    return surgeon!!.`surgeon$dispatch`("1177890771", arrayOf<Any?>(this)) as String
                }
                return field
            }

        @Volatile
        var seed: Long = seed
            get() {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "-721442910")) {
                    return surgeon!!.`surgeon$dispatch`("-721442910", arrayOf<Any?>(this)) as Long
                }
                return field
            }
            set(value) {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "-978442782")) {
                    surgeon!!.`surgeon$dispatch`("-978442782", arrayOf<Any?>(this, value))
                    return
                }
                field = value
            }

        val identifier: String = identifier
            get() {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "1077370986")) {
                    return surgeon!!.`surgeon$dispatch`("1077370986", arrayOf<Any?>(this)) as String
                }
                return field
            }

        /**
         * get() returns null once the fragment has been collected, so callers must null-check the
         * result; the weak reference alone does not keep the fragment alive.
         */
        val fragmentRef: WeakReference<CustomizeAtBottomSheetDialogFragment> = WeakReference(fragment)
            get() {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "459228598")) {
                    @Suppress("UNCHECKED_CAST")
                    return surgeon!!.`surgeon$dispatch`("459228598", arrayOf<Any?>(this)) as WeakReference<CustomizeAtBottomSheetDialogFragment>
                }
                return field
            }

        /**
         * Starts false for each new entry, and nothing in this file sets it to true.
         */
        @Volatile
        var ready: Boolean = false
            get() {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "2057401945")) {
                    return surgeon!!.`surgeon$dispatch`("2057401945", arrayOf<Any?>(this)) as Boolean
                }
                return field
            }
            set(value) {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "1878227603")) {
                    surgeon!!.`surgeon$dispatch`("1878227603", arrayOf<Any?>(this, value))
                    return
                }
                field = value
            }

        /**
         * Starts as an empty map rather than null, so readers can look up names without a null
         * check.
         */
        @Volatile
        var nameMap: Map<Long, String> = emptyMap()
            get() {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "101492800")) {
                    @Suppress("UNCHECKED_CAST")
                    return surgeon!!.`surgeon$dispatch`("101492800", arrayOf<Any?>(this)) as Map<Long, String>
                }
                return field
            }
            set(value) {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "-2056059930")) {
                    surgeon!!.`surgeon$dispatch`("-2056059930", arrayOf<Any?>(this, value))
                    return
                }
                field = value
            }

        @Volatile
        var items: List<GroupMember>? = null
            get() {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "1369297109")) {
                    @Suppress("UNCHECKED_CAST")
                    return surgeon!!.`surgeon$dispatch`("1369297109", arrayOf<Any?>(this)) as List<GroupMember>?
                }
                return field
            }
            set(value) {
                val surgeon = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon, "-1399515601")) {
                    surgeon!!.`surgeon$dispatch`("-1399515601", arrayOf<Any?>(this, value))
                    return
                }
                field = value
            }

        companion object {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null
        }
    }

    /**
     * Volatile so that a replacement or clear on one thread is seen at once by getPendingByCid on
     * another.
     */
    @Volatile
    @JvmField
    var pending: PendingDialog? = null
    fun clearPending(fragment: CustomizeAtBottomSheetDialogFragment) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1942249962")) {
            surgeon!!.`surgeon$dispatch`("-1942249962", arrayOf<Any?>(this, fragment))
            return
        }
        // pf is null both when nothing is pending and when the weak reference has been cleared.
        val pf = pending?.fragmentRef?.get()
        // Uses an identity comparison, so a different live fragment leaves the entry in place and
        // cannot clear a newer dialog's data. A collected fragment counts as stale, and its entry
        // is dropped.
        if (pf == null || pf === fragment) {
            pending = null
        }
    }

    fun getPendingByCid(cid: String?): PendingDialog? {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-827975522")) {
            return surgeon!!.`surgeon$dispatch`("-827975522", arrayOf<Any?>(this, cid)) as PendingDialog?
        }
        // Reads the volatile field once into p, so a concurrent clearPending cannot turn it null
        // between the check and the cid comparison.
        val p = pending ?: return null
        // A null cid never matches because the stored cid is non-null. For example, a pending cid
        // "a" queried with "b" returns null.
        return if (p.cid == cid) p else null
    }

    fun setPending(cid: String, seed: Long, identifier: String, fragment: CustomizeAtBottomSheetDialogFragment) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1579136666")) {
            surgeon!!.`surgeon$dispatch`("1579136666", arrayOf<Any?>(this, cid, seed, identifier, fragment))
            return
        }
        // Overwrites any earlier entry without looking at its fragment, so only the latest call
        // survives. The new entry starts with ready false, an empty nameMap and null items.
        pending = PendingDialog(cid, seed, identifier, fragment)
    }

    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
}

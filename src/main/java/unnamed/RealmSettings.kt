/*
 * Reads integer settings from the RealmInterface instance; each function first defers to the
 * ISurgeon dispatcher when InstrumentAPI supports its key.
 */
package unnamed

import com.alibaba.android.rimet.realm.RealmInterface
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

object RealmSettings {
    // Surgeon hotfix hook
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

    fun getRealm(): RealmInterface {
        val srg = `$surgeonFlag`
        return if (InstrumentAPI.support(srg, "63615196")) srg!!.`surgeon$dispatch`("63615196", arrayOf<Any>(this)) as RealmInterface
        else RealmInterface.getInstance()
    }

    /**
     * Passes the key and the default (0 unless given) to getRealmLimit on the realm returned by
     * getRealm.
     */
    fun getInt(key: String, def: Int = 0): Int {
        val srg = `$surgeonFlag`
        return if (InstrumentAPI.support(srg, "-2034098285")) srg!!.`surgeon$dispatch`("-2034098285", arrayOf(this, key, def)) as Int
        else getRealm().getRealmLimit(key, def)
    }
}

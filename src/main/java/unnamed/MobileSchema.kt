/*
 * Picks a schema string from a JSON object, preferring the mobile key.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.jvm.Transient

@Transient
private var `$surgeonFlag`: ISurgeon? = null

fun JSONObject.resolveSchema(): String? {
    val surgeon = `$surgeonFlag`
    if (InstrumentAPI.support(surgeon, "-22930670")) {
        return surgeon!!.`surgeon$dispatch`("-22930670", arrayOf<Any?>(this)) as String?
    }
    val mobileSchema = getString("mobileSchema")
    // Null or empty counts as missing, so {"schema":"a"} yields "a", and with both keys absent the
    // result is null.
    return if (mobileSchema.isNullOrEmpty()) {
        getString("schema")
    } else {
        mobileSchema
    }
}

/*
 * Holds a scene, title and format string plus an optional file path and optional byte array, all
 * fixed at construction. Each getter first asks InstrumentAPI.support whether the class-wide
 * $surgeonFlag handles that getter's id. If it does, the value comes from its dispatch call and
 * the stored field is not read.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

/**
 * desc   : File attachment carrying either a file path or raw bytes.
 */
class FileAttachment(
    scene: String,
    title: String,
    format: String,
    filePath: String?,
    fileBytes: ByteArray?
) {
    val scene: String = scene
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-96092975")) {
                return surgeon!!.`surgeon$dispatch`("-96092975", arrayOf<Any?>(this)) as String
            }
            return field
        }

    val title: String = title
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1302599523")) {
                return surgeon!!.`surgeon$dispatch`("-1302599523", arrayOf<Any?>(this)) as String
            }
            return field
        }

    val format: String = format
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-209508600")) {
                return surgeon!!.`surgeon$dispatch`("-209508600", arrayOf<Any?>(this)) as String
            }
            return field
        }

    /**
     * Both filePath and fileBytes may be null, and the class checks neither, so callers must
     * handle the case where both are absent.
     */
    val filePath: String? = filePath
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "658865234")) {
                return surgeon!!.`surgeon$dispatch`("658865234", arrayOf<Any?>(this)) as String?
            }
            return field
        }

    val fileBytes: ByteArray? = fileBytes
        get() {
            val surgeon = `$surgeonFlag`
            if (InstrumentAPI.support(surgeon, "-1419791279")) {
                return surgeon!!.`surgeon$dispatch`("-1419791279", arrayOf<Any?>(this)) as ByteArray?
            }
            return field
        }

    companion object {
        /**
         * One shared value for every instance; it is read but never assigned in this file.
         */
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}

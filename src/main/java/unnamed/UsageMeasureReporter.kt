/*
 * Sends one custom usability measure through ZeroUsability.reportCustomMeasure under "IM" and
 * "SkillPromptAdoption", unless `$surgeonFlag` takes the call through InstrumentAPI.support.
 */
package unnamed

import com.alibaba.doraemon.usability.ZeroUsability
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class UsageMeasureReporter {
    companion object {
        @Transient
        private var `$surgeonFlag` : ISurgeon? = null
        fun reportMeasure(measure: Double, comments: Map<String, String>?) {
            var support = "1892671967"
            var surgeon_supportObject = `$surgeonFlag`
            val isSupport = InstrumentAPI.support(surgeon_supportObject, support)
            if (isSupport) {
                surgeon_supportObject!!.`surgeon$dispatch`(support, arrayOf<Any?>(this, measure, comments))
            } else {
                // The same comments map is passed as both of the last two arguments, and a null
                // map is passed on as null.
                ZeroUsability.reportCustomMeasure(
                        "IM",
                        "SkillPromptAdoption",
                        measure,
                        comments,
                        comments
                )
            }
        }
    }

}

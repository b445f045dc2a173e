/*
 * Ignores a null or empty module name; otherwise it logs both arguments, then asks Doraemon for
 * its running mode.
 */
package unnamed

import com.alibaba.doraemon.Doraemon

object DoraemonReporter {

    fun configure(reportDirect: String?, moduleName: String?) {
        if (moduleName.isNullOrEmpty()) return

        Logger4.log(
            reportDirect,
            moduleName
        )

        Doraemon.getRunningMode()
    }

}

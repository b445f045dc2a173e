/*
 * Calls FirstInitModule through FourthInitModule in that order and keeps none of their results.
 */
package unnamed

object ModuleLoader {
    fun initModules() {
        FirstInitModule()
        SecondInitModule()
        ThirdInitModule()
        FourthInitModule()
    }
}

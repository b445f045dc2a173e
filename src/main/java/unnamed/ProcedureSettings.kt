package unnamed

/** The procedure settings the page monitor's reporting side reads (APM config). */
object ProcedureSettings {
    @JvmField
    var copyEnabled: Boolean = false
}

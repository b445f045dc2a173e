package unnamed

/** Whether a procedure copies its parameter map before handing it on (APM config). */
object ProcedureFlags {
    @JvmField
    var copyEnabled: Boolean = false
}

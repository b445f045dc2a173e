package unnamed

/**
 * Repeated system notices combined into one row.
 */
open class CombinedTextSystemViewModel(param: ActionParam2) : ParamBase(param)

package unnamed

/**
 * A system notice in extended markdown (with buttons).
 */
open class SystemMarkdownExViewModel(param: ActionParam2) : SystemMarkdownViewModel(param)

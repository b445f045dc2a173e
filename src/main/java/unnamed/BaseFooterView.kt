package unnamed

/**
 * Base of the footers shown under a panel's list; it keeps no state of its own.
 */
open class BaseFooterView

package unnamed

/**
 * Settings of the calendar views; the base keeps every view's defaults. Subclasses override what
 * they change.
 */
open class DDCalendarViewConfig

package unnamed

/**
 * Colours of the calendar views; the base uses the app's own colours. Subclasses override what they
 * change.
 */
open class ColorProvider

package unnamed

/**
 * The theme of the calendar views; the base follows the app's theme. Subclasses override what they
 * change.
 */
open class ThemeProvider

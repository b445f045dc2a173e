package unnamed

/**
 * Texts and pictures of the calendar views; the base uses the app's own resources. Subclasses
 * override what they change.
 */
open class ResourceProvider

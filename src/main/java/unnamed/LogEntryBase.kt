package unnamed

/**
 * Base of the entries the diagnosis log records; each kind of entry adds its own fields.
 */
abstract class LogEntryBase

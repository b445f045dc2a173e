package unnamed

/**
 * Weather shown on the calendar's days; the base shows none. Subclasses override what they change.
 */
open class WeatherProvider

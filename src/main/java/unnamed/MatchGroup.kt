package unnamed

/** A part of a matched text. */
public data class MatchGroup(val value: String, val range: IntRange)

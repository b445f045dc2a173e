package unnamed

/** A link found in a text: its place [start, end) and its address. */
data class TextLink(val start: Int, val end: Int, val url: String)

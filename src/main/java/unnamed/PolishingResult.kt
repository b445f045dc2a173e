package unnamed

/**
 * The answer of one polishing request: the polished text and whether it is structured (JSON with
 * mentions) rather than plain text.
 */
class PolishingResult(val content: String?, val structured: Boolean)

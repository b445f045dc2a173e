package unnamed

/**
 * The user id written in the text (a meeting's participant uid is the user id as text); null when
 * the text is no number.
 */
fun String.parseUserId(): Long? = trim().toLongOrNull()

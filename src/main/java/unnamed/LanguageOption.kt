package unnamed

/**
 * A language that content can be translated into: its code (such as "en_US"), the name shown
 * for it and, when it differs, its English name.
 */
data class LanguageOption(
    val code: String,
    val displayName: String,
    val englishName: String?
)

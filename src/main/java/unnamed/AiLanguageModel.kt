package unnamed

/**
 * A language offered for translation: its id, the value sent to the translation (a language code
 * such as "en"; "" for none), the name shown and an optional second line.
 */
class AiLanguageModel {
    var id: String = ""
    var value: String = ""
    var name: String = ""
    var subtitle: String? = null

    /** The language code (the value). */
    val language: String
        get() = value
}

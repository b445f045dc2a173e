package unnamed

/**
 * Picks the text for a locale out of a set of translations keyed by locale: the exact locale
 * ("zh_CN") first, then its language ("zh"), else the default text.
 */
object I18nTextResolver {

    @JvmStatic
    fun i18nText(defaultText: String, texts: Map<String, String>?, locale: String?): String {
        if (texts.isNullOrEmpty() || locale.isNullOrEmpty()) {
            return defaultText
        }
        texts[locale]?.takeIf { it.isNotEmpty() }?.let { return it }
        val language = locale.substringBefore('_').substringBefore('-')
        texts[language]?.takeIf { it.isNotEmpty() }?.let { return it }
        return texts.entries.firstOrNull { it.key.substringBefore('_').substringBefore('-') == language && it.value.isNotEmpty() }
            ?.value ?: defaultText
    }
}

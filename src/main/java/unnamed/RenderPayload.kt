package unnamed

/**
 * What the graph detail page shows: the renderer type (mermaid, markmap, html), the source and
 * the language of the code tab. The detail cache and the web renderer read these also as title,
 * html and errorMessage.
 */
data class RenderPayload(
    val rendererType: String,
    val source: String,
    val codeLanguage: String,
) {
    val title: String get() = rendererType

    val html: String get() = source

    val errorMessage: String get() = codeLanguage
}

package unnamed

/**
 * Builds the extension values a rich-text message is sent with (its summary, a mark when it
 * mentions people outside the organization, the translation values); the values are those of
 * [ChatRichInputHelperUtils.buildExtra], so every send path writes the same keys.
 */
object RichTextExtraBuilder {
    @JvmStatic
    fun build(desc: String?, atOutside: Boolean, translateExtension: Map<String, String>?): Map<String, String> {
        return ChatRichInputHelperUtils.buildExtra(desc, atOutside, translateExtension)
    }
}

/** The name the clipboard send uses for the same builder. */
typealias RichTextExtras = RichTextExtraBuilder

package unnamed

import android.util.Patterns

/** Finds the web addresses in a text. */
class TextLinkParser {
    companion object {
        /**
         * The links of the text, in order; null for a null text. With [requireScheme] only
         * addresses that start with http:// or https:// count.
         */
        @JvmStatic
        fun parseLinks(text: String?, requireScheme: Boolean): List<TextLink>? {
            if (text == null) return null
            val links = ArrayList<TextLink>()
            val matcher = Patterns.WEB_URL.matcher(text)
            while (matcher.find()) {
                val url = matcher.group()
                val hasScheme = url.startsWith("http://", true) || url.startsWith("https://", true)
                if (requireScheme && !hasScheme) continue
                links.add(TextLink(matcher.start(), matcher.end(), url))
            }
            return links
        }
    }
}

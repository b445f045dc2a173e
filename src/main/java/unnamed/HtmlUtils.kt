/*
 * Prepares HTML for display in a locked-down page. It checks the source size, removes script
 * elements that load a src, and sets the chosen viewport meta tag. It then injects a
 * Content-Security-Policy meta tag and a script that replaces window.open, fetch, XMLHttpRequest
 * and WebSocket. The two public entry points differ only in the viewport tag they pass to
 * wrapHtml. The injected tags go right after an existing head tag, else into a new head after the
 * html tag, else the whole source becomes the body of a new document.
 */
package unnamed

import java.util.Locale

object HtmlUtils {
    private val viewportRegex = Regex("""<meta\b[^>]*name\s*=\s*["']viewport["'][^>]*>""", RegexOption.IGNORE_CASE)
    private val headRegex = Regex("""<head\b[^>]*>""", RegexOption.IGNORE_CASE)
    private val htmlRegex = Regex("""<html\b[^>]*>""", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun isWithinRenderLimit(source: String?): Boolean =
        GraphTypeResolver.isSourceWithinLimit(source)

    private fun wrapHtml(source: String, viewportMeta: String): String {
        // require throws IllegalArgumentException for oversized input, so callers can check
        // isWithinRenderLimit first to avoid the exception.
        require(isWithinRenderLimit(source)) { "html source exceeds render limit" }
        val sanitized = stripInlineScripts(source)
        // Every matching viewport tag is replaced with the chosen one. When none exists, the tag
        // is added with the injected tags instead.
        val hasViewport = viewportRegex.containsMatchIn(sanitized)
        val withViewport = if (hasViewport) {
            viewportRegex.replace(sanitized, viewportMeta)
        } else {
            sanitized
        }
        val tags = StringBuilder().apply {
            if (!hasViewport) append(viewportMeta)
            append(
                "<meta http-equiv=\"Content-Security-Policy\" content=\"default-src 'none'; " +
                    "img-src data:; style-src 'unsafe-inline'; font-src data:; script-src 'unsafe-inline'; " +
                    "connect-src 'none'; " +
                    "object-src 'none'; frame-src 'none'; base-uri 'none'; form-action 'none'\">\n" +
                    "<script>\n" +
                    "window.open=function(){return null;};\n" +
                    "window.fetch=function(){return Promise.reject(new Error('network blocked'));};\n" +
                    "window.XMLHttpRequest=function(){throw new Error('network blocked');};\n" +
                    "window.WebSocket=function(){throw new Error('network blocked');};\n" +
                    "</script>"
            )
        }.toString()

        val headMatch = headRegex.find(withViewport)
        if (headMatch != null) {
            // range.last is the index of the head tag's closing '>', so the tags land ahead of
            // anything already inside head.
            return withViewport.substring(0, headMatch.range.last + 1) + tags +
                withViewport.substring(headMatch.range.last + 1)
        }

        val htmlMatch = htmlRegex.find(withViewport)
        if (htmlMatch != null) {
            return withViewport.substring(0, htmlMatch.range.last + 1) + "<head>$tags</head>" +
                withViewport.substring(htmlMatch.range.last + 1)
        }

        // With neither a head nor an html tag, the source is treated as body content.
        return "<!DOCTYPE html><html><head>$tags</head><body>$withViewport</body></html>"
    }

    // Removes <script> elements that carry a src attribute; other scripts are kept.
    private fun stripInlineScripts(source: String): String {
        // Tag names are matched on a lowercased copy, so they are found in any letter case.
        val lower = source.lowercase(Locale.ROOT)
        var index = 0
        // copiedUntil marks how much of source is already in result; each removed element is
        // skipped by copying only the text before it.
        var copiedUntil = 0
        var changed = false
        val result = StringBuilder(source.length)
        while (index < source.length) {
            val start = lower.indexOf("<script", index)
            if (start < 0) break
            val tagEnd = lower.indexOf('>', start + "<script".length)
            if (tagEnd < 0) break
            // A script without src stays, and the search resumes after its opening tag.
            if (!hasSrcAttribute(lower, start + "<script".length, tagEnd)) {
                index = tagEnd + 1
                continue
            }
            val end = lower.indexOf("</script", tagEnd + 1)
            // With no closing script tag, everything from the script start to the end of the
            // source is dropped.
            if (end < 0) {
                result.append(source, copiedUntil, start)
                copiedUntil = source.length
                changed = true
                break
            }
            val closeEnd = lower.indexOf('>', end + "</script".length)
            if (closeEnd < 0) {
                result.append(source, copiedUntil, start)
                copiedUntil = source.length
                changed = true
                break
            }
            result.append(source, copiedUntil, start)
            copiedUntil = closeEnd + 1
            index = copiedUntil
            changed = true
        }
        // Returns the original string when nothing was removed.
        if (!changed) return source
        if (copiedUntil < source.length) {
            result.append(source, copiedUntil, source.length)
        }
        return result.toString()
    }

    // Scans the attributes between start and end for "src=", skipping quoted values.
    private fun hasSrcAttribute(source: String, start: Int, end: Int): Boolean {
        // Reads one attribute name at a time. After any name that is not followed by '=' as src,
        // it skips ahead to the next whitespace, jumping over quoted text. For example, with
        // data-x="a src=b" src=x.js the quoted src=b is skipped and true comes from the later src.
        var index = start
        while (index < end) {
            while (index < end && source[index].isWhitespace()) index++
            val nameStart = index
            while (index < end &&
                (source[index].isLetterOrDigit() || source[index] == '-' || source[index] == '_')
            ) {
                index++
            }
            val name = source.substring(nameStart, index)
            while (index < end && source[index].isWhitespace()) index++
            if (name == "src" && index < end && source[index] == '=') {
                return true
            }
            while (index < end && !source[index].isWhitespace()) {
                if (source[index] == '"' || source[index] == '\'') {
                    val quote = source[index]
                    index++
                    while (index < end && source[index] != quote) index++
                }
                index++
            }
        }
        return false
    }

    @JvmStatic
    fun withFixedViewport(source: String): String =
        wrapHtml(source, "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">")

    @JvmStatic
    fun withScalableViewport(source: String): String =
        wrapHtml(source, "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.2, maximum-scale=4.0, user-scalable=yes\">")
}

/*
 * Turns a loosely formatted language string into a renderer name or a GraphType, checks a size cap
 * on the source and picks the preview mode. Both resolvers trim and lowercase their input the same
 * way, so " Mermaid " becomes "mermaid" and then GraphType.MERMAID. resolveRendererType also
 * returns null when it is disabled or the source is null or empty.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.graphrender.api.GraphType
import kotlin.jvm.JvmStatic

object GraphTypeResolver {

    @JvmStatic
    fun resolveGraphType(rendererType: String?): GraphType? {
        return when (normalizeLanguage(rendererType)) {
            "html" -> GraphType.HTML
            "markmap" -> GraphType.MARKMAP
            "mermaid" -> GraphType.MERMAID
            else -> null
        }
    }

    @JvmStatic
    fun resolveRendererType(enabled: Boolean, source: String?, language: String?): String? {
        if (!enabled) {
            return null
        }
        if (source.isNullOrEmpty()) {
            return null
        }
        return when (normalizeLanguage(language)) {
            "html" -> "html"
            "markmap" -> "markmap"
            "mermaid" -> "mermaid"
            else -> null
        }
    }

    @JvmStatic
    fun isSourceWithinLimit(source: String?): Boolean {
        if (source.isNullOrBlank()) {
            return false
        }
        // A null or whitespace-only source fails; otherwise up to 524288 chars passes.
        return source.length <= 524288
    }

    @JvmStatic
    fun shouldUseRichPreview(
        storedMode: Boolean?,
        wasRichPreviewMode: Boolean,
        sourceChanged: Boolean,
        currentPreviewSelected: Boolean,
    ): Boolean {
        if (storedMode != null) {
            return storedMode
        }
        // A stored choice wins. Otherwise a fresh entry or a changed source selects rich mode, so
        // (null, true, false, false) returns false.
        if (!wasRichPreviewMode || sourceChanged) {
            return true
        }
        return currentPreviewSelected
    }

    private fun normalizeLanguage(value: String?): String {
        return value?.trim()?.lowercase().orEmpty()
    }
}

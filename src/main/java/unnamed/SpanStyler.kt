/*
 * Restyles message content into one uniform, muted look, working either on a JSON content tree or
 * on a live view tree. For JSON, applyStylesToCopy deep-copies the tree, and applyStylesToNodes
 * walks the copy, overwriting the style object of each node whose type is in styledTypes. For
 * views, applyStyle walks the hierarchy; each TextView gets a mapped size and color, and
 * remapSpans rewrites size, color and typeface spans in its text. Values from before styling are
 * kept in a StyleState stored as a view tag, which restoreStyle reads to undo the changes and then
 * clears.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.alibaba.android.dingtalkim.mdrender.style.FontSpan
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

import kotlin.math.abs

object SpanStyler {
    /**
     * Node types whose style object is overwritten; for "at" nodes, putDefaultStyle is told to
     * keep the effect and color keys.
     */
    val styledTypes = setOf("text", "at", "link", "skill")

    /**
     * The copy is made by serializing to a string and parsing it back, so the caller's tree is
     * never mutated; if parsing yields null, the original is returned unstyled.
     */
    fun applyStylesToCopy(json: JSONObject?): JSONObject? {
        if (json == null) return null
        val jsonString = json.toJSONString()
        return JsonUtils.parseJsonObject(jsonString)?.also { copy ->
            applyStylesToNodes(copy)
        } ?: json
    }

    /**
     * Depth-first walk over objects and arrays; any other value (string, number, null) falls
     * through the when and ends the recursion on that branch.
     */
    fun applyStylesToNodes(node: Any?) {
        when (node) {
            is JSONObject -> {
                val type = node.getString("type")
                if (type in styledTypes) {
                    // A missing style object is created and attached first, so putDefaultStyle
                    // always has a target and the new object lands in the node.
                    val style = node.getJSONObject("style") ?: JSONObject().also {
                        node["style"] = it
                    }
                    putDefaultStyle(style, type == "at")
                }
                // Recursion also enters the style object just written; it has no "type", so only
                // its nested values are visited.
                for (value in node.values) {
                    applyStylesToNodes(value)
                }
            }
            is JSONArray -> {
                for (value in node) {
                    applyStylesToNodes(value)
                }
            }
        }
    }

    /**
     * Forces size 20 and clears bold, italic and the size-token/heading keys on every call; only
     * when allowEffect is false are strikethrough, underline and all color keys reset too.
     */
    fun putDefaultStyle(style: JSONObject, allowEffect: Boolean) {
        style["size"] = 20
        style.remove("sizeToken")
        style.remove("heading")
        style["bold"] = false
        style["italic"] = false
        if (!allowEffect) {
            style["strikethrough"] = 0
            style["deleteLine"] = 0
            style["underLine"] = 0
            style.remove("lightColor")
            style.remove("darkColor")
            style.remove("colorToken")
            style.remove("colorTokenV2")
        }
    }

    /**
     * Returns a new SpannableString only if some span was replaced or removed, otherwise the very
     * same source object; applyStyleToTextView relies on that identity check.
     */
    fun remapSpans(view: TextView, source: CharSequence, fontSizePx: Float, inQuoteArea: Boolean): CharSequence {
        // Plain text without spans cannot be remapped, so it is returned as is.
        val spanned = source as? Spanned ?: return source
        // The copy carries the same span objects as source, which is why positions are read from
        // spanned while edits go to stylizedText.
        val stylizedText = SpannableString(source)
        var stylizedTextChanged = false
        val density = view.resources.displayMetrics.density

        val fontSpans = spanned.getSpans(0, spanned.length, FontSpan::class.java)
        for (fontSpan in fontSpans) {
            val newSize = mapTextSize(view, fontSpan.size.toFloat(), inQuoteArea)
            val newColor = mapTextColor(view)
            // A FontSpan is replaced when its size moves by half a pixel or more, when its color
            // differs from the secondary color, or when it has any non-zero style.
            if (!isNearlySameSize(newSize, fontSpan.size.toFloat()) || newColor != fontSpan.color || fontSpan.style != 0) {
                replaceSpan(stylizedText, fontSpan, FontSpan(newSize, 0, newColor), spanned)
                stylizedTextChanged = true
            }
        }

        val absoluteSizeSpans = spanned.getSpans(0, spanned.length, AbsoluteSizeSpan::class.java)
        for (absoluteSizeSpan in absoluteSizeSpans) {
            // Dip-based sizes are converted to pixels for mapping and back afterwards: e.g. 20 dip
            // at density 3 is 60px; if mapped to 45px, the new span stores 45 / 3 = 15 dip.
            val size = if (absoluteSizeSpan.dip) {
                absoluteSizeSpan.size * density
            } else {
                absoluteSizeSpan.size.toFloat()
            }
            val mapped = mapTextSize(view, size, inQuoteArea)
            if (!isNearlySameSize(mapped, size)) {
                val newSize = (if (absoluteSizeSpan.dip) mapped / density else mapped).toInt()
                replaceSpan(stylizedText, absoluteSizeSpan, AbsoluteSizeSpan(newSize, absoluteSizeSpan.dip), spanned)
                stylizedTextChanged = true
            }
        }

        // Relative sizes are always replaced by the view's font size in pixels, truncated, e.g.
        // 42.7px becomes AbsoluteSizeSpan(42).
        val relativeSpans = spanned.getSpans(0, spanned.length, RelativeSizeSpan::class.java)
        for (span in relativeSpans) {
            replaceSpan(stylizedText, span, AbsoluteSizeSpan(fontSizePx.toInt(), false), spanned)
            stylizedTextChanged = true
        }

        for (colorSpan in spanned.getSpans(0, spanned.length, ForegroundColorSpan::class.java)) {
            // Colors under a clickable span are left alone so link coloring is not overridden.
            if (overlapsClickableSpan(spanned, colorSpan)) continue
            val newColor = mapTextColor(view)
            if (newColor != colorSpan.foregroundColor) {
                replaceSpan(stylizedText, colorSpan, ForegroundColorSpan(newColor), spanned)
                stylizedTextChanged = true
            }
        }

        for (appearanceSpan in spanned.getSpans(0, spanned.length, TextAppearanceSpan::class.java)) {
            // A size of zero or less is kept as is rather than mapped.
            val nextTextSize = if (appearanceSpan.textSize > 0) {
                mapTextSize(view, appearanceSpan.textSize.toFloat(), inQuoteArea).toInt()
            } else {
                appearanceSpan.textSize
            }
            val nextTextColor = appearanceSpan.textColor
            val mappedColor = ColorStateList.valueOf(mapTextColor(view))
            // Replaced when the size changed, the color is missing or has a different default, the
            // style is not normal, or a font family is set; the replacement keeps only the link
            // color.
            if (
                nextTextSize != appearanceSpan.textSize ||
                !(nextTextColor != null && mappedColor.defaultColor == nextTextColor.defaultColor) ||
                appearanceSpan.textStyle != Typeface.NORMAL ||
                appearanceSpan.family != null
            ) {
                replaceSpan(
                    stylizedText,
                    appearanceSpan,
                    TextAppearanceSpan(null, Typeface.NORMAL, nextTextSize, mappedColor, appearanceSpan.linkTextColor),
                    spanned
                )
                stylizedTextChanged = true
            }
        }

        // FontSpan instances were already handled above, so they are excluded from this pass.
        val styleSpans = spanned.getSpans(0, spanned.length, StyleSpan::class.java).filterNot { it is FontSpan }
        for (styleSpan in styleSpans) {
            if (styleSpan.style != Typeface.NORMAL) {
                replaceSpan(stylizedText, styleSpan, StyleSpan(Typeface.NORMAL), spanned)
                stylizedTextChanged = true
            }
        }

        // Every typeface span is dropped outright and counts as a change.
        for (typefaceSpan in spanned.getSpans(0, spanned.length, TypefaceSpan::class.java)) {
            stylizedText.removeSpan(typefaceSpan)
            stylizedTextChanged = true
        }

        // Removing and re-setting these spans moves them after the newly set replacement spans in
        // the span order.
        if (stylizedTextChanged) {
            stylizedText.getSpans(0, stylizedText.length, ForegroundColorSpan::class.java).forEach { refreshSpan(stylizedText, it) }
            stylizedText.getSpans(0, stylizedText.length, ClickableSpan::class.java).forEach { refreshSpan(stylizedText, it) }
        }

        return if (stylizedTextChanged) stylizedText else source
    }

    /**
     * Spans whose position is invalid are left untouched; otherwise the span keeps its range and
     * flags.
     */
    fun refreshSpan(spannable: Spannable, span: Any) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        if (start < 0 || end < start) return
        spannable.removeSpan(span)
        spannable.setSpan(span, start, end, flags)
    }

    fun overlapsClickableSpan(source: Spanned, span: Any): Boolean {
        val start = source.getSpanStart(span)
        val end = source.getSpanEnd(span)
        // Empty or detached spans never count as overlapping.
        if (start < 0 || end <= start) return false
        return source.getSpans(start, end, ClickableSpan::class.java).any {
            // getSpans also returns spans that only touch the range, so a strict overlap test is
            // applied.
            source.getSpanStart(it) < end && source.getSpanEnd(it) > start
        }
    }

    /**
     * The old span is removed even when its range in source is invalid; in that case no
     * replacement is added.
     */
    fun replaceSpan(spannable: Spannable, oldSpan: Any, newSpan: Any, source: Spanned) {
        val start = source.getSpanStart(oldSpan)
        val end = source.getSpanEnd(oldSpan)
        val flags = source.getSpanFlags(oldSpan)
        spannable.removeSpan(oldSpan)
        if (start < 0 || end < start) return
        spannable.setSpan(newSpan, start, end, flags)
    }

    /**
     * Sizes at or above the 12dp dimension are replaced by a fixed quote or body size; e.g. with a
     * threshold of 36px, a 30px size stays 30px while 48px becomes the body text size.
     */
    fun mapTextSize(view: View, currentFontSize: Float, inQuoteArea: Boolean): Float {
        val resources = view.resources
        // Sizes below this threshold are left untouched
        val spoofThreshold = resources.getDimension(R.dimen.dp12)
        return if (inQuoteArea) {
            if (currentFontSize < spoofThreshold) {
                currentFontSize
            } else {
                resources.getDimension(R.dimen.im_thread_detail_root_reply_quote_text_size)
            }
        } else {
            if (currentFontSize < spoofThreshold) {
                currentFontSize
            } else {
                resources.getDimension(R.dimen.im_thread_detail_root_body_text_size)
            }
        }
    }

    fun mapTextColor(view: View): Int = getSecondaryTextColor(view)

    // Level-1 base color at half opacity
    fun getSecondaryTextColor(view: View): Int {
        return ColorUtils.setAlphaComponent(
            ResourceUtils.getColor(view.context, R.color.ui_common_level1_base_color),
            128,
        )
    }

    /**
     * Sizes count as equal when they differ by less than half a pixel; NaN never matches, so the
     * unset applied size in StyleState compares as different.
     */
    fun isNearlySameSize(first: Float, second: Float): Boolean {
        return !first.isNaN() && !second.isNaN() && abs(first - second) < 0.5f
    }

    /**
     * Only ancestors that are views are checked, so the walk stops at the root's non-view parent.
     */
    fun isInQuoteArea(view: View): Boolean {
        var parentView = view.parent
        while (parentView is View) {
            if (parentView.id == R.id.ll_quote_area) return true
            parentView = parentView.parent
        }
        return false
    }

    fun applyStyle(view: View?) {
        if (view == null) return
        applyStyleRecursively(view)
    }

    fun applyStyleRecursively(view: View) {
        if (view is TextView) {
            applyStyleToTextView(view)
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                applyStyleRecursively(view.getChildAt(index))
            }
        }
    }

    // Picks up size and color changes made to the view from outside since the style was applied
    fun captureOriginalStyle(view: TextView, state: StyleState) {
        val textSize = view.textSize
        if (!isNearlySameSize(textSize, state.appliedTextSizePx) && !isNearlySameSize(textSize, state.originalTextSizePx)) {
            state.originalTextSizePx = textSize
        }
        val currentTextColor = view.currentTextColor
        if (currentTextColor != state.appliedTextColor && currentTextColor != state.originalTextColor) {
            state.originalTextColors = view.textColors
            state.originalTextColor = currentTextColor
        }
    }

    fun applyStyleToTextView(view: TextView) {
        // The tag holds the StyleState; when there is none, the view's current values are captured
        // as originals before any change is made.
        val existingState = view.getTag(R.id.thread_detail_root_style_applied) as? StyleState
        val state = existingState ?: StyleState(
            originalTextSizePx = view.textSize,
            originalTextColors = view.textColors,
            originalTextColor = view.currentTextColor,
            originalIncludeFontPadding = view.includeFontPadding,
        ).also {
            view.setTag(R.id.thread_detail_root_style_applied, it)
        }
        captureOriginalStyle(view, state)

        val inQuoteArea = isInQuoteArea(view)

        val newFontSize = mapTextSize(view, state.originalTextSizePx, inQuoteArea)
        val newColor = mapTextColor(view)

        if (!isNearlySameSize(view.textSize, newFontSize)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newFontSize)
        }
        if (view.currentTextColor != newColor) {
            view.setTextColor(newColor)
        }
        // Font padding is always turned off; its earlier value is kept only in the state made the
        // first time.
        view.includeFontPadding = false

        state.appliedTextSizePx = newFontSize
        state.appliedTextColor = newColor

        // A null text ends styling after size and color have been set.
        val text = view.text ?: return
        val currentSpanCount = (text as? Spanned)?.getSpans(0, text.length, Any::class.java)?.size ?: 0

        // Remapping is skipped when the view still shows the same text object with the same length
        // and span count as after the last pass.
        if (
            text === state.styledText &&
            text.length == state.styledLength &&
            currentSpanCount == state.styledSpanCount
        ) {
            return
        }

        val remappedText = remapSpans(view, text, newFontSize, inQuoteArea)
        // The original text is kept only when remapping produced a new object, so restoreStyle has
        // something to put back.
        if (remappedText !== text) {
            state.originalText = text
            view.text = remappedText
        } else {
            state.originalText = null
        }

        // Recorded from view.text after assignment, since TextView may store a different object
        // than the one it was given.
        state.styledText = view.text
        state.styledLength = view.text?.length ?: 0
        state.styledSpanCount = (view.text as? Spanned)?.getSpans(0, view.text.length, Any::class.java)?.size ?: 0
    }

    /**
     * Restores size, color list and font padding from the tag, and the text only if the view still
     * shows the styled text; clearing the tag lets a later applyStyle start over from fresh
     * values.
     */
    fun restoreStyle(view: View?) {
        if (view == null) return
        if (view is TextView) {
            val state = view.getTag(R.id.thread_detail_root_style_applied) as? StyleState
            if (state != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, state.originalTextSizePx)
                view.setTextColor(state.originalTextColors)
                view.includeFontPadding = state.originalIncludeFontPadding
                if (view.text === state.styledText && state.originalText != null) {
                    view.text = state.originalText
                }
                view.setTag(R.id.thread_detail_root_style_applied, null)
            }
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                restoreStyle(view.getChildAt(index))
            }
        }
    }

    /**
     * Kept per TextView under the style tag; the applied fields start as NaN, Int.MIN_VALUE and -1
     * so that the first comparisons against them fail.
     */
    data class StyleState(
        var originalTextSizePx: Float,
        var originalTextColors: ColorStateList,
        var originalTextColor: Int,
        var originalIncludeFontPadding: Boolean,
        var appliedTextSizePx: Float = Float.NaN,
        var appliedTextColor: Int = Int.MIN_VALUE,
        var originalText: CharSequence? = null,
        var styledText: CharSequence? = null,
        var styledLength: Int = -1,
        var styledSpanCount: Int = -1,
    )
}

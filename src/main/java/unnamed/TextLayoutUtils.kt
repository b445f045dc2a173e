/*
 * Kotlin extensions used to measure and draw calendar event text, covering StaticLayout building,
 * per-event paint copies and span conversions.
 */
package unnamed

import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.TypefaceSpan
import com.alibaba.android.calendarui.widget.weekview.ViewState

/**
 * Returns the width of the widest line, or 0 for a layout with no lines.
 */
fun StaticLayout.maxLineLength(): Float {
    val maxWidth = 0 until lineCount
    return maxWidth.map { getLineWidth(it) }.maxOrNull() ?: 0F
}

/**
 * Copies the all-day or regular paint so the shared paints stay unchanged; alignment follows
 * layout direction, and the event's text color overrides the paint color only when set.
 */
fun ViewState.createTextPaint(event: CalendarEvent): TextPaint =
    TextPaint(if (event.isAllDay) allDayEventTextPaint else eventTextPaint).apply {
        textAlign = if (isLtr) Paint.Align.LEFT else Paint.Align.RIGHT
        event.style.textColor?.let { color = it }
    }

/**
 * Applies the medium sans-serif typeface over the whole text.
 */
fun CharSequence.toMediumTypeface() = SpannableString(this).apply {
    setSpan(TypefaceSpan("sans-serif-medium"), 0, length, 0)
}


fun CharSequence.createStaticLayout(
    textPaint: TextPaint,
    width: Int,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    spacingMultiplier: Float = 1F,
    spacingExtra: Float = 0F,
    includePad: Boolean = false,
    maxLines: Int = Int.MAX_VALUE
): StaticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    // Width is clamped to at least 1, so a zero or negative width lays out one pixel wide; end
    // ellipsis and maxLines are applied only on this API M+ path, not on the older constructor
    // below.
    StaticLayout.Builder.obtain(this, 0, length, textPaint, width.coerceAtLeast(1))
        .setAlignment(alignment)
        .setLineSpacing(spacingExtra, spacingMultiplier)
        .setIncludePad(includePad)
        .setEllipsize(TextUtils.TruncateAt.END)
        .setMaxLines(maxLines).build()
} else {
    StaticLayout(
        this,
        textPaint,
        width.coerceAtLeast(1),
        alignment,
        spacingMultiplier,
        spacingExtra,
        includePad
    )
}

fun SpannableStringBuilder.toSpannableString(): SpannableString {
    return SpannableString.valueOf(this)
}

fun CharSequence.processed(): CharSequence = TextProcessor.process(this)

/*
 * Renders a text cover image off-screen. It inflates one of two layout templates, fills the
 * description, title and subtitle from a CoverDescription using parsed colors, and sizes the view
 * to exactly the requested dimensions. It then draws the view into a new ARGB_8888 bitmap. It
 * returns null for non-positive sizes or when a required text view is missing from the template.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

object CoverRenderer {

    /**
     * No parent is passed when inflating because the view is never attached, so the template
     * root's layout params are ignored and measure/layout supply the size.
     */
    @SuppressLint("InflateParams")
    fun renderCover(
        context: Context,
        coverDesc: CoverDescription,
        width: Int,
        height: Int,
        isNew: Boolean
    ): Bitmap? {
        // A bitmap cannot have a zero or negative dimension, so such requests return null before
        // any inflation work.
        if (width <= 0 || height <= 0) return null

        val bgColor = parseColorOrDefault(coverDesc.backgroundColor, Color.WHITE)
        val textColor = parseColorOrDefault(coverDesc.textColor, Color.BLACK)
        // The alpha is scaled from the text color's own alpha. For example, opaque black (255)
        // gives 178 for the subtitle and 76 for the divider.
        val cuColor = withAlpha(textColor, 0.7f)
        val subtleColor = withAlpha(textColor, 0.3f)

        val layoutId = if (isNew)
            R.layout.cover_description_template_new
        else
            R.layout.cover_description_template

        val root = LayoutInflater.from(context).inflate(layoutId, null, false)

        // The container and divider are optional and are only colored if present; the three text
        // views are required.
        val rootContainer = root.findViewById<LinearLayout>(R.id.root_container)
        val tvDescription = root.findViewById<TextView>(R.id.tv_description) ?: return null
        val tvTitle = root.findViewById<TextView>(R.id.tv_title) ?: return null
        val tvSubtitle = root.findViewById<TextView>(R.id.tv_subtitle) ?: return null
        val divider = root.findViewById<View>(R.id.divider)

        rootContainer?.setBackgroundColor(bgColor)

        // Empty fields are set to GONE, so the remaining views take up the space instead of
        // leaving blank lines.
        if (coverDesc.description.isNullOrEmpty()) {
            tvDescription.visibility = View.GONE
        } else {
            tvDescription.text = coverDesc.description
            tvDescription.setTextColor(textColor)
            tvDescription.visibility = View.VISIBLE
        }

        if (coverDesc.title.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = coverDesc.title
            tvTitle.setTextColor(textColor)
            tvTitle.visibility = View.VISIBLE
        }

        if (coverDesc.subtitle.isNullOrEmpty()) {
            tvSubtitle.visibility = View.GONE
        } else {
            tvSubtitle.text = coverDesc.subtitle
            tvSubtitle.setTextColor(cuColor)
            tvSubtitle.visibility = View.VISIBLE
        }

        divider?.setBackgroundColor(subtleColor)

        // A detached view never gets a layout pass, so without this EXACTLY measure and the layout
        // call it would draw at zero size.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)

        val bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)

        return bitmap
    }

    /**
     * Color.parseColor throws for unrecognized strings, and any failure falls back to the given
     * default, as does a null or empty value.
     */
    private fun parseColorOrDefault(hexColor: String?, default: Int): Int {
        if (hexColor.isNullOrEmpty()) return default
        return try {
            Color.parseColor(hexColor)
        } catch (_: Exception) {
            default
        }
    }

    private fun withAlpha(color: Int, alpha: Float): Int {
        // coerceIn keeps the result within 0 to 255 even for an alpha factor above 1 or below 0.
        val newAlpha = (Color.alpha(color) * alpha).toInt().coerceIn(0, 255)
        return Color.argb(newAlpha, Color.red(color), Color.green(color), Color.blue(color))
    }
}

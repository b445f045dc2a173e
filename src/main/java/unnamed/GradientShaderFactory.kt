package unnamed

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View

/**
 * Vertical fades for the folded long-message footer: a colour rising from transparent at a top
 * edge to solid a given distance below it, and the foreground drawable a view paints over itself.
 */
object GradientShaderFactory {
    /** The colour fading in from transparent at top to solid at top + solidStartOffset. */
    @JvmStatic
    fun create(top: Int, color: Int, solidStartOffset: Int): Shader =
        createFadeShader(top.toFloat(), color, solidStartOffset)

    /** The colour fading in from transparent at y to solid at y + solidStartOffset, solid below. */
    @JvmStatic
    fun createFadeShader(y: Float, color: Int, solidStartOffset: Int): Shader {
        val transparent = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))
        val end = y + maxOf(solidStartOffset, 1)
        return LinearGradient(0f, y, 0f, end, transparent, color, Shader.TileMode.CLAMP)
    }

    /** What the view draws over its content, or null. */
    @JvmStatic
    fun getForegroundDrawable(view: View): Drawable? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) view.foreground else null
}

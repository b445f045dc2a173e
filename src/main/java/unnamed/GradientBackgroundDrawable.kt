/*
 * An Android Drawable that fills its bounds with one rectangle, painted by a shader that
 * GradientShaderFactory builds from the top edge of the bounds, the color and the start offset.
 * setColor, setStartOffset and bounds changes rebuild the shader through updateShader. Alpha and
 * the color filter are applied straight to the shared Paint. A shader exists only while the bounds
 * are non-empty, and draw paints nothing otherwise. Each method can instead be routed to
 * surgeon$dispatch when InstrumentAPI.support returns true for its id.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class GradientBackgroundDrawable(solidStartOffset: Int) : Drawable() {
    @JvmField
    var startOffset: Int = solidStartOffset
    @JvmField
    var alpha: Int = 255
    @JvmField
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField
    var color: Int = 0

    fun setColor(color: Int) {
        if (!InstrumentAPI.support(`$surgeonFlag`, "-671345065")) {
            // An unchanged value returns early, so no shader is rebuilt and invalidateSelf is not
            // called.
            if (this.color == color) return
            this.color = color
            updateShader()
            invalidateSelf()
            return
        }
        `$surgeonFlag`!!.`surgeon$dispatch`("-671345065", arrayOf<Any?>(this, color))
    }

    fun setStartOffset(startOffset: Int) {
        if (!InstrumentAPI.support(`$surgeonFlag`, "-1758876328")) {
            if (this.startOffset == startOffset) return
            this.startOffset = startOffset
            updateShader()
            invalidateSelf()
            return
        }
        `$surgeonFlag`!!.`surgeon$dispatch`("-1758876328", arrayOf<Any?>(this, startOffset))
    }

    fun updateShader() {
        if (!InstrumentAPI.support(`$surgeonFlag`, "-337975370")) {
            // Bounds with zero width or height clear the shader. A color or offset set before
            // layout is therefore applied only when onBoundsChange later rebuilds it.
            if (bounds.isEmpty) {
                paint.shader = null
                return
            }
            val shader = GradientShaderFactory.create(bounds.top, color, startOffset)
            paint.shader = shader
            // The stored alpha is applied after the shader is set, so the paint keeps the value
            // last given to setAlpha.
            paint.alpha = alpha
            return
        }
        `$surgeonFlag`!!.`surgeon$dispatch`("-337975370", arrayOf<Any?>(this))
    }

    override fun draw(canvas: Canvas) {
        if (!InstrumentAPI.support(`$surgeonFlag`, "-611128923")) {
            if (!bounds.isEmpty) {
                canvas.drawRect(bounds, paint)
            }
            return
        }
        `$surgeonFlag`!!.`surgeon$dispatch`("-611128923", arrayOf<Any?>(this, canvas))
    }

    override fun onBoundsChange(bounds: Rect) {
        if (!InstrumentAPI.support(`$surgeonFlag`, "-1545794919")) {
            // getBounds already returns the new rectangle when this runs, so updateShader builds
            // from the new top edge. No invalidateSelf is called here.
            super.onBoundsChange(bounds)
            updateShader()
            return
        }
        `$surgeonFlag`!!.`surgeon$dispatch`("-1545794919", arrayOf<Any?>(this, bounds))
    }

    override fun setAlpha(alpha: Int) {
        if (!InstrumentAPI.support(`$surgeonFlag`, "-134992997")) {
            // Out-of-range input is clamped: 300 becomes 255 and -5 becomes 0. If the clamped
            // value equals the current one, nothing is invalidated.
            val a = alpha.coerceIn(0, 255)
            if (this.alpha != a) {
                this.alpha = a
                paint.alpha = a
                invalidateSelf()
            }
            return
        }
        `$surgeonFlag`!!.`surgeon$dispatch`("-134992997", arrayOf<Any?>(this, alpha))
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (!InstrumentAPI.support(`$surgeonFlag`, "179267651")) {
            if (paint.colorFilter != colorFilter) {
                paint.colorFilter = colorFilter
                invalidateSelf()
            }
            return
        }
        `$surgeonFlag`!!.`surgeon$dispatch`("179267651", arrayOf<Any?>(this, colorFilter))
    }

    override fun getAlpha(): Int {
        if (!InstrumentAPI.support(`$surgeonFlag`, "-1439796401")) return alpha
        return `$surgeonFlag`!!.`surgeon$dispatch`("-1439796401", arrayOf<Any?>(this)) as Int
    }

    @Deprecated(message = "Deprecated in Android")
    override fun getOpacity(): Int {
        if (!InstrumentAPI.support(`$surgeonFlag`, "2025694274")) return -3// PixelFormat.TRANSLUCENT
        return `$surgeonFlag`!!.`surgeon$dispatch`("2025694274", arrayOf<Any?>(this)) as Int
    }

    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}

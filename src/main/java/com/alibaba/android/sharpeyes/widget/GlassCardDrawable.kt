/*
 * Renders a rounded glass-style card into an ARGB bitmap whenever the bounds change, and draw then
 * copies that bitmap at the bounds' top-left corner. A Scheme picks the base fill colour, any
 * number of linear gradient overlays, the corner radius and whether a stroked border with an
 * angular sweep gradient is drawn. drawCard paints these layers in that order. The border colours
 * come from a fixed angle/colour table that is resampled into 73 evenly spaced sweep stops.
 * Companion presets and factory methods choose a scheme from the current skin id each time they
 * are called.
 */
package com.alibaba.android.sharpeyes.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * GlassCardDrawable - 液态玻璃效果卡片：圆角底色、线性渐变叠加与扫描渐变描边，预绘制到位图缓存。
 */
class GlassCardDrawable(
    private val density: Float,
    private val scheme: Scheme = WUKONG_SCHEME,
) : Drawable() {

    /**
     * The presets share these instances. createWithBorder copies a preset but passes the same
     * linears array reference along.
     */
    class Scheme(
        val baseColor: Int,
        val linears: Array<LinearSpec>,
        val cornerDp: Float = 32f,
        val drawBorder: Boolean = true,
    )

    /**
     * colors and stops go straight to LinearGradient, which needs them to have equal length. In
     * createLinearShader, angle 0 runs the gradient from bottom to top and 90 from left to right.
     */
    class LinearSpec(
        val angleDeg: Float,
        val colors: IntArray,
        val stops: FloatArray,
    )

    /**
     * This paint is used only to copy the cached bitmap, so setAlpha and setColorFilter act on the
     * finished card as a whole.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var cachedBitmap: Bitmap? = null

    private fun dpToPx(v: Float) = v * density

    /**
     * The result is truncated toward zero and clamped: lerpChannel(0, 255, 0.5f) gives
     * (127.5).toInt() = 127.
     */
    private fun lerpChannel(v0: Int, v1: Int, t: Float) =
        (v0 + (v1 - v0) * t).toInt().coerceIn(0, 255)

    private fun lerpColor(c0: Int, c1: Int, t: Float): Int {
        // Each 8-bit channel of the packed ARGB ints is interpolated on its own, so alpha blends
        // too. ushr keeps the alpha byte from sign-extending.
        val a = lerpChannel((c0 ushr 24) and 0xFF, (c1 ushr 24) and 0xFF, t)
        val r = lerpChannel((c0 ushr 16) and 0xFF, (c1 ushr 16) and 0xFF, t)
        val g = lerpChannel((c0 ushr 8) and 0xFF, (c1 ushr 8) and 0xFF, t)
        val b = lerpChannel(c0 and 0xFF, c1 and 0xFF, t)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    private fun paintWithShader(sh: Shader) = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = sh }
    private fun paintWithColor(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    /**
     * The gradient line passes through the centre, and diag is the rect's extent along that
     * direction, so stops 0 and 1 fall on the edges. For angle 90 on a 200×100 rect, dx=1, dy≈0
     * and diag=200, giving a line from (0,50) to (200,50).
     */
    private fun createLinearShader(angleDeg: Float, rect: RectF, colors: IntArray, stops: FloatArray): Shader {
        val rad = Math.toRadians(angleDeg.toDouble())
        val dx = sin(rad).toFloat()
        val dy = -cos(rad).toFloat()
        val diag = abs(rect.width() * dx) + abs(rect.height() * dy)
        val cx = rect.centerX()
        val cy = rect.centerY()
        return LinearGradient(
            cx - diag * dx / 2f, cy - diag * dy / 2f,
            cx + diag * dx / 2f, cy + diag * dy / 2f,
            colors, stops, Shader.TileMode.CLAMP,
        )
    }

    /**
     * Angles are in degrees, ascending, and pair index by index with sweepColors. They run past
     * 0–360 at both ends.
     */
    private val sweepAngles = floatArrayOf(
        -57f, 13f, 26f, 41f, 89f, 108f, 128f, 146f,
        191f, 206f, 223f, 282f, 303f, 373f,
    )

    private val sweepColors = intArrayOf(
        0x7CFFFFFF, 0x54F1F1F1, 0x14CACACA, 0x76D9D9D9,
        0x43DBD9D9, 0x57DBD9D9, 0x8BDCDADA.toInt(), 0x57DFDDDD,
        0x3FF8F8F8, 0x0FFFFFFF, 0x59FFFFFF, 0x4DFFFFFF,
        0x7CFFFFFF, 0x54F1F1F1,
    )

    /**
     * This is a piecewise-linear lookup: end colours are held below the first angle and above the
     * last one. Otherwise the two neighbouring entries are blended; for example, p=20 lies in
     * 13..26, so local=7/13≈0.54. A zero-width segment gives local 0 instead of a division by
     * zero.
     */
    private fun sampleSweepColor(p: Float): Int {
        if (p <= sweepAngles[0]) return sweepColors[0]
        val last = sweepAngles.size - 1
        if (p >= sweepAngles[last]) return sweepColors[last]
        for (i in 0 until last) {
            if (p in sweepAngles[i]..sweepAngles[i + 1]) {
                val seg = sweepAngles[i + 1] - sweepAngles[i]
                val local = if (seg == 0f) 0f else (p - sweepAngles[i]) / seg
                return lerpColor(sweepColors[i], sweepColors[i + 1], local)
            }
        }
        return sweepColors[last]
    }

    private fun createSweepShader(card: RectF): SweepGradient {
        val cx2 = card.centerX()
        val cy2 = card.centerY()

        // Samples are taken every 5° from 0 to 360 inclusive, and each sample's stop is its
        // fraction of the turn; for example, i=36 gives angle 180 at stop 0.5.
        val iColors = IntArray(73) { i -> sampleSweepColor(360f * i / 72f) }
        val iStops = FloatArray(73) { i -> i / 72f }

        val sg = SweepGradient(cx2, cy2, iColors, iStops)
        // 按卡片对角线角度（再偏移 -26° 与 -90°）旋转扫描渐变的起点
        val offset = Math.toDegrees(atan2(card.width() / 2.0, card.height() / 2.0)).toFloat() - 26f
        // For a square card, atan2 gives 45°, so offset is 19° and the rotation applied is -71°
        // about the centre.
        sg.setLocalMatrix(Matrix().apply { postRotate(offset - 90f, cx2, cy2) })
        return sg
    }

    private fun rebuildBitmap(w: Int, h: Int) {
        // The old bitmap is recycled before the size check, so zero or negative bounds leave no
        // cache and draw then paints nothing.
        cachedBitmap?.recycle()
        cachedBitmap = null
        if (w <= 0 || h <= 0) return
        // The card is painted once here, and later draw calls only copy this bitmap.
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawCard(Canvas(bmp), w.toFloat(), h.toFloat())
        cachedBitmap = bmp
    }

    private fun drawCard(canvas: Canvas, w: Float, h: Float) {
        val card = RectF(0f, 0f, w, h)
        if (card.width() <= 0 || card.height() <= 0) return

        val rCard = dpToPx(scheme.cornerDp)
        // The radius is capped at half the height: 32 dp at density 3 is 96 px, but a card 120 px
        // tall gets 60 px.
        val cr = rCard.coerceAtMost(card.height() / 2f)

        canvas.drawRoundRect(card, cr, cr, paintWithColor(scheme.baseColor))

        // Overlays are painted in array order over the base, each in the same rounded shape. An
        // empty array leaves just the base colour.
        for (spec in scheme.linears) {
            canvas.drawRoundRect(card, cr, cr,
                paintWithShader(createLinearShader(spec.angleDeg, card, spec.colors, spec.stops)))
        }

        if (scheme.drawBorder) {
            // The stroke is 0.5 dp but never less than 1 px, so at density 3 it is 1.5 px.
            val bw = dpToPx(0.5f).coerceAtLeast(1f)
            // The stroke is centred on the path, so insetting by half its width keeps the whole
            // stroke inside the bitmap.
            val strokeRect = RectF(card).also { it.inset(bw / 2f, bw / 2f) }
            canvas.drawRoundRect(strokeRect, cr, cr,
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = bw
                    // The sweep centre and rotation come from the outer card rect, not the inset
                    // stroke rect.
                    shader = createSweepShader(card)
                })
        }

    }

    /**
     * This is the only place the cache is built. Every bounds change rebuilds it, even when the
     * size stays the same, and a drawable that never gets bounds draws nothing.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        rebuildBitmap(bounds.width(), bounds.height())
    }

    override fun draw(canvas: Canvas) {
        val bmp = cachedBitmap ?: return
        // The bitmap is drawn at its own size at the bounds' origin, without scaling.
        val b = bounds
        canvas.drawBitmap(bmp, b.left.toFloat(), b.top.toFloat(), paint)
    }

    /**
     * invalidateSelf asks the host to redraw with the changed paint.
     */
    override fun setAlpha(alpha: Int) { paint.alpha = alpha; invalidateSelf() }
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter; invalidateSelf()
    }
    /**
     * The corners outside the rounded rect are left transparent in the bitmap, so the result is
     * never opaque.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The light scheme is resolved from the skin once, when this constructor runs.
     */
    constructor(context: Context) : this(context.resources.displayMetrics.density, lightScheme)

    companion object {

        // Overlay colours written without an alpha byte, such as 0xAA7100, have alpha 0 and act as
        // transparent gradient ends.
        @JvmField
        val WUKONG_SCHEME = Scheme(
            baseColor = -14672613,
            linears = arrayOf(
                LinearSpec(165f, intArrayOf(0x4DE2A376, 0x000000), floatArrayOf(0.06f, 0.46f)),
                LinearSpec(327f, intArrayOf(0x3FC1753F, 0xAA7100), floatArrayOf(0.06f, 0.34f)),
            ),
            drawBorder = true,
        )

        @JvmField
        val DEFAULT_SCHEME = Scheme(
            baseColor = -15395290,
            linears = arrayOf(
                LinearSpec(327f, intArrayOf(0x2A61B7FF, 0x1E6AAA), floatArrayOf(0.06f, 0.34f)),
                LinearSpec(165f, intArrayOf(0x406ABBFF, 0x2E7BBC), floatArrayOf(0.06f, 0.46f)),
            ),
            drawBorder = true,
        )

        // With no overlays and no border, drawCard paints only the base colour.
        @JvmField
        val QIANWEN_SCHEME = Scheme(
            baseColor = -13158601,
            linears = emptyArray(),
            drawBorder = false,
        )

        @JvmField
        val WUKONG_DARK_SCHEME = Scheme(
            baseColor = -435288318,
            linears = arrayOf(
                LinearSpec(301f, intArrayOf(0x2EC86E24, 0xC86E24), floatArrayOf(0.04f, 0.37f)),
                LinearSpec(180f, intArrayOf(0x2EC4C4C4, 0x3A383838, 0x873E3E3E.toInt()), floatArrayOf(0f, 0.57f, 1f)),
            ),
            cornerDp = 20f,
            drawBorder = false,
        )

        @JvmField
        val DEFAULT_DARK_SCHEME = Scheme(
            baseColor = -436075250,
            linears = arrayOf(
                LinearSpec(301f, intArrayOf(0x2E005CAA, 0x5CAA), floatArrayOf(0.04f, 0.37f)),
                LinearSpec(180f, intArrayOf(0x2EC4C4C4, 0x3A383838, 0x873E3E3E.toInt()), floatArrayOf(0f, 0.57f, 1f)),
            ),
            cornerDp = 20f,
            drawBorder = false,
        )

        @JvmField
        val QIANWEN_DARK_SCHEME = Scheme(
            baseColor = -13158601,
            linears = emptyArray(),
            cornerDp = 20f,
            drawBorder = false,
        )

        // A base colour of 0 is fully transparent, so only the overlays and the border show.
        @JvmField
        val DEFAULT_BORDERED_SCHEME = Scheme(
            baseColor = 0,
            linears = arrayOf(
                LinearSpec(180f, intArrayOf(0xB3121B27.toInt(), 0xB311233C.toInt(), 0xB313355C.toInt()), floatArrayOf(0f, 0.57f, 1f)),
                LinearSpec(321f, intArrayOf(0x6E91D8, 0x2E6792BF), floatArrayOf(0.53f, 1f)),
            ),
            cornerDp = 30f,
            drawBorder = true,
        )

        @JvmField
        val WUKONG_BORDERED_SCHEME = Scheme(
            baseColor = 0,
            linears = arrayOf(
                LinearSpec(180f, intArrayOf(0xB3271C12.toInt(), 0xB326221F.toInt(), 0xB32B2622.toInt()), floatArrayOf(0f, 0.57f, 1f)),
                LinearSpec(321f, intArrayOf(0xA79678, 0x2E7B6553), floatArrayOf(0.53f, 1f)),
            ),
            cornerDp = 30f,
            drawBorder = true,
        )

        @JvmField
        val QIANWEN_BORDERED_SCHEME = Scheme(
            baseColor = -13158601,
            linears = emptyArray(),
            cornerDp = 30f,
            drawBorder = false,
        )

        // These are getters, so the skin id is read on every access and a skin switch affects
        // drawables created afterwards. Unknown ids fall back to the default presets.
        private val lightScheme: Scheme
            get() = when (SharpEyesSkinManager.getCurrentSkinId()) {
                "wukong" -> WUKONG_SCHEME
                "qianwen" -> QIANWEN_SCHEME
                else -> DEFAULT_SCHEME
            }

        private val borderedScheme: Scheme
            get() = when (SharpEyesSkinManager.getCurrentSkinId()) {
                "wukong" -> WUKONG_BORDERED_SCHEME
                "qianwen" -> QIANWEN_BORDERED_SCHEME
                else -> DEFAULT_BORDERED_SCHEME
            }
        private val darkScheme: Scheme
            get() = when (SharpEyesSkinManager.getCurrentSkinId()) {
                "wukong" -> WUKONG_DARK_SCHEME
                "qianwen" -> QIANWEN_DARK_SCHEME
                else -> DEFAULT_DARK_SCHEME
            }

        @JvmStatic
        fun createDefault(context: Context): GlassCardDrawable {
            // Unlike the Context constructor, which uses the light scheme, this picks the bordered
            // scheme for the current skin.
            return GlassCardDrawable(context.resources.displayMetrics.density, borderedScheme)
        }

        @JvmStatic
        fun createWithBorder(context: Context, drawBorder: Boolean): GlassCardDrawable {
            // Colours, overlays and corner radius come from the dark preset, but the border flag
            // is replaced. A caller can therefore enable the border even though the dark presets
            // turn it off, except under the qianwen skin.
            val base = darkScheme
            // 千问皮肤禁用描边
            val finalBorder = drawBorder && SharpEyesSkinManager.getCurrentSkinId() != "qianwen"
            return GlassCardDrawable(
                context.resources.displayMetrics.density,
                Scheme(baseColor = base.baseColor, linears = base.linears,
                    cornerDp = base.cornerDp, drawBorder = finalBorder)
            )
        }
    }
}

/*
 * Custom view that draws a dashed rectangle inset by its padding and, when a description is set,
 * centres that text inside it. The outline and text colours come from styled attributes, with
 * resource colours as defaults. Each switches between a normal and an active value according to
 * the view's activated state. One Paint serves both drawing steps, so onDraw resets its colour,
 * style and stroke width before each one.
 */
package com.alibaba.alimei.mail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import unnamed.R

/**
 * 画框
 */
class DragRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : View(context, attrs, defStyleAttr) {

    private var paint = Paint()

    private var normalColor: Int = 0
    private var activeColor: Int = 0
    private var lineWidth: Int = 0
    private var description: String? = null
    private var descNormalColor: Int = 0
    private var descActiveColor: Int = 0
    private var descTextSize: Int = 0

    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.DragRectView, defStyleAttr, 0)
        normalColor = array.getColor(R.styleable.DragRectView_normalColor, context.resources.getColor(R.color.ui_common_alert_bg_color_alpha_28))
        activeColor = array.getColor(R.styleable.DragRectView_activeColor, context.resources.getColor(R.color.ui_common_alert_bg_color))
        lineWidth = array.getDimensionPixelSize(R.styleable.DragRectView_lineWidth, 4)

        description = array.getString(R.styleable.DragRectView_dragDescription)
        descNormalColor = array.getColor(R.styleable.DragRectView_descTextNormalColor, context.resources.getColor(R.color.ui_common_alert_bg_color_alpha_28))
        descActiveColor = array.getColor(R.styleable.DragRectView_descTextActiveColor, context.resources.getColor(R.color.ui_common_alert_bg_color))
        // When the attribute is missing, the text size falls back to 14 dp in pixels, for example
        // 42 px at a density of 3. The line width falls back to 4 px.
        descTextSize = array.getDimensionPixelSize(R.styleable.DragRectView_descTextSize, (14 * context.resources.displayMetrics.density).toInt())
        array.recycle()

        //配置画笔
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.pathEffect = DashPathEffect(floatArrayOf(10f, 15f), 0f) //10px画笔，15px空
        paint.isFakeBoldText = true
    }


    /**
     * The activated state is checked on every draw, so the colours follow whatever isActivated
     * holds at that moment.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isActivated) {
            paint.color = activeColor
        } else {
            paint.color = normalColor
        }
        paint.style = Paint.Style.STROKE
        val offsetLeft = paddingLeft.toFloat()
        val offsetTop = paddingTop.toFloat()
        val offsetRight = (width - paddingRight).toFloat()
        val offsetBottom = (height - paddingBottom).toFloat()
        // The previous stroke width is kept so the text step can restore it after the outline has
        // used lineWidth.
        val originStroke = paint.strokeWidth
        paint.strokeWidth = lineWidth.toFloat()
        val path = Path()
        path.moveTo(offsetLeft, offsetTop)
        path.lineTo(offsetRight, offsetTop)
        path.lineTo(offsetRight, offsetBottom)
        path.lineTo(offsetLeft, offsetBottom)
        path.lineTo(offsetLeft, offsetTop)
        canvas.drawPath(path, paint)
        path.close()


        // The text step runs only when a description was given by attribute or by setDescription.
        if (description != null) {
            if (isActivated) {
                paint.color = descActiveColor
            } else {
                paint.color = descNormalColor
            }
            paint.textSize = descTextSize.toFloat()
            paint.strokeWidth = originStroke
            paint.style = Paint.Style.FILL

            // 需要处理下文字基线对其的问题
            val fm = paint.fontMetrics//分别是bottom, top, ascent, descent, leading，值带正负号

            // The text is centred horizontally by Paint.Align.CENTER. The baseline is the vertical
            // centre minus half of top plus bottom, which centres the glyph box. For example, with
            // a centre of 50, top -30 and bottom 8, the baseline is 50 + 15 - 4 = 61. Each shr 1
            // rounds toward negative infinity, so odd values can move it by one pixel.
            canvas.drawText(description!!, ((offsetLeft + offsetRight).toInt() shr 1).toFloat(), (((offsetTop + offsetBottom).toInt() shr 1) - (fm.top.toInt() shr 1) - (fm.bottom.toInt() shr 1)).toFloat(), paint)
        }
    }

    /**
     * Each colour and size setter stores its value and calls invalidate, so the next onDraw uses
     * it.
     */
    fun setActiveColor(color: Int) {
        activeColor = color
        invalidate()
    }

    fun setDescActiveColor(color: Int) {
        descActiveColor = color
        invalidate()
    }

    fun setDescNormalColor(color: Int) {
        descNormalColor = color
        invalidate()
    }

    fun setDescTextSize(textSize: Int) {
        descTextSize = textSize
        invalidate()
    }

    fun setNormalColor(color: Int) {
        normalColor = color
        invalidate()
    }

    /**
     * Stores the text without calling invalidate, so it appears the next time the view is drawn.
     */
    fun setDescription(description: String) {
        this.description = description
    }
}

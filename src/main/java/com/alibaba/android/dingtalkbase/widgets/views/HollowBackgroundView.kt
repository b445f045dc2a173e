package com.alibaba.android.dingtalkbase.widgets.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class HollowBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    init {
        // 必须开启层绘制以支持擦除
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    public var bgColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 更新镂空中心及半径
     * @param rect 镂空区域，为 null 时取消镂空
     * @param offsetDp 在区域半径之上额外增加的半径
     */
    public fun updateHole(rect: Rect?, offsetDp: Int) {
        if (rect == null) {
            // Only the radius is cleared and the old center is kept; onDraw skips the circle while
            // the radius is 0.
            radius = 0f
            invalidate()
        } else {
            this.centerX = rect.exactCenterX()
            this.centerY = rect.exactCenterY()
            // Half the larger side plus the offset, e.g. a 100×60 rect with offset 8 gives 50 + 8
            // = 58 at density 1. The offset is converted from dp to pixels before it is added.
            this.radius = Math.max(rect.width(), rect.height()) / 2f + offsetDp * resources.displayMetrics.density
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 确保重绘时状态正确
        paint.xfermode = null

        // 1. 绘制背景色
        paint.color = bgColor

        // The xfermode was reset above, so this fills normally. Otherwise the CLEAR mode left over
        // from the last frame would wipe the whole view.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // 2. 绘制镂空圆（仅在半径 > 0 时执行）
        if (radius > 0) {
            // CLEAR zeroes the pixels under the circle, so content behind the view shows through.
            // This relies on the software layer set in init.
            paint.xfermode = clearMode
            canvas.drawCircle(centerX, centerY, radius, paint)
        }
    }
}

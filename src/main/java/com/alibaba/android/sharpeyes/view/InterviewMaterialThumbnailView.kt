package com.alibaba.android.sharpeyes.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import unnamed.ThumbnailLoader2
import java.io.File

/**
 * A square slot for one uploaded interview material: the file's thumbnail when it is a local
 * image, else its name, with a dark mask while the server is still parsing it.
 */
class InterviewMaterialThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val placeholderView = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 2
        textSize = 9f
        setTextColor(Color.parseColor("#FFF5F4F2"))
    }
    private val maskView = View(context).apply { setBackgroundColor(Color.parseColor("#99000000")) }
    private var imageKey: String? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(placeholderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(maskView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        maskView.visibility = GONE
    }

    fun bind(pathOrUrl: String?, placeholderText: String?, showParsingMask: Boolean) {
        maskView.visibility = if (showParsingMask) VISIBLE else GONE
        imageView.setImageDrawable(null)
        placeholderView.text = placeholderText ?: ""
        placeholderView.visibility = VISIBLE
        val file = pathOrUrl?.let { File(it) }
        if (file == null || !file.isFile) {
            imageKey = null
            return
        }
        val size = THUMBNAIL_SIZE_PX
        val key = ThumbnailLoader2.buildCacheKey(file.absolutePath, size)
        imageKey = key
        ThumbnailLoader2.loadThumbnail(key, file.absolutePath, size, this)
    }

    /** Shows the decoded thumbnail if it is still the one this slot waits for. */
    fun setThumbnail(key: String, bitmap: Bitmap) {
        if (key != imageKey) return
        imageView.setImageBitmap(bitmap)
        placeholderView.visibility = GONE
    }

    private companion object {
        const val THUMBNAIL_SIZE_PX = 256
    }
}

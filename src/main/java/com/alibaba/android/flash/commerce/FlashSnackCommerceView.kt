/*
 * Builds a horizontal banner: a 24dp picture, a text that fills the remaining width, and a blue
 * action text. The layout is built once in init, and setup fills it in. Each setup call replaces
 * the text, the button label, the click action and the picture, hiding the button or the picture
 * when its value is null or empty.
 */
package com.alibaba.android.flash.commerce

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/** A purchase banner: a picture, a line of text and a button leading to the purchase. */
class FlashSnackCommerceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val imageView = ImageView(context)
    private val textView = TextView(context)
    private val buttonView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The same 12dp value pads the banner and also spaces the text away from the picture and
        // the button.
        val padding = DensityUtils.dpToPx(context, 12f)
        setPadding(padding, padding, padding, padding)
        val iconSize = DensityUtils.dpToPx(context, 24f)
        addView(imageView, LayoutParams(iconSize, iconSize))
        textView.setPadding(padding, 0, padding, 0)
        textView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
        // A width of 0 with weight 1 lets the text take whatever width the picture and the button
        // leave.
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        buttonView.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color))
        addView(buttonView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setup(text: String, imageUrl: String?, buttonText: String?, onClick: () -> Unit) {
        textView.text = text
        buttonView.text = buttonText
        // A null or empty button text hides the button; its click listener is still installed.
        buttonView.visibility = if (buttonText.isNullOrEmpty()) GONE else VISIBLE
        // Each setup call replaces the previous click action.
        buttonView.setOnClickListener { onClick() }
        if (imageUrl.isNullOrEmpty()) {
            imageView.visibility = GONE
        } else {
            // The picture is loaded only when the artifact registered under "IMAGE" is an
            // ImageMagician; otherwise the view stays visible but nothing is loaded into it.
            imageView.visibility = VISIBLE
            (Doraemon.getArtifact("IMAGE") as? ImageMagician)?.setImageDrawable(imageView, imageUrl, null)
        }
    }
}

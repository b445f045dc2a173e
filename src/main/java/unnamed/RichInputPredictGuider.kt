/*
 * Shows a one-time guide popup with an arrow next to an anchor view. show returns null once the
 * flag under rich_input_predict_guided is set in AppPrefs. Otherwise it returns a popup with arrow
 * direction and offsets worked out from the anchor geometry. When the popup is created,
 * onPopupCreated wires the confirm button, loads the GIF only if it is already cached, and sets
 * the flag. After that, show and preloadImage do nothing. Calling preloadImage beforehand is what
 * lets the image appear, since nothing else here downloads it.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.dingtalkui.popup.DtPopupWindowWithArrow
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician

class RichInputPredictGuider(private val activity: Activity, private val fullscreen: Boolean) :
    DtPopupWindowWithArrow(activity) {

    @SuppressLint("InflateParams")
    public override fun createContentView(parent: ViewGroup): View {
        // The layout is inflated with no parent, so the root's XML layout params are not applied,
        // which is why the InflateParams lint warning is suppressed.
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.im_rich_input_predict_guider, null)
        return rootView
    }

    public override fun onPopupCreated(targetView: View?, popup: DtPopupWindowWithArrow?) {
        super.onPopupCreated(targetView, popup)
        // Outside touches are enabled and the width is fixed at 260dp converted to pixels.
        requirePopupWindow().isOutsideTouchable = true
        requirePopupWindow().width = DensityUtils.dp2px(context, 260f)

        // A tap on confirm records a tracker click and dismisses this popup; if the view has no
        // confirm child, no listener is set.
        targetView?.findViewById<View>(R.id.confirm)?.apply {
            setOnClickListener {
                ControlTracker.getInstance().ctrlClicked("autocomplete_guide_confirm", null)
                this@RichInputPredictGuider.dismiss()
            }
        }

        loadGuideImage(targetView)
        // The guided flag is set when the popup is created, not when confirm is tapped, so the
        // guide appears at most once however it is closed.
        markGuided()
        ControlTracker.getInstance().exposureManual("Chat_List", "autocomplete_guide", null)
    }

    fun loadGuideImage(rootView: View?) {
        val img = rootView ?: return
        // No image is shown in fullscreen, on API level M or lower, or when the content height is
        // more than half the screen height. For example, with a screen height of 2000px and a
        // content height of 1200px, 1200 > 1000, so the method returns early.
        if (fullscreen || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || ScreenUtils.getContentHeight(context) > DensityUtils.getHeight(
                DensityUtils.getScreenSize(context)
            ) / 2
        ) {
            return
        }

        // The image view's visibility is changed only when the GIF is already cached; otherwise it
        // keeps whatever the layout gives it.
        val imageView = img.findViewById<View>(R.id.image) as ImageView
        val magician = Doraemon.getArtifact("IMAGE") as ImageMagician
        if (magician.hasImageCache(gifUrl)) {
            imageView.visibility = View.VISIBLE
            // GIF URLs go through the longer setImageDrawable overload and other URLs through the
            // five-argument one.
            if (ImageUrlUtils.isGifUrl(gifUrl)) {
                magician.setImageDrawable(imageView, gifUrl, null, 2, false, false, null, null)
            } else {
                magician.setImageDrawable(imageView, gifUrl, null, null, null)
            }
        }
    }

    companion object {
        fun show(
            activity: Activity,
            anchorView: View,
            anchorCx: Int,
            anchorCy: Int,
            anchorWidth: Int,
            anchorHeight: Int,
            fullscreen: Boolean
        ): RichInputPredictGuider? {
            if (isGuided()) {
                return null
            }

            // Direction 6 is chosen only in fullscreen when anchorCy lies in the top half of
            // anchorView; every other case uses 1. For example, with a view height of 1000 and
            // anchorCy 300, the result is 6.
            val dir = when {
                fullscreen -> {
                    when {
                        anchorCy <= (anchorView.height / 2) -> 6
                        else -> 1
                    }
                }
                else -> 1
            }

            // The gap is 2dp. With direction 6, anchorCy 300, anchorHeight 40, view height 1000
            // and a 4px gap, yOffset is 300 + 40 - 1000 + 4 = -656. With direction 1 it is 300 - 4
            // = 296.
            val yOffset = DensityUtils.dp2px(activity, 2f).let {
                when (dir) {
                    6 -> {
                        anchorCy + anchorHeight - anchorView.height + it
                    }
                    else -> {
                        anchorCy - it
                    }
                }
            }

            // The x offset is anchorCx minus half the anchor width, measured from the anchor's
            // centre. The elevation reuses the 8dp corner-radius value.
            return RichInputPredictGuider(activity, fullscreen).apply {
                val arrowSize = DensityUtils.dp2px(activity, 4f)
                val cornerRadius = DensityUtils.dp2px(activity, 8f)

                this.setArrowSize(arrowSize).setBgColor(ResourceUtils.getColor(activity, R.color.ui_common_fg_z1_color)).setCornerRadius(cornerRadius)
                    .setArrowDirection(dir).setBorderColor(
                    ResourceUtils.getColor(activity, R.color.ui_common_line_hard_color)
                ).setElevation(cornerRadius).setYOffset(yOffset).setAnchor(anchorView).setXOffset(anchorCx - anchorView.width / 2)
            }
        }

        /**
         * Skipped once guided, so the GIF is not fetched again after the guide has been shown.
         */
        fun preloadImage() {
            if (isGuided()) {
                return
            }

            val magician = Doraemon.getArtifact("IMAGE") as ImageMagician
            magician.preDownloadImage(gifUrl, false, null)
        }

        /**
         * Defaults to false, so on a fresh install the guide is eligible to show.
         */
        fun isGuided() =
            AppPrefs.instance.getBoolean(spKey, false)

        private fun markGuided() {
            AppPrefs.instance.putBoolean(spKey, true)
        }

        private const val gifUrl = "https://gw.alicdn.com/imgextra/i3/O1CN01AyitjS1tGnvlWTK60_!!6000000005875-1-tps-684-396.gif"
        private const val spKey = "rich_input_predict_guided"
    }
}

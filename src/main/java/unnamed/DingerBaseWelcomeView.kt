package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.android.flash.home.dinger.service.CurrentDeviceData

/**
 * Welcome card of a recording device. A subclass names its layout and fills it in setupViews; both
 * run once, when the view is first attached, so subclass fields are set by then.
 */
abstract class DingerBaseWelcomeView(
    data: CurrentDeviceData,
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    protected var deviceData: CurrentDeviceData = data
    private var viewsReady = false

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!viewsReady) {
            viewsReady = true
            LayoutInflater.from(context).inflate(getLayoutId(), this, true)
            setupViews()
        }
    }

    /** Shows the product picture from its address. */
    protected fun loadProductionImage(url: String, imageView: ImageView?) {
        imageView ?: return
        val imageMagician = Doraemon.getArtifact("IMAGE") as? ImageMagician
        imageMagician?.setImageDrawable(imageView, url, null)
    }

    /** The subtitle names the device. */
    protected fun setupSubTitle(subTitle: TextView?) {
        subTitle?.text = deviceData.deviceInfo.deviceName.orEmpty()
    }
}

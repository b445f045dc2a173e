/*
 * Base title bar view that forwards add-device, device-list and error-icon clicks to one optional
 * listener as FlashHomeTitleClickType values, and does nothing while no listener is set.
 * Subclasses may override updateDeviceData, which is empty by default.
 */
package unnamed

import android.content.Context
import android.widget.FrameLayout

import com.alibaba.android.flash.home.dinger.device.FlashHomeTitleClickType
import com.alibaba.android.flash.home.dinger.device.OnFlashHomeTitleClickListener
import com.alibaba.android.flash.home.dinger.service.CurrentDeviceData

abstract class FlashHomeTitleView(context: Context?) : FrameLayout(context) {
    @JvmField
    var titleClickListener: OnFlashHomeTitleClickListener? = null
    open fun updateDeviceData(currentDeviceData: CurrentDeviceData?) {}
    fun clickAddDevice() {
        if (titleClickListener != null) {
            titleClickListener!!.onTitlePartClick(FlashHomeTitleClickType.AddDevice)
        }
    }

    fun clickDeviceList() {
        if (titleClickListener != null) {
            titleClickListener!!.onTitlePartClick(FlashHomeTitleClickType.DeviceList)
        }
    }

    fun clickErrorIcon() {
        if (titleClickListener != null) {
            titleClickListener!!.onTitlePartClick(FlashHomeTitleClickType.ClickErrorIcon)
        }
    }

    fun setTitleClickListener(listener: OnFlashHomeTitleClickListener) {
        this.titleClickListener = listener
    }
}

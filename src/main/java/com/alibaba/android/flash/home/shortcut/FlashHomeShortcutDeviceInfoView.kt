/*
 * Shows the selected device's name, image and connection status as a card, and keeps them current
 * by listening to a DingerService. bindService registers this view as a listener and passes the
 * service on to the connect-state child. Each relevant event then posts a refresh, which runs only
 * while the view is attached. unbind releases the child and drops the listener. Clicking the image
 * opens settings for the current device, and clicking the info area or the more button opens the
 * device selector.
 */
package com.alibaba.android.flash.home.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.flash.home.dinger.device.FlashDeviceConnectStateView
import com.alibaba.android.flash.home.dinger.service.DingerService
import com.alibaba.android.flash.home.dinger.service.FlashDingerEvent
import com.alibaba.android.flash.home.dinger.service.IFlashDingerListener
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.ut.mini.UTPageHitHelper
import unnamed.AppLogger4
import unnamed.R
import unnamed.FeatureFlags4
import unnamed.FlashDeviceSelector
import unnamed.UtTracker

class FlashHomeShortcutDeviceInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IFlashDingerListener {

    private var deviceInfoLayout: View? = null
    private var deviceNameView: TextView? = null
    private var deviceImage: ImageView? = null
    private var connectStateView: FlashDeviceConnectStateView? = null
    private var anchorView: View? = null
    private var dingerService: DingerService? = null

    init {
        initView()
    }

    private fun initView() {
        // Both layouts must supply the ids looked up below; if an id is missing, its field stays
        // null and every safe call on it does nothing.
        if(FeatureFlags4.isFlashHomeDeviceImageEnabled()){
            LayoutInflater.from(context).inflate(R.layout.view_flash_home_shortcut_device_info_0909, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_flash_home_shortcut_device_info, this)
        }

        setBackgroundResource(R.drawable.bg_flash_device_widget_card)
        // Clips the children to the outline of the card background set just above.
        clipToOutline = true

        deviceNameView = findViewById(R.id.tv_device_name)

        deviceInfoLayout = findViewById(R.id.layout_device_info)
        deviceImage = findViewById(R.id.iv_device_image)
        connectStateView = findViewById(R.id.layout_device_status)

        // Used as the anchor for the selector popup; exposeDevicePanel falls back to this view
        // when it is null.
        anchorView = deviceInfoLayout
        deviceImage?.setOnClickListener {
            UtTracker.track("Homepage_Device_Banner_Settings_Click")
            // The id is null when no service is bound or there is no current device, and it is
            // passed on as null.
            val deviceId = dingerService?.getCurrentDevice()?.deviceId?.toString()
            AppLogger4.openDeviceSettings(context, deviceId)
        }

        val clickListener = OnClickListener { exposeDevicePanel() }
        deviceInfoLayout?.setOnClickListener(clickListener)
        findViewById<View>(R.id.tv_more_device_button)?.setOnClickListener(clickListener)
    }

    private fun refreshInfo(updateStatus: Boolean = false) {
        val device = dingerService?.getCurrentDevice()

        val deviceName = device?.deviceInfo?.deviceName ?: ""
        // The text is compared first, so an unchanged name is not set again; with no device the
        // name becomes empty.
        if (deviceName != (deviceNameView?.text?.toString())) {
            deviceNameView?.text = deviceName
        }

        val imageUrl = device?.deviceInfo?.halfScreenImageUrl
        // When the URL is null or empty, the image is left as it was rather than cleared.
        if (!imageUrl.isNullOrEmpty()) {
            val imageMagician = Doraemon.getArtifact("IMAGE") as? ImageMagician
            imageMagician?.setImageDrawable(deviceImage, imageUrl, null)
        }

        connectStateView?.updateDeviceStatus(device, updateStatus)
    }

    fun exposeDevicePanel() {
        FlashDeviceSelector.showDeviceSelector(anchorView ?: this, dingerService)

        // The event is tracked only when a current page name exists, and it is named from that
        // page name, as in "Home-expose_device_panel".
        UTPageHitHelper.getInstance().currentPageName?.takeIf { it.isNotEmpty() }?.let {
            UtTracker.track("$it-expose_device_panel")
        }
    }

    override fun onFlashDingerEvent(event: FlashDingerEvent, type: Any?) {
        when (event) {
            FlashDingerEvent.DeviceStatusUpdated,
            FlashDingerEvent.CurrentDeviceChanged,
            FlashDingerEvent.CurrentDeviceInfoUpdated,
            FlashDingerEvent.ConnectMaybeTriggered,
            FlashDingerEvent.PhoneBleSwitchChange -> {
                // Only CurrentDeviceInfoUpdated refreshes without updating status; the other four
                // events pass true.
                val updateStatus = event != FlashDingerEvent.CurrentDeviceInfoUpdated
                AppLogger4.post {
                    // Checked when the posted block runs, not when the event arrives, so an event
                    // that comes just before the view detaches does not touch its child views.
                    if (isAttachedToWindow) {
                        refreshInfo(updateStatus)
                    }
                }
            }

            else -> Unit
        }
    }

    fun unbind() {
        connectStateView?.release()
        dingerService?.removeListener(this)
        // Clearing the field makes hasService false, so binding the same service again later does
        // a full registration.
        dingerService = null
    }

    fun hasService() = dingerService != null

    fun bindService(service: DingerService) {
        // With the same instance, only a refresh is needed, and this avoids adding the listener a
        // second time.
        if (this.dingerService === service) {
            refreshInfo()
            return
        }

        // The old service's listener is removed first, so only one service drives this view.
        this.dingerService?.removeListener(this)
        this.dingerService = service
        service.addListener(this)
        connectStateView?.bindService(service)
        refreshInfo()
    }
}

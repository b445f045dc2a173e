/*
 * Builds and shows the popup for choosing a smart device, and holds the navigation helpers that
 * its listener calls back into. showDeviceSelector reads the device list, current device and
 * connection status from DingerService and turns them into DeviceSelectItem rows. It attaches a
 * FlashDeviceSelectorListener, which later calls openDeviceDetail and openAddDevicePage here. A
 * missing service or an empty list shows a failure toast and yields no popup.
 */
package unnamed

import android.content.Context
import android.view.View
import com.alibaba.android.flash.home.dinger.service.DingerService
import java.util.ArrayList
import java.util.Locale

/**
 * 智能设备切换选择器
 */
object FlashDeviceSelector {
    /**
     * 展示设备切换选择器
     * <br></br>- 展示设备列表、添加设备入口等
     * @param anchorView 锚点控件，place for show popup window
     */
    fun showDeviceSelector(anchorView: View, dingerService: DingerService?, onAfterSwitchOrConnect: (() ->Unit)?=null): DeviceSelectorPopup? {
        if (dingerService == null) {
            FlashUtils.logInfo("FlashDeviceSelector", "[show] dingerService is null")
            ToastUtils.showToast(R.string.dt_flash_minutes_request_fail)
            return null
        }

        val deviceList = dingerService.getDeviceList()
        if (deviceList.isEmpty()) {
            FlashUtils.logInfo("FlashDeviceSelector", "[show] deviceList is empty")
            ToastUtils.showToast(R.string.dt_flash_minutes_request_fail)
            return null
        }

        val selectItemList = ArrayList<DeviceSelectItem>()
        val selectDevice = dingerService.getCurrentDevice()
        val selectDeviceId = selectDevice?.deviceId
        val connectStatus = dingerService.getConnectStatus()
        deviceList.forEach { deviceInfo ->
            val isSelected = selectDeviceId != null && deviceInfo.deviceId == selectDeviceId
            val selectItem = DeviceSelectItem(deviceInfo, null, isSelected)
            // A status is attached only when it belongs to the selected device. A selected row
            // with no status therefore reads as disconnected to the listener, which reconnects it
            // on click.
            if (isSelected && connectStatus != null && deviceInfo.deviceId == connectStatus.deviceId) {
                selectItem.setDeviceStatus(connectStatus)
            }
            selectItemList.add(selectItem)
        }
        val popup = DeviceSelectorPopup(anchorView, selectItemList, dingerService)
        popup.setListener(FlashDeviceSelectorListener(anchorView, dingerService, onAfterSwitchOrConnect))
        popup.show()
        return popup
    }

    internal fun openAddDevicePage(anchorView: View, dingerService: DingerService) {
        val from = "minutes"
        val url = String.format(
            Locale.ENGLISH,
            "https://n.app.example/hardware/smart-hardware-ai-assistant/mobile-recording/index.html?dd_nav_translucent=true&dd_full_screen=true#/bind-device?from=%s",
            from
        )
        // The page opens before tracking, and the event name depends on whether the service
        // reports a new user.
        FlashUtils.openUrl(anchorView.context, url)

        // 埋点
        if (dingerService.isNewUser()) {
            FlashTracker.track("new_user_click_add_device")
        } else {
            FlashTracker.track("existing_user_click_add_device")
        }
    }

    /**
     * 打开设备详情页
     */
    internal fun openDeviceDetail(context: Context?, deviceId: String) {
        // The feature flag picks which detail page opens; both routes receive the same context and
        // id.
        if (FeatureFlags4.isFlashHomeShortcutUi9Enabled()) {
            FlashUtils.openDeviceDetailPage(context, deviceId)
        } else{
            DeviceRouter.openDeviceDetail(context, deviceId)
        }
    }

}

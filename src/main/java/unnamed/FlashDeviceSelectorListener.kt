/*
 * Turns taps in the device selector popup into DingerService actions and page navigation. Tapping
 * an unselected row switches to that device. Tapping the selected row opens its detail page, and
 * if the row carries no connection status it also asks the service to connect. The optional
 * onAfterSwitchOrConnect hook runs after either branch, but not when the row has no device. The
 * detail button and the add entry route to FlashDeviceSelector helpers.
 */
package unnamed

import android.view.View
import com.alibaba.android.flash.home.dinger.device.DeviceSelectorListener
import com.alibaba.android.flash.home.dinger.service.DingerService

internal class FlashDeviceSelectorListener(
    private val anchorView: View, private val dingerService: DingerService, private val onAfterSwitchOrConnect: (() ->Unit)?
) : DeviceSelectorListener {

    override fun onClickItem(itemData: DeviceSelectItem) {
        val itemDevice = itemData.device()
        if (itemDevice == null) {
            FlashUtils.logInfo("FlashDeviceSelector", "[onClickItem] itemDevice null")
            return
        }

        if (itemData.isSelected) {
            // 已选中设备项，点击后跳转该设备详情页
            FlashDeviceSelector.openDeviceDetail(anchorView.context, itemDevice.deviceId.toString())

            // device status: connected / disconnected
            if (itemData.deviceStatus() == null) {
                // 未连接的设备，可重新重新连接 (点击后由服务启动连接)
                FlashUtils.logInfo("FlashDeviceSelector", "[onClickItem] deviceStatus null, will connect")
                dingerService.connectDevice(itemDevice)
            }
        } else {
            // 未选中设备项，点击后切换设备（设置为选中设备）
            dingerService.switchDevice(itemDevice) // 设置为选择设备
        }
        // After switch/connect, inform the caller
        onAfterSwitchOrConnect?.invoke()
    }

    override fun onClickItemDetail(itemData: DeviceSelectItem) {
        val itemDevice = itemData.device()
        // A row without a device is ignored silently here, whereas onClickItem logs that case.
        if (itemDevice == null) {
            return
        }
        FlashDeviceSelector.openDeviceDetail(anchorView.context, itemDevice.deviceId.toString())

        // 埋点
        FlashTracker.track("click_device_list_to_detail")
    }

    override fun onClickAddDevice() {
        // 跳转设备添加页
        FlashDeviceSelector.openAddDevicePage(anchorView, dingerService)
    }

}

package unnamed

import com.alibaba.android.flash.home.dinger.data.DingerDeviceData
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData

/**
 * A row of the device selector: the device, its status while connected (null otherwise) and
 * whether it is the selected device.
 */
class DeviceSelectItem(
    private val device: DingerDeviceData?,
    private var deviceStatus: DingerDeviceStatusData?,
    val isSelected: Boolean
) {
    fun device(): DingerDeviceData? = device

    fun deviceStatus(): DingerDeviceStatusData? = deviceStatus

    fun setDeviceStatus(status: DingerDeviceStatusData?) {
        deviceStatus = status
    }
}

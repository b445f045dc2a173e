package unnamed

import com.dingtalk.deviceStatus.IDeviceStatusInfo

/**
 * The devices users are logged in on (phone, computer ...), as the server pushes them. Nothing
 * has been pushed on this device, so a user shows with no live device.
 */
object DeviceStatusApiHolder {

    /** A user's devices. */
    class UserDeviceStatus(val uid: Long, val deviceStatusInfoList: ArrayList<IDeviceStatusInfo>)

    /** Reads users' devices. */
    interface DeviceStatusApi {
        fun getUserDeviceStatus(uid: Long): UserDeviceStatus
    }

    private val api = object : DeviceStatusApi {
        override fun getUserDeviceStatus(uid: Long): UserDeviceStatus =
            UserDeviceStatus(uid, ArrayList())
    }

    @JvmStatic
    fun get(): DeviceStatusApi = api
}

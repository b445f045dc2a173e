package com.alibaba.android.flash.home.dinger.service

import android.os.Handler
import android.os.Looper
import com.alibaba.android.flash.home.dinger.data.DingerDeviceData
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's recording devices: the bound ones, the one selected and its connection state, with
 * listeners told of every change on the main thread.
 *
 * Plain stand-in for the device link: no Bluetooth or network device layer is built here, so no
 * device ever reports a status (connecting leaves the device disconnected) and the bound devices
 * are the ones handed to setDevices.
 */
open class DingerService {
    private val listeners = CopyOnWriteArrayList<IFlashDingerListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val devices = ArrayList<DingerDeviceData>()
    private var currentDevice: CurrentDeviceData? = null
    private var connectStatus: DingerDeviceStatusData? = null

    fun addListener(listener: IFlashDingerListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: IFlashDingerListener) {
        listeners.remove(listener)
    }

    /** Replaces the bound devices; the selection moves to the first one when its device is gone. */
    fun setDevices(list: List<DingerDeviceData>) {
        devices.clear()
        devices.addAll(list)
        val current = currentDevice
        if (current == null || devices.none { it.deviceId == current.deviceId }) {
            val first = devices.firstOrNull()
            currentDevice = first?.let { CurrentDeviceData(it.deviceId, it, null) }
            connectStatus = null
            notify(FlashDingerEvent.CurrentDeviceChanged, currentDevice)
        } else {
            notify(FlashDingerEvent.CurrentDeviceInfoUpdated, currentDevice)
        }
    }

    fun getDeviceList(): List<DingerDeviceData> = ArrayList(devices)

    fun getCurrentDevice(): CurrentDeviceData? = currentDevice

    fun currentDeviceData(): CurrentDeviceData? = currentDevice

    /** The status of the connected device, or null while none is connected. */
    fun getConnectStatus(): DingerDeviceStatusData? = connectStatus

    /** A user who has bound no device yet. */
    fun isNewUser(): Boolean = devices.isEmpty()

    /** Makes the device the selected one. */
    fun switchDevice(device: DingerDeviceData) {
        if (currentDevice?.deviceId == device.deviceId) {
            return
        }
        currentDevice = CurrentDeviceData(device.deviceId, device, null)
        connectStatus = null
        notify(FlashDingerEvent.CurrentDeviceChanged, currentDevice)
    }

    /** Asks for a connection to the device; listeners hear that a connect may have started. */
    fun connectDevice(device: DingerDeviceData) {
        switchDevice(device)
        triggerDingerConnect()
    }

    /** Asks for a connection to the selected device. */
    fun triggerDingerConnect() {
        notify(FlashDingerEvent.ConnectMaybeTriggered, currentDevice)
    }

    private fun notify(event: FlashDingerEvent, model: Any?) {
        val post = Runnable {
            for (listener in listeners) {
                listener.onFlashDingerEvent(event, model)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post.run()
        } else {
            mainHandler.post(post)
        }
    }
}

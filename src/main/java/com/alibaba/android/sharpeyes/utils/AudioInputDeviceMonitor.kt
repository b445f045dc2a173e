package com.alibaba.android.sharpeyes.utils

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

/**
 * Tells which microphone the device records from (built-in, headset, Bluetooth, USB) and reports a
 * change when input devices come and go.
 */
class AudioInputDeviceMonitor(context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    private var listener: ((String?, String?) -> Unit)? = null
    private var current: String? = currentInputType()

    private val callback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = refresh()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = refresh()
    }

    init {
        audioManager?.registerAudioDeviceCallback(callback, Handler(Looper.getMainLooper()))
    }

    /** Hears the old and the new input type when the microphone in use changes. */
    fun setOnInputDeviceChangedListener(listener: (String?, String?) -> Unit) {
        this.listener = listener
    }

    fun release() {
        listener = null
        audioManager?.unregisterAudioDeviceCallback(callback)
    }

    private fun refresh() {
        val newType = currentInputType()
        if (newType != current) {
            val old = current
            current = newType
            listener?.invoke(old, newType)
        }
    }

    /** The kind of the preferred input: external ones win over the built-in microphone. */
    private fun currentInputType(): String? {
        val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS) ?: return null
        val types = devices.map { it.type }
        return when {
            types.any { it == AudioDeviceInfo.TYPE_WIRED_HEADSET } -> "wired_headset"
            types.any { it == AudioDeviceInfo.TYPE_BLUETOOTH_SCO } -> "bluetooth"
            types.any { it == AudioDeviceInfo.TYPE_USB_DEVICE || it == AudioDeviceInfo.TYPE_USB_HEADSET } -> "usb"
            types.any { it == AudioDeviceInfo.TYPE_BUILTIN_MIC } -> "builtin_mic"
            else -> null
        }
    }
}

package com.alibaba.android.flash.record.biz.dinger.audio

import unnamed.AppLogger

/**
 * Sends the spoken translation to Cleer earphones over their own audio stream (16 kHz mono PCM in
 * 20 ms frames), to the ears the channel mask names (0x02 one ear, 0x06 both).
 *
 * Plain stand-in for the earphones' audio stream: no Cleer earphone is linked on this host, so
 * the stream does not open and nothing is sent.
 */
class CleerTtsAudioStreamHelper {
    @Volatile
    private var opened = false

    @Volatile
    private var channelMask = 0x02

    /** Opens the stream; false when no earphone takes it. */
    fun open(): Boolean {
        AppLogger.info(TAG, "[open] no earphone audio stream, mask=0x" + Integer.toHexString(channelMask))
        opened = false
        return false
    }

    fun isOpened(): Boolean = opened

    fun close() {
        opened = false
    }

    fun setChannelMask(mask: Int) {
        channelMask = mask
    }

    /** Sends a frame of the given samples at the rate; dropped while the stream is closed. */
    fun writePcm(frame: ByteArray, samples: Int, sampleRate: Int) {
        if (!opened) {
            return
        }
        AppLogger.info(TAG, "[writePcm] ${frame.size} bytes, $samples samples at $sampleRate Hz")
    }

    private companion object {
        const val TAG = "CleerTtsAudioStreamHelper"
    }
}

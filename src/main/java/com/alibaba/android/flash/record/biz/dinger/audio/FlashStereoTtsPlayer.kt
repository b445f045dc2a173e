package com.alibaba.android.flash.record.biz.dinger.audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import unnamed.AppLogger

/**
 * Plays spoken translations in stereo: each block of 16-bit mono PCM written for a side is played
 * on that ear only (the other ear gets silence for it).
 */
class FlashStereoTtsPlayer(private val sampleRate: Int) {

    enum class Channel {
        LEFT,
        RIGHT
    }

    private var track: AudioTrack? = null

    fun start() {
        if (track != null) {
            return
        }
        val minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        track = try {
            AudioTrack(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build(),
                AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .build(),
                maxOf(minSize, sampleRate / 5 * 4),
                AudioTrack.MODE_STREAM,
                0
            ).also { it.play() }
        } catch (e: Exception) {
            AppLogger.info(TAG, "[start] audio track failed: ${e.message}")
            null
        }
    }

    /** Plays the mono block on the side. */
    fun write(channel: Channel, mono: ByteArray) {
        val player = track ?: return
        player.write(toStereo(channel, mono), 0, mono.size / 2 * 4)
    }

    fun release() {
        track?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                AppLogger.info(TAG, "[release] ${e.message}")
            }
            it.release()
        }
        track = null
    }

    companion object {
        private const val TAG = "FlashStereoTtsPlayer"

        /** Interleaves the mono samples into the side's slots of stereo frames; the other side is 0. */
        @JvmStatic
        fun toStereo(channel: Channel, mono: ByteArray): ByteArray {
            val samples = mono.size / 2
            val stereo = ByteArray(samples * 4)
            val offset = if (channel == Channel.LEFT) 0 else 2
            for (i in 0 until samples) {
                stereo[i * 4 + offset] = mono[i * 2]
                stereo[i * 4 + offset + 1] = mono[i * 2 + 1]
            }
            return stereo
        }
    }
}

package unnamed

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer

/**
 * Base of the minutes player's playback listeners: it records the playback state (playing, and
 * the last error) for subclasses that react to the steps.
 */
open class BasePlayerListener {
    var isPlaying: Boolean = false
        private set
    var lastError: Pair<Int, Int>? = null
        private set

    open fun onMediaPlay2(mediaPlayer: IMediaPlayer?) {
        isPlaying = true
    }

    open fun onMediaPause2(mediaPlayer: IMediaPlayer?) {
        isPlaying = false
    }

    open fun onMediaComplete2(mediaPlayer: IMediaPlayer?) {
        isPlaying = false
    }

    open fun onMediaError2(mediaPlayer: IMediaPlayer?, what: Int, extra: Int) {
        isPlaying = false
        lastError = Pair(what, extra)
        VideoPlayerLog.logger.logError("player error what=$what extra=$extra")
    }

    open fun onMediaInfo2(mediaPlayer: IMediaPlayer?, what: Long, extra: Long, extra2: Long, obj: Any?) {
    }
}

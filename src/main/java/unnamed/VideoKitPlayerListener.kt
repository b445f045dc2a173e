/*
 * Forwards a video kit's media lifecycle callbacks to the BasePlayerListener hooks whose names end
 * in "2", and switches keep-screen-on: on for start and play, off for pause, completion and error.
 * A seek sends the current position and duration to VideoPlayerExposure.host. Call setVideoKit
 * first, then register. unregister detaches the callbacks and clears videoKit, so registering
 * again requires another setVideoKit call. The callback adapter is created once and reused for
 * every later registration.
 */
package unnamed

import com.alibaba.android.dingtalk.videokit.base.IVideoKit
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer
import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.VideoPlayerExposure
import com.alibaba.dingtalk.flashminutes.ddplayer.listener.IPlayerListeners

class VideoKitPlayerListener : BasePlayerListener(), IPlayerListeners {

    /**
     * Null until setVideoKit is called; while it is null, register, unregister and the
     * keep-screen-on calls do nothing.
     */
    @JvmField
    var videoKit: IVideoKit? = null
    /**
     * Created on the first register and kept after unregister, so the same adapter instance is
     * registered again later.
     */
    @JvmField
    var lifecycleListener: IMediaPlayLifecycleListener? = null

    override fun onMediaComplete2(mediaPlayer: IMediaPlayer?) {
        super.onMediaComplete2(mediaPlayer)
        videoKit?.setKeepScreenOn(false)
    }

    override fun onMediaSeekTo(mediaPosition: Int) {
        videoKit?.let {
            val exposure = VideoPlayerExposure.host
            // The position comes from the kit; the duration prefers the exposure's value, then the
            // kit's, and falls back to 0.
            val progressInfo = ProgressInfo().apply {
                position = videoKit?.currentPosition ?: 0
                duration = exposure.duration ?: videoKit?.duration ?: 0
            }
            exposure.onProgressChange(progressInfo)
        }
    }

    override fun onMediaError2(mediaPlayer: IMediaPlayer?, what: Int, extra: Int) {
        super.onMediaError2(mediaPlayer, what, extra)
        videoKit?.setKeepScreenOn(false)
    }

    override fun onMediaPause2(mediaPlayer: IMediaPlayer?) {
        super.onMediaPause2(mediaPlayer)
        videoKit?.setKeepScreenOn(false)
    }


    override fun onMediaPlay2(mediaPlayer: IMediaPlayer?) {
        super.onMediaPlay2(mediaPlayer)
        videoKit?.setKeepScreenOn(true)
    }

    override fun register() {
        if (videoKit == null) {
            return
        }
        if (lifecycleListener == null) {
            // Start and play both lead to onMediaPlay2. Close, seek-complete, prepared and
            // progress callbacks are ignored.
            lifecycleListener = object : IMediaPlayLifecycleListener {
                override fun onMediaStart(mediaPlayer: IMediaPlayer?) {
                    onMediaPlay2(mediaPlayer)
                }

                // The isPause flag is ignored; every pause notification is treated the same way.
                override fun onMediaPause(mediaPlayer: IMediaPlayer?, isPause: Boolean) {
                    onMediaPause2(mediaPlayer)
                }

                override fun onMediaPlay(mediaPlayer: IMediaPlayer?) {
                    onMediaPlay2(mediaPlayer)
                }

                override fun onMediaClose() {
                }

                override fun onMediaComplete(mediaPlayer: IMediaPlayer?) {
                    onMediaComplete2(mediaPlayer)
                }

                override fun onMediaError(mediaPlayer: IMediaPlayer?, what: Int, extra: Int) {
                    onMediaError2(mediaPlayer, what, extra)
                }

                override fun onMediaSeekTo(mediaPosition: Int) {
                    // The qualified this calls the outer listener's method instead of recursing
                    // into this object's own onMediaSeekTo.
                    this@VideoKitPlayerListener.onMediaSeekTo(mediaPosition)
                }

                override fun onMediaSeekComplete(mediaPlayer: IMediaPlayer?) {
                }

                override fun onMediaInfo(mediaPlayer: IMediaPlayer?, what: Long, extra: Long, extra2: Long, obj: Any?) {
                    onMediaInfo2(mediaPlayer, what, extra, extra2, obj)
                }

                override fun onMediaPrepared(mediaPlayer: IMediaPlayer?) {
                }

                override fun onMediaProgressChanged(position: Int, duration: Int, bufferedPosition: Int) {

                }
            }
        }
        lifecycleListener?.let {
            videoKit?.registerMediaLifecycleListener(it)
        }
    }

    override fun setVideoKit(videoKit: IVideoKit?) {
        this.videoKit = videoKit
        // A new log adapter is attached every time a kit is set.
        videoKit?.setLogAdapter(VideoKitLogAdapter())
    }

    override fun unregister() {
        if (videoKit == null) {
            return
        }
        VideoPlayerLog.logger.logInfo("VideoKitPlayerV2Listener", " VideoKitPlayerV2Listeners  unregister ")
        lifecycleListener?.let {
            videoKit?.unregisterMediaLifecycleListener(it)
        }
        // After this, register and unregister return early until setVideoKit supplies a kit again.
        videoKit = null
    }

    companion object
}

package com.alibaba.android.sharpeyes.manager.animv2

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.alibaba.android.sharpeyes.manager.animv2.action.SharpEyesActionVideoPlayer
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView
import unnamed.SeLogger
import unnamed.SkinVideoUtils

/**
 * Plays a list of videos on the view one after the other, the last one looping when the animator
 * loops. By default the videos are the current skin's videos named by [getAnimationTypes]; when
 * one of them is missing nothing plays and the animator stops as [StopReason.VIDEO_UNAVAILABLE].
 * The player's callbacks reach the animator through its owner ([onPrepared], [onCompletion],
 * [onError]).
 */
abstract class SharpEyesBaseAnimator(protected val videoView: SharpEyesVideoView) : SharpEyesAnimator {

    /** Why the animator last stopped. */
    enum class StopReason {
        NONE,
        COMPLETED,
        REQUESTED,
        FORCED,
        VIDEO_UNAVAILABLE,
        PLAYBACK_ERROR
    }

    var stopReason: StopReason = StopReason.NONE
        private set

    var isPlaying: Boolean = false
        private set

    /** A graceful stop was asked for: the current video ends, then the animator stops. */
    var isStopRequested: Boolean = false
        private set

    private var listener: SharpEyesAnimator.StatusListener? = null
    private var actionPlayer: SharpEyesActionVideoPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private var clips: List<Uri> = emptyList()
    private var index = 0
    private var session = 0

    fun setStatusListener(listener: SharpEyesAnimator.StatusListener?) {
        this.listener = listener
    }

    fun setActionPlayer(player: SharpEyesActionVideoPlayer?) {
        actionPlayer = player
    }

    /** Whether a switch to this animator cuts the idle face short instead of letting it end. */
    open fun shouldImmediateStart(): Boolean = false

    /** The skin videos this animator plays, in order. */
    open fun getAnimationTypes(): Array<String> = emptyArray()

    /** Whether the last video loops until the animator is stopped. */
    protected open fun loopsLast(): Boolean = true

    /** The videos to play; from the loop on, only the looping (last) one. */
    protected open fun resolveClips(fromLoop: Boolean): List<Uri> {
        val names = getAnimationTypes().toList()
        val context = videoView.context ?: return emptyList()
        val uris = names.map { SkinVideoUtils.findVideo(context, it) }
        if (uris.isEmpty() || uris.any { it == null }) return emptyList()
        val all = uris.filterNotNull()
        return if (fromLoop) listOf(all.last()) else all
    }

    /** How long to wait before the video at [position] starts. */
    protected open fun delayBefore(position: Int): Long = 0L

    /** Whether the current video should loop when it is prepared. */
    fun shouldLoop(): Boolean = !isStopRequested && loopsLast() && index == clips.size - 1

    fun start() = begin(resolveClips(false))

    fun startFromLoop() = begin(resolveClips(true))

    private fun begin(list: List<Uri>) {
        session++
        clips = list
        index = 0
        isStopRequested = false
        stopReason = StopReason.NONE
        if (list.isEmpty()) {
            SeLogger.info(TAG, "[start] ${javaClass.simpleName}: video unavailable")
            val current = session
            // Told after the caller finished starting, as a player would report it.
            handler.post { if (current == session) finish(StopReason.VIDEO_UNAVAILABLE) }
            return
        }
        isPlaying = true
        listener?.onStart(this)
        actionPlayer?.bind(getAnimationTypes())
        play(0)
    }

    private fun play(position: Int) {
        index = position
        val current = session
        val run = Runnable {
            if (current != session || !isPlaying) return@Runnable
            videoView.setVideoURI(clips[position])
            videoView.start()
        }
        val delay = delayBefore(position)
        if (delay > 0) handler.postDelayed(run, delay) else run.run()
    }

    /** Asks the animator to stop once its current video ended. */
    fun stop() {
        if (isPlaying) isStopRequested = true
    }

    /** Stops at once. */
    fun forceStop() {
        if (!isPlaying) return
        handler.removeCallbacksAndMessages(null)
        finish(StopReason.FORCED)
    }

    open fun onPrepared() {
    }

    open fun onCompletion() {
        if (!isPlaying) return
        when {
            isStopRequested -> finish(StopReason.REQUESTED)
            index < clips.size - 1 -> play(index + 1)
            loopsLast() -> play(index)
            else -> finish(StopReason.COMPLETED)
        }
    }

    open fun onError(what: Int, extra: Int) {
        if (isPlaying) finish(StopReason.PLAYBACK_ERROR)
    }

    private fun finish(reason: StopReason) {
        session++
        isPlaying = false
        stopReason = reason
        listener?.onStop(this)
    }

    companion object {
        private const val TAG = "SharpEyesBaseAnimator"
    }
}

package com.alibaba.android.sharpeyes.manager.animv2.action

import android.content.Context
import com.alibaba.android.sharpeyes.manager.ActionPlayManager
import com.alibaba.android.sharpeyes.manager.ActionSequenceLoader
import unnamed.ActionSequence
import unnamed.SeLogger

/**
 * Moves the dock with the face: the animation that starts names its types, the first type with an
 * action file ("actions/<type>.json" among the assistant's files) is played on the dock when its
 * video is prepared, and the end of the video waits for the action to end.
 */
class SharpEyesActionVideoPlayer(context: Context, private val actionPlayManager: ActionPlayManager) {

    private val loader = ActionSequenceLoader(context)
    private var bound: ActionSequence? = null
    private var actionRunning = false
    private var pendingCompletion: (() -> Unit)? = null

    /** The animation about to play is of these types. */
    fun bind(types: Array<String>) {
        reset()
        bound = types.asSequence()
            .mapNotNull { loader.loadAction("actions/$it.json") }
            .firstOrNull()
    }

    /** The looping the animator wants; a video with an action plays once so both end together. */
    fun resolveLooping(animatorLoops: Boolean): Boolean = animatorLoops && bound == null

    fun onPrepared() {
        val sequence = bound ?: return
        actionRunning = true
        actionPlayManager.play(sequence, object : ActionPlayManager.PlayCallback {
            override fun onPlayComplete(played: ActionSequence) = onActionEnded()

            override fun onPlayError(played: ActionSequence, errorCode: Int) {
                SeLogger.info(TAG, "[onPrepared] action error $errorCode")
                onActionEnded()
            }
        })
    }

    /**
     * The video ended: while its action still runs, [completion] waits for it and a value is
     * returned; null when nothing waits.
     */
    fun deferCompletion(completion: () -> Unit): Unit? {
        if (!actionRunning) return null
        pendingCompletion = completion
        return Unit
    }

    fun reset() {
        pendingCompletion = null
        if (actionRunning) {
            actionRunning = false
            actionPlayManager.stop()
        }
        bound = null
    }

    fun release() {
        reset()
    }

    private fun onActionEnded() {
        actionRunning = false
        val completion = pendingCompletion
        pendingCompletion = null
        completion?.invoke()
    }

    companion object {
        private const val TAG = "SharpEyesActionVideoPlayer"
    }
}

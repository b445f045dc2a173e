/*
 * Runs a full-screen translucent countdown that back and outside touches can't cancel, then asks
 * the capture handler for one photo and passes the bitmap or the error to the listener before
 * closing. A main-thread Runnable redraws the number once a second, starting from onStart. When
 * the count reaches zero it calls capture, whose callbacks are posted back to the main thread. The
 * finished flag is set both by finish and by the dismiss listener; it stops further ticks and lets
 * a result be delivered at most once.
 */
package com.alibaba.android.sharpeyes.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.sharpeyes.session.handler.CameraCaptureHandler

/**
 * Counts down the given seconds on the screen, then takes a photo with the session's camera and
 * hands it (or the error) to the listener; it closes itself after either.
 */
class SharpEyesTakePhotoDialog(
    context: Context,
    private val countdownSeconds: Int,
    private val session: IConfSession,
    private val self: ConfMember?,
    private val handler: CameraCaptureHandler,
    private val listener: OnTakePhotoListener
) : Dialog(context) {

    interface OnTakePhotoListener {
        fun onPhotoTaken(bitmap: Bitmap)
        fun onPhotoError(error: String)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The seconds still to show; reset in onStart so each showing counts down from
     * countdownSeconds.
     */
    private var remaining = countdownSeconds
    private var finished = false
    private var onDismissCallback: (() -> Unit)? = null
    private lateinit var countdownText: TextView

    private val tick = object : Runnable {
        override fun run() {
            // Stops a tick that was already queued when the dialog closed or a result was
            // delivered.
            if (finished) return
            // For example, 3 seconds shows 3, 2 and 1, one second apart, and captures on the
            // fourth run; a value of 0 or less captures on the first run.
            if (remaining <= 0) {
                capture()
                return
            }
            countdownText.text = remaining.toString()
            remaining--
            mainHandler.postDelayed(this, 1000L)
        }
    }

    /** Runs when the dialog has closed, however it closed. */
    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        countdownText = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 96f
            setTextColor(Color.WHITE)
        }
        setContentView(countdownText)
        window?.setBackgroundDrawable(ColorDrawable(0x66000000))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Not cancellable, so only finish or an explicit dismiss call closes it.
        setCancelable(false)
        // Marks the dialog finished before the callback runs, so finish drops a photo result that
        // arrives after dismissal.
        setOnDismissListener {
            finished = true
            mainHandler.removeCallbacks(tick)
            onDismissCallback?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        remaining = countdownSeconds
        mainHandler.post(tick)
    }

    private fun capture() {
        // Clears the last digit while the camera works.
        countdownText.text = ""
        handler.takePhoto(object : CameraCaptureHandler.OnPhotoTakenListener {
            override fun onPhotoTaken(bitmap: Bitmap) {
                // Posting to the main looper runs finish, the listener and dismiss on the main
                // thread, whatever thread the callback comes on.
                mainHandler.post { finish { listener.onPhotoTaken(bitmap) } }
            }

            override fun onPhotoError(reason: String) {
                mainHandler.post { finish { listener.onPhotoError(reason) } }
            }
        })
    }

    private fun finish(deliver: () -> Unit) {
        // Ignores a second callback or one that arrives after dismissal; the listener runs before
        // dismiss, so it sees the dialog still showing.
        if (finished) return
        finished = true
        deliver()
        dismiss()
    }
}

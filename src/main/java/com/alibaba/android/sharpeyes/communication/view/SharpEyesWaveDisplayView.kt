/*
 * Displays a voice wave, a loading indicator, a time label and an optional scene title, and drives
 * them from flash session callbacks. Init inflates the layout, styles the wave with theme colours
 * and applies the waveContentMode attribute. attachSession registers the view with
 * FlashSessionService, which then calls onUpdateFlashView for time and wave values and
 * onChangeFlashStatus for start, pause and stop. setScene picks between wave, loading indicator or
 * neither. The wave only starts or pauses while it is visible, so showWaveView or setScene(FLASH)
 * must come before a start takes effect.
 */
package com.alibaba.android.sharpeyes.communication.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.flash.record.biz.audio.widget.LineType
import com.alibaba.android.flash.record.biz.audio.widget.VoiceWaveView
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.view.LoadingView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.jvm.JvmOverloads
import unnamed.R
import unnamed.AttrResolver
import unnamed.FlashAsrController
import unnamed.FlashSessionService
import unnamed.ResourceUtils
import unnamed.VoiceFrame

/**
 * Shows the voice wave, the scene loading state, the elapsed time and an optional scene title with a close action.
 */
class SharpEyesWaveDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IViewControl {

    /**
     * Set only by attachSession and read by detachSession; while null, detachSession does nothing.
     */
    private var sessionKey: String? = null
    /**
     * One formatter is reused for every mode 0 update.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    /**
     * All view references below come from findViewById in init and are used through ?., so an id
     * missing from the layout just skips that part.
     */
    private var waveView: VoiceWaveView? = null
    private var loadingView: LoadingView? = null
    private var timeText: TextView? = null
    private var stateText: TextView? = null
    private var closeText: TextView? = null
    private var closeDivider: View? = null


    init {
        // Inflate the layout
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated children join this LinearLayout and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.sharpeyes_view_audio_wave_display, this, true)

        // Get references to the views
        waveView = findViewById(R.id.flash_wave_view)
        loadingView = findViewById(R.id.scene_loading_view)
        timeText = findViewById(R.id.tv_time)
        stateText = findViewById(R.id.tv_state)
        closeText = findViewById(R.id.scene_close)
        closeDivider = findViewById(R.id.scene_close_divider)

        // Configure wave view
        waveView?.apply {
            setShowGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            setLineType(LineType.ROUND_CORNER_GRAPH)
            setDuration(150)

            // Set gradient colors
            val defaultStartColor = ResourceUtils.getColor(unnamed.R.color.flash_ai_gradient_start_color)
            val defaultEndColor = ResourceUtils.getColor(unnamed.R.color.flash_ai_gradient_end_color)

            // Theme attribute lookups take the colour resources as their default values, so a
            // theme can override the gradient.
            val startColor = AttrResolver.resolveColor(
                context, R.attr.seWaveGradientStartColor, defaultStartColor
            )
            val endColor = AttrResolver.resolveColor(
                context, R.attr.seWaveGradientEndColor, defaultEndColor
            )

            setGradientColors(startColor, endColor)
        }

        // Parse attributes
        attrs?.let { attributeSet ->
            val typedArray = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.SharpEyesWaveDisplayView,
                0, 0
            )

            // Defaults to 0 when unset: 0 hides the time label, 1 shows the state label, and any
            // other value leaves the layout's own visibility. With no attrs this block is skipped
            // entirely.
            val contentMode = typedArray.getInt(R.styleable.SharpEyesWaveDisplayView_waveContentMode, 0)

            when (contentMode) {
                0 -> {
                    // Hide time
                    timeText?.visibility = View.GONE
                }
                1 -> {
                    // Show state
                    stateText?.visibility = View.VISIBLE
                }
            }

            // The TypedArray has to be recycled once read, as the Android API requires.
            typedArray.recycle()
        }
    }

    /**
     * Shows the name and the close controls; tapping the close text runs onClose, and a tap
     * elsewhere on this view runs onLeft. Calling again replaces both listeners.
     */
    fun showSceneTitle(name: String, onLeft: Runnable, onClose: Runnable) {

        stateText?.visibility = View.VISIBLE
        stateText?.text = name

        closeText?.visibility = View.VISIBLE
        closeDivider?.visibility = View.VISIBLE

        closeText?.setOnClickListener {
            onClose.run()
        }
        setOnClickListener {
            onLeft.run()
        }
    }

    /**
     * Repeats the colour lookup from init using the wave's context, so a changed theme can be
     * applied later; invalidate forces a redraw with the new gradient.
     */
    fun updateWaveGradient() {
        waveView?.let { wave ->
            val defaultStartColor = ResourceUtils.getColor(unnamed.R.color.flash_ai_gradient_start_color)
            val defaultEndColor = ResourceUtils.getColor(R.color.flash_ai_gradient_end_color)

            val startColor = AttrResolver.resolveColor(
                    wave.context, R.attr.seWaveGradientStartColor, defaultStartColor
            )
            val endColor = AttrResolver.resolveColor(
                    wave.context, R.attr.seWaveGradientEndColor, defaultEndColor
            )

            wave.setGradientColors(startColor, endColor)
            wave.invalidate()
        }
    }

    /**
     * Registers this view with the flash session service under the given key.
     */
    fun attachSession(key: String) {
        // The key is stored before binding so detachSession unbinds the same key.
        this.sessionKey = key
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)?.bindView(key, this)
    }


    /**
     * Swaps loading for the wave but does not start it; starting comes from startWaveIfVisible or
     * an Active status.
     */
    fun showWaveView() {
        loadingView?.visibility = View.GONE
        loadingView?.stopLoading()
        waveView?.visibility = View.VISIBLE
    }

    fun startWaveIfVisible() {
        if (waveView?.visibility == View.VISIBLE) {
            waveView?.start()
        }
    }

    /**
     * The key is kept afterwards, so a later attachSession is needed before binding again.
     */
    fun detachSession() {
        sessionKey?.let { key ->
            SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)?.unbindView(key)
        }
    }

    /**
     * Restarts the loading animation when the view returns to a window while the indicator is
     * still shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Resume the loading animation if the loading view is shown.
        if (loadingView?.visibility == VISIBLE) {
            loadingView?.startLoading()
        }
    }

    /**
     * Mode 0 treats timestamp as milliseconds for the HH:mm:ss label, e.g. 3725000 shows 01:02:05
     * in a zero-offset zone, with hours wrapping at 24. Other modes besides 1 are ignored.
     */
    override fun onUpdateFlashView(mode: Int, timestamp: Long) {
        super.onUpdateFlashView(mode, timestamp)

        when (mode) {
            0 -> {
                // Update time
                try {
                    timeFormat.timeZone = TimeZone.getTimeZone("GTM")

                    timeText?.text = timeFormat.format(Date(timestamp))
                } catch (e: Exception) {
                    // Formatting failures are ignored
                }
            }
            // In mode 1 the timestamp argument carries the wave sample value.
            1 -> {
                // Feed the value to the wave view
                waveView?.addFrame(VoiceFrame(timestamp))
            }
        }
    }

    /**
     * Active and Paused only act on a visible wave, while every other state stops it whether
     * visible or not.
     */
    override fun onChangeFlashStatus(status: FlashAsrState) {
        super.onChangeFlashStatus(status)

        when (status) {
            FlashAsrState.Active -> {
                // Start wave rendering
                if (waveView?.visibility == VISIBLE) {
                    waveView?.start()
                }
            }
            FlashAsrState.Paused -> {
                // Pause wave rendering
                if (waveView?.visibility == VISIBLE) {
                    waveView?.pause()
                }
            }
            else -> {
                // Reset wave rendering
                waveView?.stop()
            }
        }
    }

    /**
     * FLASH shows the wave, NONE hides both views, and any other scene shows the loading indicator
     * instead of the wave.
     */
    fun setScene(scene: Scene) {
        when (scene) {
            Scene.FLASH -> {
                showWaveView()

                // Syncs the wave with an ASR state that may already be running. Without a
                // controller the state is Default, which reaches the stop branch.
                val currentStage = SharpEyesSessionManager.getInstance()
                    .findService(FlashAsrController::class.java)
                    ?.currentState() ?: FlashAsrState.Default
                onChangeFlashStatus(currentStage)
            }
            Scene.NONE -> {
                waveView?.visibility = GONE
                waveView?.stop()
                loadingView?.visibility = GONE
                loadingView?.stopLoading()
            }
            else -> {
                waveView?.visibility = GONE
                waveView?.stop()
                loadingView?.visibility = VISIBLE
                loadingView?.startLoading()
            }
        }
    }
}

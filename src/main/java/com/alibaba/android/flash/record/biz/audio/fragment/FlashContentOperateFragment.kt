/*
 * Builds a row of four equal-width buttons under the transcript and wires them to the recording
 * session that the host activity owns. The session is looked up once the activity exists, and the
 * fragment registers as its state listener so the pause button follows the recording's state; it
 * unregisters when its view goes. Languages and settings open sheets through the parent fragment's
 * child manager, end finishes the recording as a user end, and pause toggles between stopping and
 * restarting it.
 */
package com.alibaba.android.flash.record.biz.audio.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.flash.record.EndRecordType
import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.IFlashRecordSessionOwner
import com.alibaba.android.flash.record.IFlashRecordStateListener
import com.alibaba.android.flash.record.biz.dinger.fragment.settings.FlashBroadcastSettingsContainerFragment
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/**
 * The operations under the transcript: its languages, the broadcast settings, pause or resume the
 * recording, and end it. Pause and resume are offered while the recording runs or is paused.
 */
class FlashContentOperateFragment : DingtalkBaseFragment(), IFlashRecordStateListener {
    /**
     * Null until onActivityCreated, and stays null when the activity owns no session; the pause
     * and end buttons then do nothing.
     */
    private var session: IFlashRecordSession? = null
    private var pauseButton: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER
        val padding = DensityUtils.dpToPx(context, 12f)
        bar.setPadding(padding, padding, padding, padding)
        button(bar, R.string.dt_flash_record_languages).setOnClickListener { onLanguageClick() }
        button(bar, R.string.dt_flash_record_settings).setOnClickListener {
            FlashBroadcastSettingsContainerFragment.show(requireParentFragment().childFragmentManager)
        }
        val pause = button(bar, R.string.dt_flash_record_pause)
        pause.setOnClickListener { onPauseClick() }
        val end = button(bar, R.string.dt_flash_record_end)
        end.setOnClickListener { session?.endFlashMinutes(EndRecordType.UserEnd) }
        pauseButton = pause
        mRootView = bar
        return bar
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        session = (activity as? IFlashRecordSessionOwner)?.session
        session?.addStateListener(this)
        // Sets the first enabled look and label, because no state change may arrive for the state
        // the recording is already in.
        updatePauseButton()
    }

    override fun onDestroyView() {
        session?.removeStateListener(this)
        super.onDestroyView()
    }

    override fun onStateChange(oldState: FlashRecordState, newState: FlashRecordState) {
        // Posting runs the update on the button's thread, whatever thread reports the change; with
        // no button yet, nothing is posted.
        pauseButton?.post { updatePauseButton() }
    }

    private fun onLanguageClick() {
        FlashLanguageChooseContainerFragment.show(requireParentFragment().childFragmentManager, Bundle().apply {
            putBoolean("opt_flash_record", true)
            putBoolean("enable_flash_translate", session?.enableFlashTranslate == true)
        })
    }

    private fun onPauseClick() {
        val current = session ?: return
        // Running pauses through stopRecord and Paused resumes through startRecord; a tap in any
        // other state is ignored, as the button is disabled there.
        when (current.state) {
            FlashRecordState.Running -> current.stopRecord(null)
            FlashRecordState.Paused -> current.startRecord(null)
            else -> Unit
        }
    }

    private fun updatePauseButton() {
        val state = session?.state
        // Example: Running gives enabled, full alpha and the pause label; Paused gives enabled
        // with the resume label; any other state, or no session, gives disabled, alpha 0.4 and the
        // pause label.
        val enabled = state == FlashRecordState.Running || state == FlashRecordState.Paused
        pauseButton?.isEnabled = enabled
        pauseButton?.alpha = if (enabled) 1f else 0.4f
        pauseButton?.setText(if (state == FlashRecordState.Paused) R.string.dt_flash_record_resume else R.string.dt_flash_record_pause)
    }

    private fun button(bar: LinearLayout, textRes: Int): TextView {
        val button = TextView(bar.context)
        button.setText(textRes)
        button.gravity = Gravity.CENTER
        button.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
        button.setBackgroundResource(R.drawable.bg_flash_fg_z2_1000)
        val padding = DensityUtils.dpToPx(bar.context, 10f)
        button.setPadding(0, padding, 0, padding)
        // Zero width with weight 1 shares the row equally; half of the 10 dp padding on each side
        // leaves 10 dp between neighbours.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        params.marginStart = padding / 2
        params.marginEnd = padding / 2
        bar.addView(button, params)
        return button
    }
}

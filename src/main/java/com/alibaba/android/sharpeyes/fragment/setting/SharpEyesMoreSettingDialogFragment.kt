/*
 * Builds a full-screen black dialog whose content is made in code: a close label on top, then one
 * switch row per entry of SWITCHES in list order, all inside a scroll view. Each row reads its
 * BooleanSetting once when built and writes it back on every toggle, so changes take effect with
 * no save step. show is the entry point and skips showing when the manager is missing or has
 * already saved its state.
 */
package com.alibaba.android.sharpeyes.fragment.setting

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.sharpeyes.widget.setting.SharpEyesSettingSwitchRow
import unnamed.BooleanSetting
import unnamed.R

/**
 * The assistant's further switches (welcome words, task broadcasts, subtitles, wake-up by voice
 * and by gaze, face recognition, voiceprint, proactive care), each kept in its setting.
 */
class SharpEyesMoreSettingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The platform's full-screen no-title theme, together with the black window background,
        // gives the dialog the whole screen.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp converted to pixels and truncated: density 2.0 gives 32, density 2.625 gives 42.
        val padding = (resources.displayMetrics.density * 16).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        list.addView(TextView(context).apply {
            setText(R.string.sharpeyes_more_setting_close)
            setTextColor(Color.WHITE)
            textSize = 16f
            setPadding(0, 0, 0, padding)
            // Dismisses with state loss allowed, so a tap after the host has saved its state does
            // not throw.
            setOnClickListener { dismissAllowingStateLoss() }
        })
        SWITCHES.forEach { (titleRes, setting) -> list.addView(switchRow(titleRes, setting)) }
        return ScrollView(context).apply { addView(list) }
    }

    private fun switchRow(titleRes: Int, setting: BooleanSetting): View =
        SharpEyesSettingSwitchRow(requireContext()).apply {
            setTitle(getString(titleRes))
            // Only a true value checks the row; any other value, null included, leaves it off.
            setChecked(setting.get() == true)
            setOnCheckedChangeListener { _, checked -> setting.set(checked) }
        }

    companion object {
        private const val TAG = "SharpEyesMoreSetting"

        /**
         * Pairs of title string and setting, in the order the rows appear; adding a pair here adds
         * a row.
         */
        private val SWITCHES: List<Pair<Int, BooleanSetting>> = listOf(
            R.string.sharpeyes_more_setting_welcome to SharpEyesSetting.ENABLE_WELCOME,
            R.string.sharpeyes_more_setting_task_broadcast to SharpEyesSetting.ENABLE_TASK_BROADCAST,
            R.string.sharpeyes_more_setting_subtitle to SharpEyesSetting.SHOW_SUBTITLE,
            R.string.sharpeyes_more_setting_voice_wake to SharpEyesSetting.voiceWakeEnabled,
            R.string.sharpeyes_more_setting_gaze_wake to SharpEyesSetting.gazeWakeEnabled,
            R.string.sharpeyes_more_setting_face to SharpEyesSetting.faceRecognitionEnabled,
            R.string.sharpeyes_more_setting_voiceprint to SharpEyesSetting.ENABLE_VOICEPRINT,
            R.string.sharpeyes_more_setting_proactive_care to SharpEyesSetting.ENABLE_PROACTIVE_CARE
        )

        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            // DialogFragment.show commits a transaction, which throws once the manager has saved
            // its state; returning early drops the request instead.
            if (fragmentManager == null || fragmentManager.isStateSaved) return
            SharpEyesMoreSettingDialogFragment().show(fragmentManager, TAG)
        }
    }
}

/*
 * Shows the usage guide as a card: a fixed title and message, one white text row for each entry of
 * Scene.GRID labelled with that scene's code, and a confirm button. Showing the card logs an
 * analytics event, and so does tapping the button. The tap also stores the guide as completed in
 * the user state manager and then asks the enclosing main fragment to work out its next page.
 */
package com.alibaba.android.sharpeyes.fragment.guide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.fragment.SharpEyesUnifiedMainFragment
import com.alibaba.android.sharpeyes.scene.Scene
import unnamed.R
import unnamed.UiAnalytics

/**
 * After the onboarding: the scenes the assistant helps in, one line each. "Got it" ends the usage
 * guide, and the main page goes on to what follows it.
 */
class SharpEyesUsageSceneGuideFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun isFullscreen(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sharpeyes_card_title).setText(R.string.sharpeyes_usage_guide_title)
        view.findViewById<TextView>(R.id.sharpeyes_card_message).setText(R.string.sharpeyes_usage_guide_message)
        val options = view.findViewById<LinearLayout>(R.id.sharpeyes_card_options)
        // Rows follow the order of Scene.GRID; an empty grid leaves only the title, message and
        // button.
        for (scene in Scene.GRID) {
            options.addView(TextView(requireContext()).apply {
                text = scene.code
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 15f
                // Padding here is in raw pixels, not density-scaled units.
                setPadding(0, 6, 0, 6)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_confirm).apply {
            setText(R.string.sharpeyes_usage_guide_done)
            visibility = View.VISIBLE
            setOnClickListener { finishGuide() }
        }
        UiAnalytics.logEvent("sharpeyes_ui_usage_guide_show")
    }

    private fun finishGuide() {
        UiAnalytics.logEvent("sharpeyes_ui_usage_guide_done")
        // The completed flag is written before refreshPageFlow runs. When the parent is not a
        // SharpEyesUnifiedMainFragment, only the flag changes and this card is not removed here.
        SharpEyesMainUIController.getInstance().getUserStateManager().setUsageGuideCompleted(true)
        (parentFragment as? SharpEyesUnifiedMainFragment)?.refreshPageFlow()
    }
}

/*
 * Builds, in code, a centered vertical column for a purchase wall read from the fragment's
 * arguments: a title, a body text and a tappable text that hands the wall's button link to the
 * app's link opener. No layout file is inflated, and the only state kept is the wall read when the
 * view is built.
 */
package com.alibaba.android.flash.record.biz.audio.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.mozisdk.mozi.idl.minutes.CommerceWallModel
import unnamed.AppLogger4
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/**
 * The purchase wall shown in place of the transcript (argument "arg_key_data"): its title, its
 * text and the button that opens the purchase.
 */
class FlashAudioCommerceFragment : DingtalkBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // A missing argument, or one of another type, gives null here, and each text below is then
        // left empty instead of failing.
        val wall = arguments?.getSerializable("arg_key_data") as? CommerceWallModel
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        // One 24 dp value pads all four sides and also sets the gap above the button.
        val padding = DensityUtils.dpToPx(context, 24f)
        root.setPadding(padding, padding, padding, padding)
        val title = TextView(context)
        title.text = wall?.title
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        title.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
        root.addView(title)
        val content = TextView(context)
        content.text = wall?.content
        content.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color))
        root.addView(content)
        val button = TextView(context)
        button.text = wall?.buttonText
        button.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color))
        button.setPadding(0, padding, 0, 0)
        // The activity is read when the text is tapped, not when the view is built.
        button.setOnClickListener { AppLogger4.openUrl(activity, wall?.buttonUrl) }
        root.addView(button)
        mRootView = root
        return root
    }
}

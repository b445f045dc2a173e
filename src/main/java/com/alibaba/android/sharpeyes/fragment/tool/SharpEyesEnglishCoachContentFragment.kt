/*
 * Shows the English coach scene from a fixed layout. Once the view exists, it fills the intro text
 * with a formatted string that includes the skin name from SharpEyesSkinManager.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.sharpeyes.R
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager

class SharpEyesEnglishCoachContentFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.sharpeyes_fragment_scene_english_coach

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 把当前皮肤名写进首屏说明
        view.findViewById<TextView>(R.id.tv_english_coach_intro).text =
            getString(R.string.sharpeyes_scene_english_coach_intro, SharpEyesSkinManager.getCurrentSkinName())
    }
}

package com.alibaba.android.sharpeyes.fragment.tool

import com.alibaba.android.sharpeyes.R
import com.alibaba.android.sharpeyes.fragment.BaseFragment

/** The flash (transcription) scene's page content: what the scene does and how to end it. */
class SharpEyesFlashToolFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.sharpeyes_fragment_scene_flash_tool
}

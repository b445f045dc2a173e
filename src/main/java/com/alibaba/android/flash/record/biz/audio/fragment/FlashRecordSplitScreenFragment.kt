package com.alibaba.android.flash.record.biz.audio.fragment

import android.os.Bundle
import com.alibaba.android.flash.record.behavior.FlashContentDisplayBehavior
import com.alibaba.android.teleconf.sdk.idl.TranscribeResult

/**
 * Split screen for two people facing each other: the top half shows the translations to the other
 * side (turned by the page's rotation), the bottom half what was said.
 */
open class FlashRecordSplitScreenFragment : FlashRecordTranscriptFragment() {
    override fun paneCount(): Int = 2

    override fun sentenceText(result: TranscribeResult, pane: Int): CharSequence? {
        return if (pane == 0) translationOf(result) else result.text
    }

    protected open fun translationOf(result: TranscribeResult): CharSequence? {
        return result.translateText?.takeIf { it.isNotEmpty() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val rotation = session?.getBehavior(FlashContentDisplayBehavior::class.java)?.contentRotation ?: 0f
        paneView(0)?.rotation = rotation
    }
}

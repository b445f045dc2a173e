package com.alibaba.android.flash.record.biz.audio.fragment

import com.alibaba.android.teleconf.sdk.idl.TranscribeResult

/** The transcript of the earlier record page: each sentence with its translation, if any. */
class FlashRecordContentFragment : FlashRecordTranscriptFragment() {
    override fun sentenceText(result: TranscribeResult, pane: Int): CharSequence? {
        val translation = result.translateText
        return if (translation.isNullOrEmpty()) result.text else result.text + "\n" + translation
    }
}

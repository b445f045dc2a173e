package com.alibaba.android.flash.record.biz.audio.fragment

import com.alibaba.android.teleconf.sdk.idl.TranscribeResult

/** Only the translations; a sentence not yet translated is left out. */
class FlashRecordTranslateOnlyFragment : FlashRecordTranscriptFragment() {
    override fun sentenceText(result: TranscribeResult, pane: Int): CharSequence? {
        return result.translateText?.takeIf { it.isNotEmpty() }
    }
}

package com.alibaba.android.flash.record.biz.audio.fragment

import com.alibaba.android.teleconf.sdk.idl.TranscribeResult

/**
 * Sentence by sentence: each spoken sentence, with its translation under it unless only the
 * transcript is shown.
 */
class FlashRecordSentenceFragment : FlashRecordTranscriptFragment() {
    override fun sentenceText(result: TranscribeResult, pane: Int): CharSequence? {
        val translation = result.translateText
        val processor = processor
        if (processor == null || processor.isTranscriptOnly() || translation.isNullOrEmpty()) {
            return result.text
        }
        return if (processor.isShowSource()) result.text + "\n" + translation else translation
    }
}

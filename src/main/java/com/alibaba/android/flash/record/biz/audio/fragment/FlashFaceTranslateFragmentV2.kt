package com.alibaba.android.flash.record.biz.audio.fragment

import com.alibaba.android.teleconf.sdk.idl.TranscribeResult
import unnamed.TranslateBehavior

/** Face-to-face translation: split screen with the face-to-face translation of each sentence. */
class FlashFaceTranslateFragmentV2 : FlashRecordSplitScreenFragment() {
    override fun translationOf(result: TranscribeResult): CharSequence? {
        val id = result.sentenceId ?: return null
        return session?.getBehavior(TranslateBehavior::class.java)?.getTranslation(id)
    }
}

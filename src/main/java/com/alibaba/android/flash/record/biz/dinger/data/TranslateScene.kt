package com.alibaba.android.flash.record.biz.dinger.data

/** What a device's real-time translation task does, by the name the server knows it by. */
enum class TranslateScene(val value: String) {
    /** Transcribes only. */
    Transcription("transcription"),
    /** Transcribes and translates to one language. */
    Interpretation("interpretation"),
    /** Translates both sides of a face-to-face talk. */
    Face2Face("face2face")
}

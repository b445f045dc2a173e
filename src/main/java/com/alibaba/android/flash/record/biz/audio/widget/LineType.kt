package com.alibaba.android.flash.record.biz.audio.widget

/** How [VoiceWaveView] draws each loudness value. */
enum class LineType {
    /** A bar with round ends, centred on the middle line. */
    ROUND_CORNER_GRAPH
}

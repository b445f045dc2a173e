package unnamed

import com.alibaba.android.dingtalkim.activities.aitranslate.global.DisplayMode

/**
 * The user's content translation settings: translating received messages (on or off, into which
 * language, shown how) and sent messages (on or off, into which language), with the time each
 * switch or language was last changed (0 when never).
 */
data class LanguageSource(
    val receiveEnabled: Boolean = false,
    val receiveLanguage: String = "",
    val receiveTime: Long = 0L,
    val displayMode: DisplayMode = DisplayMode.ORIGINAL_AND_TRANSLATION,
    val sendEnabled: Boolean = false,
    val sendLanguage: String = "",
    val sendTime: Long = 0L,
    val sendLanguageTime: Long = 0L
)

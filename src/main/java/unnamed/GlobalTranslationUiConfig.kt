/*
 * Holds the receive and send settings for global translation, with value equality and hashing over
 * all six constructor properties.
 */
package unnamed

import com.alibaba.android.dingtalkim.activities.aitranslate.global.DisplayMode

/**
 * 全局内容翻译的界面配置
 */
class GlobalTranslationUiConfig(
    val receiveEnabled: Boolean, // 是否开启接收翻译
    val receiveLanguage: LanguageOption, // 首选翻译成的语种
    val receivePreviewTranslation: String, // 翻译预览内容
    val receiveDisplayMode: DisplayMode, // 展示方式
    val sendEnabled: Boolean, // 是否开启发送翻译
    val sendLanguage: LanguageOption, // 首选翻译成的语种
) {
    /**
     * Compares the six properties in declaration order and returns false at the first mismatch, so
     * two configs are equal only if every field matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalTranslationUiConfig) return false
        if (receiveEnabled != other.receiveEnabled) return false
        if (receiveLanguage != other.receiveLanguage) return false
        if (receivePreviewTranslation != other.receivePreviewTranslation) return false
        if (receiveDisplayMode != other.receiveDisplayMode) return false
        if (sendEnabled != other.sendEnabled) return false
        if (sendLanguage != other.sendLanguage) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from receiveEnabled as 1 or 0 and folds in each field with multiplier 31. For
        // example, with receiveEnabled true the result after the next line is 31 +
        // receiveLanguage.hashCode(). It uses the same six fields as equals, so equal configs hash
        // equally.
        var result = if (receiveEnabled) 1 else 0
        result = 31 * result + receiveLanguage.hashCode()
        result = 31 * result + receivePreviewTranslation.hashCode()
        result = 31 * result + receiveDisplayMode.hashCode()
        result = 31 * result + (if (sendEnabled) 1 else 0)
        result = 31 * result + sendLanguage.hashCode()
        return result

    }

    /**
     * Lists all six properties by name, in the same order as the constructor.
     */
    override fun toString(): String {
        return "GlobalContentTranslationUiConfig(receiveEnabled=$receiveEnabled, receiveLanguage=$receiveLanguage, receivePreviewTranslation=$receivePreviewTranslation, receiveDisplayMode=$receiveDisplayMode, sendEnabled=$sendEnabled, sendLanguage=$sendLanguage)"
    }
}

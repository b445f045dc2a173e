/*
 * Looks up the Android string resource that names a translation language, keyed by language code,
 * through a fixed 15-entry map in the companion.
 */
package unnamed

import androidx.annotation.StringRes
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.jvm.JvmStatic

class TranslateLanguageMap {
    companion object {
        /**
         * This hook is consulted before each lookup; when InstrumentAPI.support accepts the key,
         * its result replaces the map value.
         */
        @Transient
        private var surgeonFlag: ISurgeon? = null

        /**
         * 翻译语言类型 => 语言文案 映射
         */
        private val translateStringResMap = mapOf(
            "zh_CN" to R.string.dt_common_translate_zh_CN,
            "zh_TW" to R.string.dt_common_translate_zh_TW,
            "en_US" to R.string.dt_common_translate_en_US,
            "ru_RU" to R.string.dt_common_translate_ru_RU,
            "es_ES" to R.string.dt_common_translate_es_ES,
            "th_TH" to R.string.dt_common_translate_th_TH,
            "vi_VN" to R.string.dt_common_translate_vi_VN,
            "id_ID" to R.string.dt_common_translate_id_ID,
            "fr_FR" to R.string.dt_common_translate_fr_FR,
            "ja_JP" to R.string.dt_common_translate_ja_JP,
            "ms_MY" to R.string.dt_common_translate_ms_MY,
            "ar_AE" to R.string.dt_common_translate_ar_AE,
            "tr_TR" to R.string.dt_common_translate_tr_TR,
            "ko_KR" to R.string.dt_common_translate_ko_KR,
            "it_IT" to R.string.dt_common_translate_it_IT
        )

        /**
         * 翻译语言类型 => 语言文案 映射
         */
        @JvmStatic
        @StringRes
        fun getTranslateResId(languageCode: String?): Int? {
            // Returns null for a null or unlisted code; the hook receives the companion object as
            // its first argument.
            var iSurgeon = surgeonFlag
            return if (InstrumentAPI.support(iSurgeon, "-2064324943")) {
                iSurgeon!!.`surgeon$dispatch`(
                    "-2064324943",
                    arrayOf<Any?>(this, languageCode)
                ) as Int?
            } else translateStringResMap[languageCode]
        }

    }
}

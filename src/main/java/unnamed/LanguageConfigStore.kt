package unnamed

import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.idl.model.TranslateLangConfig
import com.alibaba.android.dingtalkim.models.idl.TranslateLanguageConfigModel
import java.io.File

/**
 * Keeps language lists for automatic translation on the device, where the loader reads them next
 * time: a plain list with its format version (also noted in preferences), and the server's
 * versioned list.
 */
class LanguageConfigStore {
    fun update(config: TranslateLangConfig) {
        if (write(PATH_V1, JsonParser2.toJson(config))) {
            PreferenceUtils2.putDefaultInt(PREF_VERSION, config.modelVersion)
        }
    }

    fun save(model: TranslateLanguageConfigModel, version: Long) {
        model.version = version
        write(PATH_V2, JsonParser2.toJson(model))
    }

    private fun write(relativePath: String, json: String?): Boolean {
        if (json.isNullOrEmpty()) return false
        val dir = ResourceUtils.getContext().filesDir ?: return false
        val file = File(dir.absolutePath + relativePath)
        return try {
            file.parentFile?.mkdirs()
            file.writeText(json, Charsets.UTF_8)
            true
        } catch (e: Exception) {
            Logger.e(TAG, "write $relativePath failed: ${e.javaClass.simpleName}")
            false
        }
    }

    companion object {
        private const val TAG = "TranslateLanguageConfig"
        // The loader prefixes these with the files directory's path.
        private const val PATH_V1 = "/files/i18n/ai_auto_translate_supported_language_config.json"
        private const val PATH_V2 = "/files/i18n/ai_auto_translate_supported_language_config_v2.json"
        private const val PREF_VERSION = "pref_key_ai_auto_translate_lang_config_version"
    }
}

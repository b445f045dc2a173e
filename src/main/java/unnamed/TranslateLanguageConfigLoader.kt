/*
 * Loads the translation-language configuration either from a bundled asset or from a JSON file
 * under the app's internal files directory. readConfig builds the absolute path with
 * resolveInternalPath, reads the file as UTF-8 and parses it, and it logs and returns null at each
 * step that fails.
 */
package unnamed

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.alibaba.android.dingtalkim.i18n.aiautotranslate.languageconfig.idl.model.TranslateLangConfig
import com.alibaba.doraemon.utils.FileUtils
import com.alibaba.doraemon.utils.StringUtils
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type

class TranslateLanguageConfigLoader {

    companion object {
        private const val TAG = "TranslateLanguageConfig"
    }

    /**
     * Subclassing TypeToken records TranslateLangConfig as the type argument at runtime, and
     * getType hands that type to the parser.
     */
    class TranslateLangConfigType : TypeToken<TranslateLangConfig?>() {}

    // path handling
    fun resolveInternalPath(path: String?): String {
        val files = ResourceUtils.getContext().filesDir
        val filePath = files?.absolutePath
        if (StringUtils.isBlank(filePath)) {
            Logger.e(TAG, "No internal storage.")
            return ""
        }
        // The path is appended with no separator, so it needs a leading slash. A files dir of
        // /x/files with /a.json gives /x/files/a.json, while a.json would give /x/filesa.json.
        return "$filePath$path"
    }


    /**
     * provide default config sample
     */
    fun loadDefaultConfig(): TranslateLangConfig? {
        return JsonParser2.fromJson(
            AssetUtils.readAsString(
                ResourceUtils.getContext(),
                "default_ai_auto_translate_supported_language_config_v3.json"
            ), TranslateLangConfigType().getType()
        )
    }

    @WorkerThread
    fun <T> readConfig(relativePath: String, typeOfT: Type): T? {
        val absolutePath = resolveInternalPath(relativePath)
        // An empty result marks a missing files directory.
        if (TextUtils.equals(absolutePath, "")) {
            return null
        }
        val file = File(absolutePath)
        if (!file.exists()) {
            Logger.e(TAG, "File not exist.")
            return null
        }
        val data = FileUtils.readFile(file)
        val string = String(data, Charsets.UTF_8)
        if (StringUtils.isBlank(string)) {
            Logger.e(TAG, "File empty.")
            return null
        }
        val config = JsonParser2.fromJson<T>(string, typeOfT)
        if (config == null) {
            Logger.e(TAG, "Config json parse error.")
            return null
        }
        return config
    }

}

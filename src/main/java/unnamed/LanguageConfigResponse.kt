package unnamed

import com.alibaba.android.dingtalkim.models.idl.TranslateLanguageConfigModel

/**
 * The server's language list for automatic translation as the app keeps it: the list's version,
 * the version of its format and the language names by language.
 */
class LanguageConfigResponse(
    val configVersionModel: ConfigVersion?,
    val modelVersion: Int,
    val langCodeToTextByLanguage: Map<String, Map<String, String>>,
) {
    class ConfigVersion(val version: Long?)

    companion object {
        @JvmStatic
        fun fromModel(model: TranslateLanguageConfigModel?): LanguageConfigResponse? {
            if (model == null) return null
            return LanguageConfigResponse(
                ConfigVersion(model.version),
                model.modelVersion ?: 1,
                model.langCodeToTextByLanguage.orEmpty(),
            )
        }

        @JvmStatic
        fun toModel(response: LanguageConfigResponse): TranslateLanguageConfigModel =
            TranslateLanguageConfigModel().apply {
                version = response.configVersionModel?.version
                modelVersion = response.modelVersion
                langCodeToTextByLanguage = response.langCodeToTextByLanguage
            }
    }
}

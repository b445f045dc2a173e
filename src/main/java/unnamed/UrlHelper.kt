package unnamed

import android.net.Uri

object UrlHelper {
    /**
     * Rebuilds the query in the original name order, changing only key's value. A key that is
     * absent is not added, and a repeated name keeps only its first value.
     */
    fun replaceQueryParameter(uri: Uri, key: String, newValue: String): Uri? {
        val parameterNames = uri.queryParameterNames
        return uri.buildUpon().apply {
            clearQuery()
            for (name in parameterNames) {
                val value = if (name == key) newValue else uri.getQueryParameter(name)
                appendQueryParameter(name, value)
            }
        }.build()
    }

    /**
     * A null url returns false. Otherwise this is a case-insensitive check that the url starts
     * with http.
     */
    fun isHttpUrl(url: String?): Boolean =
        (url?.startsWith("http", ignoreCase = true) == true) ||
            (url?.startsWith("https", ignoreCase = true) == true)
}

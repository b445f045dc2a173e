/*
 * Keeps one process wide map from URL to WebViewWrapper in the companion object. cacheWebView
 * ignores an empty URL or a null wrapper and replaces any entry already held for the same URL,
 * getWebView is a plain lookup, and releaseAll tears down every cached view and then empties the
 * map.
 */
package unnamed

import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper

class WebViewCache {

    companion object {
        private val webViews = HashMap<String, WebViewWrapper>()

        fun cacheWebView(url: String, webViewWrapper: WebViewWrapper?) {
            if (StringUtils.isEmpty(url)) {
                return
            }
            if (webViewWrapper == null) {
                return
            }
            webViews.put(url, webViewWrapper)
        }

        fun releaseAll() {
            // Each view's teardown sits in its own try, so one failure does not stop the others,
            // and the map is cleared afterwards in any case.
            webViews.forEach { (_, v) ->
                try {
                    v?.stopLoading()
                    v?.clearCache(true)
                    v?.handleDestroy()
                    v?.destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            webViews.clear()
        }

        fun getWebView(url: String): WebViewWrapper? {
            return webViews.get(url)
        }
    }
}

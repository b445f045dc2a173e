/*
 * Renders an HTML payload in a runtime WebView and reports one outcome to the callback: ready or
 * error. createPreview checks the size limit, locks down the settings and installs a client that
 * refuses navigation and blocked resources, then loads the HTML. When the page finishes, a script
 * measures the content, and applyInitialScale zooms it out to fit the width, pads the document and
 * scrolls to the centre before notifyReady. The finished and released flags are checked by every
 * asynchronous step, so at most one of onReady or onError fires and nothing reaches the callback
 * after release.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.graphrender.detail.GraphRenderDetailRenderer
import com.alibaba.android.dingtalkbase.widgets.markdown.RuntimeMarkdownWebView
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import com.uc.webview.export.WebResourceResponse
import com.uc.webview.export.WebSettings
import com.uc.webview.export.WebViewClient
import com.uc.webview.export.extension.RenderProcessGoneDetail
import java.io.ByteArrayInputStream

class WebViewGraphRenderer(
    private val activity: Activity,
) : GraphRenderDetailRenderer {

    private var webView: RuntimeMarkdownWebView? = null
    private var callback: GraphRenderDetailRenderer.Callback? = null

    /**
     * Set by whichever of notifyReady or fail runs first, and later outcomes are dropped.
     */
    private var finished: Boolean = false
    /**
     * Set once by release. Pending script results and client callbacks check it before touching
     * the view.
     */
    private var released: Boolean = false

    override fun createPreview(payload: RenderPayload, callback: GraphRenderDetailRenderer.Callback): View {
        // Oversized HTML is rejected before callback or webView are assigned.
        if (!HtmlUtils.isWithinRenderLimit(payload.html)) {
            throw IllegalArgumentException("html source exceeds render limit")
        }
        this.callback = callback

        val markdownWebView = RuntimeMarkdownWebView(activity, true)
        webView = markdownWebView

        configureWebView(markdownWebView)

        // If this throws, webView is already assigned, so a later release still destroys it.
        val wrapper = markdownWebView.getView() as? WebViewWrapper
            ?: throw IllegalStateException("Runtime WebView is unavailable")

        setupWebViewClient(wrapper)

        // onReceivedError compares failing URLs against this same base URL to recognise errors for
        // the document itself.
        markdownWebView.loadDataWithBaseURL(
            "https://richtext.invalid/",
            HtmlUtils.withScalableViewport(payload.html),
            "text/html",
            "UTF-8",
            null,
        )

        return markdownWebView.getView()
    }

    private fun configureWebView(webView: RuntimeMarkdownWebView) {
        webView.setJavaScriptEnabled(true)
        webView.setDomStorageEnabled(false)
        webView.setAllowFileAccess(false)
        webView.setAllowFileAccessFromFileURLs(false)
        webView.setAllowUniversalAccessFromFileURLs(false)
        webView.setVerticalScrollBarEnabled(true)
        webView.setHorizontalScrollBarEnabled(true)
    }

    private fun setupWebViewClient(wrapper: WebViewWrapper) {
        val settings: WebSettings? = wrapper.getSettings()
        settings?.apply {
            setUseWideViewPort(true)
            setLoadWithOverviewMode(true)
            setSupportZoom(true)
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            setJavaScriptCanOpenWindowsAutomatically(false)
            setAllowContentAccess(false)
        }

        wrapper.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: com.uc.webview.export.WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Skipped once an outcome has been reported or the renderer has been released.
                if (!finished && !released) {
                    val webView = view ?: wrapper.getCoreView()
                    if (webView == null) {
                        fail("webview_unavailable", IllegalStateException("Runtime core WebView is unavailable"))
                        return
                    }
                    measureAndScale(wrapper, webView)
                }
            }

            override fun onReceivedError(
                view: com.uc.webview.export.WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?,
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Errors for subresources are ignored. Only a failure of the main document ends
                // rendering with an error.
                if (failingUrl == "https://richtext.invalid/" || failingUrl == view?.url) {
                    fail("webview_load_error", IllegalStateException("WebView error: $errorCode"))
                }
            }

            override fun onRenderProcessGone(
                view: com.uc.webview.export.WebView?,
                detail: RenderProcessGoneDetail?,
            ): Boolean {
                // Returning true marks the lost render process as handled, and the outcome is
                // reported as an error.
                fail("render_process_gone", IllegalStateException("Runtime render process gone"))
                return true
            }

            override fun shouldInterceptRequest(
                view: com.uc.webview.export.WebView?,
                url: String?,
            ): WebResourceResponse? {
                return interceptResource(url)
            }

            override fun shouldInterceptRequest(
                view: com.uc.webview.export.WebView?,
                request: com.uc.webview.export.WebResourceRequest?,
            ): WebResourceResponse? {
                // Both overloads route through interceptResource, so old and new request paths
                // apply the same block policy.
                return interceptResource(request?.url?.toString())
            }

            override fun shouldOverrideUrlLoading(
                view: com.uc.webview.export.WebView?,
                url: String?,
            ): Boolean {
                // Every navigation is cancelled by returning true and is reported as a security
                // block.
                callback?.onSecurityBlocked("navigation")
                return true
            }
        })
    }

    private fun interceptResource(url: String?): WebResourceResponse? {
        // Returning null lets the WebView load the resource normally.
        if (!UrlBlockPolicy.isBlocked(url)) {
            return null
        }
        callback?.onSecurityBlocked("resource")
        // A blocked resource gets an empty text/plain body instead of a network response.
        return WebResourceResponse(
            "text/plain",
            "UTF-8",
            ByteArrayInputStream(ByteArray(0)),
        )
    }

    private fun measureAndScale(wrapper: WebViewWrapper, coreWebView: com.uc.webview.export.WebView) {
        // A view that has not been laid out has no width to fit against, so scaling is skipped and
        // the preview is reported ready.
        if (coreWebView.getWidth() <= 0 || coreWebView.getHeight() <= 0) {
            notifyReady()
            return
        }

        // The result arrives asynchronously as a JSON-encoded string such as "\"1200,800\"".
        wrapper.evaluateJavascript(sizeScript) { result ->
            onSizeResult(wrapper, coreWebView, result)
        }
    }

    private fun onSizeResult(wrapper: WebViewWrapper, coreWebView: com.uc.webview.export.WebView, rawResult: String?) {
        if (finished || released) return
        // For example, "\"1200,800\"" is trimmed and unquoted to "1200,800", then split to
        // ["1200","800"]. If a part is missing, unparsable or not positive, the preview is
        // reported ready unscaled.
        val payload = rawResult?.trim()?.removeSurrounding("\"")?.split(',')
        val contentWidthPx = payload?.getOrNull(0)?.toFloatOrNull()
        val contentHeightPx = payload?.getOrNull(1)?.toFloatOrNull()
        if (contentWidthPx == null || contentHeightPx == null || contentWidthPx <= 0f || contentHeightPx <= 0f) {
            notifyReady()
            return
        }

        applyInitialScale(wrapper, coreWebView, contentWidthPx)
    }

    private fun applyInitialScale(
        wrapper: WebViewWrapper,
        coreWebView: com.uc.webview.export.WebView,
        contentWidthPx: Float,
    ) {
        val density = activity.resources.displayMetrics.density
        // The view width in device pixels is divided by the content width converted to device
        // pixels. For example, 1080 / (600 * 3) = 0.6. Content narrower than the view is capped at
        // 1, so it is never enlarged.
        val scale = Math.min(coreWebView.getWidth() / (contentWidthPx * density), 1f)
        // The scale becomes a percent clamped to 20..100. For example, 0.6 gives 60, and a width
        // of 3000 at density 3 in a 1080 view gives 12, which is raised to 20.
        val initialScale = (scale * 100f).toInt().coerceIn(20, 100)
        coreWebView.setInitialScale(initialScale)

        val effectiveScale = initialScale / 100f
        // Width of the visible area in CSS pixels at the chosen zoom. For example, 1080 / (3 *
        // 0.6) = 600.
        val visibleWidthDp = coreWebView.getWidth() / (density * effectiveScale)
        // Half the leftover width goes on each side. For example, 300-wide content at scale 1 in a
        // 360-wide area gets 30. Content wider than the area gets 0.
        val horizontalPadding = ((visibleWidthDp - contentWidthPx) / 2f).coerceIn(0f, visibleWidthDp / 2f)
        val paddingScript = buildPaddingScript(horizontalPadding)

        // The scroll is posted only after the padding script completes, so it runs against the
        // padded layout.
        wrapper.evaluateJavascript(paddingScript) {
            wrapper.post {
                scrollToCenter(contentWidthPx, horizontalPadding, density, effectiveScale, coreWebView)
            }
        }
    }

    /**
     * Applies equal left and right padding to the root element with important priority and
     * border-box sizing, so the content sits centred.
     */
    private fun buildPaddingScript(horizontalPadding: Float): String = """
        (function(){
          var d=document.documentElement;
          if(!d)return;
          d.style.setProperty('box-sizing','border-box','important');
          d.style.setProperty('padding-left','${horizontalPadding}px','important');
          d.style.setProperty('padding-right','${horizontalPadding}px','important');
        })();
    """.trimIndent()

    private fun scrollToCenter(
        contentWidthDp: Float,
        horizontalPadding: Float,
        density: Float,
        effectiveScale: Float,
        coreWebView: com.uc.webview.export.WebView,
    ) {
        if (finished || released) return
        // Padded content width in device pixels. For example, (300 + 2 * 30) * 3 * 1 = 1080.
        val scaledContentWidthPx = (contentWidthDp + horizontalPadding * 2) * density * effectiveScale
        // Half the overflow, clamped at 0. Content that fits, as in 1080 - 1080, scrolls to 0.
        val targetScrollX = ((scaledContentWidthPx.toInt() - coreWebView.getWidth()) / 2).coerceAtLeast(0)
        coreWebView.scrollTo(targetScrollX, 0)
        notifyReady()
    }

    /**
     * Shares the finished flag with fail, so only the first outcome reaches the callback.
     */
    private fun notifyReady() {
        if (!finished && !released) {
            finished = true
            callback?.onReady()
        }
    }

    private fun fail(errorCode: String, throwable: Throwable?) {
        if (!finished && !released) {
            finished = true
            callback?.onError(errorCode, throwable)
        }
    }

    /**
     * Idempotent. The callback is cleared before the view is destroyed, so late client events
     * report nothing.
     */
    override fun release() {
        if (released) return
        released = true
        callback = null
        webView?.stopLoading()
        webView?.destroy()
        webView = null
    }

    override fun onPause() {
        webView?.onPause()
    }

    override fun onResume() {
        webView?.onResume()
    }

    companion object {
        /**
         * Returns the larger of the root and body scroll sizes as a "width,height" string, which
         * onSizeResult parses.
         */
        private val sizeScript = """
                (function(){
                  var d=document.documentElement,b=document.body;
                  var w=Math.max(d?d.scrollWidth:0,b?b.scrollWidth:0);
                  var h=Math.max(d?d.scrollHeight:0,b?b.scrollHeight:0);
                  return String(w)+','+String(h);
                })();
        """.trimIndent()
    }
}

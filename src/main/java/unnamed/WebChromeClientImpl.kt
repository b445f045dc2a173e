/*
 * Gives every APWebChromeClient callback a do-nothing body, so a subclass overrides only the hooks
 * it needs. Getters return null, Boolean hooks return false, and the rest have empty bodies. None
 * of the callbacks, results or requests passed in are ever used.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback

import com.alibaba.alimei.cmail.widget.webview.APJsPromptResult
import com.alibaba.alimei.cmail.widget.webview.APJsResult
import com.alibaba.alimei.cmail.widget.webview.APPermissionRequest
import com.alibaba.alimei.cmail.widget.webview.APWebChromeClient
import com.alibaba.alimei.cmail.widget.webview.APWebView

open class WebChromeClientImpl : APWebChromeClient {
    override fun getDefaultVideoPoster(): Bitmap? {
        return null
    }

    override fun getVideoLoadingProgressView(): View? {
        return null
    }

    /**
     * The callback is never invoked here, so no history is supplied.
     */
    override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
    }

    override fun onCloseWindow(window: APWebView?) {
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return false
    }

    /**
     * It returns false and never touches resultMsg.
     */
    override fun onCreateWindow(
        view: APWebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        return false
    }

    override fun onGeolocationPermissionsHidePrompt() {
    }

    /**
     * The callback is never called, so no grant or denial is sent from this class.
     */
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
    }

    override fun onHideCustomView() {
    }

    /**
     * It returns false without using result; the same holds for beforeunload, confirm and prompt
     * below.
     */
    override fun onJsAlert(
        view: APWebView?,
        url: String?,
        message: String?,
        result: APJsResult?
    ): Boolean {
        return false
    }

    override fun onJsBeforeUnload(
        view: APWebView?,
        url: String?,
        message: String?,
        result: APJsResult?
    ): Boolean {
        return false
    }

    override fun onJsConfirm(
        view: APWebView?,
        url: String?,
        message: String?,
        result: APJsResult?
    ): Boolean {
        return false
    }

    override fun onJsPrompt(
        view: APWebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: APJsPromptResult?
    ): Boolean {
        return false
    }

    /**
     * The request is neither granted nor denied here.
     */
    override fun onPermissionRequest(request: APPermissionRequest?) {
    }

    override fun onProgressChanged(view: APWebView?, newProgress: Int) {
    }

    override fun onReceivedIcon(view: APWebView?, icon: Bitmap?) {
    }

    override fun onReceivedTitle(view: APWebView?, title: String?) {
    }

    override fun onReceivedTouchIconUrl(
        view: APWebView?,
        url: String?,
        precomposed: Boolean
    ) {
    }

    override fun onRequestFocus(view: APWebView?) {
    }

    override fun onShowCustomView(view: View?, callback: APWebChromeClient.CustomViewCallback?) {
    }

    /**
     * uploadFile never receives a value here, so a subclass must supply the chosen file.
     */
    override fun openFileChooser(uploadFile: ValueCallback<*>?, acceptType: Boolean) {
    }
}

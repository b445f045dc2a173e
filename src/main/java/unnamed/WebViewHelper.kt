/*
 * Applies shared WebView configuration: forced dark rendering that follows the app theme and the
 * API level, file-access switches on both platform and APWebSettings settings, and a full setup
 * for TitleBarWebView covering zoom, caching, JavaScript bridges and layout. enableFileAccess ends
 * by calling applyForceDark, while the compat variant and setupWebView do not.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.alibaba.alimei.cmail.widget.mail.TitleBarWebView
import com.alibaba.alimei.cmail.widget.webview.APWebSettings
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.utils.CommonUtils

object WebViewHelper {
    private const val TAG = "WebviewUtils"

    /**
     * WebView开启强制深色（如果支持）
     */
    @JvmStatic
    fun applyForceDark(webSettings: WebSettings) {
        // Any failure from the compat calls is logged and swallowed, so the settings may be left
        // partly applied.
        try {
            // Nothing is changed when the WebView build lacks the FORCE_DARK feature, so the page
            // keeps its existing setting.
            if (isForceDarkSupported()) {
                if (ThemeHelper.isDarkMode()) {
                    // In dark mode the branch depends on the API level. API 33 and up allows
                    // algorithmic darkening with FORCE_DARK_AUTO, API 31 and 32 allow it with
                    // FORCE_DARK_ON, and older releases turn both off even in dark mode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                            webSettings,
                            true
                        )
                        WebSettingsCompat.setForceDark(
                            webSettings,
                            WebSettingsCompat.FORCE_DARK_AUTO
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                            webSettings,
                            true
                        )
                        WebSettingsCompat.setForceDark(
                            webSettings,
                            WebSettingsCompat.FORCE_DARK_ON
                        )
                    } else {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                            webSettings,
                            false
                        )
                        WebSettingsCompat.setForceDark(
                            webSettings,
                            WebSettingsCompat.FORCE_DARK_OFF
                        )
                    }
                } else {
                    //非深色模式，强制关闭伪深色
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                        webSettings,
                        false
                    )
                    WebSettingsCompat.setForceDark(
                        webSettings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
            }
        } catch (throwable: Throwable) {
            // if error
            MailLogger2.w(
                TAG, throwable
            )
        }
    }

    @JvmStatic
    fun enableFileAccess(context: Context?, settings: WebSettings?) {
        if (settings == null) {
            return
        }
        // A null context falls back to the global context from Doraemon.
        val useContext = context ?: Doraemon.getContext()
        // When the feature check passes, file: URLs may load, but their scripts may not read other
        // files or content from any origin. Otherwise the settings are left as they are.
        if (CommonUtils.isTarget30FeatureEnable(useContext)) {
            settings.setAllowFileAccess(true)
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
        }

        applyForceDark(settings)
    }

    /**
     * Applies the same file-access rule as enableFileAccess to APWebSettings, without the
     * dark-mode step.
     */
    @JvmStatic
    fun enableFileAccessCompat(context: Context?, settings: APWebSettings?) {
        if (settings == null) {
            return
        }
        val useContext = context ?: Doraemon.getContext()
        if (CommonUtils.isTarget30FeatureEnable(useContext)) {
            settings.setAllowFileAccess(true)
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
        }
    }

    /**
     * 是否支持WebView设置强制深色。
     */
    @JvmStatic
    fun isForceDarkSupported(): Boolean {
        return WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(webView: TitleBarWebView?) {
        // Remote debugging is process-wide, and it is switched on in debug builds even when
        // webView is null.
        if (NetEnv.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        if (webView == null) {
            return
        }
        val webSettings: APWebSettings? = webView.getSettings()
        // hasMultiTouch drives the zoom-control call below. Without multi-touch, true is passed
        // and the on-screen zoom buttons stay visible.
        val hasMultiTouch = AppContextHolder.getAppContext().getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
        // 反射调用setDisplayZoomControls，多点触控设备上隐藏缩放按钮
        ReflectUtils.invokeMethod(
            WebSettings::class.java, webSettings, "setDisplayZoomControls", arrayOf<Class<*>?>(
                java.lang.Boolean.TYPE
            ), arrayOf<Any?>(!hasMultiTouch)
        )

        // 设置支持缩放
        if (webSettings != null) {
            // webSettings is declared nullable. When it is null every settings step is skipped,
            // while the view-level calls still run.
            webSettings.setSupportZoom(true)
        }
        // 启用内置缩放装置
        if (webSettings != null) {
            webSettings.setBuiltInZoomControls(true)
        }

        webView.setDrawingCacheEnabled(false)
        webView.setAnimationCacheEnabled(false)
        webView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW)

        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true)
        }
        // Removes any bridge registered under this name so page script cannot call it.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        // On API 17 and above, the webView object itself is exposed to page script under the name "App".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17 no interface named App is added.
            webView.addJavascriptInterface(webView, "App")
        }

        if (webSettings != null) {
            webSettings.setTextSize(APWebSettings.TextSize.NORMAL)
        }
        if (webSettings != null) {
            // A wide viewport lets pages use the width from their viewport meta tag instead of the
            // view's own width.
            webSettings.setUseWideViewPort(true)
        }

        // 去掉保存用户名、密码的提示
        if (webSettings != null) {
            webSettings.setSavePassword(false)
        }
        if (webSettings != null) {
            webSettings.setLoadsImagesAutomatically(true)
        }
        if (webSettings != null) {
            webSettings.setLayoutAlgorithm(APWebSettings.LayoutAlgorithm.NORMAL)
        }
        // Above API 9 the view never shows overscroll effects.
        if (DeviceUtils.getSdkInt() > Build.VERSION_CODES.GINGERBREAD) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        }
    }
}

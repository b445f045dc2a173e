/*
 * Runs a portrait-locked activity in one of two modes, chosen by intent extras. In album mode it
 * opens the album route for a result, broadcasts the result locally, and finishes. If the route
 * cannot be opened, it broadcasts the launcher's failure action with the request id instead. In
 * page mode it loads the url in a JavaScript-enabled WebView whose history back presses walk
 * first. openPage keeps an optional task in a static map under a fresh request id, and onDestroy
 * runs and removes that task once the activity is finishing.
 */
package com.alibaba.android.sharpeyes.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.doraemon.navigator.Navigator
import unnamed.PortraitLauncher
import unnamed.SeLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * The assistant's portrait page, opened over its landscape screen: shows a web page, or hosts the
 * album picker and hands the picked pictures back by local broadcast (the picker's result action,
 * or [ACTION_ALBUM_CANCEL] when nothing was picked). A page may be given a task to run once it is
 * closed.
 */
class PortraitH5Activity : AppCompatActivity() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val request = intent.getStringExtra(EXTRA_REQUEST_ID)
        if (intent.getBooleanExtra(EXTRA_ALBUM, false)) {
            // The picker is opened only on first creation. After a recreation the pending result
            // still arrives in onActivityResult, so opening it again would stack a second picker.
            if (savedInstanceState == null) {
                val extras = intent.getBundleExtra(EXTRA_PAGE_EXTRAS) ?: Bundle()
                // An exception from the navigator counts as not opened, the same as a false
                // return.
                val opened = try {
                    Navigator(this).to(ROUTE_ALBUM, { it.putExtras(extras) }, REQUEST_ALBUM)
                } catch (e: Exception) {
                    false
                }
                if (!opened) {
                    // The failure carries the request id from the intent, so the requester can
                    // tell which launch failed; it is null when the intent had none.
                    broadcast(Intent(PortraitLauncher.ACTION_LAUNCH_FAILED).putExtra(PortraitLauncher.EXTRA_REQUEST_ID, request))
                    finish()
                }
            }
            // Album mode sets no content view of its own; the activity only waits for the picker's
            // result.
            return
        }
        val url = intent.getStringExtra(EXTRA_URL)
        // A missing or empty url finishes at once, and onDestroy still runs any close task
        // registered under this request id.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        view.webViewClient = WebViewClient()
        setContentView(view)
        webView = view
        view.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_ALBUM) return
        // Only an OK result whose intent has an action is forwarded, copied so receivers get the
        // picker's own action and extras. Anything else becomes ACTION_ALBUM_CANCEL; for example,
        // RESULT_CANCELED with null data sends the cancel broadcast.
        val result = if (resultCode == Activity.RESULT_OK && data != null && data.action != null) {
            Intent(data)
        } else {
            Intent(ACTION_ALBUM_CANCEL)
        }
        broadcast(result)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        // Back first walks the page's history; only when there is no earlier page does it close
        // the activity.
        if (view != null && view.canGoBack()) {
            view.goBack()
            return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        // isFinishing separates a real close from a recreation, which keeps the task for the next
        // instance. Removing before invoking runs each task at most once.
        if (isFinishing) {
            intent.getStringExtra(EXTRA_REQUEST_ID)?.let { onClosedTasks.remove(it)?.invoke() }
        }
        super.onDestroy()
    }

    private fun broadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    companion object {
        private const val TAG = "PortraitH5Activity"
        private const val REQUEST_ALBUM = 4097
        /** The album picker's route. */
        private const val ROUTE_ALBUM = "https://qr.app.example/im/album.html"
        private const val EXTRA_URL = "url"
        private const val EXTRA_ALBUM = "album"
        private const val EXTRA_PAGE_EXTRAS = "page_extras"
        internal const val EXTRA_REQUEST_ID = "request_id"

        /** Broadcast when the album picker was closed without a pick. */
        const val ACTION_ALBUM_CANCEL = "com.workapp.choose.picture.from.album.cancel"

        /**
         * The map is static and concurrent so tasks outlive any one activity instance. Entries
         * leave the map when their page finishes or when starting it throws.
         */
        private val onClosedTasks = ConcurrentHashMap<String, () -> Unit>()

        /** Opens the web page [url]; false when it is not an http(s) page or cannot be opened. */
        @JvmStatic
        @JvmOverloads
        fun openPage(context: Context, url: String?, onClosed: (() -> Unit)? = null): Boolean {
            val uri = url?.let { Uri.parse(it) } ?: return false
            val scheme = uri.scheme?.lowercase()
            // The scheme is lowercased, so "HTTPS" passes. A file or mailto url, or an http url
            // without a host, returns false without starting anything.
            if ((scheme != "http" && scheme != "https") || uri.host.isNullOrEmpty()) return false
            val requestId = java.util.UUID.randomUUID().toString()
            val intent = Intent(context, PortraitH5Activity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_REQUEST_ID, requestId)
            // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return try {
                // The task is stored before starting so it is present whenever the activity
                // closes. It is removed again if startActivity throws.
                onClosed?.let { onClosedTasks[requestId] = it }
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                onClosedTasks.remove(requestId)
                SeLogger.info(TAG, "[openPage] failed: ", e.message)
                false
            }
        }

        /** The intent hosting the album picker of [request]. */
        internal fun albumIntent(context: Context, request: PortraitLaunchRequest): Intent =
            Intent(context, PortraitH5Activity::class.java)
                .putExtra(EXTRA_ALBUM, true)
                .putExtra(EXTRA_PAGE_EXTRAS, request.extras)
                .putExtra(EXTRA_REQUEST_ID, request.requestId)

        /** The url with its query and fragment hidden, for logs. */
        @JvmStatic
        fun maskUrl(url: String?): String {
            if (url.isNullOrEmpty()) return ""
            val uri = Uri.parse(url)
            val path = uri.path.orEmpty()
            // Keeps scheme, host and path, and replaces any query or fragment with a single "?***"
            // suffix. A url with neither gets no suffix, and a url without a scheme prints "null"
            // in its place.
            return "${uri.scheme}://${uri.host}${path}" + if (uri.query != null || uri.fragment != null) "?***" else ""
        }
    }
}

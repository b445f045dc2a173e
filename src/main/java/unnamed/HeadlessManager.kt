package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.ConcurrentHashMap

/**
 * Headless web pages: a page launched without a screen (bundle keys "headlessId" and "url") keeps
 * running in a web view of its own; it can be shown over an activity, hidden again, and destroyed.
 */
object HeadlessManager {
    private const val TAG = "HeadlessManager"
    private val sessions = ConcurrentHashMap<String, HeadlessSession>()

    /** Starts the page of the bundle; false when its id or url is missing. */
    @JvmStatic
    fun launch(data: Bundle?): Boolean {
        val id = data?.getString("headlessId")
        val url = data?.getString("url")
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            AppLogger.log(TAG, "launch refused, id=$id url=$url")
            return false
        }
        val context = AppContextHolder.getAppContext() ?: return false
        sessions.remove(id!!)?.destroy()
        val session = HeadlessSession(id, WebView(context))
        session.load(url!!)
        sessions[id] = session
        return true
    }

    @JvmStatic
    fun getSession(id: String?): HeadlessSession? = if (id == null) null else sessions[id]

    @JvmStatic
    fun destroy(id: String) {
        sessions.remove(id)?.destroy()
    }

    /** One headless page and the dialog that shows it while it is visible. */
    class HeadlessSession(val id: String, private val webView: WebView) {
        private var dialog: Dialog? = null

        @SuppressLint("SetJavaScriptEnabled")
        fun load(url: String) {
            webView.settings.javaScriptEnabled = true
            webView.loadUrl(url)
        }

        /** Shows the page over the activity. */
        fun show(activity: FragmentActivity) {
            dismiss()
            (webView.parent as? ViewGroup)?.removeView(webView)
            dialog = Dialog(activity).apply {
                setContentView(webView)
                show()
            }
        }

        /** Hides the page; it keeps running. */
        fun dismiss() {
            dialog?.dismiss()
            dialog = null
            (webView.parent as? ViewGroup)?.removeView(webView)
        }

        fun destroy() {
            dismiss()
            webView.destroy()
        }
    }
}

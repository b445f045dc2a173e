package unnamed

import android.content.Intent
import android.os.Build

/** Debug actions of the assistant page: sharing the device and app state as text. */
object DebugTools {

    /** Opens the share sheet with the device model, system version and app package. */
    fun sendDebugInfo() {
        val context = AppContextHolder.getAppContext() ?: return
        val text = buildString {
            append("model=").append(Build.MODEL)
            append("\nsdk=").append(Build.VERSION.SDK_INT)
            append("\npackage=").append(context.packageName)
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
